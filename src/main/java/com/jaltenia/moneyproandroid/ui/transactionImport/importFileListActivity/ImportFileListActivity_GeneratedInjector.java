/*
 * Declares the one call a component uses to fill an ImportFileListActivity.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity;

public interface ImportFileListActivity_GeneratedInjector {
    void injectImportFileListActivity(ImportFileListActivity importFileListActivity);
}
