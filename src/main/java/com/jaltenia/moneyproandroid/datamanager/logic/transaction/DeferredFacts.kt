/*
 * Fetches fact transactions registered between the two stored dates, reading them through the
 * provider's fetcher inside a read-only database session opened by the provider's executor.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

import java.util.Date

import kotlinx.coroutines.CoroutineScope

internal class DeferredFacts(private val provider: TodayTransactionsProvider, private val registeredFrom: Date, private val registeredTo: Date) {
   suspend operator fun invoke(scope: CoroutineScope): List<MPTransaction> = provider.executor.withDatabaseReadOnly { database ->
       provider.transactionFetcher.fetchFactTransactions(database, registeredFrom, registeredTo)
   }
}
