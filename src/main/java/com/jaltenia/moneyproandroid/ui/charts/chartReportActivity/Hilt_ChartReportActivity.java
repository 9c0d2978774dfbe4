/*
 * An activity base class that waits until a Context is available before injecting its
 * dependencies. Its constructor registers an OnContextAvailableListener that calls inject. inject
 * casts this activity to GeneratedComponentManagerHolder, treats its component as a
 * ChartReportActivity_GeneratedInjector and injects this activity once.
 */
package com.jaltenia.moneyproandroid.ui.charts.chartReportActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChartReportActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  /**
   * Set before the injection call, so a repeated context callback or a direct call to inject does
   * nothing.
   */
  private boolean injected = false;

  Hilt_ChartReportActivity() {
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
      injected = true;
      ((ChartReportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChartReportActivity((ChartReportActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
