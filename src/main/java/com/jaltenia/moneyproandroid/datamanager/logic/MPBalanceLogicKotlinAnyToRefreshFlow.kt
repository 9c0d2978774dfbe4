/*
 * Wraps an upstream flow so that each value it emits, whatever its type, becomes one Refresh
 * trigger for the downstream collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MPBalanceLogicKotlinAnyToRefreshFlow(val flow : Flow<Any?>) : Flow<MPBalanceLogicKotlin.Trigger.Refresh>{
    override suspend fun collect(collector: FlowCollector<MPBalanceLogicKotlin.Trigger.Refresh>) {
        this.flow.collect{

            // The value is ignored, so nulls and values of any type still produce a Refresh.
            collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)
        }
    }
}
