/*
 * The object from generatedComponent is cast to this type so Hilt_TransactionActivityBase can
 * inject fields.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity;

public interface TransactionActivityBase_GeneratedInjector {
  void injectTransactionActivityBase(TransactionActivityBase transactionActivityBase);
}
