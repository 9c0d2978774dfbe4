/*
 * Component method that fills in the dependencies of the given ReportAssetsLiabilitiesActivity
 * instance.
 */
package com.jaltenia.moneyproandroid.ui.reports;

public interface ReportAssetsLiabilitiesActivity_GeneratedInjector {
  void injectReportAssetsLiabilitiesActivity(
      ReportAssetsLiabilitiesActivity reportAssetsLiabilitiesActivity);
}
