/*
 * Base activity that fills in BalanceListActivity's dependencies once its Context becomes
 * available. The constructor registers a listener that calls inject. inject treats this object as
 * a GeneratedComponentManagerHolder, takes its component, and calls injectBalanceListActivity on
 * this object cast to BalanceListActivity, so only a BalanceListActivity may extend it. The
 * injected flag makes every later inject call do nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BalanceListActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {


  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a nested inject call made during injection returns at
      // once.
      injected = true;
      ((BalanceListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBalanceListActivity((BalanceListActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  Hilt_BalanceListActivity() {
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
}
