package com.jaltenia.moneyproandroid.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoalInteractorSpecialMap1(private val source: Flow<Unit>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Cold: each collect re-collects the source through GoalInteractorSpecialMap1Collector.
        return source.collect(GoalInteractorSpecialMap1Collector(collector))
    }
}
