/*
 * Base class that injects AWSMFARecoveryCodeActivity at most once per instance. The constructor
 * registers a listener that calls inject when the activity's context becomes available. inject
 * casts this activity to GeneratedComponentManagerHolder, gets its component, casts that to the
 * injector interface, and passes the activity cast to its concrete type. Both casts fail at
 * runtime unless the activity and its component implement those types.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSMFARecoveryCodeActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_AWSMFARecoveryCodeActivity() {
    super();
    // Registering the listener here, during construction, ensures it is in place before the
    // context is attached.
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
    // The flag makes repeated calls harmless, whether they come from the listener or call the
    // overridden inject directly. Because the flag is set before injecting, a failed injection is
    // not tried again.
    if (!injected) {
      injected = true;
      ((AWSMFARecoveryCodeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectAWSMFARecoveryCodeActivity((AWSMFARecoveryCodeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
