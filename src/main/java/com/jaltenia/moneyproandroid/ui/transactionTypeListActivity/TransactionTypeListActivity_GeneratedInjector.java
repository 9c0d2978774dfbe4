/*
 * Declares the one method a component exposes for injecting a TransactionTypeListActivity.
 */
package com.jaltenia.moneyproandroid.ui.transactionTypeListActivity;

public interface TransactionTypeListActivity_GeneratedInjector {
  void injectTransactionTypeListActivity(TransactionTypeListActivity transactionTypeListActivity);
}
