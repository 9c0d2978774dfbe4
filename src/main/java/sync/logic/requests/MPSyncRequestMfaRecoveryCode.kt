/*
 * A GET with no annotated properties, so parameters is an empty map.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestMfaRecoveryCode(
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/mfa/recoverycode",
    method = "GET",
    logger = logger
)
