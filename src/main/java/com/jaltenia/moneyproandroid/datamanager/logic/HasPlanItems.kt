/*
 * Reports whether the category has any plan item rows, counting those whose parentPrimaryKey
 * equals the category's key.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.domain.model.MPCategory

internal suspend fun hasPlanItems(category: MPCategory, database: SQLiteDatabase): Boolean {

    val sqlString = "SELECT count(`primaryKey`) FROM `planItem` WHERE `parentPrimaryKey` = ?"

    database.rawQuery(sqlString, arrayOf(category.getPrimaryKey())).use { cursor ->
        if (cursor.moveToFirst()) {
            val count = cursor.getInt(0)
            return count > 0
        }
    }

    // Reached only if the count query returns no row.
    return false
}
