/*
 * Base class for LoginActivity that runs member injection once the activity's Context becomes
 * available. The constructor registers a context-available listener; when it fires, inject takes
 * this activity's component, casts it to LoginActivity_GeneratedInjector, and passes the activity
 * to injectLoginActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Set before injecting, so a second call to inject, from the listener or an override, does
   * nothing.
   */
  private boolean injected = false;

  Hilt_LoginActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for the Context, because the component is reached through this activity and
    // is not ready during construction.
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
      injected = true;
      ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLoginActivity((com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
