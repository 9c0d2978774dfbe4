/*
 * Base activity that injects AWSProfileSettingsActivity's members at most once. The constructor
 * registers a listener that calls inject when the activity's Context becomes available. The
 * injected flag turns any repeat call into a no-op, whether it comes from the listener or
 * elsewhere.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSProfileSettingsActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_AWSProfileSettingsActivity() {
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
      // The flag is set before injecting, so a call made during injection returns early. The casts
      // that follow throw ClassCastException unless this object is both a
      // GeneratedComponentManagerHolder and an AWSProfileSettingsActivity.
      injected = true;
      ((AWSProfileSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAWSProfileSettingsActivity((AWSProfileSettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
