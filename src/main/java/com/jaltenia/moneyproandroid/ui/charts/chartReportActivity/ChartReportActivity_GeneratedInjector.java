/*
 * Implemented by the component that Hilt_ChartReportActivity casts to inject a
 * ChartReportActivity.
 */
package com.jaltenia.moneyproandroid.ui.charts.chartReportActivity;

public interface ChartReportActivity_GeneratedInjector {
  void injectChartReportActivity(ChartReportActivity chartReportActivity);
}
