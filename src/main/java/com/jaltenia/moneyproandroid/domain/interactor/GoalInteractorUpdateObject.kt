/*
 * A suspend function object that saves an edited goal when invoked with a database: it updates the
 * goal's row, passes its balance and category keys to the repository and writes an edit sync item,
 * using the given interactor's repository and writer.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import sync.logic.MPSyncItem

internal class GoalInteractorUpdateObject(
    private val interactor: GoalInteractor,
    private val goal: MPGoal
) : suspend (SQLiteDatabase) -> Unit {

    // Writes the goal, its links and its sync record in one transaction
    override suspend fun invoke(database: SQLiteDatabase) {
        database.beginTransaction()
        try {
            interactor
                .repository
                .update(
                    database,
                    goal.entity
                )
            // Only primary keys are passed, so the balance objects themselves are not written
            // here; an empty balances list gives an empty key list.
            interactor
                .repository
                .updateGoalBalances(
                    database,
                    goal.primaryKey,
                    goal
                        .balances
                        .map {
                            it.primaryKey
                        }
                )
            interactor
                .repository
                .updateGoalCategories(
                    database,
                    goal.primaryKey,
                    goal
                        .categories
                        .map {
                            it.primaryKey
                        }
                )
            // Written inside the same transaction, so if any earlier step throws, this sync record
            // is rolled back with the goal changes.
            interactor
                .syncItemWriter
                .write(
                    interactor
                        .syncItem(
                            goal.primaryKey,
                            MPSyncItem.SyncActionEdit
                        ),
                    database
                )

            // Reached only if every step above returned normally; without it, endTransaction rolls
            // back all the writes.
            database.setTransactionSuccessful()
        } finally {
            // Runs even when a step throws, so the transaction is always closed; the exception
            // still propagates to the caller.
            database.endTransaction()
        }
    }
}
