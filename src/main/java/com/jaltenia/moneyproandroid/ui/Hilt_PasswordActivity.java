/*
 * Injects this activity's dependencies exactly once, when it first gets a context. The constructor
 * registers a context-available listener that calls inject(). The injected flag turns repeat calls
 * into no-ops. The activity is cast to the component holder to reach the injector that fills
 * PasswordActivity's fields.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PasswordActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_PasswordActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_PasswordActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PasswordActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPasswordActivity(UnsafeCasts.<PasswordActivity>unsafeCast(this));
    }
  }
}
