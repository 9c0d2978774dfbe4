/*
 * Posts the profile ids as a JSON array under ProfileIds, built once from the list at
 * construction.
 */
package sync.logic.requests

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONArray

class MPSyncRequestEncryptedKeys(
    profileIds: List<String>,
    logger: ILogger
) : MPCloudRequest(
    path = "sync/encryption-keys",
    method = MPCloudRequest.Method.POST,
    logger = logger
) {
    @RequestParam("ProfileIds")
    val profileIds = JSONArray(profileIds)

    /**
     * Gson maps these fields to the names KeyId and KeyData.
     */
    data class Key(
        @SerializedName("KeyId")
        val keyID: String,
        @SerializedName("KeyData")
        val keyData: String
    )
}
