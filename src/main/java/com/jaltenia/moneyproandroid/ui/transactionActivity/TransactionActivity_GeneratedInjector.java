/*
 * Declares the single method a component calls to inject a TransactionActivity.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity;

public interface TransactionActivity_GeneratedInjector {
  void injectTransactionActivity(TransactionActivity transactionActivity);
}
