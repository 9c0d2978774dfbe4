/*
 * Injects TransactionActivity's dependencies once the activity's context becomes available: the
 * constructor registers a listener that calls inject, and inject takes the component from this
 * object and passes it to TransactionActivity_GeneratedInjector.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.baseActivities.TransactionActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransactionActivity extends TransactionActivityBase {
  /**
   * Guards inject so that any call after the first, from the listener or a subclass, does nothing.
   */
  private boolean injected = false;

  Hilt_TransactionActivity() {
    super();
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
    if (!injected) {
      injected = true;
      ((TransactionActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTransactionActivity(UnsafeCasts.<TransactionActivity>unsafeCast(this));
    }
  }
}
