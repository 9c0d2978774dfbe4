/*
 * Binds the activity_icon_manager layout, a CoordinatorLayout root with a RecyclerView under
 * R.id.list_view. The root is held twice, privately for getRoot and publicly as activityContent.
 * bind casts the root, then resolves the list, throwing a NullPointerException naming list_view if
 * none is found.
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

public final class ActivityIconManagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final RecyclerView listView;

  private ActivityIconManagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance on every call.
    return rootView;
  }

  @NonNull
  public static ActivityIconManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a requested attach happens through addView. parent must
    // therefore be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_icon_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIconManagerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The cast precedes the lookup, so a root of another type fails before the list is searched.
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityIconManagerBinding((CoordinatorLayout) rootView, activityContent, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
