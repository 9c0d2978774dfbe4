/*
 * Turns a pull response into read-only collections of profile records, raw item objects, users,
 * per-key sync states and optional purchases, plus a queued flag. All parsing happens in the
 * initializer. A section missing from the response gives an empty collection, except purchases,
 * which stays null. A malformed element inside a present section throws and fails the whole
 * response.
 */
package sync.logic.requests.pull

import android.content.Context

import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchase
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import org.json.JSONObject

import sync.logic.MPAWSUser
import sync.logic.db.MPSyncProfileRecord

class MPSyncPullResponse(response: JSONObject, logger: ILogger, context: Context) {
    val profiles: List<MPSyncProfileRecord>
    val items: List<JSONObject>
    val users: List<MPAWSUser>
    val syncStates: Map<String, MPSyncRequestPull.Companion.State>
    /**
     * Null when the response has no Purchases array and empty when the array is present but empty,
     * so callers can tell the two apart.
     */
    val purchases: List<MPPurchase>?
    val itemsQueued: Boolean

    init {
        // The opt getters return null when a key is absent or has the wrong type, so that section
        // is skipped below instead of throwing.
        val profilesJson = response.optJSONArray("Profiles")
        val itemsJson = response.optJSONArray("Items")
        val usersJson = response.optJSONArray("Users")
        val chainsJson = response.optJSONObject("SyncStates")
        val purchasesJson = response.optJSONArray("Purchases")

        val profilesList = mutableListOf<MPSyncProfileRecord>()
        val itemsList = mutableListOf<JSONObject>()
        val usersList = mutableListOf<MPAWSUser>()
        val chainsMap = mutableMapOf<String, MPSyncRequestPull.Companion.State>()

        profilesJson?.let{ json ->
            for (i in 0 until json.length()) {
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // construction of the whole response.
                val jobj = json.getJSONObject(i)
                val newProfile = MPSyncProfileRecord(logger).restoreFromJson(jobj)
                profilesList.add(newProfile)
            }
        }

        itemsJson?.let{ json ->
            for (i in 0 until json.length()) {
                // Items are kept as raw JSON objects; nothing here interprets them.
                val jobj = json.getJSONObject(i)
                itemsList.add(jobj)
            }
        }

        usersJson?.let{ json ->
            for (i in 0 until json.length()) {
                val jobj = json.getJSONObject(i)
                // Users are the only records restored with the Android Context as well as the
                // logger.
                val newUser = MPAWSUser(context, logger).restoreFromJSON(jobj)
                usersList.add(newUser)
            }
        }

        chainsJson?.let { obj ->
            for (key in obj.keys()) {
                // Each SyncStates key maps to its own State; an entry such as {"p1":{}} gives
                // state SYNC_STATE_ACTIVE (1) and chainModificationDate 0 from the fromJson
                // defaults.
                chainsMap[key] = MPSyncRequestPull.Companion.State().fromJson(obj.getJSONObject(key))
            }
        }

        val purchasesList = purchasesJson?.let {
            val purchasesList = mutableListOf<MPPurchase>()
            for (i in 0 until it.length()) {
                // The !! turns a purchase that fails to restore into a NullPointerException, so
                // one bad entry fails the whole response.
                val purchase = MPPurchase(logger).restoreFromJSON(it.getJSONObject(i))!!
                purchase.print()
                purchasesList.add(purchase)
            }
            purchasesList
        }

        // The mutable builders are copied into read-only collections before being exposed.
        profiles = profilesList.toList()
        items = itemsList.toList()
        users = usersList.toList()
        syncStates = chainsMap.toMap()
        purchases = purchasesList?.toList()
        // Defaults to false when ItemsQueued is absent or not a boolean.
        itemsQueued = response.optBoolean("ItemsQueued", false)
    }
}
