/*
 * Base activity that injects AWSAuthorizationActivity's dependencies once its context becomes
 * available. The constructor registers a listener that calls inject. inject casts this to the
 * component holder, fetches the component as the activity's injector and passes the activity to
 * it.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSAuthorizationActivity<T extends AWSViewPagerBaseScreenModel> extends AWSViewPagerBaseActivity<T> {
  private boolean injected = false;

  Hilt_AWSAuthorizationActivity() {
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
    // The flag limits injection to a single run, even if inject is called again by a subclass or
    // by a later context event.
    if (!injected) {
      injected = true;
      ((AWSAuthorizationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAWSAuthorizationActivity(UnsafeCasts.<AWSAuthorizationActivity>unsafeCast(this));
    }
  }
}
