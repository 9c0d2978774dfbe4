/*
 * Base for the success activity that injects its dependencies once a Context becomes available.
 * The constructor registers a listener, and the listener calls inject, which casts this object to
 * a component holder, fetches its component and calls the success injector on itself.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSMFASetupSuccessActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Guards so injection runs at most once, even if the listener fires again.
   */
  private boolean injected = false;

  Hilt_AWSMFASetupSuccessActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection happens when the activity first gets a Context,
    // before subclass code after super.onCreate runs.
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
      // The flag is set before injecting; the casts assume this object is both a
      // GeneratedComponentManagerHolder and an AWSMFASetupSuccessActivity, and a
      // ClassCastException is thrown otherwise.
      injected = true;
      ((AWSMFASetupSuccessActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAWSMFASetupSuccessActivity((AWSMFASetupSuccessActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
