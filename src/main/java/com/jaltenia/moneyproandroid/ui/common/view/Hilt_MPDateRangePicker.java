/*
 * Base view that the picker subclass extends so that dependency injection runs while the view is
 * being built. Each of the four constructors passes its arguments to the matching View constructor
 * and then calls inject(), except when isInEditMode() reports a layout editor preview. inject()
 * gets the component from a component manager that is created lazily on first use, casts it to the
 * generated injector interface and hands it this view.
 */
package com.jaltenia.moneyproandroid.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MPDateRangePicker extends View implements GeneratedComponentManagerHolder {
  /**
   * Null until componentManager() first runs, and then reused for every later call.
   */
  private ViewComponentManager componentManager;

  private boolean injected = false;

  Hilt_MPDateRangePicker(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPDateRangePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPDateRangePicker(Context context, AttributeSet attrs, int defStyleAttr
  ) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_MPDateRangePicker(Context context, AttributeSet attrs, int defStyleAttr,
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

  protected void inject() {
    // The flag makes injection happen at most once, even if inject() is called again after
    // construction.
    if (!injected) {
      injected = true;
      ((MPDateRangePicker_GeneratedInjector) generatedComponent()).injectMPDateRangePicker(UnsafeCasts.<MPDateRangePicker>unsafeCast(this));
    }
  }
}
