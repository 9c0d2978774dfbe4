/*
 * Puts off ReportTransactionListActivityBase's field injection until the activity's context is
 * available. The constructor registers a listener, and that listener calls inject, which injects
 * once through the component the activity exposes.
 */
package com.jaltenia.moneyproandroid.reports;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ReportTransactionListActivityBase extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ReportTransactionListActivityBase() {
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
      // Set first, so repeated calls to inject leave the fields as the first injection set them.
      injected = true;
      ((ReportTransactionListActivityBase_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReportTransactionListActivityBase((ReportTransactionListActivityBase) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
