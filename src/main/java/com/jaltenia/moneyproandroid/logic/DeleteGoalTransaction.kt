/*
 * Removes a goal row and its balance and category link rows, each matched on the given goal key.
 */
package com.jaltenia.moneyproandroid.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalBalancesModel
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalCategoriesModel
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalModel

suspend fun deleteGoalTransaction(
    database: SQLiteDatabase,
    goalId: String,
): Int {
    database.delete(MPGoalModel.tableID, "primaryKey = ?", arrayOf(goalId))
    database.delete(MPGoalBalancesModel.tableID, "goalPrimaryKey = ?",
        arrayOf(goalId))
    // Only the category deletion count is returned, so zero does not show whether the goal row or
    // balance rows existed.
    return database.delete(MPGoalCategoriesModel.tableID, "goalPrimaryKey = ?",
        arrayOf(goalId))
}
