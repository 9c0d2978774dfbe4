/*
 * Exposes an event flow as a Flow of Unit: collecting it collects the source through
 * GoalInteractorSpecialMap2Collector, emitting Unit per event.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoalInteractorSpecialMap2(private val source: Flow<MPEventBus.Event>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        return source.collect(GoalInteractorSpecialMap2Collector(collector))
    }
}
