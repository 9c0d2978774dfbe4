/*
 * Fetches the current goals from the manager once and emits that list to the receiver.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<MPGoal>>.emitGoalRefreshes(
    manager: MPGoalManager,
): Unit {
    emit(manager.fetchGoals())
}
