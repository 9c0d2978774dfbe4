/*
 * Holds typed references to the RelativeLayout root, the left and right buttons and the
 * MPSegmentedControl of the action_bar_icon_widget_categories layout. The inflate overloads
 * inflate that layout and hand the view to bind. bind finds the three children by id in a fixed
 * order and fails on the first one missing. Callers reach the views through the public final
 * fields and the whole tree through getRoot.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl;

public final class ActionBarIconWidgetCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final MPSegmentedControl switcher;

  private ActionBarIconWidgetCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button leftButton, @NonNull Button rightButton,
      @NonNull MPSegmentedControl switcher) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarIconWidgetCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarIconWidgetCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_icon_widget_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarIconWidgetCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in the order written and stop at the first miss, so each call reports at
      // most one missing view.
      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.switcher;
      MPSegmentedControl switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // Only reached when all three lookups found a view; the cast fails with ClassCastException
      // if the bound root is not a RelativeLayout.
      return new ActionBarIconWidgetCategoriesBinding((RelativeLayout) rootView, leftButton,
          rightButton, switcher);
    }
    // id holds the last id assigned before the break. That is the missing one, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
