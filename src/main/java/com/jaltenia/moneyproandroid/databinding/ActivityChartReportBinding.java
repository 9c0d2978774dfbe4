/*
 * Binds the chart report screen: a date range picker, a progress bar and a report chart control
 * under a CoordinatorLayout root. inflate builds the tree from the chart report layout and passes
 * it to bind. bind resolves the three required children in that order and builds the wrapper only
 * when all are present. The first missing child ends the search with a NullPointerException naming
 * its ID.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.controls.MPReportChartViewController;

public final class ActivityChartReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final MPDateRangePicker dateRangePicker;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the custom MPReportChartViewController, so the view under report_chart must be of
   * that class.
   */
  @NonNull
  public final MPReportChartViewController reportChart;

  private ActivityChartReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull MPDateRangePicker dateRangePicker,
      @NonNull ProgressBar progressBar, @NonNull MPReportChartViewController reportChart) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.dateRangePicker = dateRangePicker;
    this.progressBar = progressBar;
    this.reportChart = reportChart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is not attached by the inflater; attaching happens only through addView, so parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chart_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartReportBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a CoordinatorLayout, before any child lookup
    // runs.
    CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

    int id;
    // A failed lookup breaks out of this block to the throw with id still set. If
    // date_range_picker is found and progress_bar is not, for example, the message names
    // progress_bar and report_chart is never checked.
    missingId: {
      id = R.id.date_range_picker;
      MPDateRangePicker dateRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePicker == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_chart;
      // The found view is cast unchecked to the chart type, so a view of another class with this
      // ID raises ClassCastException instead of the missing-view error.
      MPReportChartViewController reportChart = ViewBindings.findChildViewById(rootView, id);
      if (reportChart == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ActivityChartReportBinding((CoordinatorLayout) rootView, activityContent,
          dateRangePicker, progressBar, reportChart);
    }
    // getResourceName turns the numeric ID of the missing view into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
