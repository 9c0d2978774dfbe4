/*
 * Declares a single method that injects dependencies into a BudgetActivityBase.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface BudgetActivityBase_GeneratedInjector {
  void injectBudgetActivityBase(BudgetActivityBase budgetActivityBase);
}
