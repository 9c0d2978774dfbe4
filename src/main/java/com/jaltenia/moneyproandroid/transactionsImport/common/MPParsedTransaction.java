/*
 * Pairs an MPTransaction with an isImported flag, both changed through plain getters and setters
 * and reachable by subclasses and same-package code.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;

public class MPParsedTransaction {
    protected MPTransaction transaction;

    protected boolean isImported;

    public MPTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(MPTransaction transaction) {
        this.transaction = transaction;
    }

    public boolean isImported() {
        return isImported;
    }

    public void setImported(boolean imported) {
        isImported = imported;
    }
}
