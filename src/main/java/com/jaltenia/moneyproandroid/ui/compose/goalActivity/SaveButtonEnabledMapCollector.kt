/*
 * Turns each upstream goal into a save-button enabled flag. A null goal gives false; otherwise the
 * rule depends on the goal type.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import com.jaltenia.moneyproandroid.domain.model.MPGoal

import kotlinx.coroutines.flow.FlowCollector

class SaveButtonEnabledMapCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value that is not a goal throws a ClassCastException here.
        val goal = value as GoalScreenModel.Goal?
        val newValue = if (goal == null) false else when (goal.type) {
            MPGoal.Type.SaveMoney -> goal.balances.isNotEmpty() && goal.sum > 0.0
            MPGoal.Type.PayOffDebt -> goal.balances.isNotEmpty()
            // Example: usedAllCategories true, no categories, and a sum of 50.0 gives true. A sum
            // of 0.0 gives false.
            MPGoal.Type.ReduceExpenses, MPGoal.Type.IncreaseIncome -> (goal.usedAllCategories || goal.categories.isNotEmpty()) && goal.sum > 0.0
        }

        collector.emit(newValue)
    }
}
