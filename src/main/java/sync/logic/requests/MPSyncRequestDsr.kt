/*
 * Posts Action and RequestId in a JSON body, and a null requestId leaves RequestId out.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestDsr(
    @RequestParam("Action")
    val action: String,
    @RequestParam("RequestId")
    val requestId: String?,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/dsr",
    method = MPCloudRequest.Method.POST,
    logger = logger
)
