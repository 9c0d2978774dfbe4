/*
 * Declares the single hook through which a ReportTransactionsActivityBase receives its
 * dependencies.
 */
package com.jaltenia.moneyproandroid.reports;

public interface ReportTransactionsActivityBase_GeneratedInjector {
  void injectReportTransactionsActivityBase(
      ReportTransactionsActivityBase reportTransactionsActivityBase);
}
