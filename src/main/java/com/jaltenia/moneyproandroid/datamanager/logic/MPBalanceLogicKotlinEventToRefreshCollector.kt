/*
 * Collector adapter that accepts only event-bus events and forwards each one as a single Refresh
 * to the wrapped collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.FlowCollector

class MPBalanceLogicKotlinEventToRefreshCollector(
    val collector: FlowCollector<MPBalanceLogicKotlin.Trigger.Refresh>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Checks the type only: null or any non-Event value throws here, before anything is
        // forwarded.
        value as MPEventBus.Event

        collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)
    }
}
