/*
 * Wraps an upstream flow of Refresh triggers and re-emits each as Refresh, exposing it under the
 * narrower Refresh element type.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MPBalanceLogicKotlinRefreshToRefreshFlow(val flow : Flow<Any?>) : Flow<MPBalanceLogicKotlin.Trigger.Refresh>{
    override suspend fun collect(collector: FlowCollector<MPBalanceLogicKotlin.Trigger.Refresh>) {
        // The cast rejects any value that is not Refresh, including null, and the exception ends
        // collection.
        this.flow.collect{it as MPBalanceLogicKotlin.Trigger.Refresh
            collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)}}
}
