/*
 * Injects ThemeListActivity's dependencies once the activity has a context. The constructor
 * registers a listener that calls inject, which casts the activity to the component holder and
 * asks the injector interface to fill its @Inject fields.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ThemeListActivity extends MPAppCompatActivity {
  /**
   * Set on the first inject call, so any later call does nothing.
   */
  private boolean injected = false;

  Hilt_ThemeListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ThemeListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectThemeListActivity((ThemeListActivity) UnsafeCasts.<ThemeListActivity>unsafeCast(this));
    }
  }
}
