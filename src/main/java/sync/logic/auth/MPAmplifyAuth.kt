/*
 * Wraps Amplify Auth and its Cognito plugin in callback-style operations: sign-up, SRP password
 * sign-in, Google or Apple web sign-in, email verification, password reset, attribute updates and
 * TOTP MFA. Most sign-in paths end in the same chain. fetchAuthSession yields an
 * AWSCognitoAuthSession, refreshTokens copies its temporary AWS keys into a static provider, and
 * fetchUserAttributes builds an MPAWSUser from the Cognito attributes. Sign-in state lives in
 * memory in cachedIsSignedIn, which the Hub subscription clears, while the last social provider is
 * kept in private SharedPreferences. Amplify exceptions reach callers as MPAuthError values chosen
 * by MPAuthErrorTypes.
 */
package sync.logic.auth

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.AuthChannelEventName
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.MFAPreference
import com.amplifyframework.auth.cognito.exceptions.service.CodeValidationException
import com.amplifyframework.auth.cognito.exceptions.service.UserCancelledException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthVerifyTOTPSetupOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.InitializationStatus
import com.amplifyframework.hub.HubChannel
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import sync.logic.MPAWSUser
import sync.logic.auth.MPSyncAuthManager.VerificationAction

/**
 * Built by Hilt; the application context backs the preferences store and every MPAuthError created
 * here, and the logger records each step.
 */
