/*
 * Typed key-value reader that mirrors IMPStorableDestination and is used by IMPStorable.read.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import org.json.JSONException
import java.util.Date

interface IMPStorableSource {
    /**
     * Lets callers check for an optional key before calling a getter that is declared to throw
     * JSONException.
     */
    fun has(key: String): Boolean
    @Throws(JSONException::class)
    fun getBool(key: String): Boolean
    @Throws(JSONException::class)
    fun getInt(key: String): Int
    @Throws(JSONException::class)
    fun getDouble(key: String): Double
    /**
     * Unlike getDouble, this is not declared to throw and falls back to defaultValue, which is 0.0
     * unless given.
     */
    fun optDouble(key: String, defaultValue: Double = 0.0): Double
    @Throws(JSONException::class)
    fun getString(key: String): String
    @Throws(JSONException::class)
    fun getDate(key: String): Date
}
