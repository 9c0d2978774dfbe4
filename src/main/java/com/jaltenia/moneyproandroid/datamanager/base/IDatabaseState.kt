package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase

/**
 * Exposes the closing flag, open database and active account ID together.
 */
interface IDatabaseState {
    fun getClosing(): Boolean
    fun getDatabase(): SQLiteDatabase
    fun getActiveAccountID(): String
}
