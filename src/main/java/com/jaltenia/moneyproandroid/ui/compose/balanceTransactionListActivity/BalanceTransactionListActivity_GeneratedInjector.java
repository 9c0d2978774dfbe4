/*
 * Interface the dependency component implements to fill in the injected members of a
 * BalanceTransactionListActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

public interface BalanceTransactionListActivity_GeneratedInjector {
    void injectBalanceTransactionListActivity(BalanceTransactionListActivity balanceTransactionListActivity);
}
