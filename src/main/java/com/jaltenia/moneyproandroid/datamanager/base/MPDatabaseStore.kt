/*
 * Adapts an Android cursor and a ContentValues map to the storable source and destination
 * interfaces. Getters read the named column of the cursor's current row, setters collect into
 * values, and iterate walks the rows through a callback.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.content.ContentValues
import android.database.Cursor
import java.util.Date

class MPDatabaseStore() : IMPStorableSource, IMPStorableDestination {
    val values : ContentValues by lazy { ContentValues() }
    /**
     * Set only by the cursor constructor. An instance made with the empty constructor can only
     * write, since any reading or iteration method would touch the uninitialized cursor.
     */
    private lateinit var cursor : Cursor

    constructor(cursor: Cursor) : this() {
        this.cursor = cursor
    }

    fun begin() {
        cursor.moveToFirst()
    }

    fun next() {
        cursor.moveToNext()
    }

    /**
     * Visits rows from the first while the lambda returns true; returning false stops after the
     * current row. An empty cursor never calls the lambda.
     */
    fun iterate(lambda : (MPDatabaseStore) -> Boolean) {
        begin()

        while (!cursor.isAfterLast() && lambda(this)) {
            next()
        }
    }

    fun close() {
        cursor.close()
    }

    override fun has(key: String): Boolean {
        return cursor.getColumnIndex(key) != -1
    }

    override fun getString(key: String): String {
        return cursor.getString(cursor.getColumnIndex(key))
    }

    override fun getInt(key: String): Int {
        return cursor.getInt(cursor.getColumnIndex(key))
    }

    override fun getDouble(key: String): Double {
        return cursor.getDouble(cursor.getColumnIndex(key))
    }

    override fun optDouble(key: String, defaultValue: Double): Double {
        return getDouble(key)
    }

    override fun getBool(key: String): Boolean {
        return cursor.getInt(cursor.getColumnIndex(key)) > 0
    }

    override fun getDate(key: String): Date {
        // Dates are stored as fractional seconds, so a stored 1.5 becomes 1500 ms; setDate divides
        // by 1e3 the other way.
        return Date((cursor.getDouble(cursor.getColumnIndex(key)) * 1e3).toLong())
    }

    override fun setString(key: String, value: String) {
        values.put(key, value)
    }

    override fun setStringList(key: String, value: List<String>) {
    }

    override fun setInt(key: String, value: Int) {
        values.put(key, value)
    }

    override fun setDouble(key: String, value: Double) {
        values.put(key, value)
    }

    override fun setBool(key: String, value: Boolean) {
        values.put(key, if (value) 1 else 0)
    }

    override fun setDate(key: String, value: Date) {
        values.put(key, value.time/1e3)
    }
}
