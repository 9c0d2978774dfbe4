/*
 * Injects BalanceActivity's dependencies once, as soon as the activity's context becomes
 * available. The constructor registers a listener that calls inject(), which casts the activity to
 * a component holder and passes it to the BalanceActivity_GeneratedInjector from its component.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.baseActivities.BalanceActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BalanceActivity extends BalanceActivityBase {
  private boolean injected = false;

  Hilt_BalanceActivity() {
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
    // The flag keeps a second inject() call, from the listener or from a subclass, from injecting
    // again.
    if (!injected) {
      injected = true;
      ((BalanceActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectBalanceActivity(UnsafeCasts.<BalanceActivity>unsafeCast(this));
    }
  }
}
