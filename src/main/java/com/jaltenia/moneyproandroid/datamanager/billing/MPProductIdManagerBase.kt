/*
 * Keeps the purchasable product identifiers for every store and refreshes which Plus and Gold
 * subscription ids are offered, using a JSON document fetched from subsURL. updatePurchasesList
 * starts a background coroutine that reads the whole response into one string and hands the parsed
 * object to parseSKUList. parseSKUList replaces plusSKUList and goldSKUList and records which
 * entry in each is the default. The default-index accessors fall back to the last element of the
 * subclass arrays until a fetch has marked a default. The companion object groups the constant ids
 * into lists by billing period, by store and by tier, and getAllIds joins the per-store lists.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the per-store id arrays, the premium product id and the URL; this base class
 * only reads them and owns the fetched lists and defaults.
 */
abstract class MPProductIdManagerBase (
    protected val logger: ILogger
) {

    /**
     * Starts empty and is replaced wholesale, never mutated in place, each time the "plus" array
     * parses; it holds the ids with a nonzero state, in JSON order.
     */
    protected var plusSKUList : List<String> = ArrayList<String>()
    protected var goldSKUList : List<String> = ArrayList<String>()

    /**
     * A value of -1 means no fetch has set a default yet, or the last parsed array had no entry
     * with state 2; the public accessors then fall back.
     */
    private var goldDefaultIndex : Int = -1
    private var plusDefaultIndex : Int = -1

    abstract val premiumProductId : String

    abstract val monthSubIds : Array<String>
    abstract val yearSubIds : Array<String>
    abstract val plusSubIds : Array<String>
    abstract val goldSubIds : Array<String>
    abstract val halfYearSubIds : Array<String>
    abstract val currentStoreSubIds : Array<String>

    /**
     * An empty value turns updatePurchasesList into a no-op.
     */
    abstract val subsURL : String

    /**
     * A fetched default counts positions in goldSKUList, while the fallback counts positions in
     * goldSubIds. For example, with no fetch and three goldSubIds this returns 2. With an empty
     * array it returns -1.
     */
    fun goldDefaultIndex() : Int {
        return if (goldDefaultIndex > -1) goldDefaultIndex else goldSubIds.size - 1
    }

    /**
     * Same rule as goldDefaultIndex, applied to the Plus list and plusSubIds.
     */
    fun plusDefaultIndex() : Int {
        return if (plusDefaultIndex > -1) plusDefaultIndex else plusSubIds.size - 1
    }

    /**
     * Returns at once, before any network work. Each call creates a fresh scope that is not tied
     * to any lifecycle, so overlapping calls can run concurrently and whichever parse finishes
     * last wins.
     */
    fun updatePurchasesList() {
        CoroutineScope(Dispatchers.IO).launch {
            // Returns without any connection attempt or log entry.
            if (subsURL.isEmpty()) return@launch

            try {
                // A malformed URL throws MalformedURLException, which is a subclass of
                // IOException, so the first catch below logs it.
                val url = URL(subsURL)
                val urlConnection = url.openConnection()

                val s = StringBuilder()
                var line: String?

                val inputStream = BufferedInputStream(urlConnection.getInputStream())
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                // readLine drops line terminators, so the lines are joined with no separator. That
                // is harmless for JSON, whose newlines outside strings are only whitespace.
                while (bufferedReader.readLine().also { line = it } != null)
                    s.append(line)

                // Runs only after the full body has been read. Invalid JSON therefore throws
                // before either list changes.
                parseSKUList(JSONObject(s.toString()))
            } catch (e: IOException) {
                // A failed connection or read leaves both lists and both defaults exactly as they
                // were before the call.
                logger.exception(this.tag(), e)
            } catch (e: JSONException) {
                // Because parseSKUList writes the Plus results before it reads "gold", a missing
                // or malformed "gold" array leaves new Plus data next to old Gold data.
                logger.exception(this.tag(), e)
            }
        }
    }

    /**
     * Rules for each entry: state 0 drops the entry, state 2 keeps it and marks it as default, and
     * any other value just keeps it. Example: [{id a, state 1}, {id b, state 0}, {id c, state 2}]
     * gives [a, c] with default 1. If several entries have state 2, the last one wins.
     */
    private fun parseSKUList(jsonObject: JSONObject) {

        // Parse Plus SKUs
        val plusSubs = jsonObject.getJSONArray("plus")
        // A fresh list is built so that the shared field is swapped in only once it is complete.
        val loadedSkus: MutableList<String> = ArrayList()
        var defaultIndex = -1
        for (i in 0 until plusSubs.length()) {
            val subsInfo = plusSubs.getJSONObject(i)
            // getInt throws JSONException if "state" is missing or not numeric, which aborts the
            // whole parse at that point.
            if (subsInfo.getInt("state") == 0) continue
            // Reading size before the add yields the index that the id is about to take in the
            // filtered list, not its position in the JSON array.
            if (subsInfo.getInt("state") == 2) defaultIndex = loadedSkus.size
            loadedSkus.add(subsInfo.getString("id"))
        }
        plusSKUList = loadedSkus
        // The index is written after the list it refers to.
        plusDefaultIndex = defaultIndex

        // Parse Gold SKUs
        val goldSubs = jsonObject.getJSONArray("gold")
        val loadedSkus2 : MutableList<String> = ArrayList()
        // Reset so that a Plus default cannot carry over to Gold when the "gold" array has no
        // state 2 entry.
        defaultIndex = -1
        for (i in 0 until goldSubs.length()) {
            val subsInfo = goldSubs.getJSONObject(i)
            if (subsInfo.getInt("state") == 0) continue
            if (subsInfo.getInt("state") == 2) defaultIndex = loadedSkus2.size
            loadedSkus2.add(subsInfo.getString("id"))
        }
        // Same replacement and ordering rules as the Plus block above.
        goldSKUList = loadedSkus2
        goldDefaultIndex = defaultIndex
    }

    /**
     * The ids are compile-time constants so that the lists below can be built from them.
     */
    companion object {
        const val ANDROID_GOLD_1M = "com.jaltenia.moneyproandroid.subscription_gold_1"
        const val ANDROID_GOLD_12M = "com.jaltenia.moneyproandroid.subscription_gold_12"
        const val ANDROID_GOLD_6M = "com.jaltenia.moneyproandroid.subscription_gold_6"
        const val ANDROID_PLUS_1M = "com.jaltenia.moneyproandroid.subscription_plus_1"
        const val ANDROID_PLUS_12M = "com.jaltenia.moneyproandroid.subscription_plus_12"
        const val ANDROID_PLUS_6M = "com.jaltenia.moneyproandroid.subscription_plus_6"
        /**
         * This one-time purchase id appears in none of the grouping lists below.
         */
        const val ANDROID_UNLOCK_ALL = "com.jaltenia.moneyproandroid.unlock_all"
        const val HUAWEI_GOLD_1M = "com.jaltenia.moneyproandroid.huawei.subscription_gold_1"
        const val HUAWEI_GOLD_12M = "com.jaltenia.moneyproandroid.huawei.subscription_gold_12"
        const val HUAWEI_GOLD_6M = "com.jaltenia.moneyproandroid.huawei.subscription_gold_6"
        const val HUAWEI_PLUS_1M = "com.jaltenia.moneyproandroid.huawei.subscription_plus_1"
        const val HUAWEI_PLUS_12M = "com.jaltenia.moneyproandroid.huawei.subscription_plus_12"
        const val HUAWEI_PLUS_6M = "com.jaltenia.moneyproandroid.huawei.subscription_plus_6"
        const val IOS_ALPHA_GOLD_12M = "com.jaltenia.moneypro.gold_12m.alpha"
        const val IOS_ALPHA_GOLD_1M = "com.jaltenia.moneypro.gold_1m.alpha"
        const val IOS_ALPHA_GOLD_6M = "com.jaltenia.moneypro.gold_6m.alpha"
        const val IOS_ALPHA_PLUS_12M = "com.jaltenia.moneypro.plus_12m.alpha"
        const val IOS_ALPHA_PLUS_1M = "com.jaltenia.moneypro.plus_1m.alpha"
        const val IOS_ALPHA_PLUS_6M = "com.jaltenia.moneypro.plus_6m.alpha"
        const val IOS_FSYNC_12M = "com.jaltenia.moneypro.fsync_12m_auto"
        const val IOS_FSYNC_1M = "com.jaltenia.moneypro.fsync_1m_auto"
        const val IOS_GOLD_12M = "com.jaltenia.moneypro.gold_12m"
        const val IOS_GOLD_1M = "com.jaltenia.moneypro.gold_1m"
        const val IOS_GOLD_6M = "com.jaltenia.moneypro.gold_6m"
        const val IOS_PLUS_12M = "com.jaltenia.moneypro.plus_12m"
        const val IOS_PLUS_1M = "com.jaltenia.moneypro.plus_1m"
        const val IOS_PLUS_6M = "com.jaltenia.moneypro.plus_6m"
        const val IOS_V3_ALPHA_GOLD_12M = "com.jaltenia.moneyproapp.alpha.gold_12m"
        const val IOS_V3_ALPHA_GOLD_1M = "com.jaltenia.moneyproapp.alpha.gold_1m"
        const val IOS_V3_ALPHA_GOLD_6M = "com.jaltenia.moneyproapp.alpha.gold_6m"
        const val IOS_V3_ALPHA_PLUS_12M = "com.jaltenia.moneyproapp.alpha.plus_12m"
        const val IOS_V3_ALPHA_PLUS_1M = "com.jaltenia.moneyproapp.alpha.plus_1m"
        const val IOS_V3_ALPHA_PLUS_6M = "com.jaltenia.moneyproapp.alpha.plus_6m"
        const val IOS_V3_GOLD_12M = "com.jaltenia.moneyproapp.gold_12m"
        const val IOS_V3_GOLD_1M = "com.jaltenia.moneyproapp.gold_1m"
        const val IOS_V3_GOLD_6M = "com.jaltenia.moneyproapp.gold_6m"
        const val IOS_V3_PLUS_12M = "com.jaltenia.moneyproapp.plus_12m"
        const val IOS_V3_PLUS_1M = "com.jaltenia.moneyproapp.plus_1m"
        const val IOS_V3_PLUS_6M = "com.jaltenia.moneyproapp.plus_6m"
        const val MAC_ALPHA_GOLD_12M = "com.jaltenia.moneypromac.gold_12m.alpha"
        const val MAC_ALPHA_GOLD_1M = "com.jaltenia.moneypromac.gold_1m.alpha"
        const val MAC_ALPHA_GOLD_6M = "com.jaltenia.moneypromac.gold_6m.alpha"
        const val MAC_ALPHA_PLUS_12M = "com.jaltenia.moneypromac.plus_12m.alpha"
        const val MAC_ALPHA_PLUS_1M = "com.jaltenia.moneypromac.plus_1m.alpha"
        const val MAC_ALPHA_PLUS_6M = "com.jaltenia.moneypromac.plus_6m.alpha"
        const val MAC_FSYNC_12M = "com.jaltenia.moneypromac.f_sync_12m_auto"
        const val MAC_FSYNC_1M = "com.jaltenia.moneypromac.f_sync_1m_auto"
        const val MAC_GOLD_12M = "com.jaltenia.moneypromac.gold_12m"
        const val MAC_GOLD_1M = "com.jaltenia.moneypromac.gold_1m"
        const val MAC_GOLD_6M = "com.jaltenia.moneypromac.gold_6m"
        const val MAC_PLUS_12M = "com.jaltenia.moneypromac.plus_12m"
        const val MAC_PLUS_1M = "com.jaltenia.moneypromac.plus_1m"
        const val MAC_PLUS_6M = "com.jaltenia.moneypromac.plus_6m"
        const val WINDOWS_GOLD_12M = "com.jaltenia.moneyprowindows.subscription_gold_12"
        const val WINDOWS_GOLD_1M = "com.jaltenia.moneyprowindows.subscription_gold_1"
        const val WINDOWS_GOLD_6M = "com.jaltenia.moneyprowindows.subscription_gold_6"
        const val WINDOWS_PLUS_12M = "com.jaltenia.moneyprowindows.subscription_plus_12"
        const val WINDOWS_PLUS_1M = "com.jaltenia.moneyprowindows.subscription_plus_1"
        const val WINDOWS_PLUS_6M = "com.jaltenia.moneyprowindows.subscription_plus_6"

        /**
         * Covers only the ANDROID_ and HUAWEI_ 12-month ids; the iOS, Mac and Windows 12-month ids
         * are not included. Each call returns a new four-element list.
         */
        fun getYearIds() : List<String> {
            return listOf<String>(
                ANDROID_PLUS_12M,
                ANDROID_GOLD_12M,
                HUAWEI_PLUS_12M,
                HUAWEI_GOLD_12M
            )
        }

        /**
         * Holds the same four-id pattern as getYearIds, for the 6-month ids.
         */
        fun getHalfYearIds() : List<String> {
            return listOf<String>(
                ANDROID_PLUS_6M,
                ANDROID_GOLD_6M,
                HUAWEI_PLUS_6M,
                HUAWEI_GOLD_6M
            )
        }

        /**
         * Holds the same four-id pattern for the 1-month ids.
         */
        fun getMonthIds() : List<String> {
            return listOf<String>(
                ANDROID_PLUS_1M,
                ANDROID_GOLD_1M,
                HUAWEI_PLUS_1M,
                HUAWEI_GOLD_1M
            )
        }

        /**
         * Lists Plus before Gold, each in 1, 6, 12 month order; getGooglePlayIds and getWindowsIds
         * follow the same layout.
         */
        fun getAppGalleryIds() : List<String> {
            return listOf<String>(
                HUAWEI_PLUS_1M,
                HUAWEI_PLUS_6M,
                HUAWEI_PLUS_12M,
                HUAWEI_GOLD_1M,
                HUAWEI_GOLD_6M,
                HUAWEI_GOLD_12M
            )
        }

        fun getGooglePlayIds() : List<String> {
            return listOf<String>(
                ANDROID_PLUS_1M,
                ANDROID_PLUS_6M,
                ANDROID_PLUS_12M,
                ANDROID_GOLD_1M,
                ANDROID_GOLD_6M,
                ANDROID_GOLD_12M
            )
        }

        /**
         * Holds 40 ids: the iOS and Mac Plus and Gold ids, their alpha variants, the four FSYNC
         * ids (1 and 12 months only, no 6-month one) and the V3 and V3 alpha sets.
         */
        fun getIosIds() : List<String> {
            return listOf<String>(
                IOS_PLUS_1M,
                IOS_PLUS_6M,
                IOS_PLUS_12M,
                MAC_PLUS_1M,
                MAC_PLUS_6M,
                MAC_PLUS_12M,
                IOS_GOLD_1M,
                IOS_GOLD_6M,
                IOS_GOLD_12M,
                MAC_GOLD_1M,
                MAC_GOLD_6M,
                MAC_GOLD_12M,
                IOS_ALPHA_PLUS_1M,
                IOS_ALPHA_PLUS_6M,
                IOS_ALPHA_PLUS_12M,
                MAC_ALPHA_PLUS_1M,
                MAC_ALPHA_PLUS_6M,
                MAC_ALPHA_PLUS_12M,
                IOS_ALPHA_GOLD_1M,
                IOS_ALPHA_GOLD_6M,
                IOS_ALPHA_GOLD_12M,
                MAC_ALPHA_GOLD_1M,
                MAC_ALPHA_GOLD_6M,
                MAC_ALPHA_GOLD_12M,
                IOS_FSYNC_1M,
                IOS_FSYNC_12M,
                MAC_FSYNC_1M,
                MAC_FSYNC_12M,
                IOS_V3_PLUS_1M,
                IOS_V3_PLUS_6M,
                IOS_V3_PLUS_12M,
                IOS_V3_GOLD_1M,
                IOS_V3_GOLD_6M,
                IOS_V3_GOLD_12M,
                IOS_V3_ALPHA_PLUS_1M,
                IOS_V3_ALPHA_PLUS_6M,
                IOS_V3_ALPHA_PLUS_12M,
                IOS_V3_ALPHA_GOLD_1M,
                IOS_V3_ALPHA_GOLD_6M,
                IOS_V3_ALPHA_GOLD_12M
            )
        }

        fun getWindowsIds() : List<String> {
            return listOf<String>(
                WINDOWS_PLUS_1M,
                WINDOWS_PLUS_6M,
                WINDOWS_PLUS_12M,
                WINDOWS_GOLD_1M,
                WINDOWS_GOLD_6M,
                WINDOWS_GOLD_12M
            )
        }

        /**
         * Holds 27 ids, three periods each across nine families, with no FSYNC ids.
         */
        fun getAllGoldIds() : List<String> {
            return listOf<String>(
                ANDROID_GOLD_1M,
                ANDROID_GOLD_6M,
                ANDROID_GOLD_12M,
                HUAWEI_GOLD_1M,
                HUAWEI_GOLD_6M,
                HUAWEI_GOLD_12M,
                IOS_GOLD_1M,
                IOS_GOLD_6M,
                IOS_GOLD_12M,
                MAC_GOLD_1M,
                MAC_GOLD_6M,
                MAC_GOLD_12M,
                IOS_ALPHA_GOLD_1M,
                IOS_ALPHA_GOLD_6M,
                IOS_ALPHA_GOLD_12M,
                MAC_ALPHA_GOLD_1M,
                MAC_ALPHA_GOLD_6M,
                MAC_ALPHA_GOLD_12M,
                WINDOWS_GOLD_1M,
                WINDOWS_GOLD_6M,
                WINDOWS_GOLD_12M,
                IOS_V3_GOLD_1M,
                IOS_V3_GOLD_6M,
                IOS_V3_GOLD_12M,
                IOS_V3_ALPHA_GOLD_1M,
                IOS_V3_ALPHA_GOLD_6M,
                IOS_V3_ALPHA_GOLD_12M
            )
        }

        /**
         * Holds 31 ids, the 27 Plus counterparts of getAllGoldIds plus the four FSYNC ids, so
         * FSYNC is grouped with Plus here.
         */
        fun getAllPlusIds() : List<String> {
            return listOf<String>(
                ANDROID_PLUS_1M,
                ANDROID_PLUS_6M,
                ANDROID_PLUS_12M,
                HUAWEI_PLUS_1M,
                HUAWEI_PLUS_6M,
                HUAWEI_PLUS_12M,
                IOS_PLUS_1M,
                IOS_PLUS_6M,
                IOS_PLUS_12M,
                MAC_PLUS_1M,
                MAC_PLUS_6M,
                MAC_PLUS_12M,
                IOS_ALPHA_PLUS_1M,
                IOS_ALPHA_PLUS_6M,
                IOS_ALPHA_PLUS_12M,
                MAC_ALPHA_PLUS_1M,
                MAC_ALPHA_PLUS_6M,
                MAC_ALPHA_PLUS_12M,
                IOS_FSYNC_1M,
                IOS_FSYNC_12M,
                MAC_FSYNC_1M,
                MAC_FSYNC_12M,
                WINDOWS_PLUS_1M,
                WINDOWS_PLUS_6M,
                WINDOWS_PLUS_12M,
                IOS_V3_PLUS_1M,
                IOS_V3_PLUS_6M,
                IOS_V3_PLUS_12M,
                IOS_V3_ALPHA_PLUS_1M,
                IOS_V3_ALPHA_PLUS_6M,
                IOS_V3_ALPHA_PLUS_12M
            )
        }

        /**
         * Concatenates the lists as 6 + 6 + 40 + 6 = 58 ids, with no duplicates since each id sits
         * in one store list. ANDROID_UNLOCK_ALL is left out.
         */
        fun getAllIds() : List<String> {
            return getAppGalleryIds() + getGooglePlayIds() + getIosIds() + getWindowsIds()
        }
    }
}
