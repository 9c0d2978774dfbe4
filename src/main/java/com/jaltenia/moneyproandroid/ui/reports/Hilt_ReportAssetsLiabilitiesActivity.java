/*
 * Activity base class that runs field injection once a context becomes available. The constructor
 * registers a listener that calls inject. The injected flag makes every later inject call do
 * nothing, so the component's injector runs at most once for each instance.
 */
package com.jaltenia.moneyproandroid.ui.reports;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.reports.ReportAssetsLiabilitiesActivityBase;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReportAssetsLiabilitiesActivity extends ReportAssetsLiabilitiesActivityBase {
  private boolean injected = false;

  Hilt_ReportAssetsLiabilitiesActivity() {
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
    if (!injected) {
      // The flag is set before the component call, so an inject call made during injection returns
      // at once. The casts assume this object holds a component that implements
      // ReportAssetsLiabilitiesActivity_GeneratedInjector, and that it is itself a
      // ReportAssetsLiabilitiesActivity.
      injected = true;
      ((ReportAssetsLiabilitiesActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectReportAssetsLiabilitiesActivity(UnsafeCasts.<ReportAssetsLiabilitiesActivity>unsafeCast(this));
    }
  }
}
