/*
 * Binds the balance transaction list screen's twelve required child views to typed fields: summary
 * titles and amounts, a date range picker, a reconcile control, and the list, progress and
 * empty-state views. inflate builds the tree and delegates to bind. bind looks up each child in a
 * fixed order and builds the wrapper only after all twelve are found. The first missing child ends
 * the lookup with a NullPointerException naming its resource, so a partly filled binding is never
 * returned.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl;

public final class ActivityBalanceTransactionListBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the same object as activityContent, since both are set from
   * the view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final TextView amount1;

  @NonNull
  public final TextView amount2;

  @NonNull
  public final TextView amount3;

  @NonNull
  public final RelativeLayout balanceInfo;

  @NonNull
  public final MPDateRangePicker dateRangePicker;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MPSegmentedControl reconcileView;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  private ActivityBalanceTransactionListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull TextView amount1,
      @NonNull TextView amount2, @NonNull TextView amount3, @NonNull RelativeLayout balanceInfo,
      @NonNull MPDateRangePicker dateRangePicker, @NonNull TextView emptyTitle,
      @NonNull RecyclerView listView, @NonNull ProgressBar progressBar,
      @NonNull MPSegmentedControl reconcileView, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.amount1 = amount1;
    this.amount2 = amount2;
    this.amount3 = amount3;
    this.balanceInfo = balanceInfo;
    this.dateRangePicker = dateRangePicker;
    this.emptyTitle = emptyTitle;
    this.listView = listView;
    this.progressBar = progressBar;
    this.reconcileView = reconcileView;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout takes its params from parent, but it is attached only by the explicit addView
    // below; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_balance_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceTransactionListBinding bind(@NonNull View rootView) {
    // A root that is not a CoordinatorLayout throws ClassCastException here, before any child
    // lookup is attempted.
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    // Holds the ID being checked. After a break it still names the view that was missing, which is
    // what the error message below reports.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw. Example: if amount_1 and amount_2 are found but amount_3 is not, id
    // equals R.id.amount_3 at the break and the message names that resource; the nine IDs after it
    // are never checked.
    missingId: {
      id = R.id.amount_1;
      // findChildViewById searches the root's children and their descendants, so an ID carried
      // only by the root itself would not match.
      TextView amount1 = ViewBindings.findChildViewById(rootView, id);
      if (amount1 == null) {
        break missingId;
      }

      id = R.id.amount_2;
      TextView amount2 = ViewBindings.findChildViewById(rootView, id);
      if (amount2 == null) {
        break missingId;
      }

      id = R.id.amount_3;
      TextView amount3 = ViewBindings.findChildViewById(rootView, id);
      if (amount3 == null) {
        break missingId;
      }

      id = R.id.balance_info;
      RelativeLayout balanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfo == null) {
        break missingId;
      }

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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reconcile_view;
      MPSegmentedControl reconcileView = ViewBindings.findChildViewById(rootView, id);
      if (reconcileView == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a non-null view.
      return new ActivityBalanceTransactionListBinding((CoordinatorLayout) rootView,
          activityContent, amount1, amount2, amount3, balanceInfo, dateRangePicker, emptyTitle,
          listView, progressBar, reconcileView, title1, title2, title3);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
