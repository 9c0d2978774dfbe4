/*
 * Declares the single method through which the activity's component fills an
 * ImportTransactionListActivity.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity;

public interface ImportTransactionListActivity_GeneratedInjector {
  void injectImportTransactionListActivity(ImportTransactionListActivity importTransactionListActivity);
}
