/*
 * On a refresh trigger, builds a one-item flow that fetches the balances only when collected and
 * emits that list into the given collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

private suspend fun MPBalanceLogicKotlin.refreshTransform(
    collector: FlowCollector<List<MPBalance>>,
    refresh: MPBalanceLogicKotlin.Trigger.Refresh,
) {
    flow {
        emit(fetchData())
    }.let { flow ->
        collector.emitAll(flow)
    }
}
