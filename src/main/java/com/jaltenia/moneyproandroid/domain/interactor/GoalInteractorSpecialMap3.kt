/*
 * Turns an event flow into a Flow of Unit by collecting the source through
 * GoalInteractorSpecialMap3Collector, one Unit per event.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoalInteractorSpecialMap3(private val source: Flow<MPEventBus.Event>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        return source.collect(GoalInteractorSpecialMap3Collector(collector))
    }
}
