/*
 * Declares the component method that injects a BalanceTransactionListActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity;

public interface BalanceTransactionListActivity_GeneratedInjector {
  void injectBalanceTransactionListActivity(BalanceTransactionListActivity balanceTransactionListActivity);
}
