/*
 * Sends the email as the user_email query parameter of a GET request.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestCheckEmail(
    @RequestParam("user_email")
    val email: String,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/verify-email",
    method = "GET",
    logger = logger
)
