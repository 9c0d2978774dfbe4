/*
 * Binds the budget screen: a RecyclerView and an included guide-edit layout that gets its own
 * nested binding. bind first locates the included layout's root by ID and binds it through
 * ViewGuideEditBinding.bind, then locates the list. A missing ID at either step throws a
 * NullPointerException naming it.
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

public final class ActivityBudgetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  /**
   * A nested binding rather than a plain view; the included layout's own views are reached through
   * this object.
   */
  @NonNull
  public final ViewGuideEditBinding guideEditView;

  @NonNull
  public final RecyclerView listView;

  private ActivityBudgetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull ViewGuideEditBinding guideEditView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.guideEditView = guideEditView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBudgetBinding bind(@NonNull View rootView) {
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.guide_edit_view;
      // Looked up as a plain View because only the included root is needed here; the nested bind
      // resolves the views inside it.
      View guideEditView = ViewBindings.findChildViewById(rootView, id);
      if (guideEditView == null) {
        break missingId;
      }
      // Runs before list_view is checked, so any exception from the nested bind surfaces first,
      // even when the list is also missing.
      ViewGuideEditBinding binding_guideEditView = ViewGuideEditBinding.bind(guideEditView);

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ActivityBudgetBinding((CoordinatorLayout) rootView, activityContent,
          binding_guideEditView, listView);
    }
    // id is whichever of the two IDs was being checked when the lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
