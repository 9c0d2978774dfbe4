/*
 * Binds the activity_transaction_activity layout to an object exposing its CoordinatorLayout root
 * and a required RecyclerView. The inflate overloads build the view tree and pass it to bind,
 * which finds the list or throws with the missing view's name.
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

public final class ActivityTransactionActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private ActivityTransactionActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root parent-derived layout params. Attaching
    // happens only below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transaction_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is written only when the lookup fails, immediately before the break, so the throw always
    // sees an assigned value.
    missingId: {
      RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        id = R.id.list_view;
        break missingId;
      }

      // The cast runs only once the list has been found, so a root of the wrong type throws
      // ClassCastException at this point.
      return new ActivityTransactionActivityBinding((CoordinatorLayout) rootView, listView);
    }
    // Converts the failed id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
