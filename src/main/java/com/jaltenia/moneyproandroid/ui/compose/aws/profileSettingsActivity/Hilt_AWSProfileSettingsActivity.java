/*
 * Injects AWSProfileSettingsActivity's dependencies once its context becomes available, through
 * the component that the activity itself exposes.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AWSProfileSettingsActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Guards against a second injection, since inject can run from the listener and from any other
   * caller of this override.
   */
  private boolean injected = false;

  Hilt_AWSProfileSettingsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AWSProfileSettingsActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injector runs so a nested inject call returns at once; the casts below need
      // this object to be a GeneratedComponentManagerHolder and an AWSProfileSettingsActivity.
      injected = true;
      ((AWSProfileSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAWSProfileSettingsActivity((AWSProfileSettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
