/*
 * Base class for ClassTypeListActivity that registers, from its constructor, a listener which runs
 * Hilt field injection as soon as the activity's context becomes available.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ClassTypeListActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ClassTypeListActivity() {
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
    // The flag turns later calls into no-ops, so the component injects the activity's fields at
    // most once.
    if (!injected) {
      injected = true;
      ((ClassTypeListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectClassTypeListActivity(UnsafeCasts.<ClassTypeListActivity>unsafeCast(this));
    }
  }
}
