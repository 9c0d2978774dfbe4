/*
 * Marks the fetched goal completed and saves it; when no goal is fetched, nothing happens.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import android.database.sqlite.SQLiteDatabase

suspend fun GoalInteractor.completeGoalInDatabase(database: SQLiteDatabase, goalId: String) {
    safeFetchGoal(goalId)?.let { goal ->
        goal.setCompleted(database, goalCurrencyUseCase)
        updateObjectSuspend(goal)
    }
}
