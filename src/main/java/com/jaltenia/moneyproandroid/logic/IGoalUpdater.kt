/*
 * Contract for changing a goal or marking it complete; only update takes withSync.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal

interface IGoalUpdater {

    fun update(goal: MPGoal, withSync: Boolean = true)

    fun complete(goal: MPGoal)
}
