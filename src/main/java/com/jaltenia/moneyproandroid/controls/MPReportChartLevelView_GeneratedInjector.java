/*
 * Declares the hook through which Hilt injects dependencies into an MPReportChartLevelView.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPReportChartLevelView_GeneratedInjector {
  void injectMPReportChartLevelView(MPReportChartLevelView mpReportChartLevelView);
}
