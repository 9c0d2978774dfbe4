/*
 * Base class for PasswordActivity that injects its fields once a Context becomes available. The
 * constructor registers a context listener, and the listener calls inject. inject casts this to a
 * component holder, takes the PasswordActivity_GeneratedInjector from it and injects this
 * instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PasswordActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_PasswordActivity() {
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
    // The flag is set before injecting, so a second call from the listener or a subclass does
    // nothing.
    if (!injected) {
      injected = true;
      ((PasswordActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectPasswordActivity((PasswordActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
