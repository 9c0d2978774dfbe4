/*
 * Base activity that injects the fields of AWSResetPasswordActivity once a Context is available.
 * The constructor registers a context listener. When the activity receives its context, inject
 * casts this activity to a component holder, fetches the component as
 * AWSResetPasswordActivity_GeneratedInjector, and injects the fields. A flag limits injection to
 * one run.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSResetPasswordActivity<T extends AWSViewPagerBaseScreenModel> extends AWSViewPagerBaseActivity<T> {
  /**
   * Guards inject, which overrides a base method and so may be reached from more than one path.
   */
  private boolean injected = false;

  Hilt_AWSResetPasswordActivity() {
    super();
    // Registering in the constructor puts the listener in place before any context arrives.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so a second call, even one made during injection, does
    // nothing.
    if (!injected) {
      injected = true;
      ((AWSResetPasswordActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAWSResetPasswordActivity(UnsafeCasts.<AWSResetPasswordActivity>unsafeCast(this));
    }
  }
}
