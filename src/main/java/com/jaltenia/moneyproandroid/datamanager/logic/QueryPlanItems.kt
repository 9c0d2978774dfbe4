/*
 * Loads every planItem row through createItemsFromCursor. The cursor is closed once they are
 * built.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase

internal suspend fun MPPlanItemLogic.queryPlanItems(database: SQLiteDatabase): List<MPPlanItem?> {

    val sqlString = "SELECT * FROM planItem"

    val items = database.rawQuery(sqlString, arrayOf()).use { cursor ->
        createItemsFromCursor(cursor)
    }

    return items
}
