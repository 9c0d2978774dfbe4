/*
 * Binds the share-profile layout's views to typed fields. inflate builds the view tree from
 * R.layout.activity_share_profile and hands it to bind. bind casts the root to a
 * CoordinatorLayout, finds the RecyclerView by R.id.list_view and throws if it is absent. The same
 * root object is stored twice, as the private rootView that getRoot returns and as the public
 * activityContent.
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

public final class ActivityShareProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final RecyclerView listView;

  private ActivityShareProfileBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityShareProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built with no container, so it gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_share_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareProfileBinding bind(@NonNull View rootView) {
    // The root itself is the CoordinatorLayout, so a layout whose root is any other type fails
    // here with a ClassCastException.
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id = R.id.list_view;
    RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
    if (listView == null) {
      // The message uses the id's resource name rather than its raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityShareProfileBinding((CoordinatorLayout) rootView, activityContent, listView);
  }
}
