/*
 * Registers a listener in the constructor that injects the activity once its context is available,
 * through the component returned by GeneratedComponentManagerHolder.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatCalculatorActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BalanceActivityBase extends MPAppCompatCalculatorActivity {
  /**
   * Starts false and is set before injecting.
   */
  private boolean injected = false;

  Hilt_BalanceActivityBase() {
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
    // The flag makes any later call to inject, from the listener or from other code, do nothing
    // after the first.
    if (!injected) {
      injected = true;
      ((BalanceActivityBase_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBalanceActivityBase(UnsafeCasts.<BalanceActivityBase>unsafeCast(this));
    }
  }
}
