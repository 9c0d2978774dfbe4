/*
 * Marks the goal completed on the database, then has the manager persist the updated goal.
 */
package com.jaltenia.moneyproandroid.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal

suspend fun completeGoalTransaction(
    database: SQLiteDatabase,
    goal: MPGoal,
    manager: MPGoalManager,
) {
    goal.setCompleted(database)
    manager.update(goal, true, database)

    return Unit
}
