/*
 * Fills a pie chart segment view's injected fields when it is constructed. Each constructor calls
 * the matching View constructor first and then inject(). Injection is skipped in layout-editor
 * preview mode. inject() gets the Dagger component through componentManager(), which creates a
 * ViewComponentManager on first use and reuses it for that view. It casts the component to
 * MPPieChartSegmentView_GeneratedInjector, so the component must implement that interface.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MPPieChartSegmentView extends View implements GeneratedComponentManagerHolder {

  /**
   * Null until the first componentManager() call, then kept for the life of the view.
   */
  private ViewComponentManager componentManager;
  private boolean injected = false;

  Hilt_MPPieChartSegmentView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPPieChartSegmentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPPieChartSegmentView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPPieChartSegmentView(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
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
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * The flag is set before injecting, so a second call on the same instance does nothing. This
   * holds even if a subclass calls inject() again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MPPieChartSegmentView_GeneratedInjector) generatedComponent())
          .injectMPPieChartSegmentView(UnsafeCasts.<MPPieChartSegmentView>unsafeCast(this));
    }
  }
}
