/*
 * Declares the one method a component uses to inject the members of an
 * IncomeExpenseComparisonActivity.
 */
package com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison;

public interface IncomeExpenseComparisonActivity_GeneratedInjector {
  void injectIncomeExpenseComparisonActivity(IncomeExpenseComparisonActivity incomeExpenseComparisonActivity);
}
