/*
 * Turns every value of any source flow into the Refresh trigger, one per value. The source is
 * collected again on each collect call.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class AnyToRefreshFlow(
    private val source: Flow<Any>,
) : Flow<TodayTransactionsProvider.Trigger.Refresh> {
    override suspend fun collect(
        collector: FlowCollector<TodayTransactionsProvider.Trigger.Refresh>,
    ) {
        // The value itself is dropped, so only how many values arrive and when matters.
        source
            .map { TodayTransactionsProvider.Trigger.Refresh }
            .collect(collector)
    }
}
