/*
 * Gives entity repositories a shared existence check, each aimed at its own table through tableID.
 */
package com.jaltenia.moneyproandroid.data.repository

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.data.entity.IEntity

abstract class BaseRepository<T : IEntity>() {

    abstract val tableID: String

    fun exists(db: SQLiteDatabase, primaryKey: String): Boolean {
        // The table name is placed into the SQL text, and the key is bound as an argument.
        val query = "SELECT 1 FROM $tableID WHERE primaryKey = ?"
        // use closes the cursor. moveToFirst is true when at least one row matched.
        db.rawQuery(query, arrayOf(primaryKey)).use { cursor ->
            return cursor.moveToFirst()
        }
    }
}
