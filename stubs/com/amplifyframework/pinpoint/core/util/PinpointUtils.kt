// Stand-in for two helpers of Amplify's Pinpoint core (com.amplifyframework:aws-pinpoint-core), which the registry
// does not serve: the device's analytics endpoint id, kept in the given preferences, and the ISO-8601 event time.
package com.amplifyframework.pinpoint.core.util

import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

private const val UNIQUE_ID_KEY = "UniqueId"

/** The id made on the first call, the same on every later call with the same preferences. */
fun getUniqueId(preferences: SharedPreferences): String =
    preferences.getString(UNIQUE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
        preferences.edit().putString(UNIQUE_ID_KEY, it).apply()
    }

fun millisToIsoDate(millis: Long): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
