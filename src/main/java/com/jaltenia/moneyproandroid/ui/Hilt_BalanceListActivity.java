/*
 * Arranges one-time field injection for BalanceListActivity. The constructor registers a listener
 * that calls inject once the context is available, and inject hands the activity to the
 * component's injector.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BalanceListActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_BalanceListActivity() {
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
    // The flag is set before injecting, so any repeated call, including one made during injection,
    // does nothing.
    if (!injected) {
      injected = true;
      ((BalanceListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectBalanceListActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
