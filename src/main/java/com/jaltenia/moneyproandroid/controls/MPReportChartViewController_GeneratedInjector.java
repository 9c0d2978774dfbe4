/*
 * Declares a single hook that injects dependencies into an MPReportChartViewController instance.
 */
package com.jaltenia.moneyproandroid.controls;

public interface MPReportChartViewController_GeneratedInjector {
  void injectMPReportChartViewController(
      MPReportChartViewController mPReportChartViewController);
}
