/*
 * Wraps the report line-chart layout: a CoordinatorLayout root, also exposed as activityContent,
 * holding an MPLineChartView, an MPDateRangePicker, a TextView and a ProgressBar. inflate builds
 * the tree from R.layout.activity_report_line_chart and passes it to bind, which casts the root
 * first and then finds the four children by ID in order, throwing for the first one missing. The
 * MPDateRangePicker used here comes from the ui.common.view package.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.charts.MPLineChartView;
import com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker;

public final class ActivityReportLineChartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityContent;

  /**
   * Field types fix what each lookup returns; a view with the chart ID that is not an
   * MPLineChartView throws ClassCastException in bind rather than being skipped.
   */
  @NonNull
  public final MPLineChartView chart;

  @NonNull
  public final MPDateRangePicker dateRangePicker;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityReportLineChartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull MPLineChartView chart,
      @NonNull MPDateRangePicker dateRangePicker, @NonNull TextView empty,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.chart = chart;
    this.dateRangePicker = dateRangePicker;
    this.empty = empty;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_line_chart, parent, false);
    // With attachToParent true the parent must be non-null, as it is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportLineChartBinding bind(@NonNull View rootView) {
    CoordinatorLayout root = (CoordinatorLayout) rootView;

    int id;
    // Order is chart, date_range_picker, empty, progress_bar; e.g. with chart and
    // date_range_picker found but no empty view, the break leaves id at R.id.empty and the message
    // names it, without searching for progress_bar.
    missingId: {
      id = R.id.chart;
      MPLineChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.date_range_picker;
      MPDateRangePicker dateRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePicker == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // root appears twice, filling both rootView and activityContent.
      return new ActivityReportLineChartBinding(root, root, chart, dateRangePicker, empty,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
