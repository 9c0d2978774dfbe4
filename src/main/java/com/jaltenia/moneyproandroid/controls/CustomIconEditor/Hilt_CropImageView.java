/*
 * Base class for CropImageView that has Hilt inject its fields during construction. Each
 * constructor calls inject unless the view is in edit mode. inject gets the view component through
 * a lazily created ViewComponentManager, casts it to CropImageView_GeneratedInjector and passes
 * this view, so applicationContext is filled before the subclass constructor body runs.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CropImageView extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Guards inject so it takes effect only once per instance.
   */
  private boolean injected = false;

  Hilt_CropImageView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_CropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_CropImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
    // The component is resolved for this view without its parent view hierarchy.
    return new ViewComponentManager(/* view= */ this, /* includeParentHierarchy= */ false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on first use and reused for every later call.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CropImageView_GeneratedInjector) generatedComponent())
          .injectCropImageView((CropImageView) UnsafeCasts.unsafeCast(this));
    }
  }
}
