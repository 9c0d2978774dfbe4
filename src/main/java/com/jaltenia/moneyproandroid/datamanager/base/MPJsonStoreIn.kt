/*
 * Wraps a JSONObject as an IMPStorableSource. Its get methods throw JSONException when a key is
 * missing or has the wrong type, while optDouble returns its default instead.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import org.json.JSONObject
import java.util.Date

class MPJsonStoreIn(private val json: JSONObject) : IMPStorableSource {
    override fun has(key: String) = json.has(key)
    override fun getString(key: String): String = json.getString(key)
    override fun getInt(key: String) = json.getInt(key)
    override fun getDouble(key: String) = json.getDouble(key)
    override fun optDouble(key: String, defaultValue: Double) = json.optDouble(key, defaultValue)
    override fun getBool(key: String) = json.getBoolean(key)

    // Stored as seconds since the epoch
    override fun getDate(key: String): Date {
        // Fractional seconds keep the milliseconds: 1.5 becomes 1500 ms.
        val time = json.getDouble(key)
        return Date((time * 1000).toLong())
    }
}
