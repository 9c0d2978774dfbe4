/*
 * Wraps a Unit flow: each collection re-collects the source and forwards every emission through
 * GoalInteractorUnitToUnitCollector.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoalInteractorUnitToUnitFlow(private val source: Flow<Unit>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Cold: each collect re-collects the source through GoalInteractorUnitToUnitCollector.
        return source.collect(GoalInteractorUnitToUnitCollector(collector))
    }
}
