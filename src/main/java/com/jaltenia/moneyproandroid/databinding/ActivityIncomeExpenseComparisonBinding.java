/*
 * Wraps the income-expense-comparison layout, a CoordinatorLayout that holds an MPDateRangePicker,
 * a TextView, a RecyclerView and a ProgressBar. inflate builds the tree from
 * R.layout.activity_income_expense_comparison and passes its root to bind, which checks the four
 * children in declaration order and stores them in public final fields that callers read directly.
 * No binding is created unless all four are found.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;

public final class ActivityIncomeExpenseComparisonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The picker type here comes from the controls package; a view with this ID that is not of this
   * class fails with ClassCastException at its lookup in bind.
   */
  @NonNull
  public final MPDateRangePicker dateRangePicker;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityIncomeExpenseComparisonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MPDateRangePicker dateRangePicker, @NonNull TextView emptyTitle,
      @NonNull RecyclerView listView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.dateRangePicker = dateRangePicker;
    this.emptyTitle = emptyTitle;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomeExpenseComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncomeExpenseComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_income_expense_comparison, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, so callers
    // passing true must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncomeExpenseComparisonBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four lookups sets id before checking; e.g. if the picker and empty_title are
    // found but list_view is not, the break keeps id at R.id.list_view and the message names it,
    // and progress_bar is never searched.
    missingId: {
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

      return new ActivityIncomeExpenseComparisonBinding((CoordinatorLayout) rootView,
          dateRangePicker, emptyTitle, listView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
