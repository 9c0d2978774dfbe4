/*
 * Collector adapter that checks each incoming value is a Refresh trigger and passes it on as one
 * Refresh.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.FlowCollector

class MPBalanceLogicKotlinRefreshToRefreshCollector(
    val collector: FlowCollector<MPBalanceLogicKotlin.Trigger.Refresh>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws for null or any other type, so mixed sources fail instead of being skipped.
        value as MPBalanceLogicKotlin.Trigger.Refresh
        collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)
    }
}
