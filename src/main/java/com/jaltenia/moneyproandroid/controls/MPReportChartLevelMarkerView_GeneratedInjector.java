/*
 * Declares a single method that accepts an MPReportChartLevelMarkerView for member injection.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPReportChartLevelMarkerView_GeneratedInjector {
  void injectMPReportChartLevelMarkerView(MPReportChartLevelMarkerView mpReportChartLevelMarkerView);
}
