package sync.logic.auth

import androidx.annotation.StringRes
import com.amplifyframework.auth.cognito.exceptions.service.AliasExistsException
import com.amplifyframework.auth.cognito.exceptions.service.CodeExpiredException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotConfirmedException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.jaltenia.moneyproandroid.R

/**
 * The localized message of a sign-in service exception: the auth errors that have a message of
 * their own (as in MPAuthError) give its string id; every other exception gives none, and the
 * caller shows its own default.
 */
object LocalizationForException {

    @StringRes
    fun stringIdOrNull(exception: Exception): Int? {
        return when (exception) {
            is NotAuthorizedException -> R.string.AWSErrorNotAuthorized
            is UserNotFoundException -> R.string.AWSErrorUserNotFound
            is UserNotConfirmedException -> R.string.AWSErrorUserNotConfirmed
            is UsernameExistsException -> R.string.AWSErrorUsernameExists
            is AliasExistsException -> R.string.AWSErrorAliasExists
            is CodeExpiredException -> R.string.AWSErrorExpiredCode
            else -> null
        }
    }

    @StringRes
    fun stringIdOrDefault(throwable: Throwable, @StringRes defaultId: Int): Int {
        return (throwable as? Exception)?.let { stringIdOrNull(it) } ?: defaultId
    }
}
