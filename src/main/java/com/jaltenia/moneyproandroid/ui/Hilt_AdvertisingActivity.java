/*
 * Lets AdvertisingActivity get its fields through Hilt once a Context exists. The constructor
 * registers a context-available listener whose only job is to call inject().
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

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
    // The flag is set before injecting, so repeat calls do nothing, and so does a retry after an
    // injection that threw. The casts throw ClassCastException unless this object is an
    // AdvertisingActivity that holds a component.
    if (!injected) {
      injected = true;
      ((AdvertisingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAdvertisingActivity(UnsafeCasts.<AdvertisingActivity>unsafeCast(this));
    }
  }
}
