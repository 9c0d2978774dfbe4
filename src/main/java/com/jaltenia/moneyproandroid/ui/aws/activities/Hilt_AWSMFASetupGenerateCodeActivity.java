/*
 * Gives an AWSMFASetupGenerateCodeActivity Hilt injection: a listener added in the constructor
 * calls inject when the context is available, and the generated component then fills fields such
 * as those set by AWSMFASetupGenerateCodeActivity_MembersInjector.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AWSMFASetupGenerateCodeActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_AWSMFASetupGenerateCodeActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so it is in place before the activity's context is ready.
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
      // The flag is flipped before injecting, so repeat calls return without injecting again.
      injected = true;
      ((AWSMFASetupGenerateCodeActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectAWSMFASetupGenerateCodeActivity(UnsafeCasts.<AWSMFASetupGenerateCodeActivity>unsafeCast(this));
    }
  }
}
