/*
 * Forwards one Unit downstream for each value it receives, discarding the value itself.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.FlowCollector

class GoalInteractorSpecialMap2Collector<T>(
    private val collector: FlowCollector<Unit>
) : FlowCollector<T> {

    // Every event is mapped to Unit
    override suspend fun emit(value: T) {
        // A value that is not an MPEventBus.Event throws ClassCastException here, before any Unit
        // is emitted.
        value as MPEventBus.Event
        collector
            .emit(
                value = Unit
            )
    }
}
