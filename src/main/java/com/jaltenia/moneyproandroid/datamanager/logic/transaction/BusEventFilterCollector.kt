package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.logic.events.MPEventBus

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the values that are bus events and drops any other value.
 */
internal class BusEventFilterCollector(private val downstream: FlowCollector<MPEventBus.Event>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is MPEventBus.Event) {
            downstream.emit(value)
        }
    }
}