class MPAmplifyAuth @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger
) : MPSyncAuthManager.BaseAuth() {

    /**
     * The social providers offered for web sign-in; each maps to an Amplify AuthProvider in
     * socialSignIn and to the string "Google" or "Apple" in preferences.
     */
    sealed class Provider {
        data object Google : Provider()
        data object Apple : Provider()
    }

    //region Properties

    private var cachedIsSignedIn: Boolean = false
    /**
     * Returned by credentialProvider(); replaced by a new StaticCredentialsProvider each time
     * refreshTokens finds credentials in a session, so an instance a caller already holds keeps
     * its old keys.
     */
    private var credentialsProvider =
        StaticCredentialsProvider(BasicSessionCredentials("", "", ""))

    /** Домен/обработчик ошибок */
    private val errorTypes = MPAuthErrorTypes()

    //endregion

    //region Init

    init {
        // HUB
        Amplify.Hub.subscribe(HubChannel.AUTH) { hubEvent ->
            logger.d(tag(), "Amplify Event: ${hubEvent.name}")
            // Initialization status events arrive on the AUTH channel too, so they are filtered
            // out before the name is mapped to AuthChannelEventName.
            when (hubEvent.name) {
                InitializationStatus.SUCCEEDED.toString(),
                InitializationStatus.FAILED.toString() -> {}
                else -> {
                    when (AuthChannelEventName.valueOf(hubEvent.name)) {
                        // The sign-in callbacks set cachedIsSignedIn themselves, so this event
                        // needs no action.
                        AuthChannelEventName.SIGNED_IN -> {}
                        AuthChannelEventName.SIGNED_OUT -> {
                            // The stored provider is cleared before listeners run, so isSignedIn
                            // and isSocialSignIn already report false inside onSignedOut.
                            clearSocialLoginWithAmplify()
                            cachedIsSignedIn = false
                            sessionStateListeners.forEach { it.onSignedOut() }
                        }
                        // An expired session leaves cachedIsSignedIn true; only the reauth flag is
                        // raised and listeners are told the tokens are invalid.
                        AuthChannelEventName.SESSION_EXPIRED -> {
                            setNeedReauthState(true)
                            sessionStateListeners.forEach { it.onInvalidTokens() }
                        }
                        // Handled exactly like SIGNED_OUT.
                        AuthChannelEventName.USER_DELETED -> {
                            clearSocialLoginWithAmplify()
                            cachedIsSignedIn = false
                            sessionStateListeners.forEach { it.onSignedOut() }
                        }
                        else -> {
                            logger.d(tag(), "Unhandled Auth Event: ${hubEvent}.name")
                        }
                    }
                }
            }
        }
    }

    //endregion

    fun isSocialSignIn(): Boolean {
        // True while a provider name written by saveSocialLoginWithAmplify is stored; sign-out,
        // user deletion or loading a password user's attributes removes it.
        return savedAmplifySocialProvider() != null
    }

    /**
     * onFetched runs when the session is signed in and the attributes load. onNeedReauth runs when
     * the session is signed out or loading the attributes fails. onError runs only when no Cognito
     * session could be fetched.
     */
    fun checkForUser(onFetched: (MPAWSUser) -> Unit, onNeedReauth: () -> Unit, onError: () -> Unit) {
        logger.d(tag(), "{checkForSession} start")
        // Only logs the current user; its result has no effect on the callbacks below.
        Amplify.Auth.getCurrentUser(
            { data -> logger.d(tag(), "{getCurrentUser} ${data.userId}") },
            { error -> logger.d(tag(), "{getCurrentUser} ${error.cause}") }
        )
        fetchAuthSession(
            onSuccess = { awsSession ->
                if (awsSession.isSignedIn) {
                    cachedIsSignedIn = true
                    // refreshTokens runs before the attribute request, so credentialProvider()
                    // already returns this session's keys when onFetched is called.
                    refreshTokens(awsSession)
                    fetchUserAttributes(awsSession,
                        onSuccess = { user ->
                            logger.d(tag(), "{checkForSession} fetchUserAttributes success (${user.authenticationType})")
                            onFetched(user)
                        },
                        onError = {
                            logger.d(tag(), "{checkForSession} fetchUserAttributes onError")
                            onNeedReauth()
                        }
                    )
                } else {
                    logger.d(tag(), "{checkForSession} WARNING! session expired! reauth")
                    onNeedReauth()
                }
            },
            onError = {
                logger.d(tag(), "{checkForSession} ERROR! incorrect session")
                onError()
            }
        )
    }

    fun signUp(
        username: String,
        email: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{signUp}")
        // The email is passed below as the Cognito username, and the username parameter is stored
        // only as the name attribute.
        val options = AuthSignUpOptions.builder()
            .userAttribute(AuthUserAttributeKey.email(), email)
            .userAttribute(AuthUserAttributeKey.name(), username)
            .build()
        Amplify.Auth.signUp(
            email,
            password,
            options,
            { data ->
                logger.d(tag(), "{signUp} onResult")
                // The sign-up result's next step is not examined; success only means the request
                // was accepted.
                onSuccess()
            },
            { error ->
                logger.d(tag(), "{signUp} onError")
                processExceptionToUserHandler(error, onError)
            }
        )
    }

    fun signIn(
        username: String,
        password: String,
        onSuccess: (MPAWSUser) -> Unit,
        onIncorrectUserAttributes: () -> Unit,
        onNeedMFA: () -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{signIn} start")
        // USER_SRP_AUTH proves the password through the SRP exchange instead of sending it in the
        // request.
        val options = AWSCognitoAuthSignInOptions.builder()
            .authFlowType(AuthFlowType.USER_SRP_AUTH)
            .build()
        Amplify.Auth.signIn(
            username,
            password,
            options,
            { result ->
                logger.d(tag(), "{signIn} onResult")
                // The result is routed by its next step, either to a loaded user, an MFA prompt or
                // an attribute failure.
                processSignInResult(result, onSuccess, onIncorrectUserAttributes, onNeedMFA)
            },
            { error ->
                logger.d(tag(), "{signIn} onError ${error.cause}")
                processExceptionToUserHandler(error, onError)
            }
        )
    }

    /**
     * Repeats a social sign-in with the provider saved by the last successful one; with nothing
     * saved it fails at once with Error.Other and opens no web UI.
     */
    fun socialSignIn(
        activity: Activity,
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Error) -> Unit
    ) {
        logger.d(tag(), "{socialSignIn} update")
        val provider = savedAmplifySocialProvider()
        if (provider != null) {
            socialSignIn(provider, activity, onSuccess, onError)
        } else {
            onError(Error.Other)
        }
    }

    /**
     * Before opening the provider's hosted web UI it checks for an existing session; the browser
     * opens only when that session is signed out or cannot be fetched.
     */
    fun socialSignIn(
        socialProvider: Provider,
        activity: Activity,
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Error) -> Unit
    ) {
        logger.d(tag(), "{socialSignIn} $socialProvider")
        val provider = when (socialProvider) {
            Provider.Google -> AuthProvider.google()
            Provider.Apple -> AuthProvider.apple()
        }
        // Held in a lambda so both the signed-out branch and the fetch-error branch below start
        // the same web flow.
        val signInLambda = {
            Amplify.Auth.signInWithSocialWebUI(
                provider,
                activity,
                { signInResult ->
                    logger.d(tag(), "{signInLambda} success $signInResult")
                    if (signInResult.isSignedIn) {
                        cachedIsSignedIn = true
                        // The public fetchUserAttributes fetches a fresh session first, which also
                        // refreshes the credentials before attributes are read.
                        fetchUserAttributes(onSuccess, onError)
                    } else {
                        onError(Error.Other)
                    }
                },
                { ex ->
                    logger.d(tag(), "{signInLambda} onError: ${ex.cause}")
                    logger.exception(tag(), ex)
                    // A CodeValidationException whose message mentions both "email" and "provider"
                    // is read as an account already registered another way. The first {...} block
                    // in the message is parsed as JSON, so a message containing
                    // {"email":"e","provider":"Google"} yields EmailAlreadyRegistered("e",
                    // "Google").
                    if (ex is CodeValidationException) {
                        val message = ex.message
                        if (message.isNullOrEmpty() ||
                            !message.contains("email") ||
                            !message.contains("provider")
                        ) {
                            onError(Error.Other)
                            return@signInWithSocialWebUI
                        }
                        // substringBefore stops at the first closing brace, so only a flat object
                        // survives; the braces are put back when the JSONObject is built.
                        val jsonString =
                            message.substringAfter("{").substringBefore("}")
                        try {
                            val jsonObject = JSONObject("{$jsonString}")
                            // Missing keys become empty strings instead of failing the parse.
                            val email = jsonObject.optString("email", "")
                            val emailProvider = jsonObject.optString("provider", "")
                            onError(Error.EmailAlreadyRegistered(email, emailProvider))
                        } catch (exception: Exception) {
                            // Text that does not parse as JSON falls back to the generic error.
                            onError(Error.Other)
                        }
                    } else if (ex is UserCancelledException) {
                        // A closed or abandoned browser flow is reported as its own case rather
                        // than as Error.Other.
                        onError(Error.UserCancelledAction)
                    } else {
                        onError(Error.Other)
                    }
                }
            )
        }
        // An already signed-in session skips the web UI and goes straight to the credentials and
        // attribute path.
        fetchAuthSession(
            onSuccess = {
                if (it.isSignedIn) {
                    cachedIsSignedIn = true
                    refreshTokens(it)
                    fetchUserAttributes(it, onSuccess, onError)
                } else {
                    signInLambda()
                }
            },
            onError = { signInLambda() }
        )
    }

    override fun isSignedIn(): Boolean {
        // Reads only the in-memory flag set by the sign-in paths and cleared by sign-out and Hub
        // events; Amplify is not queried.
        return cachedIsSignedIn
    }

    override fun userId(): String {
        // cachedUserId is set in userFromAttributes to the session's identity ID; while it is null
        // an empty string is returned.
        return cachedUserId ?: ""
    }

    override fun credentialProvider(): AWSCredentialsProvider {
        return credentialsProvider
    }

    override fun signOut(onFinish: (Boolean) -> Unit) {
        logger.d(tag(), "{signOut}")
        // onFinish receives true once Amplify finishes; the sign-out result given to this lambda
        // is not inspected.
        Amplify.Auth.signOut {
            clearSocialLoginWithAmplify()
            cachedIsSignedIn = false
            onFinish(true)
        }
    }

    /**
     * Initiate the request to get user attributes. At first fetch auth session and only then fetch user attributes.
     * @param onSuccess callback with the user
     * @param onError callback with the error
     */
    override fun fetchUserAttributes(
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Error) -> Unit
    ) {
        logger.d(tag(), "{fetchUserAttributes}")
        fetchAuthSession(
            onSuccess = { awsSession ->
                refreshTokens(awsSession)
                fetchUserAttributes(awsSession, onSuccess, onError)
            },
            onError = { onError(Error.Other) }
        )
    }

    /**
     * Fetch the user attributes using the [awsSession] session.
     * @param awsSession received session to fetch attributes
     * @param onSuccess callback with the user
     * @param onError callback with the error
     */
    private fun fetchUserAttributes(
        awsSession: AWSCognitoAuthSession,
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Error) -> Unit
    ) {
        logger.d(tag(), "{fetchUserAttributes} by session")
        // The identity pool ID, not the user pool sub, becomes the user's ID and cachedUserId;
        // without it no attribute request is made.
        val userId = awsSession.identityIdResult.value
        if (userId == null) {
            logger.d(tag(), "{fetchUserAttributes} ERROR! Incorrect userId")
            onError(Error.AttributesFetchError)
            return
        }
        Amplify.Auth.fetchUserAttributes(
            { result ->
                logger.d(tag(), "{fetchUserAttributes} success")
                // Parsing through onSuccess sits in one try, so a malformed identities value or a
                // missing sub ends in AttributesParseError; associateBy keeps the last value if a
                // key repeats.
                try {
                    // parse attributes and create a user from them
                    val attributes = result
                        .asSequence()
                        .associateBy({ it.key.keyString }, { it.value })
                    // userFromAttributes also sets cachedUserId as a side effect.
                    val user = userFromAttributes(attributes, userId)
                    // save social provider
                    if (user.authenticationType != "user_input") {
                        // Any social type other than "google_account" is stored as Apple, matching
                        // the two types userFromAttributes produces.
                        val provider =
                            if (user.authenticationType == "google_account")
                                Provider.Google
                            else
                                Provider.Apple
                        saveSocialLoginWithAmplify(provider)
                    } else {
                        // A password login removes any stored provider, so a later socialSignIn
                        // without a provider fails with Error.Other instead of reopening a
                        // provider.
                        clearSocialLoginWithAmplify()
                    }
                    // remember device
                    Amplify.Auth.rememberDevice(
                        {
                            // Only logs; onSuccess below runs without waiting for rememberDevice,
                            // whose outcome never changes the result.
                            logger.d(tag(), "{rememberDevice} success")
                        },
                        { exception -> exception.message }
                    )
                    // finish with onSuccess
                    onSuccess(user)
                } catch (exception: Exception) {
                    logger.d(
                        tag(),
                        "{fetchUserAttributes} exception while parseUserAttributes"
                    )
                    logger.exception(tag(), exception)
                    onError(Error.AttributesParseError)
                }
            },
            { exception ->
                logger.d(tag(), "{fetchUserAttributes} onError: ${exception.cause}")
                logger.exception(tag(), exception)
                onError(Error.AttributesFetchError)
            }
        )
    }

    /**
     * Resends the confirmation code for the signed-in user's email attribute; onSuccess gets the
     * destination and the delivery medium's string value.
     */
    fun sendVerificationCodeToEmail(
        onSuccess: (destination: String, sent: String) -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{sendVerificationCodeToEmail}")
        Amplify.Auth.resendUserAttributeConfirmationCode(
            AuthUserAttributeKey.email(),
            {
                logger.d(tag(), "{sendVerificationCodeToEmail} onResult")
                onSuccess(it.destination, it.deliveryMedium.value)
            },
            {
                logger.d(tag(), "{sendVerificationCodeToEmail} onError")
                processExceptionToUserHandler(it, onError)
            }
        )
    }

    /**
     * Completes the email verification started by sendVerificationCodeToEmail or by an unconfirmed
     * updateEmail, using the code the user received.
     */
    fun confirmEmailWithCode(
        code: String,
        onSuccess: () -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{confirmEmailWithCode}")
        Amplify.Auth.confirmUserAttribute(
            AuthUserAttributeKey.email(),
            code,
            {
                logger.d(tag(), "{confirmEmailWithCode} onSuccess")
                onSuccess()
            },
            {
                logger.d(tag(), "{confirmEmailWithCode} onError")
                processExceptionToUserHandler(it, onError)
            }
        )
    }

    fun changePassword(
        oldPassword: String,
        newPassword: String,
        onSuccess: () -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{changePassword}")
        Amplify.Auth.updatePassword(
            oldPassword,
            newPassword,
            {
                logger.d(tag(), "{changePassword} onResult")
                // Success is posted to the main thread through a new MainScope, while the error
                // callback runs on the thread Amplify calls back on.
                MainScope().launch {
                    onSuccess()
                }
            },
            {
                logger.d(tag(), "{changePassword} ERROR!")
                processExceptionToUserHandler(it, onError)
            }
        )
    }

    /**
     * Only the CONFIRM_RESET_PASSWORD_WITH_CODE step counts as success; onSuccess gets where the
     * code was sent, on the main thread. A missing delivery detail or any other step gives the
     * same fixed MPAuthError.
     */
    fun restorePassword(
        email: String,
        onSuccess: (String) -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{restorePassword}")
        Amplify.Auth.resetPassword(
            email,
            { result ->
                when (result.nextStep.resetPasswordStep) {
                    AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE -> {
                        val details = result.nextStep.codeDeliveryDetails
                        if (details == null) {
                            logger.d(tag(), "{restorePassword} forgotPassword ERROR! no destination!")
                            onError(MPAuthError(199, applicationContext))
                        } else {
                            MainScope().launch { onSuccess(details.destination) }
                        }
                    }
                    else -> {
                        logger.d(
                            tag(),
                            "{restorePassword} forgotPassword " +
                                "ERROR! wrong state (${result.nextStep.resetPasswordStep})"
                        )
                        onError(MPAuthError(199, applicationContext))
                    }
                }
            },
            {
                logger.d(tag(), "{restorePassword} onError")
                processExceptionToUserHandler(it, onError)
            }
        )
    }

    /**
     * Finishes the reset begun by restorePassword with the same email, the new password and the
     * emailed code; unlike restorePassword, success is not moved to the main thread.
     */
    fun confirmChangePassword(
        email: String,
        password: String,
        code: String,
        onSuccess: () -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{confirmChangePassword}")
        Amplify.Auth.confirmResetPassword(
            email, password, code,
            { onSuccess() },
            {
                logger.d(tag(), "{confirmChangePassword} onError")
                processExceptionToUserHandler(it, onError)
            }
        )
    }

    /**
     * Update the user's [name].
     */
    fun updateName(
        name: String,
        onSuccess: (VerificationAction?) -> Unit,
        onError: (MPAuthError?) -> Unit
    ) {
        logger.d(tag(), "{updateName} start")
        updateAttribute(AuthUserAttribute(AuthUserAttributeKey.name(), name), onSuccess, onError)
    }

    /**
     * Update the user's [email].
     */
    fun updateEmail(
        email: String,
        onSuccess: (VerificationAction?) -> Unit,
        onError: (MPAuthError?) -> Unit
    ) {
        logger.d(tag(), "{updateEmail} start")
        updateAttribute(AuthUserAttribute(AuthUserAttributeKey.email(), email), onSuccess, onError)
    }

    /**
     * Update the specified user [attribute].
     * @param onSuccess is called with [VerificationAction] when necessary to verify the updated attribute
     */
    private fun updateAttribute(
        attribute: AuthUserAttribute,
        onSuccess: (VerificationAction?) -> Unit,
        onError: (MPAuthError?) -> Unit
    ) {
        logger.d(tag(), "{updateAttribute} $attribute")
        Amplify.Auth.updateUserAttribute(
            attribute,
            { result ->
                logger.d(
                    tag(),
                    "{updateAttribute} onResult: " +
                            "nextStep=${result.nextStep.updateAttributeStep.name}, " +
                            "isUpdated=${result.isUpdated}"
                )
                // isUpdated means the change took effect at once, so onSuccess gets null.
                // Otherwise the new value needs confirming, and onSuccess gets a
                // VerificationAction with the code's destination and medium.
                if (result.isUpdated) {
                    onSuccess(null)
                } else {
                    logger.d(tag(), "{updateAttribute} Need to confirm ${result.nextStep}")
                    val details = result.nextStep.codeDeliveryDetails
                    if (details != null) {
                        onSuccess(VerificationAction(details.destination, details.deliveryMedium.value))
                    } else {
                        logger.d(tag(), "{updateAttribute} ERROR! No codeDeliveryDetails")
                        // onError takes null here because there is no Amplify exception to map.
                        onError(null)
                    }
                }
            },
            {
                logger.d(tag(), "{updateAttribute} ERROR!")
                processExceptionToUserHandler(it, onError)
            }
        )
    }

    /**
     * Submits the TOTP code after signIn reported onNeedMFA; the result goes through the same step
     * handling, so a DONE step loads the user.
     */
    fun loginContinueWithMFACode(
        code: String,
        onSuccess: (MPAWSUser) -> Unit,
        onIncorrectUserAttributes: () -> Unit,
        onNeedMFA: () -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{loginContinueWithMFACode}")
        Amplify.Auth.confirmSignIn(code,
            {
                logger.d(tag(), "{loginContinueWithMFACode} onSuccess")
                processSignInResult(it, onSuccess, onIncorrectUserAttributes, onNeedMFA)
            },
            {
                logger.d(tag(), "{loginContinueWithMFACode} ERROR!")
                processExceptionToUserHandler(it, onError)
            }
        )
    }

    fun setSoftwareMFA(enabled: Boolean, onSuccess: () -> Unit, onError: (MPAuthError) -> Unit) {
        logger.d(tag(), "{setMFA} $enabled")
        // MFA preferences need the Cognito plugin itself; if no plugin of that type is registered
        // under this key, the call fails with the fixed error.
        val plugin =
            Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as? AWSCognitoAuthPlugin
        if (plugin == null) {
            onError(MPAuthError(199, applicationContext))
            return
        }
        // A null first argument leaves the SMS preference unchanged while TOTP is switched on or
        // off.
        plugin.updateMFAPreference(
            null,
            if (enabled) MFAPreference.ENABLED else MFAPreference.DISABLED,
            {
                logger.d("AuthQuickstart", "MFA preference updated successfully")
                onSuccess()
            },
            {
                logger.exception("AuthQuickstart", it)
                onError(MPAuthError(199, applicationContext))
            }
        )
    }

    /**
     * First step of TOTP setup: onVerified receives the shared secret for an authenticator app,
     * and setup finishes only when verifySoftwareToken accepts a code from it.
     */
    fun associateSoftwareMFA(
        onVerified: (String) -> Unit,
        onError: (MPAuthError) -> Unit
    ) {
        Amplify.Auth.setUpTOTP(
            {
                logger.d(tag(), "{associateSoftwareMfa} onVerified:")
                onVerified(it.sharedSecret)
            },
            {
                logger.d(tag(), "{associateSoftwareMfa} Error!")
                onError(
                    MPAuthError(
                        199,
                        applicationContext
                    )
                )
            }
        )
    }

    fun verifySoftwareToken(
        code: String,
        name: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        logger.d(tag(), "{verifySoftwareToken}")
        // The friendly name labels the registered authenticator device in Cognito.
        val options =
            AWSCognitoAuthVerifyTOTPSetupOptions.CognitoBuilder()
                .friendlyDeviceName(name).build()
        // Failures are logged here; the caller's onError receives no detail.
        Amplify.Auth.verifyTOTPSetup(code, options,
            onSuccess,
            {
                logger.d(tag(), "{verifySoftwareToken} onError!")
                logger.exception(tag(), it)
                onError()
            }
        )
    }

    //region Private

    /**
     * Refresh user tokens in AWSCredentialsProvider using the session.
     */
    private fun refreshTokens(session: AWSCognitoAuthSession) {
        // With no credentials the previous provider stays in place, so credentialProvider() keeps
        // returning the last keys or the initial ones.
        val awsCredentials = session.awsCredentialsResult.value
        if (awsCredentials == null) {
            logger.d(tag(), "{refreshTokens} ERROR! no credentials in session!")
            return
        }
        // Only the access key, secret and session token are copied; the expiry is logged but not
        // kept, and the provider changes only on the next refreshTokens call.
        val temporaryCredentials = awsCredentials as AWSTemporaryCredentials
        val sessionCredentials = BasicSessionCredentials(
            temporaryCredentials.accessKeyId,
            temporaryCredentials.secretAccessKey,
            temporaryCredentials.sessionToken
        )
        credentialsProvider = StaticCredentialsProvider(sessionCredentials)
        logger.d(tag(), "{refreshTokens} refreshed, expiration: ${temporaryCredentials.expiresAt}")
    }

    /**
     * Create a [MPAWSUser] user from [attributes] and [userId].
     * Depending on what attributes are available, we determine the type of user authentication:
     * with email or social login.
     */
    private fun userFromAttributes(attributes: Map<String, String>, userId: String): MPAWSUser {
        logger.d(tag(), "{userFromAttributes}")
        var authType: String
        val savedUserId: String
        // An identities attribute is read as a social login: a JSON array whose first entry names
        // the provider and its user ID. For providerType "Google" and userId "123", savedUserId is
        // "Google_123" and the type "google_account". Any other provider type becomes
        // "apple_account".
        if (attributes.containsKey("identities")) {
            // social login
            val array = JSONArray(attributes["identities"])
            val obj = array.getJSONObject(0)
            val ptype = obj.optString("providerType", "")
            authType = if (ptype == "Google") {
                "google_account"
            } else {
                "apple_account"
            }
            savedUserId = ptype + "_" + obj.optString("userId", "")
            logger.d(tag(), "{userFromAttributes} social sign in attributes, authType=$authType")
        } else {
            // common login
            authType = "user_input"
            // Password users are keyed by their user pool sub; !! throws when it is absent, and
            // the caller's catch turns that into AttributesParseError.
            savedUserId = attributes["sub"]!!
            logger.d(tag(), "{userFromAttributes} email sign in")
        }
        // cachedUserId takes the identity ID, not savedUserId; MPAWSUser receives both.
        cachedUserId = userId
        val user = MPAWSUser(applicationContext, logger)
        user.userFromAttributes(attributes, userId, savedUserId, authType)
        return user
    }

    /**
     * Fetch an authentication session.
     */
    private fun fetchAuthSession(onSuccess: (AWSCognitoAuthSession) -> Unit, onError: () -> Unit) {
        Amplify.Auth.fetchAuthSession(
            {
                // The identity ID and credentials read later exist only on a Cognito session, so
                // any other session type is treated as an error.
                val session = if (it is AWSCognitoAuthSession) it else null
                if (session != null) {
                    logger.d(tag(), "{fetchAuthSession} success")
                    // Calls the private print below, which writes selected session fields to the
                    // logger, not to standard output.
                    print(session)
                    onSuccess(session)
                } else {
                    logger.d(tag(), "{fetchAuthSession} ERROR! is not AWS session")
                    onError()
                }
            },
            {
                logger.d(tag(), "{fetchAuthSession} ERROR! incorrect session")
                logger.exception(tag(), it)
                onError()
            }
        )
    }

    //endregion

    //region Social Storage

    private fun getPrefs(): SharedPreferences {
        // The social provider and the last user ID share this one private preferences file under
        // separate keys.
        return applicationContext.getSharedPreferences("MoneyProAmplify", Context.MODE_PRIVATE)
    }

    private fun saveSocialLoginWithAmplify(provider: Provider) {
        logger.d(tag(), "saveSocialLoginWithAmplify: $provider")
        val strProvider = if (provider == Provider.Google) "Google" else "Apple"
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so savedAmplifySocialProvider sees the value immediately.
        getPrefs().edit().putString("AmplifyProvider", strProvider).apply()
    }

    private fun clearSocialLoginWithAmplify() {
        logger.d(tag(), "clearSocialLoginWithAmplify")
        getPrefs().edit().remove("AmplifyProvider").apply()
    }

    private fun savedAmplifySocialProvider(): Provider? {
        // A stored value other than the two provider names reads as null, the same as no value.
        return getPrefs().getString("AmplifyProvider", null)?.let { value ->
            if (value == "Google") {
                Provider.Google
            } else if (value == "Apple") {
                Provider.Apple
            } else {
                null
            }
        }
    }

    //endregion

    //region Last UserId

    private fun saveLastUserId(userId: String) {
        logger.d(tag(), "saveLastUserId: $userId")
        // Stored under its own key, separate from the social provider, so clearing one leaves the
        // other.
        getPrefs().edit().putString("AmplifyLastUser", userId).apply()
    }

    private fun clearLastUserId() {
        logger.d(tag(), "clearLastUserId")
        getPrefs().edit().remove("AmplifyLastUser").apply()
    }

    private fun savedLastUserId(): String? {
        return getPrefs().getString("AmplifyLastUser", null)
    }

    //endregion

    //region Auth Error Handling

    /**
     * Получаем из ошибки Amplify MPAuthError с id,
     * а от этого уже и текст ошибки (локализованный)
     */
    private fun processExceptionToUserHandler(
        error: AmplifyException,
        onError: (MPAuthError) -> Unit
    ) {
        logger.d(tag(), "{processExceptionToUserHandler} cause ${error.cause}")
        logger.exception(tag(), error)
        // MPAuthErrorTypes picks the error type from the exception, and MPAuthError is built from
        // it with the application context.
        onError(getErrorFromException(error))
    }

    /**
     * @return ошибку авторизации Cognito типа MPAuthError
     */
    private fun getErrorFromException(
        error: AmplifyException,
    ): MPAuthError {
        val authErrorType = errorTypes.getErrorTypeByException(error, logger)
        return MPAuthError(authErrorType, applicationContext)
    }

    //endregion

    //region Other

    private fun print(session: AWSCognitoAuthSession) {
        // Tokens are logged only as present, never by value; the identity ID and sub are written
        // in full.
        var appendString = "*** Amplify Session ***\n"
        appendString += "IsSignedIn: " + session.isSignedIn + "\n"
        session.identityIdResult.value?.let { appendString += "IdentityIdResult: $it\n" }
        session.userPoolTokensResult.value?.let { appendString += "UserPoolTokensResult: tokens exist\n" }
        session.userSubResult.value?.let { appendString += "UserSubResult: $it\n" }
        logger.d(session.tag(), appendString)
    }

    /**
     * DONE clears the reauth flag, marks the user signed in and loads attributes through a fresh
     * session, reporting an attribute failure as onIncorrectUserAttributes.
     */
    private fun processSignInResult(
        signInResult: AuthSignInResult,
        onSuccess: (MPAWSUser) -> Unit,
        onIncorrectUserAttributes: () -> Unit,
        onNeedMFA: () -> Unit
    ) {
        logger.d(tag(), "{processSignInResult} start (${signInResult.nextStep.signInStep})")
        when (signInResult.nextStep.signInStep) {
            AuthSignInStep.DONE -> {
                // The flag is cleared before attributes load, so a later attribute failure still
                // leaves it false and cachedIsSignedIn true.
                setNeedReauthState(false)
                cachedIsSignedIn = true

                try {
                    fetchUserAttributes(
                        onSuccess = { onSuccess(it) },
                        onError = { onIncorrectUserAttributes() }
                    )
                } catch (exception: Exception) {
                    logger.d(tag(), "{processSignInResult} exception while parseUserAttributes")
                    logger.exception(tag(), exception)
                    onIncorrectUserAttributes()
                }
            }
            // Only TOTP confirmation is handled. Any other next step reports onIncorrectUserAttributes.
            AuthSignInStep.CONFIRM_SIGN_IN_WITH_TOTP_CODE -> {
                onNeedMFA()
            }
            else -> {
                logger.d(tag(), "{processSignInResult} unhandled step ${signInResult.nextStep.signInStep}")
                onIncorrectUserAttributes()
            }
        }
    }

    //endregion

}
