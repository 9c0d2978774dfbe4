/*
 * Wraps the balance list layout so callers reach its views through typed fields. The inflate
 * methods build the view tree and pass it to bind, which finds the required RecyclerView and
 * returns the wrapper. bind can also be called directly on a tree inflated elsewhere.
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

public final class ActivityBalanceListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final RecyclerView listView;

  private ActivityBalanceListBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityBalanceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_balance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceListBinding bind(@NonNull View rootView) {
    // The root itself must be a CoordinatorLayout or this cast throws ClassCastException;
    // activityContent and rootView end up as the same object.
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id = R.id.list_view;
    RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
    // A missing list view fails here with a NullPointerException naming the resource, so no
    // binding with a null field is returned.
    if (listView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ActivityBalanceListBinding((CoordinatorLayout) rootView,
        activityContent, listView);
  }
}
