/*
 * Base activity that fills CurrencyListActivity's dependencies once a context is available. The
 * constructor registers a listener, and the listener calls inject. The inject method casts this
 * activity to a component holder, treats its component as a CurrencyListActivity_GeneratedInjector
 * and passes itself in.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CurrencyListActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_CurrencyListActivity() {
    // Registering in the constructor means the listener exists before the activity gets its
    // context, so injection cannot be missed.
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
    // After the first call, later calls do nothing. The flag is set before injecting, so a
    // re-entrant call during injection also returns early.
    if (!injected) {
      injected = true;
      ((CurrencyListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCurrencyListActivity(UnsafeCasts.<CurrencyListActivity>unsafeCast(this));
    }
  }
}
