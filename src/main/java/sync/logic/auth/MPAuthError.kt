/*
 * Turns an auth error code from MPAuthErrorTypes into a localized message through the application
 * context. Six codes have their own string resources. Every other listed code is formatted into
 * one shared resource with the numeric code as its argument. Values outside the listed codes are
 * formatted with ErrorUndefined instead.
 */
package sync.logic.auth

import android.content.Context
import com.jaltenia.moneyproandroid.R
import dagger.hilt.android.qualifiers.ApplicationContext
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorAccessDeniedException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorAliasExistsException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorBadGatewayException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorBadRequestException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorCodeDeliveryFailureException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorCodeExpiredException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorCodeMismatchException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorConflictException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorEndpointRequestTimeoutException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorGatewayLimitExceed
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorInvalidParameterException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorInvalidPasswordException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorLimitExceededException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorNotAuthorized
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorNotFoundException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorResourceNotFoundException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorServiceUnavailableException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorTooManyFailedAttemptsException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorTooManyRequestsException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorType
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorUndefined
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorUserNotConfirmedException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorUserNotFoundException
import sync.logic.auth.MPAuthErrorTypes.Companion.ErrorUsernameExistsException

class MPAuthError(
    @ErrorType private val type: Int,
    @ApplicationContext private val applicationContext: Context
) {
    /**
     * Looks up the string anew on each call, so the result follows the context's current
     * resources.
     */
    fun errorMessage(): String {
        return when (type) {
            // These six codes map one-to-one to dedicated messages that take no format arguments.
            ErrorNotAuthorized -> applicationContext.getString(R.string.AWSErrorNotAuthorized)
            ErrorUserNotFoundException -> applicationContext.getString(R.string.AWSErrorUserNotFound)
            ErrorUserNotConfirmedException -> applicationContext.getString(R.string.AWSErrorUserNotConfirmed)
            ErrorUsernameExistsException -> applicationContext.getString(R.string.AWSErrorUsernameExists)
            ErrorAliasExistsException -> applicationContext.getString(R.string.AWSErrorAliasExists)
            ErrorCodeExpiredException -> applicationContext.getString(R.string.AWSErrorExpiredCode)
            // Worked example: type 106 (ErrorCodeMismatchException) returns the shared resource
            // formatted with 106. The user sees the code number rather than a specific reason.
            ErrorCodeDeliveryFailureException,
            ErrorCodeMismatchException,
            ErrorResourceNotFoundException,
            ErrorLimitExceededException,
            ErrorInvalidPasswordException,
            ErrorInvalidParameterException,
            ErrorTooManyFailedAttemptsException,
            ErrorTooManyRequestsException -> applicationContext.getString(
                R.string.ErrorBackupRestoreDatabaseVersion,
                type
            )

            // Gives exactly what the group above gives, the shared resource formatted with type.
            // This group holds the HTTP-status codes and ErrorUndefined, so 199 is formatted as
            // 199. An unlisted value such as 5 also ends up formatted as 199, through the else
            // branch.
            ErrorGatewayLimitExceed,
            ErrorBadRequestException,
            ErrorConflictException,
            ErrorAccessDeniedException,
            ErrorNotFoundException,
            ErrorUndefined,
            ErrorBadGatewayException,
            ErrorEndpointRequestTimeoutException,
            ErrorServiceUnavailableException -> applicationContext.getString(R.string.ErrorBackupRestoreDatabaseVersion, type)

            // Unknown codes are reported as undefined
            else ->  applicationContext.getString(R.string.ErrorBackupRestoreDatabaseVersion, ErrorUndefined)
        }
    }
}
