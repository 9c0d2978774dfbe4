/*
 * Returns a cold flow that emits null and then freshly fetched goals each time it is collected.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend fun resetGoalsFlow(
    manager: MPGoalManager,
    refresh: MPGoalManager.Trigger.ResetAndRefresh
): Flow<List<MPGoal>?> {
    // This log line runs when the function is called, not each time the returned flow is
    // collected.
    println("GoalsDebug: Reset Event")
    return flow {
        emitResetGoals(manager)
    }
}
