package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal

import kotlinx.coroutines.flow.StateFlow

interface IGoalsProvider {

    /**
     * A StateFlow always holds a current value, so goals can read it synchronously without
     * collecting.
     */
    val goalsFlow: StateFlow<List<MPGoal>?>

    /**
     * Convenient accessor to goals list without subscribing to flow; null until the first fetch.
     */
    val goals: List<MPGoal>?
        get() = goalsFlow.value

    fun get(goalId: String): MPGoal?
}
