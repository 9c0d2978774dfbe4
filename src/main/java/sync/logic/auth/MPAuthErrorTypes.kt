/*
 * Defines the integer auth error codes used by sync auth and maps Amplify auth exceptions onto
 * them. Codes 100–113 stand for Cognito service exceptions, and the 4xx/5xx values match HTTP
 * statuses. 199 is the fallback, and 10–14 form a separate set outside the ErrorType annotation.
 * Each instance fills a class-name lookup table in init. getErrorTypeByException logs the
 * exception, looks up its exact runtime class, and returns ErrorUndefined when nothing matches.
 */
package sync.logic.auth

import androidx.annotation.IntDef
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.exceptions.service.AliasExistsException
import com.amplifyframework.auth.cognito.exceptions.service.CodeDeliveryFailureException
import com.amplifyframework.auth.cognito.exceptions.service.CodeExpiredException
import com.amplifyframework.auth.cognito.exceptions.service.CodeMismatchException
import com.amplifyframework.auth.cognito.exceptions.service.FailedAttemptsLimitExceededException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidParameterException
import com.amplifyframework.auth.cognito.exceptions.service.InvalidPasswordException
import com.amplifyframework.auth.cognito.exceptions.service.LimitExceededException
import com.amplifyframework.auth.cognito.exceptions.service.ResourceNotFoundException
import com.amplifyframework.auth.cognito.exceptions.service.TooManyRequestsException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotConfirmedException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.HashMap

/**
 * The constants live in the companion, so they work without an instance. Only the exception lookup
 * needs one, and each instance builds its own map.
 */
class MPAuthErrorTypes {
    companion object {
        /**
         * The fallback both for exceptions missing from typeAlias and for unknown codes in
         * MPAuthError. It lies outside the 100–113 range and the HTTP set.
         */
        const val ErrorUndefined = 199

        const val ErrorNotAuthorized = 100
        const val ErrorUserNotFoundException = 101
        const val ErrorUserNotConfirmedException = 102
        const val ErrorUsernameExistsException = 103
        const val ErrorAliasExistsException = 104
        const val ErrorCodeDeliveryFailureException = 105
        const val ErrorCodeMismatchException = 106
        const val ErrorCodeExpiredException = 107
        const val ErrorResourceNotFoundException = 108
        const val ErrorLimitExceededException = 109
        const val ErrorInvalidPasswordException = 110
        const val ErrorInvalidParameterException = 111
        const val ErrorTooManyFailedAttemptsException = 112
        const val ErrorTooManyRequestsException = 113

        /**
         * Numerically equal to the HTTP statuses they name, for example 429 Too Many Requests.
         * getErrorTypeByException never returns these, because typeAlias maps none of them.
         */
        const val ErrorGatewayLimitExceed = 429
        const val ErrorBadRequestException = 400
        const val ErrorConflictException = 409
        const val ErrorAccessDeniedException = 403
        const val ErrorNotFoundException = 404
        const val ErrorBadGatewayException = 502
        const val ErrorServiceUnavailableException = 503
        const val ErrorEndpointRequestTimeoutException = 504

        const val ValidationError: Int = 14

        const val ServiceError: Int = 11
        const val SignedOutError: Int = 13
        const val SessionExpiredError: Int = 12
        const val InvalidStateError: Int = 10

        /**
         * Covers 23 codes: ErrorUndefined, the fourteen from 100 to 113, and the eight HTTP-style
         * ones. The 10–14 values are left out.
         */
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(
            ErrorUndefined,
            ErrorNotAuthorized,
            ErrorUserNotFoundException,
            ErrorUserNotConfirmedException,
            ErrorUsernameExistsException,
            ErrorAliasExistsException,
            ErrorCodeDeliveryFailureException,
            ErrorCodeMismatchException,
            ErrorCodeExpiredException,
            ErrorResourceNotFoundException,
            ErrorLimitExceededException,
            ErrorInvalidPasswordException,
            ErrorInvalidParameterException,
            ErrorTooManyFailedAttemptsException,
            ErrorTooManyRequestsException,
            ErrorGatewayLimitExceed,
            ErrorBadRequestException,
            ErrorAccessDeniedException,
            ErrorNotFoundException,
            ErrorConflictException,
            ErrorBadGatewayException,
            ErrorEndpointRequestTimeoutException,
            ErrorServiceUnavailableException
        )
        annotation class ErrorType
    }

    /**
     * Keyed by fully qualified exception class name, so a lookup matches only the exact runtime
     * class. A subclass of a listed exception falls back to ErrorUndefined.
     */
    private val typeAlias: HashMap<String, Int> = HashMap()

    /**
     * Registers one exception class for each code from 100 to 113. Writing a key a second time
     * just replaces its entry.
     */
    init {
        typeAlias[NotAuthorizedException::class.java.name] = ErrorNotAuthorized
        typeAlias[CodeMismatchException::class.java.name] = ErrorCodeMismatchException
        typeAlias[UserNotFoundException::class.java.name] = ErrorUserNotFoundException
        typeAlias[UserNotConfirmedException::class.java.name] = ErrorUserNotConfirmedException
        typeAlias[UsernameExistsException::class.java.name] = ErrorUsernameExistsException
        typeAlias[TooManyRequestsException::class.java.name] = ErrorTooManyRequestsException
        typeAlias[ResourceNotFoundException::class.java.name] = ErrorResourceNotFoundException
        typeAlias[LimitExceededException::class.java.name] = ErrorLimitExceededException
        typeAlias[InvalidPasswordException::class.java.name] = ErrorInvalidPasswordException
        typeAlias[InvalidParameterException::class.java.name] = ErrorInvalidParameterException
        // The one entry whose exception name differs from its code name.
        typeAlias[FailedAttemptsLimitExceededException::class.java.name] = ErrorTooManyFailedAttemptsException
        typeAlias[CodeMismatchException::class.java.name] = ErrorCodeMismatchException
        typeAlias[CodeExpiredException::class.java.name] = ErrorCodeExpiredException
        typeAlias[CodeDeliveryFailureException::class.java.name] = ErrorCodeDeliveryFailureException
        typeAlias[AliasExistsException::class.java.name] = ErrorAliasExistsException
    }

    /**
     * Worked example: an Amplify UserNotFoundException returns 101, while a plain AmplifyException
     * or any unregistered subclass returns 199.
     */
    @ErrorType
    fun getErrorTypeByException(exception: AmplifyException, logger: ILogger): Int {
        logger.d(tag(this), "{getErrorTypeByException}")

        // Logs the message and the cause's message only when present, then the full exception, all
        // before the lookup. Logging has no effect on the returned code.
        exception.message?.let { logger.d(tag(this), "{getErrorTypeByException} message: $it") }
        exception.cause?.message?.let { logger.d(tag(this), "{getErrorTypeByException} cause: $it") }
        logger.exception(tag(this), exception)

        return typeAlias.getOrDefault(exception.javaClass.name, ErrorUndefined)
    }
}
