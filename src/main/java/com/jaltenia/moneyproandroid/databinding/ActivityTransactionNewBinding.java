/*
 * Binds the activity_transaction_new layout to typed references, using the app's own MVPTextView
 * and MVPTransactionTypeList types for the banking label and the transaction type list. inflate
 * builds the tree detached, adds it to the parent only when asked, and hands the root to bind.
 * bind finds six children by id in a fixed order, wraps category_list in a nested binding, and
 * treats the root as activityContent; the first missing child stops the search and its resource
 * name goes into a NullPointerException.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.common.view.MVPTextView;
import com.jaltenia.moneyproandroid.ui.common.view.MVPTransactionTypeList;

public final class ActivityTransactionNewBinding implements ViewBinding {
  /**
   * Held for getRoot; it is the same view passed in as activityContent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final MVPTextView banking;

  @NonNull
  public final ViewCategoryListBinding categoryList;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final MVPTransactionTypeList transactionTypeMenuListView;

  private ActivityTransactionNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull MVPTextView banking,
      @NonNull ViewCategoryListBinding categoryList, @NonNull FrameLayout container,
      @NonNull RecyclerView listView, @NonNull ScrollView scrollView2,
      @NonNull MVPTransactionTypeList transactionTypeMenuListView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.banking = banking;
    this.categoryList = categoryList;
    this.container = container;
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
  public static ActivityTransactionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent; the attach is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_transaction_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is set just before each lookup, so a break leaves it naming the first missing view; a
    // missing list_view, for example, means the views before it were found and scrollView2 is
    // never looked up.
    missingId: {
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      id = R.id.banking;
      MVPTextView banking = ViewBindings.findChildViewById(rootView, id);
      if (banking == null) {
        break missingId;
      }

      id = R.id.category_list;
      View categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }
      ViewCategoryListBinding binding_categoryList = ViewCategoryListBinding.bind(categoryList);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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
      // The result type is taken from the assignment, so a view of another type under this id
      // raises ClassCastException rather than the missing-view error.
      MVPTransactionTypeList transactionTypeMenuListView = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeMenuListView == null) {
        break missingId;
      }

      return new ActivityTransactionNewBinding((CoordinatorLayout) rootView, activityContent, banking,
          binding_categoryList, container, listView, scrollView2, transactionTypeMenuListView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
