/*
 * Declares the hook Hilt calls to inject an MPReportChartAreaView's fields.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPReportChartAreaView_GeneratedInjector {
  void injectMPReportChartAreaView(MPReportChartAreaView mPReportChartAreaView);
}
