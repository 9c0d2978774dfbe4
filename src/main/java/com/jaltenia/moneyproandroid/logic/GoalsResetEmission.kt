/*
 * Emits null and then a freshly fetched goal list, so a collector sees null before the new data.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<MPGoal>?>.emitResetGoals(
    manager: MPGoalManager,
): Unit {
    emit(null)
    emit(manager.fetchGoals())
}
