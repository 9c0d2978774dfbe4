/*
 * Declares the one call through which a component fills a TransactionActivity's injectable
 * members.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity;

public interface TransactionActivity_GeneratedInjector
{
    void injectTransactionActivity(final TransactionActivity p0);
}
