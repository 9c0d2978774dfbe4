/*
 * Handler that answers a Refresh trigger by feeding the given collector a newly fetched list of
 * today's transactions.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RefreshTransactionsMapper(
    private val provider: TodayTransactionsProvider,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<MPTransaction>>,
        refresh: TodayTransactionsProvider.Trigger.Refresh,
    ) {
        // emitAll suspends until the one-shot TransactionsRefreshFlow completes, so the caller
        // resumes only after the list is emitted.
        collector.emitAll(
            flow = TransactionsRefreshFlow(provider),
        )
    }
}
