/*
 * Wraps Amplify Auth with the Cognito plugin for email sign-up and sign-in, social sign-in through
 * the hosted web UI, MFA, attribute updates and password reset, and turns a session plus its
 * attributes into the app's user object. A Hub subscription made at construction keeps
 * signedInFlow and needReAuthFlow in step with auth events and notifies registered listeners on
 * sign-out, expiry or deletion. Most sign-in paths run fetchAuthSession, then the private
 * fetchUserAttributes, then userFromAttributes, which caches the identity id and records in
 * SharedPreferences whether the login was social. isSocialSignIn and the one-argument socialSignUp
 * read that stored provider, so a successful attribute fetch must come first. Most failure paths
 * log the exception through the injected logger before calling the caller's error callback.
 */
package sync.logic.auth

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import aws.smithy.kotlin.runtime.http.HttpException
import com.amplifyframework.auth.AuthChannelEventName
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.MFAPreference
import com.amplifyframework.auth.cognito.exceptions.service.CodeValidationException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthVerifyTOTPSetupOptions
import com.amplifyframework.auth.cognito.options.AuthFlowType
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.InitializationStatus
import com.amplifyframework.hub.HubChannel
import com.amplifyframework.hub.HubEvent
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.resume
import org.json.JSONArray
import org.json.JSONObject
import sync.logic.MPAWSUser

/**
 * One instance owns the signed-in state, the cached user id and the listener list. Creating it
 * registers a Hub subscription in init, and the class keeps no handle to that subscription.
 */
