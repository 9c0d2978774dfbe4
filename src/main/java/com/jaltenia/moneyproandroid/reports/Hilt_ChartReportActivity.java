/*
 * Puts off ChartReportActivity's field injection until the activity's context is available. The
 * constructor registers a listener, and that listener calls inject, which runs the injection
 * through the component the activity exposes.
 */
package com.jaltenia.moneyproandroid.reports;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ChartReportActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ChartReportActivity() {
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
      // Set before injecting, so any later call to inject, from the listener or elsewhere, does
      // nothing.
      injected = true;
      ((ChartReportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChartReportActivity((ChartReportActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
