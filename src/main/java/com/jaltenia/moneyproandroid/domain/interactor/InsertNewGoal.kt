/*
 * Inserts a new goal, its balance and category links and a create sync item in one transaction,
 * which rolls back if any step throws.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.domain.model.MPGoal
import sync.logic.MPSyncItem

suspend fun GoalInteractor.insertNewGoal(database: SQLiteDatabase, goal: MPGoal) {
    database.beginTransaction()
    try {
        // A pay-off-debt goal takes its sum from the computed total before the insert, so the
        // stored row carries that value.
        if (goal.type is MPGoal.Type.PayOffDebt)
            goal.sum = goal.total(database, goalCurrencyUseCase).toDouble()
        repository.insert(database, goal.entity)
        repository.updateGoalBalances(database, goal.primaryKey, goal.balances.map { it.primaryKey })
        repository.updateGoalCategories(
            database,
            goal.primaryKey,
            goal.categories.map { it.primaryKey })
        // 1 marks the sync item as a creation
        syncItemWriter.write(syncItem(goal.primaryKey, MPSyncItem.SyncActionAdd), database)
        database.setTransactionSuccessful()
    } finally {
        database.endTransaction()
    }
}
