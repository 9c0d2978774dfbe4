/*
 * Posts cognito_id, sends iBearUserId under the user_email key, and nests device as a JSON object,
 * omitting it when null. The companion adds a device-limit error type.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONObject

class MPSyncRequestSignIn(
    @RequestParam("cognito_id")
    val cognitoUserId: String,
    @RequestParam("user_email")
    val iBearUserId: String,
    @RequestParam("device")
    val device: JSONObject?,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/signin",
    method = MPCloudRequest.Method.POST,
    logger = logger
) {
    companion object {
        const val ERROR_TYPE_LIMIT_DEVICES_PER_USER = "Auth/LimitDevicesPerUser"
    }
}
