/*
 * A GET on /sync/share with a ProfileID query parameter, spelled differently from the ProfileUid
 * key used by apply and detach.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestSharingGetCode(
    @RequestParam("ProfileID")
    val profileID: String,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/share",
    method = MPCloudRequest.Method.GET,
    logger = logger
) {
    object Error {
        const val ERROR_TYPE_SHARE_LIMIT_USERS_PER_PROFILE = "Sync/ShareLimitUsersPerProfile"
    }
}
