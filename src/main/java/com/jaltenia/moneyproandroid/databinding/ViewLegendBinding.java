/*
 * Holds the single MPReportChartLevelView child of the view_legend layout, whose root is a
 * RelativeLayout. Inflating through either overload, or calling bind on an existing root, yields a
 * binding only when the legend view is present.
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
import com.jaltenia.moneyproandroid.controls.MPReportChartLevelView;

public final class ViewLegendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MPReportChartLevelView legend;

  private ViewLegendBinding(@NonNull RelativeLayout rootView,
      @NonNull MPReportChartLevelView legend) {
    this.rootView = rootView;
    this.legend = legend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. Attaching is done by addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLegendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always names legend, through the resource name of this id.
      id = R.id.legend;
      MPReportChartLevelView legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      return new ViewLegendBinding((RelativeLayout) rootView, legend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
