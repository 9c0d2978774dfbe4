/*
 * The contract the view component fulfils so Hilt_MPReportBarView can inject an MPReportBarView.
 */
package com.jaltenia.moneyproandroid.reports;

public interface MPReportBarView_GeneratedInjector {
  void injectMPReportBarView(MPReportBarView mPReportBarView);
}
