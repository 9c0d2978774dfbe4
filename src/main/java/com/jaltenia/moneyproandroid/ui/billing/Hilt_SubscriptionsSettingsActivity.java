/*
 * Base class that injects SubscriptionsSettingsActivity's dependencies once its context becomes
 * available. It registers a listener in the constructor, and that listener resolves the component
 * through the GeneratedComponentManagerHolder cast.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SubscriptionsSettingsActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_SubscriptionsSettingsActivity() {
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
    // The flag makes injection run at most once per instance, even if inject is reached again.
    if (!injected) {
      injected = true;
      ((SubscriptionsSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSubscriptionsSettingsActivity((SubscriptionsSettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
