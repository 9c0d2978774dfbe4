/*
 * Contract for adding a goal; withSync is true when a caller leaves it out.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal

interface IGoalCreator {

    fun create(goal: MPGoal, withSync: Boolean = true)
}
