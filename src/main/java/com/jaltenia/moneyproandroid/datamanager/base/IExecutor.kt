/*
 * Sets out how database work is run. Runnables are queued one at a time or as a list, with change
 * notification on by default. Other calls run work through a wait group, synchronously, on the
 * main loop or as a fetch, or give suspend blocks the database directly.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.n.MPFetchRunnable

interface IExecutor {
    fun execute(runnable: MPDatabaseRunnable, notify: Boolean = true, result: MPRunnableBase? = null)
    fun execute(runnableList: List<MPDatabaseRunnable>, notify: Boolean = true)
    fun executeUsingWaitGroup(runnable: MPDatabaseRunnable)
    fun executeEventAfterSync(event: MPDataManagerEvent)
    fun executeSafeSync(runnable: MPDatabaseRunnable, result: MPRunnableBase? = null)
    fun executeOnMainLoop(runnable: Runnable)
    fun fetch(fetch: MPFetchRunnable, databaseRunnable: MPDatabaseRunnable?)
    suspend fun <T> withDatabase(databaseOperation: suspend (SQLiteDatabase) -> T): T
    /**
     * Read-only counterpart of withDatabase with the same block signature.
     */
    suspend fun <T> withDatabaseReadOnly(databaseOperation: suspend (SQLiteDatabase) -> T): T
}
