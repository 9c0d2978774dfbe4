/*
 * Wraps an upstream flow of Unit signals so that each emission becomes one Refresh trigger
 * downstream.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MPBalanceLogicKotlinUnitToRefreshFlow(val flow : Flow<Any?>) : Flow<MPBalanceLogicKotlin.Trigger.Refresh>{
    override suspend fun collect(collector: FlowCollector<MPBalanceLogicKotlin.Trigger.Refresh>) {
        // Non-Unit values, including null, throw inside collect, and the exception ends
        // collection.
        this.flow.collect{it as Unit
            collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)
       }
    }
}
