/*
 * Deletes a goal and its relations and writes a delete sync item in one transaction, so all three
 * persist or none do.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import android.database.sqlite.SQLiteDatabase
import sync.logic.MPSyncItem

/**
 * Deletes data in transaction
 */
suspend fun GoalInteractor.deleteGoalInTransaction(database: SQLiteDatabase, goalId: String) {
    database.beginTransaction()
    try {
        // A missing goal skips only the row delete; the relations and the sync item are still
        // handled.
        repository.get(database, goalId)?.let { repository.delete(database, it) }
        repository.deleteGoalRelations(database, goalId)
        // 3 marks the sync item as a deletion
        syncItemWriter.write(syncItem(goalId, MPSyncItem.SyncActionDelete), database)
        database.setTransactionSuccessful()
    } finally {
        database.endTransaction()
    }
}
