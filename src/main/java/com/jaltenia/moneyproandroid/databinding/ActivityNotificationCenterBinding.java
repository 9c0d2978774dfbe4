/*
 * Binds the activity_notification_center layout to a typed object that holds its CoordinatorLayout
 * root and a required RecyclerView. inflate creates the view tree and hands it to bind, which
 * checks for the list and fails fast, naming any missing id.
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

public final class ActivityNotificationCenterBinding implements ViewBinding {
  /**
   * The same instance as activityContent. getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final RecyclerView listView;

  private ActivityNotificationCenterBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Params come from parent, but attachment is left to the explicit addView below. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so breaking out of the block leaves it holding the id that was
    // not found.
    missingId: {
      // Casting the root here makes any non-CoordinatorLayout root fail with ClassCastException
      // before the list lookup.
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityNotificationCenterBinding((CoordinatorLayout) rootView, activityContent,
          listView);
    }
    // The missing id is resolved to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
