/*
 * Emits into the receiving collector every list from an inner flow that fetches goals from the
 * manager once.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

suspend fun FlowCollector<List<MPGoal>>.emitRefreshedGoals(
    manager: MPGoalManager,
    refresh: MPGoalManager.Trigger.Refresh
): Unit {
    emitAll(flow { emitGoalRefreshes(manager) })
}
