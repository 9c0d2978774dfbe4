/*
 * Read-only view of the held database, whether it is closing, and the active account's key.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase

interface IDatabaseState {
    /**
     * MPDataManager sets this while a database is being swapped or closed.
     */
    val closing: Boolean
    val database: SQLiteDatabase?
    val activeAccountID: String
}
