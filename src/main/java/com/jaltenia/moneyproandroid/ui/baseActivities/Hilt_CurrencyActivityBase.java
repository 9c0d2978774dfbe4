/*
 * Injects a CurrencyActivityBase's dependencies when the activity first gets a context. The
 * constructor registers a listener that calls inject(), and inject() takes the
 * CurrencyActivityBase_GeneratedInjector from the activity's component and passes the activity to
 * it.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatCalculatorActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CurrencyActivityBase extends MPAppCompatCalculatorActivity {
  private boolean injected = false;

  Hilt_CurrencyActivityBase() {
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
    // The flag turns any call after the first into a no-op, whether it comes from the listener or
    // from elsewhere, so the fields are set only once.
    if (!injected) {
      injected = true;
      ((CurrencyActivityBase_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectCurrencyActivityBase(UnsafeCasts.<CurrencyActivityBase>unsafeCast(this));
    }
  }
}
