/*
 * Binds the activity_transaction layout to typed references for its views. The two-argument
 * inflate builds the view tree without attaching it, adds it to a parent only when asked, and
 * passes the root to bind; code that already holds the tree can call bind directly. bind looks up
 * each required child by id in a fixed order, wraps category_list and goal_view in their own
 * binding objects, and uses the root itself as activityContent. The first lookup that returns null
 * ends the labeled block, and that id's resource name is reported in a NullPointerException.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityTransactionBinding implements ViewBinding {
  /**
   * Same object as activityContent, kept so that getRoot can return it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final TextView banking;

  /**
   * A nested binding rather than a raw view, so the children of the included category list are
   * reached through it.
   */
  @NonNull
  public final ViewCategoryListBinding categoryList;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ViewGoalBinding goalView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final RecyclerView transactionTypeMenuListView;

  private ActivityTransactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull TextView banking,
      @NonNull ViewCategoryListBinding categoryList, @NonNull FrameLayout container,
      @NonNull ViewGoalBinding goalView, @NonNull RecyclerView listView,
      @NonNull ScrollView scrollView2, @NonNull RecyclerView transactionTypeMenuListView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.banking = banking;
    this.categoryList = categoryList;
    this.container = container;
    this.goalView = goalView;
    this.listView = listView;
    this.scrollView2 = scrollView2;
    this.transactionTypeMenuListView = transactionTypeMenuListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, not the
    // parent, which bind needs; attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.activity_transaction, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each id is assigned before its lookup, so after a break it names the missing view; for
    // example, if banking is found but category_list is not, the message carries category_list's
    // resource name and no later view is checked.
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a CoordinatorLayout; that
      // case is not reported as a missing id.
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      id = R.id.banking;
      TextView banking = ViewBindings.findChildViewById(rootView, id);
      if (banking == null) {
        break missingId;
      }

      id = R.id.category_list;
      View categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }
      // If the included layout lacks one of its own children, this nested bind throws with that
      // child's id instead.
      ViewCategoryListBinding binding_categoryList = ViewCategoryListBinding.bind(categoryList);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.goal_view;
      View goalView = ViewBindings.findChildViewById(rootView, id);
      if (goalView == null) {
        break missingId;
      }
      ViewGoalBinding binding_goalView = ViewGoalBinding.bind(goalView);

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.transaction_type_menu_list_view;
      RecyclerView transactionTypeMenuListView = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeMenuListView == null) {
        break missingId;
      }

      return new ActivityTransactionBinding((CoordinatorLayout) rootView, activityContent, banking,
          binding_categoryList, container, binding_goalView, listView, scrollView2,
          transactionTypeMenuListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
