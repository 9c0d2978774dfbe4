/*
 * Method a component implements to inject fields into a TransactionActivityBase.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface TransactionActivityBase_GeneratedInjector {
  void injectTransactionActivityBase(TransactionActivityBase transactionActivityBase);
}
