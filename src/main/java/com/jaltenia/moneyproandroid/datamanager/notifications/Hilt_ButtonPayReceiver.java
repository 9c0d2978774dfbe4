package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for ButtonPayReceiver. Its fields are filled in the first onReceive, so a subclass must call
 * super.onReceive before it reads them.
 */
public abstract class Hilt_ButtonPayReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    // Double-checked so that broadcasts arriving on two threads inject only once.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ButtonPayReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectButtonPayReceiver(UnsafeCasts.<ButtonPayReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
