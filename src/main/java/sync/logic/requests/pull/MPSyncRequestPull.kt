/*
 * Builds the POST /sync/pull request by converting local profiles, the current profile, the users
 * and the device into the JSON values of the RequestParam fields. The companion holds the error
 * type strings and the sync state codes. Its State class is what MPSyncPullResponse creates for
 * each SyncStates entry.
 */
package sync.logic.requests.pull

import com.jaltenia.moneyproandroid.logic.logs.ILogger

import org.json.JSONObject

import sync.logic.MPAWSUser
import sync.logic.db.MPSyncProfileRecord
import sync.logic.requests.MPCloudRequest

class MPSyncRequestPull(profiles: List<MPSyncProfileRecord>,
                        currentProfile: MPSyncProfileRecord?,
                        users: List<MPAWSUser>?,
                        device: JSONObject?,
                        logger: ILogger
) : MPCloudRequest("/sync/pull", "POST", logger) {
    @RequestParam("device") val device: JSONObject?
    @RequestParam("profiles") val profiles: JSONObject?
    @RequestParam("profile") val profile: JSONObject?
    @RequestParam("users") val users: JSONObject?



    init {
        this.device = device
        // Profile timestamps are only sent together with a current profile
        this.profiles = if (currentProfile != null) profiles.associate { it.primaryKey to it.saveTimestampToJson() }.toString().let { JSONObject(
            it
        ) } else null
        this.profile = currentProfile?.saveToJson()
        // Each user becomes userID mapped to an object with its LocalModificationDate; a null list
        // sends null, while an empty list sends an empty object.
        this.users = users?.associate { it.userID to JSONObject().put("LocalModificationDate", it.localModificationDate) }?.let { JSONObject(it)}
    }

    companion object {
        const val ERROR_TYPE_ACCESS_DENIED = "AWS/AccessDenied"
        const val ERROR_TYPE_USER_NOT_FOUND = "Sync/UserNotFound"
        const val ERROR_TYPE_DEVICE_NOT_AUTHORIZED = "Auth/DeviceNotAuthorized"

        const val SYNC_STATE_ACTIVE = 1
        const val SYNC_STATE_BLOCKED_NO_SUBSCRIPTION = 2

        /**
         * Mutable holder that fromJson fills in place and returns for chaining; state is 0 until
         * parsed and otherwise whatever code the JSON carries.
         */
        class State() {
            var state: Int = 0
            var chainModificationDate: Long = 0

            fun fromJson(obj: JSONObject): State {
                this.state = obj.optInt("State", SYNC_STATE_ACTIVE)
                // The server's ChainToken value is stored as chainModificationDate, with 0 when
                // absent.
                this.chainModificationDate = obj.optLong("ChainToken", 0)
                return this
            }
        }
    }
}
