/*
 * Keeps an on-device SQLite log store. Constructing the outer class opens the file through the
 * nested open helper, which creates the logs table the first time the file is opened, and then
 * makes sure the priority column exists. Rows are appended through insert on the single writable
 * connection held in db, using the table name kept in Entry.
 */
package com.jaltenia.moneyproandroid.datamanager.dmn

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

open class DMNLogDatabaseKt(@ApplicationContext protected val context: Context) {

    object Entry {
        const val LOGS_TABLE = "logs"
    }

    protected var helper: Helper

    val db: SQLiteDatabase

    init {
        val path = databasePath(context).path
        this.helper = Helper(context, path)
        // Opening the writable database runs Helper.onCreate when the file is new. The column
        // check below then runs on every construction, so files created before priority existed
        // gain that column.
        db = helper.writableDatabase
        Log.d("DMNLogDatabaseKt", "init")
        helper.updateIfNeeded(db)
    }

    fun insert(values: ContentValues) {
        // Keys in values must match the logs column names. The NOT NULL columns without defaults
        // (session, type, thread, handler, extended, message_size, message) must be present, or
        // SQLiteDatabase.insert rejects the row.
        db.insert(Entry.LOGS_TABLE, null, values)
    }

    protected fun databasePath(context: Context): File {
        return MPUtils.documentsFilePath("logs.sql", context)
    }

    /**
     * The schema stays at version 1 and onUpgrade is empty, so schema changes happen only through
     * updateIfNeeded.
     */
    class Helper(context: Context, filename: String) : SQLiteOpenHelper(context, filename, null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS logs (\"sequence_id\" INTEGER PRIMARY KEY NOT NULL, \"date\" INTEGER NOT NULL DEFAULT(0), \"session\" TEXT NOT NULL, \"type\" TEXT NOT NULL, \"thread\" TEXT NOT NULL, \"handler\" TEXT NOT NULL, \"extended\" TEXT NOT NULL, \"message_size\" TEXT NOT NULL, \"message\" TEXT NOT NULL, \"priority\" INT NOT NULL default (0));")
            updateIfNeeded(db)
            Log.d("DMNLogDatabase", "#Log database created")
        }

        override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

        fun updateIfNeeded(db: SQLiteDatabase) {
            val isPriorityColumnExists = isColumnExist(db, "priority")
            if (!isPriorityColumnExists) {
                db.execSQL("ALTER TABLE logs ADD COLUMN priority int NOT NULL default (0)")
            }
        }

        private fun isColumnExist(database: SQLiteDatabase, columnName: String): Boolean {
            // table_info returns one row per column, with the column name at index 1. When the
            // result is empty, isAfterLast is already true and false is returned.
            val columnsCursor = database.rawQuery("PRAGMA table_info('logs')", null)
            columnsCursor.moveToFirst()
            var isExist = false
            while (!columnsCursor.isAfterLast) {
                if (columnsCursor.getString(1) == columnName) {
                    isExist = true
                    break
                }
                columnsCursor.moveToNext()
            }
            columnsCursor.close()
            return isExist
        }
    }
}
