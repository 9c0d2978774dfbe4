/*
 * Filters an event stream so that only the account manager's set-active events reach the wrapped
 * collector, and every other event is dropped without being emitted.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.events.MPEventBus

import kotlinx.coroutines.flow.FlowCollector

class SetActiveEventCollector(private val downstream: FlowCollector<MPEventBus.Event>): FlowCollector<MPEventBus.Event> {
    override suspend fun emit(value: MPEventBus.Event) {
        if (value is MPAccountManager.Event.SetActiveEvent) {
            downstream.emit(value)
        }
    }
}
