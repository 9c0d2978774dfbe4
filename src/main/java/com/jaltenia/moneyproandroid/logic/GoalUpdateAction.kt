package com.jaltenia.moneyproandroid.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal

/**
 * Encapsulates the callback for updating an existing goal via suspend function.
 */
internal class GoalUpdateAction(
    private val manager: MPGoalManager,
    private val goal: MPGoal,
    private val withSync: Boolean
) {
    /**
     * Writes through the database supplied at call time, not one held by this action.
     */
    suspend operator fun invoke(database: SQLiteDatabase) {
        manager.update(goal, withSync, database)
    }
}
