/*
 * Binds the activity_test layout, holding its CoordinatorLayout root twice (as rootView and
 * layout_2) plus a required RecyclerView. inflate creates the views and delegates to bind, which
 * checks for the list and throws, naming any id it cannot find.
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

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same view as rootView. bind passes the root for both parameters.
   */
  @NonNull
  public final CoordinatorLayout layout_2;

  @NonNull
  public final RecyclerView listView;

  private ActivityTestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout layout_2, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; it joins parent only through addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break carry the missing view's id out to the throw.
    missingId: {
      // A root that is not a CoordinatorLayout fails with ClassCastException here, before the
      // RecyclerView is looked up.
      CoordinatorLayout layout_2 = (CoordinatorLayout) rootView;

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityTestBinding((CoordinatorLayout) rootView, layout_2, listView);
    }
    // The numeric id becomes its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
