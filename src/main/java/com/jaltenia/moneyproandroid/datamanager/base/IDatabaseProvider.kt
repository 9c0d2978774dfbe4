package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.StateFlow

interface IDatabaseProvider {
    fun getDatabase(): SQLiteDatabase
    /**
     * A StateFlow always holds a current database and emits when it is replaced.
     */
    fun getDatabaseFlow(): StateFlow<SQLiteDatabase>
    suspend fun safeDatabase(): SQLiteDatabase
}
