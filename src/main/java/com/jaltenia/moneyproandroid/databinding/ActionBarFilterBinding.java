/*
 * Gives typed access to the views of the action_bar_filter layout: a RelativeLayout root, two
 * buttons and an MPSegmentedControl. Both inflate overloads load the layout and pass the new view
 * to bind. bind finds each child by id and builds the holder, and it can also be called on a view
 * inflated elsewhere. Every reference is final and fixed once bind returns.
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

public final class ActionBarFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final MPSegmentedControl switcher;

  private ActionBarFilterBinding(@NonNull RelativeLayout rootView, @NonNull Button leftButton,
      @NonNull Button rightButton, @NonNull MPSegmentedControl switcher) {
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
  public static ActionBarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes have nothing to resolve against, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching happens
    // just below. So parent must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.action_bar_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarFilterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      // The cast assumes the view being bound is a RelativeLayout; any other type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new ActionBarFilterBinding((RelativeLayout) rootView, leftButton, rightButton,
          switcher);
    }
    // Reached only through a break, so id holds the first id not found. For example, if
    // left_button exists but right_button does not, the message ends with right_button's resource
    // name, and switcher is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
