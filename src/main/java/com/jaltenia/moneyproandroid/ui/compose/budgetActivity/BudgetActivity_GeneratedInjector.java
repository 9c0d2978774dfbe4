/*
 * Declares the member-injection entry point that fills a BudgetActivity's fields.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity;

public interface BudgetActivity_GeneratedInjector {
  void injectBudgetActivity(BudgetActivity budgetActivity);
}
