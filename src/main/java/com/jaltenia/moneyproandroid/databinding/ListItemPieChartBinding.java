/*
 * Binds the list_item_pie_chart layout, whose root is a RelativeLayout, to a binding holding its
 * pie_chart view. inflate inflates it unattached, optionally adds it to the parent, and passes the
 * root to bind. bind finds pie_chart by ID or throws naming the missing ID.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPPieChartView;

public final class ListItemPieChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MPPieChartView pieChart;

  private ListItemPieChartBinding(@NonNull RelativeLayout rootView,
      @NonNull MPPieChartView pieChart) {
    this.rootView = rootView;
    this.pieChart = pieChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_pie_chart, parent, false);
    // The parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPieChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pie_chart;
      MPPieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view error.
      return new ListItemPieChartBinding((RelativeLayout) rootView, pieChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
