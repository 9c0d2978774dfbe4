/*
 * Filters an event stream so that only pull events from the sync helper are passed on to the
 * wrapped collector, and all other events are dropped.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase
import com.jaltenia.moneyproandroid.logic.events.MPEventBus

import kotlinx.coroutines.flow.FlowCollector

class PullEventCollector(private val downstream: FlowCollector<MPEventBus.Event>): FlowCollector<MPEventBus.Event> {
    override suspend fun emit(value: MPEventBus.Event) {
        if (value is MPSyncHelperBase.Event.PullEvent) {
            downstream.emit(value)
        }
    }
}
