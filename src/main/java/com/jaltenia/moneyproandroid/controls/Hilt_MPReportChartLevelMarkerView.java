/*
 * Supplies MPReportChartLevelMarkerView with its dependencies from the Hilt component reached
 * through the view's context. Each of the four constructors runs View's constructor and then
 * inject(). inject() fetches the component through a ViewComponentManager that is created on first
 * use. It then passes this object, cast without a check to MPReportChartLevelMarkerView, to the
 * component's injector.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MPReportChartLevelMarkerView extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_MPReportChartLevelMarkerView(Context context) {
    super(context);
    // Injection is skipped when the view is shown in the layout editor, so injected fields stay
    // null there. Otherwise it completes before MPReportChartLevelMarkerView's own field
    // initializers and constructor body run.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPReportChartLevelMarkerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPReportChartLevelMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPReportChartLevelMarkerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    // Hilt_MPReportChartLevelMarkerView.generatedComponent() is cast to this interface during injection, so the
    // component must implement it.
    return componentManager().generatedComponent();
  }

  /**
   * A subclass may override this; componentManager() calls it on first use and keeps the result.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Setting the flag first turns every later call into a no-op.
    if (!injected) {
      injected = true;
      ((MPReportChartLevelMarkerView_GeneratedInjector) generatedComponent()).injectMPReportChartLevelMarkerView(UnsafeCasts.<MPReportChartLevelMarkerView>unsafeCast(this));
    }
  }
}
