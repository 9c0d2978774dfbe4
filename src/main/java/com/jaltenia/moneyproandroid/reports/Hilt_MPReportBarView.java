/*
 * Injects an MPReportBarView's dependencies from inside its constructors, so injected fields are
 * set before the subclass constructor body runs. Each constructor skips injection when the view is
 * in edit mode, as in a layout preview. The component comes from a ViewComponentManager that is
 * created on first use, and inject casts that component to MPReportBarView_GeneratedInjector.
 */
package com.jaltenia.moneyproandroid.reports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MPReportBarView extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_MPReportBarView(Context context) {
    super(context);
    // Runs inside the super-constructor chain, so a subclass field declared with an initializer,
    // even = null, would be reset after injection.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPReportBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPReportBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPReportBarView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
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
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MPReportBarView_GeneratedInjector) generatedComponent()).injectMPReportBarView((MPReportBarView) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
