/*
 * Binds the activity_balance layout: a CoordinatorLayout root that is also stored as
 * activityContent, a banking TextView, an included guide view and a RecyclerView. inflate loads
 * the layout and passes it to bind. bind looks up the children in order, and the included view is
 * handed to ViewGuideEditBinding.bind, whose result becomes a nested holder. Either every lookup
 * succeeds and a holder is returned, or bind throws naming the first id that was missing.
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

public final class ActivityBalanceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final TextView banking;

  /**
   * A nested binding object, not a view; the included view behind it is reached through this
   * object.
   */
  @NonNull
  public final ViewGuideEditBinding guideEditView;

  @NonNull
  public final RecyclerView listView;

  private ActivityBalanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull TextView banking,
      @NonNull ViewGuideEditBinding guideEditView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.banking = banking;
    this.guideEditView = guideEditView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below attaches when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as activityContent; the cast throws if the layout's top view is not a
      // CoordinatorLayout.
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      id = R.id.banking;
      TextView banking = ViewBindings.findChildViewById(rootView, id);
      if (banking == null) {
        break missingId;
      }

      id = R.id.guide_edit_view;
      // The included view is first found as a plain View so its presence can be checked before it
      // is handed to the nested binding.
      View guideEditView = ViewBindings.findChildViewById(rootView, id);
      if (guideEditView == null) {
        break missingId;
      }
      // Runs only when guide_edit_view exists, and before list_view is looked up. Anything this
      // call throws leaves the outer bind without reaching the list lookup or the error path
      // below.
      ViewGuideEditBinding binding_guideEditView = ViewGuideEditBinding.bind(guideEditView);

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw included view, so callers use
      // binding_guideEditView's typed fields.
      return new ActivityBalanceBinding((CoordinatorLayout) rootView, activityContent, banking,
          binding_guideEditView, listView);
    }
    // id holds the first missing one of banking, guide_edit_view or list_view; failures inside the
    // nested bind do not pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
