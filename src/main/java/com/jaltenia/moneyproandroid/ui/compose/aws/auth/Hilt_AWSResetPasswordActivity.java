/*
 * Injects dependencies into AWSResetPasswordActivity once, when its context first becomes
 * available. The constructor registers a listener that calls inject(), and the injected flag makes
 * every later call do nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSResetPasswordActivity<T extends AWSViewPagerBaseScreenModel> extends AWSViewPagerBaseActivity<T> {
  private boolean injected = false;

  Hilt_AWSResetPasswordActivity() {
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
    if (!injected) {
      // The flag is set before the component call. The casts need this object to implement
      // GeneratedComponentManagerHolder and to be an AWSResetPasswordActivity, or a
      // ClassCastException follows.
      injected = true;
      ((AWSResetPasswordActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectAWSResetPasswordActivity(UnsafeCasts.<AWSResetPasswordActivity>unsafeCast(this));
    }
  }
}
