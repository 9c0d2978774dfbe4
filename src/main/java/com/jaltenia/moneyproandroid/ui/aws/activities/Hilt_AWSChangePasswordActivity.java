/*
 * Gives an AWSChangePasswordActivity Hilt injection: the constructor registers a context-available
 * listener, and that listener calls inject, which asks the generated component to fill the
 * activity's fields.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AWSChangePasswordActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_AWSChangePasswordActivity() {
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
    if (!injected) {
      // The flag is set before the component call, so any later call to inject, from the listener
      // or elsewhere, does nothing.
      injected = true;
      ((AWSChangePasswordActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectAWSChangePasswordActivity(UnsafeCasts.<AWSChangePasswordActivity>unsafeCast(this));
    }
  }
}
