/*
 * Posts device as a nested JSON object, and when device is null the body is just {}.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONObject

class MPSyncRequestSignout(
    @RequestParam("device")
    val device: JSONObject?,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/signout",
    method = MPCloudRequest.Method.POST,
    logger = logger
)
