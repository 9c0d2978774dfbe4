package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal

import kotlinx.coroutines.flow.StateFlow

interface IGoalsProvider {

    /**
     * A StateFlow always holds a current value, so getGoals can read it synchronously without
     * collecting.
     */
    fun getGoalsFlow(): StateFlow<List<MPGoal>>

    /**
     * Convenient accessor to goals list without subscribing to flow.
     */
    fun getGoals(): List<MPGoal> = getGoalsFlow().value

    fun get(goalId: String): MPGoal?
}
