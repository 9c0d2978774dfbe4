/*
 * Injects BalanceTransactionListActivity's fields through Hilt by registering a listener in the
 * constructor that calls inject() once the activity receives its context.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BalanceTransactionListActivity extends BalanceTransactionListActivityBase {
  private boolean injected = false;

  Hilt_BalanceTransactionListActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener runs when the activity's context becomes available, early in its creation, so
    // injected fields are set before creation code that relies on them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag lets only the first call perform injection, so later calls to inject() on the same
    // instance do nothing.
    if (!injected) {
      injected = true;
      // The component comes from this instance viewed as a GeneratedComponentManagerHolder; if the
      // instance is not one, the cast throws ClassCastException.
      BalanceTransactionListActivity_GeneratedInjector injector = ((BalanceTransactionListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      injector.injectBalanceTransactionListActivity(((BalanceTransactionListActivity) UnsafeCasts.<BalanceTransactionListActivity>unsafeCast(this)));
    }
  }
}
