/*
 * Posts user_email and recovery_code in a JSON body.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestMfaDisable(
    @RequestParam("user_email")
    val email: String,
    @RequestParam("recovery_code")
    val recoveryCode: String,
    logger: ILogger
) : MPCloudRequest(
    path = "/sync/mfa/disable",
    method = MPCloudRequest.Method.POST,
    logger = logger
) {
    /**
     * These are error-type strings specific to disabling MFA, kept beside the shared ones in
     * MPCloudRequest's companion: a missing code, a wrong code, or too many tries per hour.
     */
    object Error {
        const val ERROR_TYPE_NO_RECOVERY_CODE = "MFA/NoRecoveryCode"
        const val ERROR_TYPE_INVALID_RECOVERY_CODE = "MFA/InvalidRecoveryCode"
        const val ERROR_TYPE_LIMIT_TRY_PER_HOUR = "MFA/LimitTryPerHour"
    }
}
