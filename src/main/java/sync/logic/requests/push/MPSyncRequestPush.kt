/*
 * Builds the POST /sync/push request: filtered profiles with backup key references, raw items, a
 * file map, the current profile and its chain date, an optional user and a fixed client identity.
 * configureProfiles runs first in the initializer. If it throws MPCloudInvokeException, no request
 * object is created.
 */
package sync.logic.requests.push

import com.jaltenia.moneyproandroid.logic.logs.ILogger

import org.json.JSONArray
import org.json.JSONObject

import sync.logic.MPAWSUser
import sync.logic.MPCloudInvokeException
import sync.logic.db.MPSyncProfileRecord
import sync.logic.requests.MPCloudRequest
import sync.logic.requests.MPSyncRequestEncryptedKeys

/**
 * user has a default but precedes required parameters, so a caller omitting it must pass the later
 * arguments by name.
 */
class MPSyncRequestPush(profiles: List<MPSyncProfileRecord>,
                        items: List<JSONObject>,
                        files: Map<String,
                                List<String>>,
                        currentProfile: MPSyncProfileRecord,
                        user: MPAWSUser? = null,
                        encryptedKeySet: Map<String, MPSyncRequestEncryptedKeys.Key>,
                        hasValidPurchases: Boolean,
                        logger: ILogger
) : MPCloudRequest("/sync/push", "POST", logger) {
    @RequestParam("profiles") val profiles: JSONArray
    @RequestParam("items") val items: JSONArray
    @RequestParam("user") val user: JSONObject?
    @RequestParam("profileId") val profileId: String
    @RequestParam("profile") val profile: JSONObject
    @RequestParam("chainModificationDate") val chainModificationDate: Long
    @RequestParam("files") val files: JSONObject
    @RequestParam("client") val client: JSONObject

    init {
        this.profiles = configureProfiles(profiles, encryptedKeySet, hasValidPurchases)
        // Items are passed through unchanged as a JSON array.
        this.items = JSONArray(items)
        this.user = user?.toJSON()
        this.profileId = currentProfile.primaryKey
        this.profile = currentProfile.saveToJson()
        // Taken from the current profile, so it must reflect the chain that the pushed items were
        // built on.
        this.chainModificationDate = currentProfile.chainModificationDate
        // Each entry becomes its key mapped to a JSON array of its strings; an empty map sends {}.
        this.files = JSONObject().let { filesObject ->
            files.forEach { filesObject.put(it.key, JSONArray(it.value)) }
            filesObject
        }
        // The client identity is constant and does not depend on any input.
        this.client = JSONObject().let { clientObj ->
            clientObj.put("Identifier", "com.jaltenia.moneyproandroid/release")
            clientObj.put("Version", "2.11.71")
            clientObj
        }
    }

    // Shared profiles may only be pushed for deletion (sync action 3); own profiles need an active subscription
    private fun configureProfiles(profiles: List<MPSyncProfileRecord>, encryptedKeySet: Map<String, MPSyncRequestEncryptedKeys.Key>, hasValidPurchases: Boolean): JSONArray {
        var pushedProfilesArray = JSONArray()
        profiles.forEach {
            // A shared profile passes only with syncAction 3; it then skips the purchase check,
            // because that check applies to non-shared profiles only.
            if (it.isShared() && it.syncAction != 3) {
                log("Send shared profile Add/Edit action detected. Not permitted = " + it.primaryKey)
                return@forEach
            } else if(!hasValidPurchases && !it.isShared()) {
                log("Send profile but no active subscription detected = " + it.primaryKey)
                return@forEach
            }
            val json = it.saveToJson()
            // A backupUID of EMPTY in any letter case counts as no backup, and no
            // EncryptedBackupUID is attached.
            if (it.backupUID != null && !it.backupUID.equals("EMPTY", true)) {
                val backupJson = JSONObject().apply {
                    put("UID", it.backupUID)
                    // A missing or empty backupKeyID is looked up in encryptedKeySet by
                    // primaryKey. If no key is found, the throw abandons the whole push rather
                    // than sending a UID without a key.
                    if (it.backupKeyID.isNullOrEmpty()) {
                        log("Empty key detected for profile, use key from GET /keys")
                        encryptedKeySet[it.primaryKey]?.let { keyObj ->
                            put("KeyId", keyObj.keyID)
                        } ?: run {
                            log("Key not found for ${it.primaryKey}")
                            throw MPCloudInvokeException("Key not found for ${it.primaryKey}")
                        }
                    } else {
                        put("KeyId", it.backupKeyID)
                    }
                }
                // The backup reference is nested under EncryptedBackupUID in the profile's own
                // JSON.
                json.put("EncryptedBackupUID", backupJson)
            }
            pushedProfilesArray.put(json)
        }
        return pushedProfilesArray
    }

    companion object {
        const val ERROR_TYPE_CHAIN_GUARD = "Sync/ChainGuard"
    }
}
