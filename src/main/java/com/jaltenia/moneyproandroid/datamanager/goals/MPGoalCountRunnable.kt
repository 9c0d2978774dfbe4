/*
 * Counts goal rows with COUNT(*) and reports 0 when the query returns no row. The cursor is closed
 * before the number goes to onComplete.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable

class MPGoalCountRunnable(private val onComplete : (Int) -> Unit) : MPDatabaseRunnable() {
    override fun run() {
        val cursor = database.rawQuery("SELECT COUNT(*) FROM ${MPGoalModel.tableID}", listOf<String>().toTypedArray())

        var result : Int = 0
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0)
        }
        cursor.close()

        onComplete(result)
    }
}
