/*
 * Brackets a profile update: MPDataManager closes the database in begin and reopens the account
 * file in end.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase

interface IMPDataManagerSyncExtension {
    fun beginProfileUpdate()
    fun endProfileUpdate(): SQLiteDatabase
}
