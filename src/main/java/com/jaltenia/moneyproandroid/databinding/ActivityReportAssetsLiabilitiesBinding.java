/*
 * Binds the activity_report_assets_liabilities layout to typed fields. inflate inflates it,
 * optionally adds it to a parent, and passes the root to bind. bind casts the root to
 * CoordinatorLayout, which also becomes activityContent, then finds list_view and then pie_chart
 * by ID. It builds the binding only when both exist, and otherwise throws with the missing view's
 * resource name.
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
import com.jaltenia.moneyproandroid.controls.MPPieChartView;

public final class ActivityReportAssetsLiabilitiesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MPPieChartView pieChart;

  private ActivityReportAssetsLiabilitiesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull RecyclerView listView,
      @NonNull MPPieChartView pieChart) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.listView = listView;
    this.pieChart = pieChart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportAssetsLiabilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportAssetsLiabilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached leaves the add to the caller's flag, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_report_assets_liabilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportAssetsLiabilitiesBinding bind(@NonNull View rootView) {
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so when both views are missing the error names
      // list_view, the first one checked.
      id = R.id.pie_chart;
      MPPieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // Reaching this point means every lookup succeeded, so all fields passed in are non-null.
      return new ActivityReportAssetsLiabilitiesBinding((CoordinatorLayout) rootView,
          activityContent, listView, pieChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
