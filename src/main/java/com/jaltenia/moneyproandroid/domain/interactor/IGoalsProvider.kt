/*
 * Supplies goals through a state flow and lookups; unlike categories, goals returns the flow's
 * null rather than an empty list.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import com.jaltenia.moneyproandroid.domain.model.MPGoal
import kotlinx.coroutines.flow.StateFlow

interface IGoalsProvider {
    val goalsFlow: StateFlow<List<MPGoal>?>

    suspend fun safeGoals() : List<MPGoal>

    suspend fun safeFetchGoal(goalId: String): MPGoal?

    fun fetchGoal(goalId: String): MPGoal?

    val goals: List<MPGoal>?
        get() = goalsFlow.value
}
