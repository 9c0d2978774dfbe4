/*
 * Base class that injects a CategoryActivity once its context becomes available. The constructor
 * registers a listener, and that listener calls inject. inject casts the activity to
 * GeneratedComponentManagerHolder, takes its component, treats it as
 * CategoryActivity_GeneratedInjector and injects this activity into it.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CategoryActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Makes sure members are filled at most once, however many times inject runs.
   */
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
    // The flag is set before injecting, so a repeated call, including one made during injection
    // itself, does nothing.
    if (!injected) {
      injected = true;
      ((CategoryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCategoryActivity(UnsafeCasts.<CategoryActivity>unsafeCast(this));
    }
  }
}
