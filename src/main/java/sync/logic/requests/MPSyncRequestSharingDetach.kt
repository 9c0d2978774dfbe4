/*
 * A DELETE on /sync/share that sends the profile uid as the ProfileUid query parameter.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestSharingDetach(
    @RequestParam("ProfileUid")
    val uniqueId: String,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/share",
    method = MPCloudRequest.Method.DELETE,
    logger = logger
)
