/*
 * Base for CategoryActivity that injects it through the app's generated component once its context
 * becomes available. The constructor registers the listener, and inject, guarded by the injected
 * flag, does the work.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CategoryActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_CategoryActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Because the flag is set before injecting, any repeat call does nothing, even if the first
    // attempt threw.
    if (!injected) {
      injected = true;
      ((CategoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)).generatedComponent()).injectCategoryActivity((CategoryActivity) UnsafeCasts.<CategoryActivity>unsafeCast(this));
    }
  }
}
