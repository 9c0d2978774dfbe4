/*
 * Declares the one call a component offers to fill an ImportedTransactionListActivity's injected
 * fields.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity;

public interface ImportedTransactionListActivity_GeneratedInjector {
  void injectImportedTransactionListActivity(
      ImportedTransactionListActivity importedTransactionListActivity);
}
