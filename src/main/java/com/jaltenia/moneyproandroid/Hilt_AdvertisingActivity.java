/*
 * Base for AdvertisingActivity that ties Hilt field injection to the activity lifecycle. The
 * constructor registers a listener that calls inject() once a context is available, and inject()
 * asks the activity's component to fill AdvertisingActivity's fields.
 */
package com.jaltenia.moneyproandroid;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AdvertisingActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_AdvertisingActivity() {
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
    // The injected flag makes any later call, from the listener or elsewhere, do nothing after the
    // first.
    if (!injected) {
      injected = true;
      ((AdvertisingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAdvertisingActivity(UnsafeCasts.<AdvertisingActivity>unsafeCast(this));
    }
  }
}
