/*
 * Binds the category filter list screen and exposes only its RecyclerView and CoordinatorLayout
 * root. Unlike the other screens here, no separate content field is kept. bind checks for the list
 * and casts the root only when it builds the binding.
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

public final class ActivityCategoryFilterListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private ActivityCategoryFilterListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching happens only through addView below, so a
    // null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_category_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryFilterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single lookup still uses the labelled block; on failure id holds R.id.list_view for the
      // message below.
      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast happens only here, after the list is found. A root that is not a
      // CoordinatorLayout and lacks the list therefore reports the missing ID rather than a
      // ClassCastException.
      return new ActivityCategoryFilterListBinding((CoordinatorLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
