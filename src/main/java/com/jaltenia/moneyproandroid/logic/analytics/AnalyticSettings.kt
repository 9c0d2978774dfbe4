/*
 * Keeps the analytics opt-out flag and the last send time in a private SharedPreferences file, as
 * an app-wide singleton. Each write uses a fresh editor with apply(), so later reads see the value
 * at once while the disk write happens asynchronously.
 */
package com.jaltenia.moneyproandroid.logic.analytics

import android.content.Context
import android.content.SharedPreferences

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@TagPrefix(prefix = "PinpointAnalytics")
class AnalyticSettings @Inject constructor(@ApplicationContext context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    fun setAnalyticDisabled(isDisabled: Boolean) {
        editor.putBoolean(PREFERENCES_ANALYTICS_DISABLED, isDisabled)
            .apply()
    }

    fun isAnalyticDisabled(): Boolean {
        return preferences.getBoolean(PREFERENCES_ANALYTICS_DISABLED, false)
    }

    fun setLastSendDate(date: Date) {
        editor.putLong(PREFERENCES_LAST_SEND_DATA_DATE, date.time)
            .apply()
    }

    fun lastSendDate(): Date? {
        val lastSendTime = preferences.getLong(PREFERENCES_LAST_SEND_DATA_DATE, 0)
        // getLong defaults to 0, so an unset key, or a stored time of zero or earlier, yields
        // null.
        return if (lastSendTime > 0) Date(lastSendTime) else null
    }

    companion object {
        private const val PREFERENCES_KEY = "pinpoint.analytics"
        private const val PREFERENCES_ANALYTICS_DISABLED = "PinpointAnalyticsDisabled"
        private const val PREFERENCES_LAST_SEND_DATA_DATE = "PinpointAnalyticsLastSendDataDate"
    }

    private val editor: SharedPreferences.Editor get() = preferences.edit()
}
