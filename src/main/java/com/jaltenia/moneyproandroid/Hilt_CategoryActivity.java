/*
 * Base for CategoryActivity that hooks Hilt injection to context availability. The listener added
 * in the constructor calls inject(), and inject() has the activity's component fill
 * CategoryActivity's fields.
 */
package com.jaltenia.moneyproandroid;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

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
    // The flag is set before injecting, so repeat calls are skipped, and a throwing injection is
    // not retried.
    if (!injected) {
      injected = true;
      ((CategoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCategoryActivity(UnsafeCasts.<CategoryActivity>unsafeCast(this));
    }
  }
}
