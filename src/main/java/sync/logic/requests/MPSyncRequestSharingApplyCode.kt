/*
 * Posts RequestCode and ProfileUid to /sync/share. Detach and get-code use the same path, and only
 * the method tells the three apart.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestSharingApplyCode(
    @RequestParam("RequestCode")
    val requestCode: String,
    @RequestParam("ProfileUid")
    val profileUID: String,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/share",
    method = MPCloudRequest.Method.POST,
    logger = logger
) {
    object Error {
        const val ERROR_TYPE_SHARE_LIMIT_USERS_PER_PROFILE = "Sync/ShareLimitUsersPerProfile"
    }
}
