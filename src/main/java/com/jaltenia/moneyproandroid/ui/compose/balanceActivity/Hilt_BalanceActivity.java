/*
 * Base class that wires Dagger injection into BalanceActivity. The constructor registers a
 * listener that calls inject once a context is available. inject casts the activity to a component
 * holder, fetches its component, casts that to BalanceActivity_GeneratedInjector, and injects the
 * activity as a BalanceActivity. A flag keeps the injection from running more than once.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BalanceActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Guards inject, so repeated calls, such as a direct call after the listener has run, inject
   * only the first time.
   */
  private boolean injected = false;

  Hilt_BalanceActivity() {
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
      // The flag is set before injecting, so a call that re-enters inject during injection returns
      // without injecting again. The unchecked casts throw ClassCastException if the component
      // does not implement the injector interface.
      injected = true;
      ((BalanceActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectBalanceActivity(UnsafeCasts.<BalanceActivity>unsafeCast(this));
    }
  }
}
