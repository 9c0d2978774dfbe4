/*
 * Injects a TransactionActivity's fields once its context becomes available. The constructor
 * registers a listener, and that listener calls inject. inject asks the component behind this
 * activity for a TransactionActivity_GeneratedInjector and passes the activity itself in.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransactionActivity extends TransactionActivityBase {
  private boolean injected = false;

  Hilt_TransactionActivity() {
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
    // Keeps injection to once per instance, even when inject is reached from more than one
    // registered context listener.
    if (!injected) {
      injected = true;
      ((TransactionActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTransactionActivity(UnsafeCasts.<TransactionActivity>unsafeCast(this));
    }
  }
}
