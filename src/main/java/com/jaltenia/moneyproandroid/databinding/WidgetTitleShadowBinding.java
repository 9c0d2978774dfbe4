/*
 * Binds a layout whose root is its only view of interest: one TextView serves both as the root and
 * as the widgetTextTitle field. bind does no child lookups. It only checks for null and casts, so
 * both fields refer to the same object.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltenia.moneyproandroid.R;

public final class WidgetTitleShadowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView widgetTextTitle;

  private WidgetTitleShadowBinding(@NonNull TextView rootView, @NonNull TextView widgetTextTitle) {
    this.rootView = rootView;
    this.widgetTextTitle = widgetTextTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTitleShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTitleShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_title_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTitleShadowBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no id lookup would catch a null root, and the
    // annotation alone does not stop a null being passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root passed in is not a TextView.
    TextView widgetTextTitle = (TextView) rootView;

    return new WidgetTitleShadowBinding((TextView) rootView, widgetTextTitle);
  }
}
