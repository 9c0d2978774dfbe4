/*
 * Converts goal rows between an Android SQLite cursor and GoalEntity, with the same column names
 * on both sides. Dates are stored as a double count of seconds, while Date holds milliseconds, so
 * the reader multiplies by 1000 and the writer divides by 1000. Booleans are stored as 1 or 0.
 */
package com.jaltenia.moneyproandroid.data.mappers

import android.content.ContentValues
import android.database.Cursor
import com.jaltenia.moneyproandroid.data.entity.GoalEntity
import java.util.Date

fun Cursor.toGoalEntity(): GoalEntity = GoalEntity(
    primaryKey = getString(getColumnIndexOrThrow("primaryKey")) ?: "",
    name = getString(getColumnIndexOrThrow("name")) ?: "",
    imageName = getString(getColumnIndexOrThrow("imageName")) ?: "",
    type = getInt(getColumnIndexOrThrow("type")),
    periodicityType = getInt(getColumnIndexOrThrow("periodicityType")),
    isAllCategories = getInt(getColumnIndexOrThrow("isAllCategories")) == 1,
    sum = getDouble(getColumnIndexOrThrow("sum")),
    currencyKey = getString(getColumnIndexOrThrow("currencyKey")) ?: "",
    creationDate = Date((getDouble(getColumnIndexOrThrow("creationDate")) * 1000).toLong()),
    isCompleted = getInt(getColumnIndexOrThrow("isCompleted")) == 1,
    achievementSum = getDouble(getColumnIndexOrThrow("achievementSum")),
    achievementDate = Date((getDouble(getColumnIndexOrThrow("achievementDate")) * 1000).toLong())
)

fun GoalEntity.toContentValues(): ContentValues = ContentValues().apply {
    put("primaryKey", primaryKey)
    put("name", name)
    put("imageName", imageName)
    put("type", type)
    put("periodicityType", periodicityType)
    put("isAllCategories", if (isAllCategories) 1 else 0)
    put("sum", sum)
    put("currencyKey", currencyKey)
    // Dividing by 1000.0 keeps the milliseconds as a fraction, so 1500 ms is stored as 1.5 rather
    // than being cut to 1.
    put("creationDate", creationDate.time / 1000.0)
    put("isCompleted", if (isCompleted) 1 else 0)
    put("achievementSum", achievementSum)
    put("achievementDate", achievementDate.time / 1000.0)
}
