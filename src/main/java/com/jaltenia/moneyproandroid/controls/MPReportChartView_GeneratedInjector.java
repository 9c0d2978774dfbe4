/*
 * Declares a single hook that injects dependencies into an MPReportChartView instance.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPReportChartView_GeneratedInjector {
  void injectMPReportChartView(MPReportChartView mPReportChartView);
}
