/*
 * Adapts a Unit collector to take event bus events, dropping each event's content and emitting
 * Unit in its place.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import com.jaltenia.moneyproandroid.logic.events.MPEventBus

import kotlinx.coroutines.flow.FlowCollector

class MappedEventCollector(private val thisUnsafeFlow: FlowCollector<Unit>) :
    FlowCollector<MPEventBus.Event> {
    override suspend fun emit(value: MPEventBus.Event) {
        thisUnsafeFlow.emit(Unit)
    }
}
