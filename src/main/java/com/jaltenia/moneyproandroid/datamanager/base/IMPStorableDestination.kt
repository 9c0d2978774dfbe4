/*
 * Typed key-value sink used by IMPStorable.write, with every setter declared to throw
 * JSONException.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import org.json.JSONException
import java.util.Date

interface IMPStorableDestination {
    @Throws(JSONException::class)
    fun setBool(key: String, value: Boolean)
    @Throws(JSONException::class)
    fun setInt(key: String, value: Int)
    @Throws(JSONException::class)
    fun setDouble(key: String, value: Double)
    @Throws(JSONException::class)
    fun setString(key: String, value: String)
    @Throws(JSONException::class)
    fun setStringList(key: String, value: List<String>)
    /**
     * Takes a java.util.Date and leaves the stored form to the implementation.
     */
    @Throws(JSONException::class)
    fun setDate(key: String, value: Date)
}
