/*
 * Maps each bus event to the ResetAndRefresh trigger. The event's content never reaches
 * downstream; only how many events arrive and when matters.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class EventToResetAndRefreshFlow(
    private val source: Flow<MPEventBus.Event>,
) : Flow<TodayTransactionsProvider.Trigger.ResetAndRefresh> {
    override suspend fun collect(
        collector: FlowCollector<TodayTransactionsProvider.Trigger.ResetAndRefresh>,
    ) {
        // Nothing is buffered, so each collect starts a fresh collection of the source and ends
        // when it does.
        source
            .map { TodayTransactionsProvider.Trigger.ResetAndRefresh }
            .collect(collector)
    }
}
