/*
 * Declares the single callback that fills BudgetTransactionListActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity;

public interface BudgetTransactionListActivity_GeneratedInjector {
  void injectBudgetTransactionListActivity(BudgetTransactionListActivity activity);
}
