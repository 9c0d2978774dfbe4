/*
 * Binds the category picker screen, whose CoordinatorLayout root holds one required RecyclerView.
 * inflate builds the tree from the category picker layout and bind looks up the list. A missing
 * list throws a NullPointerException with its resource name.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityCategoryPickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final RecyclerView listView;

  private ActivityCategoryPickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done by addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_category_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryPickerBinding bind(@NonNull View rootView) {
    // A root of another type throws ClassCastException here; otherwise rootView and
    // activityContent hold the same object.
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id = R.id.list_view;
    // The search covers the root's children and their descendants, not the root itself, so the
    // list must sit below the root.
    RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
    if (listView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ActivityCategoryPickerBinding((CoordinatorLayout) rootView, activityContent,
        listView);
  }
}
