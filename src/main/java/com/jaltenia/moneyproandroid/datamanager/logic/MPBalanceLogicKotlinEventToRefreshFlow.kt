/*
 * Wraps an upstream flow and turns each MPEventBus.Event it emits into one Refresh trigger for the
 * downstream collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MPBalanceLogicKotlinEventToRefreshFlow(val flow : Flow<Any?>) : Flow<MPBalanceLogicKotlin.Trigger.Refresh>{
    override suspend fun collect(collector: FlowCollector<MPBalanceLogicKotlin.Trigger.Refresh>) {
        // A value that is not an Event, including null, throws inside collect, and the exception
        // ends collection.
        this.flow.collect{it as MPEventBus.Event
            collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)
        }
    }
}
