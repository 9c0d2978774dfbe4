/*
 * Declares the single hook that inject() in Hilt_ReportAssetsLiabilitiesActivity calls to fill a
 * report activity's members.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity;

public interface ReportAssetsLiabilitiesActivity_GeneratedInjector {
  void injectReportAssetsLiabilitiesActivity(
      ReportAssetsLiabilitiesActivity reportAssetsLiabilitiesActivity);
}
