/*
 * Hooks dependency injection into AccountListActivity's startup. The constructor registers a
 * context-available listener, and that listener calls inject(), which has the activity's Dagger
 * component fill its members through AccountListActivity_GeneratedInjector. The injected flag
 * limits this to one run per activity object.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountListActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_AccountListActivity() {
    _initHiltInternal();
  }

  // Injects dependencies once the context becomes available.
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
      // The flag is set before injecting. The cast chain that follows requires the runtime object
      // to both hold a component and be an AccountListActivity; any other subclass fails here with
      // a ClassCastException.
      injected = true;
      ((AccountListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountListActivity((AccountListActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
