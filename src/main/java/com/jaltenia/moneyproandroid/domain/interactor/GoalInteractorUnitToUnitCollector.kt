package com.jaltenia.moneyproandroid.domain.interactor

import kotlinx.coroutines.flow.FlowCollector

class GoalInteractorUnitToUnitCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Unit> {

    // Every value is passed on as Unit
    override suspend fun emit(value: Unit) {
        collector.emit(Unit)
    }
}
