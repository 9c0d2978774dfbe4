/*
 * Starts Hilt injection for MPFullAppCompatActivity once a Context is available. Unlike the other
 * Hilt_ classes shown here, it is public and extends MPAppCompatActivityBase, not
 * MPAppCompatActivity.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MPFullAppCompatActivity extends MPAppCompatActivityBase {
  private boolean injected = false;

  Hilt_MPFullAppCompatActivity() {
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
    // The first call marks the activity injected, then asks the component that this object holds
    // to fill it as an MPFullAppCompatActivity. Any later call returns at once.
    if (!injected) {
      injected = true;
      ((MPFullAppCompatActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMPFullAppCompatActivity(UnsafeCasts.<MPFullAppCompatActivity>unsafeCast(this));
    }
  }
}
