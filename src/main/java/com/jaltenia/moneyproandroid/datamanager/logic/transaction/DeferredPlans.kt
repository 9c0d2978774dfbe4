/*
 * Fetches plan transactions up to the stored date when invoked, passing the read-only database
 * session from the provider's executor to the provider's fetcher.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

import java.util.Date

import kotlinx.coroutines.CoroutineScope

internal class DeferredPlans(private val provider: TodayTransactionsProvider, private val to: Date) {
    suspend operator fun invoke(scope: CoroutineScope): List<MPTransaction> = provider.executor.withDatabaseReadOnly { database ->
        provider.transactionFetcher.fetchPlanTransactions(database, to)
    }
}
