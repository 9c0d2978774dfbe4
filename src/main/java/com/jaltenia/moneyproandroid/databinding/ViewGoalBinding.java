/*
 * Binds the view_goal layout, a RelativeLayout holding two RecyclerViews, a separator view and an
 * included guide-edit section. inflate delegates to bind, which locates each child. For the
 * included section, bind hands the found view to ViewGuideEditBinding.bind, so the field
 * guideEditView is a nested binding rather than a plain View. An absent view at either level ends
 * in a NullPointerException naming its id.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewGoalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView balanceListView;

  /**
   * Nested binding for the included section; its root view is reached through
   * guideEditView.getRoot().
   */
  @NonNull
  public final ViewGuideEditBinding guideEditView;

  @NonNull
  public final View listSeparator;

  @NonNull
  public final RecyclerView listView;

  private ViewGoalBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView balanceListView, @NonNull ViewGuideEditBinding guideEditView,
      @NonNull View listSeparator, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.balanceListView = balanceListView;
    this.guideEditView = guideEditView;
    this.listSeparator = listSeparator;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balance_list_view;
      RecyclerView balanceListView = ViewBindings.findChildViewById(rootView, id);
      if (balanceListView == null) {
        break missingId;
      }

      id = R.id.guide_edit_view;
      View guideEditView = ViewBindings.findChildViewById(rootView, id);
      if (guideEditView == null) {
        break missingId;
      }
      // The nested bind runs before list_separator and list_view are checked. A child missing
      // inside the included section is therefore reported by ViewGuideEditBinding.bind, with that
      // section's id, before any later sibling here is examined.
      ViewGuideEditBinding binding_guideEditView = ViewGuideEditBinding.bind(guideEditView);

      id = R.id.list_separator;
      View listSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listSeparator == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, otherwise ClassCastException
      // is thrown.
      return new ViewGoalBinding((RelativeLayout) rootView, balanceListView, binding_guideEditView,
          listSeparator, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
