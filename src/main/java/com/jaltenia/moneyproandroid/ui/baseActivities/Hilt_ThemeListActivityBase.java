/*
 * Base for ThemeListActivityBase that performs its field injection a single time, triggered by the
 * activity's context becoming available. It does this through the ThemeListActivityBase injector
 * of the activity's own component.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ThemeListActivityBase extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ThemeListActivityBase() {
    super();

    // Adding the listener in the constructor ensures the first context-available event triggers
    // inject.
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
    // The injected flag turns every call after the first into a no-op. The explicit cast to
    // GeneratedComponentManagerHolder throws ClassCastException if this object is not one.
    if (!injected) {
      injected = true;
      ((ThemeListActivityBase_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectThemeListActivityBase((ThemeListActivityBase) UnsafeCasts.unsafeCast(this));
    }
  }
}
