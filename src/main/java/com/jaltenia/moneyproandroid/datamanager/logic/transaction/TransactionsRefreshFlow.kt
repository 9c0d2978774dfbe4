/*
 * Wraps one provider fetch as a cold flow. Each collection calls fetchTransactionsForToday once,
 * emits that list and completes.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal class TransactionsRefreshFlow(
    private val provider: TodayTransactionsProvider,
) : Flow<List<MPTransaction>> {
    override suspend fun collect(
        collector: FlowCollector<List<MPTransaction>>,
    ) {
        flow {
            // If the fetch throws, the exception reaches the collector and nothing is emitted.
            emit(provider.fetchTransactionsForToday())
        }.collect(
            collector = collector,
        )
    }
}
