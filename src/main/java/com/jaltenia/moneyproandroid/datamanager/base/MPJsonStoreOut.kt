/*
 * Builds a JSONObject field by field as an IMPStorableDestination. Read json after calling the
 * setters, and note that a repeated key replaces the earlier value.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class MPJsonStoreOut : IMPStorableDestination {
    val json = JSONObject()

    override fun setString(key: String, value: String) {
        json.put(key, value)
    }

    override fun setInt(key: String, value: Int) {
        json.put(key, value)
    }

    override fun setDouble(key: String, value: Double) {
        json.put(key, value)
    }

    override fun setBool(key: String, value: Boolean) {
        json.put(key, value)
    }

    override fun setDate(key: String, value: Date) {
        // Dividing by 1000.0 keeps milliseconds as a fraction, so 1500 ms is written as 1.5, which
        // MPJsonStoreIn.getDate reads back the same way.
        json.put(key, value.time / 1000.0)
    }

    override fun setStringList(key: String, value: List<String>) {
        val array = JSONArray()
        for (v in value)
            array.put(v)

        json.put(key, array)
    }
}
