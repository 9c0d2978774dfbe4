/*
 * Base class that injects AWSMFAResetActivity at most once per instance. The constructor registers
 * a listener that calls inject once the context is available. inject gets the component through a
 * cast to GeneratedComponentManagerHolder, casts it to the injector interface, and passes the
 * activity cast to its concrete type. A wrong type on either side fails at runtime.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSMFAResetActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_AWSMFAResetActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so repeated calls from the listener or elsewhere do
    // nothing, and a failed injection is not retried.
    if (!injected) {
      injected = true;
      ((AWSMFAResetActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectAWSMFAResetActivity((AWSMFAResetActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
