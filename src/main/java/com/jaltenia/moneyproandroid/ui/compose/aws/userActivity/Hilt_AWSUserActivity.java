/*
 * Base activity that injects AWSUserActivity's dependencies once, as soon as a context becomes
 * available.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSUserActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_AWSUserActivity() {
    super();
    // Registering in the constructor puts the listener in place before the activity receives its
    // context.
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
    // injected is set before the injection call, so a repeated or nested call to inject does
    // nothing. The casts assume this object is both an AWSUserActivity and a component holder;
    // otherwise a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((AWSUserActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAWSUserActivity((AWSUserActivity) UnsafeCasts.<AWSUserActivity>unsafeCast(this));
    }
  }
}
