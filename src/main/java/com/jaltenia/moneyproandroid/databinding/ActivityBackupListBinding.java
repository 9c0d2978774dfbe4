/*
 * Wraps the activity_backup_list layout: a CoordinatorLayout root, also exposed as
 * activityContent, holding a date range picker, an empty-state title and a RecyclerView. inflate
 * loads the layout and hands it to bind. bind casts the root first, then looks up the three
 * children in order. The holder is returned only if all three are found; otherwise bind throws
 * naming the first missing id.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;

public final class ActivityBackupListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same instance as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final MPDateRangePicker dateRangePicker;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView listView;

  private ActivityBackupListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull MPDateRangePicker dateRangePicker,
      @NonNull TextView emptyTitle, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.dateRangePicker = dateRangePicker;
    this.emptyTitle = emptyTitle;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent drives layout params only, and attaching happens in the addView below. A null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_backup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even if every
      // child exists.
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      // Example: if the picker is present and empty_title is absent, the break at the second check
      // leaves id as empty_title, and list_view is not searched.
      id = R.id.date_range_picker;
      MPDateRangePicker dateRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePicker == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rootView and activityContent are the same object; both casts target the same view.
      return new ActivityBackupListBinding((CoordinatorLayout) rootView, activityContent,
          dateRangePicker, emptyTitle, listView);
    }
    // The name comes from the resources of the view being bound, so the id must belong to
    // resources that view can resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
