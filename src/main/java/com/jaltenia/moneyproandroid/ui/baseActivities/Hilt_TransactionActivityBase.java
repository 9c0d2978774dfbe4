/*
 * Runs Hilt field injection on a TransactionActivityBase once, when the activity's context becomes
 * available. The constructor registers a listener whose callback calls inject(), and inject() asks
 * the component returned by generatedComponent() on this activity to fill the fields.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatCalculatorActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_TransactionActivityBase extends MPAppCompatCalculatorActivity {

  private boolean injected = false;

  Hilt_TransactionActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before the injector call, so every later inject() returns without injecting
    // again.
    if (!injected) {
      injected = true;
      ((TransactionActivityBase_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTransactionActivityBase((TransactionActivityBase) UnsafeCasts.unsafeCast(this));
    }
  }
}
