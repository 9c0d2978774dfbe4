/*
 * Base class for ConnectActivity that injects its dependencies through Hilt as soon as the
 * activity gets a context. The constructor registers a context-available listener, which calls
 * inject. inject casts the activity to GeneratedComponentManagerHolder, takes its component and
 * calls injectConnectActivity on it. The injected flag keeps repeated calls from injecting twice.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConnectActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Per-instance guard. After the first successful entry into inject it stays true for the
   * activity's life.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package, such as ConnectActivity, can extend it.
   */
  Hilt_ConnectActivity() {
    super();

    // Must run in the constructor so the listener exists before the activity's creation delivers a
    // context.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener fires once a context is available, which happens during the activity's
    // creation. Fields are therefore filled before code that runs after that point.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * It can be called by the listener or explicitly by subclass code. Either way, the body runs at
   * most once.
   */
  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injection call, so if the cast or injection throws, a later call will not
      // retry.
      injected = true;
      ((ConnectActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)).generatedComponent()).injectConnectActivity(UnsafeCasts.<ConnectActivity>unsafeCast(this));
    }
  }
}
