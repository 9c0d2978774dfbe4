/*
 * Gives an AWSMFAActivity Hilt injection: a listener registered in the constructor runs inject
 * once the activity's context is available, and inject hands the activity to its generated
 * component.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AWSMFAActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_AWSMFAActivity() {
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
      // Setting the flag first limits injection to one run per instance, however often inject is
      // called.
      injected = true;
      ((AWSMFAActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectAWSMFAActivity(UnsafeCasts.<AWSMFAActivity>unsafeCast(this));
    }
  }
}
