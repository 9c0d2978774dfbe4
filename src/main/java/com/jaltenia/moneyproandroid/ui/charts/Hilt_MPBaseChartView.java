/*
 * A View base class that injects its dependencies when it is built, except in edit mode. Each
 * constructor first calls the matching View constructor and then inject. inject asks a lazily
 * created ViewComponentManager for its component, casts that component to
 * MPBaseChartView_GeneratedInjector and passes this view, cast to MPBaseChartView, to
 * injectMPBaseChartView.
 */
package com.jaltenia.moneyproandroid.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MPBaseChartView extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Guards inject so that injectMPBaseChartView runs at most once per instance, even if a subclass
   * calls inject again.
   */
  private boolean injected;

  Hilt_MPBaseChartView(Context context) {
    super(context);
    // In edit mode injection is skipped, so the injected fields stay unset.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPBaseChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPBaseChartView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPBaseChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on first use. A constructor reaches this through inject and generatedComponent, so
    // the field is set before any subclass constructor body runs.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so an injection that throws is not retried.
      injected = true;
      ((MPBaseChartView_GeneratedInjector) generatedComponent()).injectMPBaseChartView(UnsafeCasts.<MPBaseChartView>unsafeCast(this));
    }
  }
}
