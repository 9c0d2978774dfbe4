/*
 * Injects ReportFactActivity's dependencies once, when the activity's context first becomes
 * available. The constructor registers a context-available listener that calls inject(). The
 * injected flag then turns any later call into a no-op.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReportFactActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_ReportFactActivity() {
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
    // The flag is set before the injector call, so a repeated inject() never injects twice. The
    // casts throw ClassCastException unless this activity is a GeneratedComponentManagerHolder
    // whose component implements ReportFactActivity_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((ReportFactActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReportFactActivity(UnsafeCasts.<ReportFactActivity>unsafeCast(this));
    }
  }
}
