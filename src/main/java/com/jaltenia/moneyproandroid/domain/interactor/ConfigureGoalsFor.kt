/*
 * Forwards the given database and goal entities unchanged to configureGoals and returns its
 * result.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.data.entity.GoalEntity

suspend fun GoalInteractor.configureGoalsFor(db: SQLiteDatabase, goals: List<GoalEntity>) =
    configureGoals(db, goals)
