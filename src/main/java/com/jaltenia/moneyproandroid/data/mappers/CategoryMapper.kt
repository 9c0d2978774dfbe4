/*
 * Converts category rows between an Android SQLite cursor and CategoryEntity, in both directions.
 * The reader takes the cursor's current row by column name, and the writer puts the same names
 * into ContentValues, so a renamed column such as "hidden" or "rollover" must change in both
 * places. Booleans are stored as integers.
 */
package com.jaltenia.moneyproandroid.data.mappers

import android.content.ContentValues
import android.database.Cursor
import com.jaltenia.moneyproandroid.data.entity.CategoryEntity

/**
 * The caller must first move the cursor onto a row. A missing column throws through
 * getColumnIndexOrThrow, and null text becomes an empty string. A flag reads true for any value
 * above zero, so 2 gives true and 0 gives false.
 */
fun Cursor.toCategoryEntity(): CategoryEntity = CategoryEntity(
    primaryKey = getString(getColumnIndexOrThrow("primaryKey")) ?: "",
    name = getString(getColumnIndexOrThrow("name")) ?: "",
    imageName = getString(getColumnIndexOrThrow("imageName")) ?: "",
    flowType = getInt(getColumnIndexOrThrow("flowType")),
    indexNumber = getInt(getColumnIndexOrThrow("indexNumber")),
    defaultCashFlowPrimaryKey = getString(getColumnIndexOrThrow("defaultCashFlowPrimaryKey")) ?: "",
    parentPrimaryKey = getString(getColumnIndexOrThrow("parentPrimaryKey")) ?: "",
    description = getString(getColumnIndexOrThrow("description")) ?: "",
    isHidden = getInt(getColumnIndexOrThrow("hidden")) > 0,
    currencyKey = getString(getColumnIndexOrThrow("currencyKey")) ?: "",
    isDeleted = getInt(getColumnIndexOrThrow("isDeleted")) > 0,
    isRollover = getInt(getColumnIndexOrThrow("rollover")) > 0
)

fun CategoryEntity.toContentValues(): ContentValues = ContentValues().apply {
    put("primaryKey", primaryKey)
    put("name", name)
    put("imageName", imageName)
    put("flowType", flowType)
    put("indexNumber", indexNumber)
    put("defaultCashFlowPrimaryKey", defaultCashFlowPrimaryKey)
    put("parentPrimaryKey", parentPrimaryKey)
    put("description", description)
    // Flags are written as 1 or 0, which the reader's "> 0" test turns back into the same Boolean.
    put("hidden", if (isHidden) 1 else 0)
    put("currencyKey", currencyKey)
    put("isDeleted", if (isDeleted) 1 else 0)
    put("rollover", if (isRollover) 1 else 0)
}
