/*
 * Wraps the report-help layout: a CoordinatorLayout root, exposed both as rootView and
 * activityContent, and one RecyclerView. inflate builds the tree from
 * R.layout.activity_report_help and hands its root to bind, which needs only list_view to be
 * present.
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

public final class ActivityReportHelpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the root itself, not a child found by ID, so getRoot() and this field return the same
   * object.
   */
  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final RecyclerView listView;

  private ActivityReportHelpBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityReportHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; addView below does it when requested.
    View root = inflater.inflate(R.layout.activity_report_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportHelpBinding bind(@NonNull View rootView) {
    // Cast first, before the list lookup: a root of another type throws ClassCastException and
    // never reaches the missing-ID check.
    CoordinatorLayout root = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root goes in as both rootView and activityContent.
      return new ActivityReportHelpBinding(root, root, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
