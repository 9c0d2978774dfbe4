/*
 * Hooks Hilt member injection into the activity lifecycle. The constructor registers a
 * context-available listener that calls inject(). inject() gets the component through
 * GeneratedComponentManagerHolder and passes the activity to
 * ShareProfileActivity_GeneratedInjector. The injected flag turns any repeat call into a no-op.
 */
package com.jaltenia.moneyproandroid.ui.mpc;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ShareProfileActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ShareProfileActivity() {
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
      injected = true;
      ((ShareProfileActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShareProfileActivity(UnsafeCasts.<ShareProfileActivity>unsafeCast(this));
    }
  }
}
