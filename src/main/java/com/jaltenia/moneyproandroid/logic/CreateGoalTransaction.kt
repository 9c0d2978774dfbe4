/*
 * Inserts a goal row, then has the manager write the goal's balance and category link rows on the
 * same database handle.
 */
package com.jaltenia.moneyproandroid.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalModel

suspend fun createGoalTransaction(
    database: SQLiteDatabase,
    goal: MPGoal,
    manager: MPGoalManager,
) {
    // For debt payoff goals, the sum is set from the computed total before insertion, so the
    // inserted row carries it.
    if (goal.type is MPGoal.Type.PayOffDebt) {
        goal.sum = goal.total(database)
    }

    // Insert goal
    database.insert(MPGoalModel.tableID, null, goal.model.contentValues())
    // Update Balances Model
    manager.updateGoalBalances(database, goal)
    // Update Categories Model
    manager.updateGoalCategories(database, goal)

    return Unit
}
