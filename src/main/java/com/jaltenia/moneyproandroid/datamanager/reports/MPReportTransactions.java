/*
 * Adds a transaction list to MPReport. The list is null until setTransactions runs, and it is
 * stored and returned as the same reference.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;

import java.util.List;

public class MPReportTransactions extends MPReport {
    private List<MPTransaction> transactions;

    public List<MPTransaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<MPTransaction> transactions) {
        this.transactions = transactions;
    }
}
