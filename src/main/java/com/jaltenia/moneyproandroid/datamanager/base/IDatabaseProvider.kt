package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.StateFlow

interface IDatabaseProvider {
    val database: SQLiteDatabase?
    /**
     * A StateFlow always holds a current database and emits when it is replaced; null while no
     * account database is open.
     */
    val databaseFlow: StateFlow<SQLiteDatabase?>
    suspend fun safeDatabase(): SQLiteDatabase
    suspend fun <T> withDatabase(databaseOperation: suspend (SQLiteDatabase) -> T): T
}
