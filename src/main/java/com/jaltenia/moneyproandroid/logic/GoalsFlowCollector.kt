/*
 * Forwards each emitted goal list unchanged to a wrapped downstream collector, which may accept
 * any supertype of that list.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import kotlinx.coroutines.flow.FlowCollector

class GoalsFlowCollector <T>(
    private val downstream: FlowCollector<in List<MPGoal>>
) : FlowCollector<List<MPGoal>> {
    override suspend fun emit(value: List<MPGoal>) {
        downstream.emit(value)
    }
}