class AmplifyAuthHelper(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val networkManager: NetworkManager
) {

    /**
     * Only the Hub handler in init drives these callbacks: SESSION_EXPIRED triggers
     * onInvalidTokens, while SIGNED_OUT and USER_DELETED trigger onSignedOut.
     */
    interface Listener {
        fun onInvalidTokens()
        fun onSignedIn()
        fun onSignedOut()
    }

    /**
     * These exceptions reach callers through onError callbacks or failed Results, so callers can
     * tell the cases apart by type. fetchUser reports NeedReauthenticateException when a session
     * or user exists but its attributes or MFA state cannot be read.
     */
    class SessionIsNotSignedInException : Exception("Session is not signed in!")
    class NoSocialProviderException : Exception("Social provider is absent!")
    /**
     * socialSignUp fills this from a CodeValidationException message. Either field is empty when
     * the embedded JSON lacks that key.
     */
    class EmailAlreadyUsedException(val email: String, val providerName: String) : Exception("Email $email already used for $providerName")
    class NoAWSCognitoAuthPluginException : Exception("awsCognitoAuthPlugin is no available!")
    class NoDeliveryDetailsException : Exception("No delivery details!")
    class IncorrectUserAttributesException : Exception("Incorrect user attributes!")
    class IncorrectAWSSessionException : Exception("Incorrect AWS session!")
    class NeedReauthenticateException : Exception("User must re-authenticate")

    /**
     * The stored form of each provider is the plain string "Google" or "Apple", written by
     * saveSocialLoginWithAmplify and read back by savedAmplifySocialProvider.
     */
    sealed class Provider {
        data object Google : Provider()
        data object Apple : Provider()
    }

    /**
     * Null means the state is not known yet. It becomes true on SIGNED_IN or a signed-in session,
     * and false on sign-out, user deletion or a failed session fetch.
     */
    private val _signedInFlow = MutableStateFlow<Boolean?>(null)

    val signedInFlow: StateFlow<Boolean?> = _signedInFlow

    /**
     * Reads SharedPreferences on every access, so it reflects the last stored provider even before
     * any session has been fetched in this process.
     */
    val isSocialSignIn get() = savedAmplifySocialProvider() != null
    /**
     * Treats the unknown state (null) as signed out.
     */
    val signedIn get() = _signedInFlow.value ?: false

    /**
     * Set only inside userFromAttributes, so getUserId returns null until an attribute fetch has
     * parsed a user.
     */
    private var cachedUserId: String? = null
    /**
     * Listeners are only ever added. Each Hub event handled below calls them in the order they
     * were added.
     */
    private val sessionStateListeners = mutableListOf<Listener>()

    init {

        Amplify.Hub.subscribe(HubChannel.AUTH) { hubEvent: HubEvent<*> ->
            log("Amplify Event: ${hubEvent.name}")
            when (hubEvent.name) {
                // Initialization status events share the AUTH channel but carry no session change,
                // so they are skipped before the name is mapped to AuthChannelEventName.
                InitializationStatus.SUCCEEDED.toString() -> {}
                InitializationStatus.FAILED.toString() -> {}
                else -> {
                    when (AuthChannelEventName.valueOf(hubEvent.name)) {
                        // Sign-in only updates the flow here. needReAuthFlow is cleared separately
                        // when processSignInResult reaches DONE.
                        AuthChannelEventName.SIGNED_IN -> {
                            _signedInFlow.value = true
                        }
                        AuthChannelEventName.SIGNED_OUT -> {
                            // The provider is cleared before the flow turns false, so a collector
                            // that reads isSocialSignIn on the false value already sees false.
                            clearSocialLoginWithAmplify()
                            _signedInFlow.value = false
                            sessionStateListeners.forEach { it.onSignedOut() }
                        }
                        AuthChannelEventName.SESSION_EXPIRED -> {
                            // Expiry leaves signedInFlow as it is. needReAuthFlow is set before
                            // the listeners run, so they can read the new state.
                            setNeedReAuthState(true)
                            sessionStateListeners.forEach { it.onInvalidTokens() }
                        }
                        AuthChannelEventName.USER_DELETED -> {
                            // Handled the same way as SIGNED_OUT: the stored provider is dropped,
                            // the flow goes false, and listeners get onSignedOut.
                            clearSocialLoginWithAmplify()
                            _signedInFlow.value = false
                            sessionStateListeners.forEach { it.onSignedOut() }
                        }
                    }
                }
            }

        }

        // StateFlow skips values equal to the current one, so a repeated assignment of the same
        // state is logged only once.
        _signedInFlow.onEach { signedIn ->
            log("SignedInFlow: ${signedIn}")
        }.launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * Suspends through the whole callback chain. A signed-in session leads to attributes, then the
     * MFA preference, then success. Any attribute or MFA failure yields
     * NeedReauthenticateException. A session that is not signed in yields
     * NeedReauthenticateException if a local user exists and SignedOutException if not. A failed
     * session fetch returns that exception and sets the flow false.
     */
    suspend fun fetchUser(): Result<MPAWSUser> {
        // The local user is read before the session, and any failure is treated as no local user.
        val localUser = fetchLocalUser().getOrNull()
        log("{fetchUser} Local User: ${localUser?.userId}")

        return suspendCancellableCoroutine { continuation ->
            fetchAuthSession(onSuccess = { awsSession ->
                log("{fetchUser} fetchAuthSession, signedIn=${awsSession.isSignedIn}")
                if (awsSession.isSignedIn) {
                    // Set as soon as the session reports signed in, so a later attribute or MFA
                    // failure still leaves the flow true.
                    _signedInFlow.value = true
                    fetchUserAttributes(
                        awsSession = awsSession,
                        onSuccess = { user ->
                            log("{fetchUser} fetchUserAttributes: userID=${user.userID}, cognitoUserID=${user.cognitoUserID}")
                            getMFAPreferences(
                                onSuccess = { enabled ->
                                    user.isEnabledMFA = enabled
                                    continuation.resume(Result.success(user))
                                },
                                onError = { e ->
                                    log("{fetchUser} getMFAPreferences ERROR! ${e.cause}")
                                    continuation.resume(Result.failure(NeedReauthenticateException()))
                                }
                            )
                        },
                        onError = { e ->
                            log("{fetchUser} fetchUserAttributes ERROR! ${e.cause}")
                            continuation.resume(Result.failure(NeedReauthenticateException()))
                        }
                    )
                } else {
                    // Example: the session is not signed in but getCurrentUser still returned a
                    // user. The flow stays true and the caller is told to re-authenticate, not
                    // that the user is signed out.
                    _signedInFlow.value = localUser != null
                    if (localUser != null) {
                        log("{fetchUser} WARNING! session expired!")
                        continuation.resume(Result.failure(NeedReauthenticateException()))
                    } else {
                        log("{fetchUser} WARNING! Signed Out!")
                        continuation.resume(Result.failure(SignedOutException()))
                    }
                }
            }, onError = { exception ->
                log("{fetchUser} ERROR! ${exception.cause}")
                _signedInFlow.value = false
                exception(exception)
                continuation.resume(Result.failure(exception))
            })
        }
    }

    /**
     * The email is used as the Cognito username and the display name goes into the name attribute.
     * onSuccess gets no result, so any confirmation step that follows is not reported here.
     */
    fun signUp(
        username: String,
        email: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {

        val options = AuthSignUpOptions.builder()
            .userAttribute(AuthUserAttributeKey.email(), email)
            .userAttribute(AuthUserAttributeKey.name(), username)
            .build()

        Amplify.Auth.signUp(email, password, options,
            { onSuccess() },
            { exception ->
                log("{signUp} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )

    }

    /**
     * The result, including MFA challenges, goes to processSignInResult. onError receives only
     * failures of the sign-in call itself.
     */
    fun signIn(
        username: String,
        password: String,
        onSuccess: (MPAWSUser) -> Unit,
        onIncorrectUserAttributes: () -> Unit,
        onNeedMFA: () -> Unit,
        onError: (Exception) -> Unit
    ) {

        // SRP flow: the password itself is not sent to the service, only values derived from it.
        val options = AWSCognitoAuthSignInOptions.builder()
            .authFlowType(AuthFlowType.USER_SRP_AUTH)
            .build()

        Amplify.Auth.signIn(username, password, options,
            { result ->
                processSignInResult(result, onSuccess, onIncorrectUserAttributes, onNeedMFA)
            },
            { exception ->
                log("{signIn} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )

    }

    /**
     * Signs in again with the provider stored by the last successful social attribute fetch. If
     * none is stored, it fails at once with NoSocialProviderException.
     */
    fun socialSignUp(
        activity: Activity,
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Exception) -> Unit
    ) {

        val provider = savedAmplifySocialProvider()
        if (provider == null) {
            val e = NoSocialProviderException()
            log("{socialSignIn} Update Error! ${e.cause}")
            exception(e)
            onError(e)
            return
        }

        socialSignUp(provider, activity, onSuccess, onError)

    }

    /**
     * If a signed-in session already exists, the web UI is skipped and attributes are read
     * directly. Otherwise, and also when the session fetch fails, the hosted web UI opens for the
     * chosen provider.
     */
    fun socialSignUp(
        socialProvider: Provider,
        activity: Activity,
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Exception) -> Unit
    ) {

        val provider = when (socialProvider) {
            Provider.Google -> AuthProvider.google()
            Provider.Apple -> AuthProvider.apple()
        }
        // A local function, so both branches of the session fetch below reuse the same provider
        // and activity.
        fun signInClosure() {
            Amplify.Auth.signInWithSocialWebUI(
                provider, activity,
                { signInResult ->
                    if (signInResult.isSignedIn) {
                        // Uses the public overload, which fetches the session again before reading
                        // attributes.
                        fetchUserAttributes(onSuccess, onError)
                    } else {
                        onError(SessionIsNotSignedInException())
                    }
                },
                { exception ->
                    log("{socialSignIn} onError: ${exception.cause}")
                    exception(exception)
                    val message = exception.message

                    // Example: a message containing {"email":"x","provider":"Google"} becomes
                    // EmailAlreadyUsedException("x", "Google"). The text is cut at the first
                    // closing brace, so only a flat object parses.
                    if (exception is CodeValidationException &&
                        !message.isNullOrEmpty() &&
                        message.contains("email") &&
                        message.contains("provider")
                    ) {
                        // The service message carries a JSON fragment with the conflicting email and provider
                        val substring = message.substringAfter("{").substringBefore("}")
                        // A fragment that does not parse as JSON falls back to reporting the
                        // original exception.
                        try {
                            val obj = JSONObject("{$substring}")
                            val email = obj.optString("email", "")
                            val providerStr = obj.optString("provider", "")
                            onError(EmailAlreadyUsedException(email, providerStr))
                        } catch (e: Exception) {
                            onError(exception)
                        }
                    } else {
                        onError(exception)
                    }
                }
            )
        }

        fetchAuthSession(onSuccess = { session ->
            if (session.isSignedIn) {
                fetchUserAttributes(session, onSuccess, onError)
            } else {
                signInClosure()
            }
        }, onError = {
            signInClosure()
        })
    }

    /**
     * Returns the identity id stored by the last userFromAttributes call, not the Cognito sub.
     */
    fun getUserId() = cachedUserId

    fun signOut(onFinish: () -> Unit) {
        log("{signOut}")
        // The signed-out result is ignored, so local state is cleared and onFinish runs whatever
        // the outcome. The SIGNED_OUT Hub event may clear the same state again, and removing an
        // absent key leaves the preferences unchanged.
        Amplify.Auth.signOut { _ ->
            clearSocialLoginWithAmplify()
            _signedInFlow.value = false
            onFinish()
        }
    }

    /**
     * Public entry point that fetches the Cognito session first. It passes session errors through
     * unchanged.
     */
    fun fetchUserAttributes(
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Exception) -> Unit
    ) {
        fetchAuthSession(onSuccess = { session -> fetchUserAttributes(session, onSuccess, onError) },
            onError = { exception -> onError(exception) })
    }

    /**
     * Turns getCurrentUser into a suspending Result. fetchUser uses it only to tell "session
     * expired" apart from "signed out".
     */
    suspend fun fetchLocalUser(): Result<AuthUser> {
        return suspendCancellableCoroutine { continuation ->
            try {
                Amplify.Auth.getCurrentUser(
                    { user ->
                        continuation.resume(Result.success(user))
                    },
                    { error ->
                        log("{fetchLocalUser} ${error.cause}")
                        continuation.resume(Result.failure(error))
                    }
                )
            } catch (e: IllegalStateException) {
                log("{fetchLocalUser} Caught Amplify internal state bug: ${e.message}")
                continuation.resume(Result.failure(Exception("Amplify internal auth plugin race condition", e)))
            }
        }
    }

    /**
     * Needs the session's identity id. The value is null when no identity id was obtained, which
     * is reported as incorrect attributes before any attribute request is made.
     */
    private fun fetchUserAttributes(
        awsSession: AWSCognitoAuthSession,
        onSuccess: (MPAWSUser) -> Unit,
        onError: (Exception) -> Unit
    ) {
        val userId = awsSession.identityIdResult.value
        if (userId == null) {
            log("{fetchUserAttributes} ERROR! Incorrect userId")
            return onError(IncorrectUserAttributesException())
        }

        Amplify.Auth.fetchUserAttributes({ attributes ->
            log("{fetchUserAttributes} success")
            try {
                // Attributes are keyed by their key string. If a key appears twice, associate
                // keeps the last value.
                val result = attributes.associate { it.key.keyString to it.value }
                val user = userFromAttributes(result, userId)

                // Any type other than "user_input" counts as social. Only "google_account" is
                // stored as Google, and every other social type is stored as Apple.
                if (user.authenticationType != "user_input") {
                    saveSocialLoginWithAmplify(
                        if (user.authenticationType == "google_account")
                            Provider.Google
                        else
                            Provider.Apple
                    )
                } else {
                    clearSocialLoginWithAmplify()
                }
                // The device is remembered without waiting: onSuccess runs right after the request
                // is issued, and only a successful result is logged.
                Amplify.Auth.rememberDevice({ log("{rememberDevice} success") },
                    { error -> error.message })

                onSuccess(user)
            } catch (e: Exception) {
                log("{fetchUserAttributes} exception while parseUserAttributes")
                exception(e)
                onError(IncorrectUserAttributesException())
            }
        }, { exception ->
            log("{fetchUserAttributes} onError: ${exception.cause}")
            exception(exception)
            // When the cause is an HttpException, the network state is also dumped. The caller
            // still gets IncorrectUserAttributesException, not the original error.
            if(exception.cause is HttpException) {
                log("ERROR! unable to resolve host!")
                networkManager.dumpNetState("Amplify FetchUserAttributes Exception", exception)
            }

            onError(IncorrectUserAttributesException())
        })
    }

    /**
     * Resends the code for the email attribute and passes the delivery destination and the
     * medium's string value to the caller.
     */
    fun sendEmailVerificationCode(
        onSuccess: (String, String) -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.resendUserAttributeConfirmationCode(AuthUserAttributeKey.email(),
            { details ->
                val destination = details.destination
                val deliveryMedium = details.deliveryMedium.value
                onSuccess(destination, deliveryMedium)
            },
            { exception ->
                log("{sendEmailVerificationCode} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    /**
     * Confirms the email attribute with a code sent by sendEmailVerificationCode or by an email
     * update that needed verification.
     */
    fun confirmEmail(
        code: String,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.confirmUserAttribute(AuthUserAttributeKey.email(), code,
            {
                onSuccess()
            },
            { exception ->
                log("{confirmEmail} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    fun changePassword(
        oldPassword: String,
        newPassword: String,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.updatePassword(oldPassword, newPassword,
            {
                onSuccess()
            },
            { exception ->
                log("{changePassword} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    /**
     * Success requires both the CONFIRM_RESET_PASSWORD_WITH_CODE step and delivery details. Any
     * other step is reported as NoDeliveryDetailsException.
     */
    fun resetPassword(
        email: String,
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.resetPassword(email,
            { result ->
                if (result.nextStep.resetPasswordStep == AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE) {
                    val codeDeliveryDetails = result.nextStep.codeDeliveryDetails
                    if (codeDeliveryDetails == null) {
                        log("{resetPassword} Error! No destination!")
                        onError(NoDeliveryDetailsException())
                        // Returns from the result lambda passed to Amplify.Auth.resetPassword, not
                        // from the enclosing method.
                        return@resetPassword
                    }

                    // Only this success path is posted to the main thread through a new MainScope.
                    // Error callbacks run on the thread that delivered the result.
                    MainScope().launch {
                        onSuccess(codeDeliveryDetails.destination)
                    }
                } else {
                    log("{resetPassword} Error! wrong state (${result.nextStep.resetPasswordStep})")
                    onError(NoDeliveryDetailsException())
                }
            },
            { exception ->
                log("{resetPassword} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    /**
     * Needs the same email passed to resetPassword and the code sent to the destination that
     * resetPassword reported.
     */
    fun confirmResetPassword(
        email: String,
        password: String,
        code: String,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.confirmResetPassword(email, password, code,
            {
                onSuccess()
            },
            { exception ->
                log("{confirmResetPassword} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    fun updateName(
        name: String,
        onSuccess: () -> Unit,
        onNeedVerify: (String, String) -> Unit,
        onError: (Exception) -> Unit
    ) {
        updateAttribute(AuthUserAttribute(AuthUserAttributeKey.name(), name), onSuccess, onNeedVerify, onError)
    }

    fun updateEmail(
        email: String,
        onSuccess: () -> Unit,
        onNeedVerify: (String, String) -> Unit,
        onError: (Exception) -> Unit
    ) {
        updateAttribute(AuthUserAttribute(AuthUserAttributeKey.email(), email), onSuccess, onNeedVerify, onError)
    }

    /**
     * If isUpdated is true, the change is complete. Otherwise the caller gets the code destination
     * and medium through onNeedVerify, and for email that code then goes to confirmEmail.
     */
    private fun updateAttribute(
        attribute: AuthUserAttribute,
        onSuccess: () -> Unit,
        onNeedVerify: (String, String) -> Unit,
        onError: (Exception) -> Unit
    ) {
        Amplify.Auth.updateUserAttribute(attribute,
            { result: AuthUpdateAttributeResult ->
                if (result.isUpdated) {
                    onSuccess()
                } else {
                    log("{updateAttribute} Need to confirm ${result.nextStep}")
                    val codeDeliveryDetails = result.nextStep.codeDeliveryDetails
                    if (codeDeliveryDetails != null) {
                        onNeedVerify(
                            codeDeliveryDetails.destination,
                            codeDeliveryDetails.deliveryMedium.value
                        )
                    } else {
                        log("{updateAttribute} Error! No codeDeliveryDetails!")
                        onError(NoDeliveryDetailsException())
                    }
                }
            },
            { exception ->
                log("{updateAttribute} ERROR! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    /**
     * Routes the result through processSignInResult, just like signIn, so a further MFA step calls
     * onNeedMFA again.
     */
    fun confirmSignInWithMFA(
        code: String,
        onSuccess: (MPAWSUser) -> Unit,
        onIncorrectUserAttributes: () -> Unit,
        onNeedMFA: () -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.confirmSignIn(code,
            {
                processSignInResult(it, onSuccess, onIncorrectUserAttributes, onNeedMFA)
            },
            { exception ->
                log("{confirmSignInWithMFA} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )

    }

    /**
     * The SMS preference is passed as null and only the TOTP preference is set. as? gives null
     * when the plugin is not the Cognito type, which leads to NoAWSCognitoAuthPluginException.
     */
    fun setSoftwareMFA(enabled: Boolean, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        val plugin = Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as? AWSCognitoAuthPlugin
        if (plugin != null) {
            plugin.updateMFAPreference(null, if (enabled) MFAPreference.ENABLED else MFAPreference.DISABLED,
                { onSuccess() },
                { exception ->
                    log("{setSoftwareMFA} Error! ${exception.cause}")
                    exception(exception)
                    onError(exception)
                }
            )
        } else {
            val e = NoAWSCognitoAuthPluginException()
            log("{setSoftwareMFA} Error! ${e.cause}")
            exception(e)
            onError(e)
        }
    }

    /**
     * Reports MFA as on when any MFA type is enabled, and the preferred type is ignored. Example:
     * an enabled set of {TOTP} gives true, while null or an empty set gives false.
     */
    internal fun getMFAPreferences(onSuccess: (Boolean) -> Unit, onError: (Exception) -> Unit) {
        val plugin = Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as? AWSCognitoAuthPlugin
        if (plugin != null) {
            plugin.fetchMFAPreference(
                { preference ->
                    val enabled = !preference.enabled.isNullOrEmpty()
                    onSuccess(enabled)
                },
                { exception ->
                    log("{setSoftwareMFA} Error! ${exception.cause}")
                    exception(exception)
                    onError(exception)
                }
            )
        } else {
            val e = NoAWSCognitoAuthPluginException()
            log("{setSoftwareMFA} Error! ${e.cause}")
            exception(e)
            onError(e)
        }
    }

    /**
     * Starts TOTP setup and hands the shared secret to the caller. verifySoftwareToken must then
     * confirm a code generated from it.
     */
    fun associateSoftwareMFA(
        onVerified: (String) -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.setUpTOTP(
            { result ->
                onVerified(result.sharedSecret)
            },
            { exception ->
                log("{associateSoftwareMfa} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    /**
     * Completes the setup started by associateSoftwareMFA under the given device name. It does not
     * change the MFA preference, which setSoftwareMFA sets.
     */
    fun verifySoftwareToken(
        code: String,
        name: String,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {

        val options = AWSCognitoAuthVerifyTOTPSetupOptions.CognitoBuilder()
            .friendlyDeviceName(name)
            .build()

        Amplify.Auth.verifyTOTPSetup(code, options,
            {
                onSuccess()
            },
            { exception ->
                log("{verifySoftwareToken} Error! ${exception.cause}")
                exception(exception)
                onError(exception)
            }
        )
    }

    /**
     * Example: identities [{"providerType":"Google","userId":"123"}] gives authType google_account
     * and identity "Google_123". Without identities, the sub becomes the identity and the type is
     * user_input, and a missing sub throws, which the caller catches.
     */
    private fun userFromAttributes(
        attributes: Map<String, String>,
        userId: String
    ) : MPAWSUser {
        log("{userFromAttributes}")
        val authType: String
        val identity: String

        if (attributes.containsKey("identities")) {
            val identities = attributes["identities"]
            val jsonArray = JSONArray(identities)
            // Only the first linked identity is read. An empty array throws here and is caught by
            // the caller.
            val jsonObject = jsonArray.getJSONObject(0)
            val providerType = jsonObject.optString("providerType", "")
            // Any providerType other than "Google", including an empty one, becomes apple_account.
            authType = if (providerType == "Google") "google_account" else "apple_account"
            identity = providerType + "_" + jsonObject.optString("userId", "")
            log("{userFromAttributes} social sign in attributes, authType=${authType}")
        } else {
            identity = attributes["sub"]!!
            log("{userFromAttributes} email sign in")
            authType = "user_input"
        }
        // Caches the session identity id passed in, not the identity string built above.
        cachedUserId = userId
        val user = MPAWSUser(applicationContext, logger)
        user.userFromAttributes(attributes, userId, identity, authType)
        return user
    }


    /**
     * Narrows the generic session to the Cognito type that every caller here needs. Any other
     * session type fails with IncorrectAWSSessionException.
     */
    private fun fetchAuthSession(
        onSuccess: (AWSCognitoAuthSession) -> Unit,
        onError: (Exception) -> Unit
    ) {

        Amplify.Auth.fetchAuthSession({ session ->
            if (session is AWSCognitoAuthSession) {
                onSuccess(session)
            } else {
                log("{fetchAuthSession} ERROR! is not AWS session: ${session::class.simpleName}")
                onError(IncorrectAWSSessionException())
            }
        }, { onError(it) })
    }

    /**
     * Every call opens the same private preferences file, so saves and reads always share one
     * store.
     */
    private fun getPrefs(): SharedPreferences {
        return applicationContext.getSharedPreferences(
            "MoneyProAmplify",
            Context.MODE_PRIVATE
        )
    }
    private fun saveSocialLoginWithAmplify(provider: Provider) {
        log("saveSocialLoginWithAmplify: ${provider}")
        val str = when(provider) {
            Provider.Apple -> "Apple"
            Provider.Google -> "Google"
        }
        // The core-ktx edit block applies asynchronously by default. The in-memory value changes
        // at once, so savedAmplifySocialProvider sees it immediately.
        getPrefs().edit {
            putString("AmplifyProvider", str)
        }
    }

    private fun clearSocialLoginWithAmplify() {
        log("clearSocialLoginWithAmplify")
        getPrefs().edit {
            remove("AmplifyProvider")
        }
    }

    /**
     * An unrecognised stored string is treated like no provider at all.
     */
    private fun savedAmplifySocialProvider(): Provider? {
        val social = getPrefs().getString("AmplifyProvider", null)
        return if (social == null) {
            null
        } else if (social == "Google") {
            Provider.Google
        } else if (social == "Apple") {
            Provider.Apple
        } else {
            null
        }
    }

    private fun processSignInResult(
        result: AuthSignInResult,
        onSuccess: (MPAWSUser) -> Unit,
        onIncorrectUserAttributes: () -> Unit,
        onNeedMFA: () -> Unit
    ) {
        log("{processSignInResult} start (${result.nextStep.signInStep})")
        // Steps other than DONE and TOTP or SMS code confirmation are reported through
        // onIncorrectUserAttributes, so the caller always gets a signal.
        when (result.nextStep.signInStep) {
            AuthSignInStep.DONE -> {
                // Cleared before attributes are fetched, so the flag is false even if the fetch
                // that follows fails.
                setNeedReAuthState(false)
                try {
                    // The try catches only exceptions thrown synchronously. Asynchronous failures
                    // arrive through the lambda, which drops the exception and calls
                    // onIncorrectUserAttributes.
                    // The MFA preference is read as fetchUser reads it, so a user who just signed in
                    // (with or without a TOTP code) carries its MFA state.
                    fetchUserAttributes({ user ->
                        getMFAPreferences({ enabled -> user.isEnabledMFA = enabled; onSuccess(user) }, { onSuccess(user) })
                    }) { onIncorrectUserAttributes() }
                } catch (e: Exception) {
                    log("{processSignInResult} exception while parseUserAttributes")
                    exception(e)
                    onIncorrectUserAttributes()
                }
            }
            // Both TOTP and SMS code challenges are answered through confirmSignInWithMFA.
            AuthSignInStep.CONFIRM_SIGN_IN_WITH_TOTP_CODE, AuthSignInStep.CONFIRM_SIGN_IN_WITH_SMS_MFA_CODE -> {
                onNeedMFA()
            }
            else -> {
                log("{processSignInResult} Error! unsupported step (${result.nextStep.signInStep})")
                onIncorrectUserAttributes()
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it fire twice for each
     * event.
     */
    fun addListener(listener: Listener) {
        sessionStateListeners.add(listener)
    }

    /**
     * Set true on SESSION_EXPIRED and false when a sign-in reaches DONE. Outside code can also set
     * it through setNeedReAuthState.
     */
    private var _needReAuthFlow = MutableStateFlow(false)
    val needReAuthFlow: StateFlow<Boolean> get() = _needReAuthFlow

    fun setNeedReAuthState(needReAuth: Boolean) {
        _needReAuthFlow.value = needReAuth
    }

    /**
     * Every message is tagged with this class through tag(this), so all auth logs share one tag.
     */
    internal fun log(msg: String) {
        logger.d(tag(this), msg)
    }

    /**
     * Sends the throwable to the logger's exception channel under the same tag as log.
     */
    private fun exception(e: Throwable) {
        logger.exception(tag(this), e)
    }

}
