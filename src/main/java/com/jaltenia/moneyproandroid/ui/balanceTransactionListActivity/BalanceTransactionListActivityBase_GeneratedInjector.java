/*
 * Declares the single method a component offers to inject a BalanceTransactionListActivityBase.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity;

public interface BalanceTransactionListActivityBase_GeneratedInjector {
  void injectBalanceTransactionListActivityBase(BalanceTransactionListActivityBase balanceTransactionListActivityBase);
}
