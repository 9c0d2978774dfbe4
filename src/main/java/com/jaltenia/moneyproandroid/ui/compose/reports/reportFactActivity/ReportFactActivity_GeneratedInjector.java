/*
 * Declares the single call that injects dependencies into a ReportFactActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

public interface ReportFactActivity_GeneratedInjector {
  void injectReportFactActivity(ReportFactActivity reportFactActivity);
}
