/*
 * Decides when to tell listeners that a sale promotion is due, using a remote JSON feed cached in
 * the "MoneyPro" shared preferences. checkForUpdatesIfNeeded is the entry point: it stops when the
 * subclass reports ads disabled, otherwise fetches the feed URL from resources. parseResponse
 * stores the sale's date, state and shown flag, then checkCache decides whether to call every
 * listener. Callers use setIsShown to mark the sale as shown, which silences later checks.
 */
package com.jaltenia.moneyproandroid.logic.advertising

import com.jaltenia.moneyproandroid.R
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.jaltenia.moneyproandroid.datamanager.logic.HttpRequestManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.Locale

import org.json.JSONObject

abstract class AdvertisingManagerBase(@ApplicationContext private val applicationContext: Context,
                                      private val logger: ILogger,
                                      private val httpRequestManager: HttpRequestManager) {

    /**
     * removeListener finds entries with equals, which for lambdas means the same instance that was
     * passed to addListener.
     */
    private val listeners = arrayListOf<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    open fun disableAds() {

    }

    open fun enableAds() {

    }

    abstract suspend fun isAdsDisabled(): Boolean

    suspend fun checkForUpdatesIfNeeded() {
        if (isAdsDisabled()) {
            return
        }

        val sharedPreferences = getSharedPreferences()

        // The stored value is today's value from the last successful parse, and the feed is
        // skipped only while today is earlier than it.
        if (sharedPreferences.contains(LAST_UPDATE_DATE_KEY)) {
            val lastUpdateDate = Date(sharedPreferences.getLong(LAST_UPDATE_DATE_KEY, 0))

            if (MPDateUtils.today().time < lastUpdateDate.time) {
                return
            }
        }

        // Both an invalid JSON body and a failed request fall back to checkCache, so listeners can
        // still fire from sale data stored by an earlier run.
        httpRequestManager.request(applicationContext.getString(R.string.promo_feed_url)).onSuccess {
            try {
                val response = JSONObject(it)
                parseResponse(response)
            } catch (e: Exception) {
                logger.exception(tag(), e)
                checkCache()
            }
        }.onFailure {
            checkCache()
        }
    }

    fun setIsShown(isShown: Boolean) {
        val sharedPreferences = getSharedPreferences()
        val editor = sharedPreferences.edit()
        editor.putBoolean(saleIsShownKeyFor(SALE_KEY), isShown)
        editor.apply()
    }

    private fun parseResponse(response: JSONObject) {
        val data = response.optJSONArray("data")

        if (data != null) {
            for (i in 0 until data.length()) {
                val obj = data.optJSONObject(i)

                if (obj != null) {
                    if (TextUtils.equals(obj.optString("key"), SALE_KEY)) {
                        val sharedPreferences = getSharedPreferences()
                        val editor = sharedPreferences.edit()
                        val dateStr = obj.optString("sale")

                        if (dateStr != null) {
                            // The date is read in the US English short format, for example
                            // "3/15/24", whatever the device locale is.
                            val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale("en", "US"))
                            val dateFromResponse = try {
                                 dateFormat.parse(dateStr)!!
                            } catch (e: ParseException) {
                                logger.d(tag(), "Parse sale date error")
                                logger.exception(tag(), e)
                                // A date that cannot be parsed leaves parseResponse here, so the
                                // editor is never applied and checkCache does not run.
                                return
                            }

                            // A new or changed sale date clears the shown flag so that sale can be
                            // announced again. The date is stored as start of day so it can equal
                            // MPDateUtils.today() in checkCache.
                            if (!sharedPreferences.contains(saleDateKeyFor(SALE_KEY)) || sharedPreferences.getLong(saleDateKeyFor(SALE_KEY), 0) != MPDateUtils.startOfDay(dateFromResponse).time) {
                                editor.putBoolean(saleIsShownKeyFor(SALE_KEY), false)
                            }

                            editor.putLong(saleDateKeyFor(SALE_KEY), MPDateUtils.startOfDay(dateFromResponse).time)
                        } else {
                            editor.remove(saleDateKeyFor(SALE_KEY))
                            editor.putBoolean(saleIsShownKeyFor(SALE_KEY), false)
                        }

                        editor.putString(saleStateKeyFor(SALE_KEY), obj.optString("state"))
                        editor.putLong(LAST_UPDATE_DATE_KEY, MPDateUtils.today().time)
                        editor.apply()
                    }
                }
            }
        }

        checkCache()
    }

    // Notifies listeners when a sale dated today is pending and has not been shown yet
    private fun checkCache() {
        val sharedPreferences = getSharedPreferences()

        // && binds tighter than ||, so IS_DEBUG_MODE alone is enough. Otherwise the flag must be
        // unset, the state must not be "wait", and the stored date must equal today. For example,
        // a sale stored for the start of today fires on every check until setIsShown(true).
        if (!sharedPreferences.getBoolean(saleIsShownKeyFor(SALE_KEY), false) &&
            !TextUtils.equals(sharedPreferences.getString(saleStateKeyFor(SALE_KEY), ""), STATE_WAIT) &&
            sharedPreferences.getLong(saleDateKeyFor(SALE_KEY), 0) == MPDateUtils.today().time || IS_DEBUG_MODE) {
            logger.d(tag(), "Need to show ads")
            listeners.forEach { it() }
        }
    }

    private fun saleDateKeyFor(saleKey: String): String {
        return "AdvertisingManager.Sale.$saleKey.date"
    }

    private fun saleStateKeyFor(saleKey: String): String {
        return "AdvertisingManager.Sale.$saleKey.state"
    }

    private fun saleIsShownKeyFor(saleKey: String): String {
        return "AdvertisingManager.Sale.$saleKey.isShown"
    }

    /**
     * Every entry goes into the "MoneyPro" preferences file under keys built from the
     * AdvertisingManager prefix and the sale key.
     */
    private fun getSharedPreferences() : SharedPreferences {
        return applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE)
    }

    companion object {
        private const val IS_DEBUG_MODE = false
        private const val LAST_UPDATE_DATE_KEY = "AdvertisingManager.LastUpdateDate"
        private const val ADS_DISABLED_KEY = "AdvertisingManager.AdsDisabled"
        private const val SALE_KEY = "moneyproandroid_moneyprodesktop"
        private const val STATE_WAIT = "wait"
        private const val STATE_GO = "go"
        private const val STATE_DEFER = "defer"
        private const val STATE_SHOWED = "showed"
    }
}
