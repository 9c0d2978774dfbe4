/*
 * Declares the call a component uses to fill a TransactionActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui;

public interface TransactionActivity_GeneratedInjector {
  void injectTransactionActivity(TransactionActivity injectHere);
}
