/*
 * Wraps the callback-based AmplifyAuthHelper in suspend functions that return Result values,
 * covering sign up, password, social and MFA sign in, sign out, email verification, password
 * change and restore, MFA setup and attribute updates. Each suspend call parks on
 * suspendCancellableCoroutine until a helper callback resumes it. A signed-in user is stored
 * through updateUser, which feeds the in-memory field, syncDB, the user and email flows and the
 * cached Cognito id. The single delegate and the executionContext events carry outcomes to the
 * rest of the app. Construction runs initialize(), which restores any existing session and
 * registers authListener.
 */
package sync.logic.auth

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionContext
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.RequestCooldownException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import sync.logic.MPAWSUser
import sync.logic.MPSyncManager
import sync.logic.db.MPSyncDatabase

/**
 * One instance serves every auth interface listed below. All delegate calls go through the
 * nullable authManagerDelegate, so notifications sent before addDelegate is called are dropped.
 */
@Singleton
class MPAuthManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventProvider: IEventProvider,
    private val eventEmitter: IEventEmitter,
    private val syncDB: MPSyncDatabase,
    networkManager: NetworkManager,
    executionManager: MPExecutionManager
) : IAWSUserIdProvider,
    IAWSSignInInfoProvider,
    IAuthManager,
    IUserUpdater,
    IEmailVerifier,
    IMFAManager,
    IPasswordChanger,
    IPasswordRestorer,
    IAuthUpdater {

    /**
     * Read from amplifyAuth on each access rather than from the stored user, so it can be non-null
     * before updateUser has run.
     */
    override val userId: String?
        get() = this.amplifyAuth.getUserId()

    /**
     * Returned by updateName and updateEmail when the helper answers through onNeedVerify instead
     * of onSuccess.
     */
    class AttributeNeedVerifyException(attributeName: String) : Exception("Attribute $attributeName change failed: Need Verify")
    /**
     * Produced by doBaseSignIn when no delegate is set, so a sign in cannot finish without one.
     */
    class NoDelegateException() : Exception("Delegate from SyncManager is null!")
    /**
     * Used when confirmSignInWithSecurityCode gets onNeedMFA again; it is also recorded to
     * Crashlytics.
     */
    class MFARequiredAfterSecurityCodeException() : Exception("Wrong callback! Security code needed after Confirm Code")
    /**
     * Returned by associateSoftwareMFA when the stored user is null at the moment the secret
     * arrives.
     */
    class NullUserAfterVerificationException() : Exception("Verify is done, but AWS User is null")
    /**
     * Returned by signUp when the sign-in that follows yields MFA or DeviceLimit instead of Done;
     * the message holds that result's class name.
     */
    class SignUpWrongStateException(stateName: String) : Exception("Sign Up doesn't support this state: $stateName")

    /**
     * Receives every outcome from this manager; only one instance is held, set through
     * addDelegate.
     */
    interface AuthManagerDelegate {
        fun authFailed()
        fun authFailedInit()
        fun authFailedGetUserAttributes()
        fun authSessionUpdated()
        fun authSignOut()
        // doBaseSignIn resumes the waiting sign-in coroutine only from these callbacks, so if none
        // is called the caller stays suspended until cancelled. Calling more than one would resume
        // the same continuation twice, which the coroutine library rejects with an exception.
        fun authSignIn(sendVerificationCode: Boolean,
                       onSuccess: () -> Unit,
                       onDeviceLimitExceed: () -> Unit,
                       onFailure: (Throwable) -> Unit)
        fun authUserAvatarUpdated(path: String)
        fun authNoAuthenticatedUser()
        fun authNeedUpdateUserAuthentication()
        fun authUserAttributeUpdated(attributeName: String, value: Any?)
        fun userProcessed()
        fun tokensUpdated()
    }

    /**
     * Published on the credentials channel; initialize() listens there and answers
     * CredentialsExpired with tryToRefreshSession.
     */
    sealed class Event() : MPEventBus.Event(MPEventBus.Channel.CredentialsChannel) {
        data object CredentialsExpired : Event()
    }

    // Events that are sent by Auth Manger
    sealed class UserEvent : MPEventBus.Event(MPEventBus.Channel.AWSUserChannel) {
        /**
         * Pushed by doUpdateUserAttribute and by updateAvatar after the delegate has been told.
         */
        data object AttributeUpdate : UserEvent()
    }

    /**
     * Success outcomes of socialSignUp; errors arrive as Result.failure instead.
     */
    sealed class SocialSignInResult {
        data object Done : SocialSignInResult()
        data object UserCancelledSigIn : SocialSignInResult()
        data class EmailAlreadyUsed(val email: String, val provider: String) : SocialSignInResult()
        data object DeviceLimit : SocialSignInResult()
    }

    /**
     * MFA means the helper asked for a second factor, which is then finished with
     * confirmSignInWithSecurityCode; DeviceLimit comes from the delegate's authSignIn.
     */
    sealed class SignInResult {
        data class Done(val user: MPAWSUser) : SignInResult()
        data object MFA : SignInResult()
        data object DeviceLimit : SignInResult()
    }

    sealed class ConfirmSignInResult {
        data class Done(val user: MPAWSUser) : ConfirmSignInResult()
        data object DeviceLimit : ConfirmSignInResult()
    }

    /**
     * Both values are passed through unchanged from the helper's code-sent callback.
     */
    data class VerificationInfo(val codeDestination: String, val deliveryMedium: String)

    companion object {
        const val EMPTY_PHONE = "+10000000000"

        /**
         * Length of the email code resend cooldown; the timer runs for 60 × 1000 ms and ticks
         * every 1000 ms.
         */
        const val COOLDOWN_SECONDS = 60
    }

    /**
     * Replaced, not added to, by addDelegate.
     */
    private var authManagerDelegate: AuthManagerDelegate? = null

    /**
     * Set only by updateUser and updateUserAfterSync and cleared by clean; associateSoftwareMFA
     * and updateMFA read it.
     */
    private var user: MPAWSUser? = null

    private val amplifyAuth: AmplifyAuthHelper = AmplifyAuthHelper(applicationContext, logger, networkManager)
    override val signedIn: Boolean
        get() = amplifyAuth.signedIn

    override val signedInFlow: StateFlow<Boolean?>
        get() = amplifyAuth.signedInFlow

    /**
     * Most delegate notifications and the update events are sent through this context's fetch and
     * event calls.
     */
    private var executionContext: MPExecutionContext = executionManager.getDefaultContext()

    /**
     * Starts true and is reset to true by clean, so it reads false only after a user with an
     * unverified email is stored.
     */
    private val _emailVerifiedFlow = MutableStateFlow(true)
    override val emailVerifiedFlow: StateFlow<Boolean>
        get() = _emailVerifiedFlow

    /**
     * SupervisorJob keeps one failing launched job from cancelling the other collectors and
     * fetches in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Listens to Amplify auth state changes
    private val authListener = object : AmplifyAuthHelper.Listener {
        // Caches the Cognito id and reports a session update, but does not call updateUser, so the
        // stored user and flows are left as they were.
        override fun onSignedIn() {
            log("{Auth Listener} onSignedIn")

            amplifyAuth.fetchUserAttributes(
                { user ->
                    cashCognitoUserId(user.cognitoUserID)

                    doSessionUpdated()
                },
                { doFailedGetUserAttributes() }
            )
        }

        override fun onInvalidTokens() {
            log("{Auth Listener} onInvalidTokens")

            executionContext.fetch {
                authManagerDelegate?.authNeedUpdateUserAuthentication()
            }
        }

        // Writes an empty Cognito id, so getCognitoUserId returns "" afterwards.
        override fun onSignedOut() {
            log("{Auth Listener} onSignedOut")

            doNoAuthenticatedUser()
            clearCashedUserId()
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block runs before
     * the flows below exist and must not touch them.
     */
    init {
        log("{init}")
    }

    /**
     * Must be initialized before the init block below because initialize() launches work that
     * calls updateUser, which writes this flow. It is seeded from the local database using the
     * Amplify user id, or stays null when there is none or no row matches.
     */
    private val _currentUserFlow = MutableStateFlow<MPAWSUser?>((userId ?: user?.userID)?.let { syncDB.getUser(it) })

    /**
     * Null until the start-up user check in initialize() has finished, then true, whether a user
     * was found or not. Declared above the init block for the same reason as _currentUserFlow.
     */
    private val _isUserLoadedAfterStartFlow = MutableStateFlow<Boolean?>(null)

    fun isUserLoadedAfterStartFlow(): StateFlow<Boolean?> = _isUserLoadedAfterStartFlow

    /**
     * False both while the start-up check is still running (null) and before it begins.
     */
    val initialized: Boolean
        get() = _isUserLoadedAfterStartFlow.value == true

    /**
     * The network subscription only logs each event it receives.
     */
    init {
        initialize()

        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.NetworkChannel).collectLatest {
                log("{init} network event: $it")
            }
        }
    }

    /**
     * Each call launches a fresh user fetch and another credentials collector alongside any
     * earlier ones. All three outcomes below register authListener and then set the loaded flag to
     * true.
     */
    fun initialize() {
        log("{initialize} start")

        scope.launch {
            val user = amplifyAuth.fetchUser()

            // A fetched user means a session already exists: store it, report it as processed,
            // then send the session update events.
            if (user.isSuccess) {
                log("{initialize} Amplify: User was fetched, there is a social session")

                updateUser(user.getOrThrow())
                executionContext.fetch {
                    authManagerDelegate?.userProcessed()
                }

                doSessionUpdated()

                // Add listener on Sign In to continue
                doCheckDone()
                _isUserLoadedAfterStartFlow.value = true
            }

            // onFailure runs only when the fetch failed, so exactly one of the success and failure
            // branches runs.
            user.onFailure {
                // A session that needs re-authentication still gets the listener, so a later
                // sign-in is picked up.
                if (it is AmplifyAuthHelper.NeedReauthenticateException) {
                    log("{initialize} Amplify: Warning! Re-authentication needed")

                    // we are not authenticated, so just send a message
                    executionContext.fetch {
                        authManagerDelegate?.authNeedUpdateUserAuthentication()
                    }

                    // And add listener on Sign In to continue
                    doCheckDone()
                    _isUserLoadedAfterStartFlow.value = true
                } else {
                    log("{initialize} Amplify: There is no any social session")

                    // Signal that there is no user
                    executionContext.fetch {
                        authManagerDelegate?.userProcessed()
                    }

                    // Add listener to get notified when the user signs in
                    amplifyAuth.addListener(authListener)
                    _isUserLoadedAfterStartFlow.value = true
                }
            }
        }

        // collectLatest would cancel a slow handler on a new event, but tryToRefreshSession only
        // launches and returns, so earlier refreshes keep running.
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.CredentialsChannel).collectLatest {
                if (it is Event.CredentialsExpired) {
                    tryToRefreshSession()
                }
            }

        }
    }

    /**
     * Reloads the stored user after sync; with no Amplify id or no matching row nothing changes.
     * It does not touch the email flow or the cached Cognito id.
     */
    fun updateUserAfterSync() {
        log("{updateUserAfterSync}")

        userId?.let { syncDB.getUser(it)?.let { updateUser -> user = updateUser; _currentUserFlow.value = updateUser } }
    }

    private fun doCheckDone() {
        amplifyAuth.addListener(authListener)
    }

    /**
     * Uses the outcome of fetchUser as the signal: success tells the delegate tokensUpdated, and
     * failure marks re-authentication as needed. Both calls run directly on the IO scope, not
     * through executionContext.
     */
    fun tryToRefreshSession() {
        scope.launch {
            val token = amplifyAuth.fetchUser()
            if (token.isSuccess) {
                log("{tryToRefreshSession} success")

                authManagerDelegate?.tokensUpdated()
            }
            if (token.isFailure) {
                log("{tryToRefreshSession} onNeedReAuth")

                needUpdateUserAuthentication()
            }
        }
    }

    /**
     * Opened on every access; the Cognito id is kept under the key CognitoUserId in this file.
     */
    private val preferences: SharedPreferences
        get() = applicationContext.getSharedPreferences("pinpoint.analytics", Context.MODE_PRIVATE)

    /**
     * An IncorrectUserAttributesException is reported as an attribute failure; any other error is
     * reported as no authenticated user.
     */
    fun initializeUserAttributes() {
        log("{initializeUserAttributes}")

        amplifyAuth.fetchUserAttributes(
            onSuccess = { user ->
                updateUser(user)
            },
            onError = {
                log("{initializeUserAttributes} Error! ${it.cause}")

                if (it is AmplifyAuthHelper.IncorrectUserAttributesException) {
                    doFailedGetUserAttributes()
                } else {
                    doNoAuthenticatedUser()
                }
            }
        )
    }

    // Set the delegate that receives all notifications
    fun addDelegate(delegate: AuthManagerDelegate) {
        log("{addDelegate}")

        // A second call replaces the earlier delegate, which then gets no further notifications.
        authManagerDelegate = delegate
    }

    // Social
    override suspend fun socialSignUp(provider: AmplifyAuthHelper.Provider,
                                      activity: Activity): Result<SocialSignInResult> {
        log("{socialSignUp} $provider")

        // Here the sign-out happens before clean; signIn and signUp clean first and then sign out.
        // signOut suspends until the helper confirms.
        if (signedIn) {
            signOut()
        }

        clean()

        // Resumed exactly once: from one of the doSignIn callbacks after the user is stored, or
        // from onError after the delegate hears authFailed.
        return suspendCancellableCoroutine { continuation ->
            amplifyAuth.socialSignUp(provider, activity, onSuccess = { user ->
                updateUser(user)

                doSignIn(onSuccess = {
                    continuation.resume(Result.success(SocialSignInResult.Done))
                }, onDeviceLimitExceed = {
                    continuation.resume(Result.success(SocialSignInResult.DeviceLimit))
                }, onFailure = {
                    continuation.resume(Result.failure(it))
                })
            }, onError = {
                doFailedAuth()

                continuation.resume(Result.failure(it))
            })
        }
    }

    /**
     * Runs the helper's sign up, and if it succeeds immediately signs in with sendVerificationCode
     * set to true. Only SignInResult.Done counts as success.
     */
    override suspend fun signUp(email: String, username: String, password: String): Result<MPAWSUser> {
        clean()

        if (signedIn) {
            log("{signUp} is already signed in, logout")

            signOut()
        }

        // Regular cognito SignUp
        val signUpException = suspendCancellableCoroutine<Exception?> { continuation ->
            log("{signUp} start signUp")

            amplifyAuth.signUp(
                username = username,
                email = email,
                password = password,
                onSuccess = {
                    continuation.resume(null)
                },
                onError = {
                    doFailedAuth()

                    continuation.resume(it)
                }
            )
        }

        // The non-local return leaves signUp with the helper's error, so signIn is never
        // attempted.
        signUpException?.let { exception ->
            log("{signUp} Error! ${exception.cause}")

            return Result.failure(exception)
        }

        log("{signUp} success, start signIn")

        // We want to start SignIn as soon as the SignUp is done
        return signIn(email, password, true).fold(
            onSuccess = {
                val user = when (it) {
                    is SignInResult.Done -> it.user
                    else -> {
                        // For example, an MFA answer becomes a failure holding
                        // SignUpWrongStateException with the MFA object's class name.
                        log("{signUp} Wrong State! ${it.javaClass.name}")
                        return Result.failure(SignUpWrongStateException(it.javaClass.name))
                    }
                }

                return Result.success(user)
            },
            onFailure = {
                return Result.failure(it)
            }
        )
    }

    /**
     * On success the user is stored through updateUser before the delegate decides the outcome, so
     * it is stored even if the result ends up as DeviceLimit or a failure.
     * onIncorrectUserAttributes and onError resume with failures; onNeedMFA resumes with
     * SignInResult.MFA.
     */
    override suspend fun signIn(username: String, password: String, sendVerificationCode: Boolean): Result<SignInResult> {
        log("{signIn}")

        clean()

        if (signedIn) {
            log("{signIn} is already signed in, logout")

            signOut()
        }

        return suspendCancellableCoroutine { continuation ->
            amplifyAuth.signIn(
                username = username,
                password = password,
                onSuccess = { data ->
                    log("{signIn} onSuccess")

                    updateUser(data)

                    doSignIn(
                        sendVerificationCode = sendVerificationCode,
                        onSuccess = {
                            continuation.resume(Result.success(SignInResult.Done(data)))
                        },
                        onDeviceLimitExceed = {
                            continuation.resume(Result.success(SignInResult.DeviceLimit))
                        },
                        onFailure = {
                            continuation.resume(Result.failure(it))
                        }
                    )
                },
                onIncorrectUserAttributes = {
                    log("{signIn} onIncorrectUserAttributes")

                    doFailedGetUserAttributes()

                    continuation.resume(Result.failure(Exception("Incorrect user attributes")))
                },
                onNeedMFA = {
                    log("{signIn} onNeedMFA")

                    continuation.resume(
                        Result.success(
                            SignInResult.MFA,
                        )
                    )
                },
                onError = {
                    log("{signIn} Error!")

                    doFailedAuth()

                    continuation.resume(Result.failure(it))
                }
            )
        }
    }

    /**
     * Sends the session update to the delegate and both update events, then returns once the
     * callback inside executionContext.fetch has run.
     */
    override suspend fun continueSignInAfterDeviceManagement() {
        log("{continueSignInAfterDeviceManagement}")

        suspendCancellableCoroutine<Unit> { continuation ->
            doSessionUpdated {
                continuation.resume(Unit)
            }
        }
    }

    /**
     * authSignOut is called directly from the helper's callback, not through executionContext. The
     * stored user is not cleared here; the next clean does that.
     */
    override suspend fun signOut() {
        log("{signOut} start")
        suspendCancellableCoroutine<Unit> { continuation ->
            amplifyAuth.signOut {
                authManagerDelegate?.authSignOut()

                continuation.resume(Unit)
            }
        }
    }

    @Deprecated(message = "Only for Java support", replaceWith = ReplaceWith("signOut()"))
    override fun signOutJava() {
        // Runs on a new scope that is not tied to this manager's scope, and the caller gets no
        // result.
        CoroutineScope(Dispatchers.IO).launch {
            signOut()
        }
    }

    /**
     * Zero means a new email code may be sent; a positive value is the number of seconds left.
     */
    private val _secondsUntilSendCode = MutableStateFlow<Int>(0)

    override val secondsUntilSendCode: StateFlow<Int> = _secondsUntilSendCode

    internal fun startCodeResendTimer() {
        // The value is set to 60 at once, before the posted timer starts, so a request made in
        // that gap is already refused.
        _secondsUntilSendCode.value = COOLDOWN_SECONDS
        // A CountDownTimer needs a Looper; the code-sent callback comes on a background thread, so
        // the timer is made and started on the main one.
        android.os.Handler(android.os.Looper.getMainLooper()).post { startCodeResendCountDown() }
    }

    private fun startCodeResendCountDown() {
        // millisUntilFinished / 1000 truncates; for example 59 400 ms left shows 59.
        val timer = object : CountDownTimer(COOLDOWN_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                _secondsUntilSendCode.value = (millisUntilFinished / 1000).toInt()
            }

            // Ticks truncate and can stop above zero, so finishing writes 0 to allow a new send.
            override fun onFinish() {
                _secondsUntilSendCode.value = 0
            }
        }

        timer.start()
    }

    // to send a code to confirm an email
    override suspend fun sendEmailVerificationCode(): Result<VerificationInfo> = suspendCancellableCoroutine { continuation ->
        log("{sendEmailVerificationCode}")

        // While the cooldown runs, the call fails without contacting the helper; for example, with
        // 42 seconds left it returns RequestCooldownException(42). The timer starts only after a
        // successful send, so a failed send leaves no cooldown.
        if (secondsUntilSendCode.value > 0) {
            continuation.resume(
                Result.failure(
                    RequestCooldownException(secondsUntilSendCode.value)
                )
            )
        } else {
            amplifyAuth.sendEmailVerificationCode(
                onSuccess = { codeDestination, deliveryMedium ->
                    startCodeResendTimer()

                    continuation.resume(Result.success(VerificationInfo(codeDestination, deliveryMedium)))
                },
                onError = {
                    continuation.resume(Result.failure(it))
                }
            )
        }
    }

    override suspend fun confirmEmail(code: String): Result<Unit> = suspendCancellableCoroutine { continuation ->
        log("{confirmEmail}")

        // On success the delegate hears email_verified = true, an attribute event is pushed, and
        // the flow is set, in that order.
        amplifyAuth.confirmEmail(
            code = code,
            onSuccess = {
                doUpdateUserAttribute("email_verified", true)
                _emailVerifiedFlow.value = true
                continuation.resume(Result.success(Unit))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    @Deprecated(message = "Only for Java support", replaceWith = ReplaceWith("endEmailVerificationCode()"))
    override fun sendEmailVerificationCodeJava() {
        // The Result is dropped; Java callers can read the cooldown through secondsUntilSendCode.
        CoroutineScope(Dispatchers.IO).launch {
            sendEmailVerificationCode()
        }
    }

    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Result<Unit> = suspendCancellableCoroutine { continuation ->
        log("{changePassword}")

        amplifyAuth.changePassword(
            oldPassword = oldPassword,
            newPassword = newPassword,
            onSuccess = {
                continuation.resume(Result.success(Unit))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    @Deprecated(message = "Only for Java support", replaceWith = ReplaceWith("changePassword()"))
    override fun changePasswordJava(oldPassword: String, newPassword: String, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        // The suspend call runs on IO, and the caller's callbacks are posted to the main
        // dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            changePassword(oldPassword, newPassword).onSuccess {
                launch(Dispatchers.Main) { onSuccess() }
            }.onFailure {
                launch(Dispatchers.Main) { onFailure(it as Exception) }
            }
        }
    }

    /**
     * The helper's String? is returned as given.
     */
    override suspend fun sendRestorePasswordCode(email: String): Result<String?> = suspendCancellableCoroutine { continuation ->
        log("{sendRestorePasswordCode}")

        amplifyAuth.resetPassword(
            email = email,
            onSuccess = {
                continuation.resume(Result.success(it))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    override suspend fun restorePassword(
        email: String,
        password: String,
        code: String,
    ): Result<Unit> = suspendCancellableCoroutine { continuation ->
        log("{restorePassword}")

        // Uses the email, new password and code together in the helper's confirm step.
        amplifyAuth.confirmResetPassword(
            email = email,
            password = password,
            code = code,
            onSuccess = {
                continuation.resume(Result.success(Unit))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    // Verifies the authenticator code and then enables MFA
    override suspend fun verifyMFAToken(code: String): Result<Unit> {
        // The code is checked through verifySoftwareToken with the fixed name passed as the name
        // argument.
        val result = suspendCancellableCoroutine<Result<Unit>> { continuation ->
            amplifyAuth.verifySoftwareToken(
                code = code,
                name = "Money Pro Android",
                onSuccess = {
                    continuation.resume(Result.success(Unit))
                },
                onError = {
                    continuation.resume(Result.failure(it))
                }
            )
        }

        // A failed check returns at once, so the MFA setting is left as it was.
        result.onFailure {
            return Result.failure(it)
        }

        // Set MFA as Enable
        return updateMFA(true)
    }

    // Returns an otpauth URI with the secret key for an authenticator app
    override suspend fun associateSoftwareMFA(): Result<String> = suspendCancellableCoroutine { continuation ->
        log("{associateSoftwareMfa}")

        amplifyAuth.associateSoftwareMFA(
            onVerified = { secretKey ->
                val uri = user?.let { "otpauth://totp/Money%20Pro:${it.email}?secret=$secretKey&issuer=Money%20Pro" } ?: run {
                    log("{associateSoftwareMfa} ERROR! null user")

                    continuation.resume(Result.failure(NullUserAfterVerificationException()))
                    // Leaves only the callback lambda, which skips the success resume below, so
                    // the continuation resumes once.
                    return@associateSoftwareMFA
                }

                continuation.resume(Result.success(uri))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    /**
     * After the helper succeeds, it changes isEnabledMFA on the stored user object in place and
     * notifies the delegate under the key mfa. It does not write the user to syncDB. Success is
     * returned even when no user is stored.
     */
    private suspend fun updateMFA(enabled: Boolean): Result<Unit> = suspendCancellableCoroutine { continuation ->
        log("{updateMFA} $enabled}")

        amplifyAuth.setSoftwareMFA(
            enabled = enabled,
            onSuccess = {
                // Update user
                user?.let {
                    it.isEnabledMFA = enabled

                    doUpdateUserAttribute("mfa", enabled)
                }

                continuation.resume(Result.success(Unit))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    @Deprecated(message = "Only for Java support", replaceWith = ReplaceWith(""))
    override fun updateMFAJava(enabled: Boolean, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            updateMFA(enabled)
                .onSuccess { launch(Dispatchers.Main) { onSuccess() } }
                .onFailure { launch(Dispatchers.Main) { onFailure(it as Exception) } }
        }
    }

    @Deprecated(message = "Only for Java support", replaceWith = ReplaceWith("associateSoftwareMFA()"))
    override fun associateSoftwareMFAJava(onSuccess: (uri: String) -> Unit, onFailure: (Exception) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            associateSoftwareMFA()
                .onSuccess { uri -> launch(Dispatchers.Main) { onSuccess(uri) } }
                .onFailure { launch(Dispatchers.Main) { onFailure(it as Exception) } }
        }
    }

    /**
     * Moves a user into every store in a fixed order: cached id, field, database, then flows.
     * Collectors of currentUserFlow therefore see the database row already written.
     */
    private fun updateUser(user: MPAWSUser) {
        log("{updateUser} ${user.userID}")

        cashCognitoUserId(user.cognitoUserID)

        this.user = user

        syncDB.addOrUpdateUser(user)

        _currentUserFlow.value = user

        _emailVerifiedFlow.value = user.emailVerified
    }

    override fun getCognitoUserId(): String {
        // Returns "" when no id was cached or it was cleared, so callers cannot tell these cases
        // apart.
        return preferences.getString("CognitoUserId", "") ?: ""
    }

    /**
     * A null id makes putString act as remove, which getCognitoUserId also reads as "". apply
     * updates memory at once and writes to disk in the background.
     */
    private fun cashCognitoUserId(id: String?) {
        with(preferences.edit()) {
            putString("CognitoUserId", id)
            apply()
        }

        log("Pinpoint: cashCognitoUserId")
    }

    private fun clearCashedUserId() {
        with(preferences.edit()) {
            putString("CognitoUserId", "")
            apply()
        }

        log("Pinpoint: clearCashedUserId")
    }

    override val currentUserFlow: StateFlow<MPAWSUser?>
        get() = _currentUserFlow

    /**
     * Read from the flow, which updateUser, updateUserAfterSync and clean keep in step with the
     * user field.
     */
    override val currentUser: MPAWSUser?
        get() = _currentUserFlow.value

    override val isSocialSignIn: Boolean
        get() = this.amplifyAuth.isSocialSignIn

    override val needReAuthenticationFlow: StateFlow<Boolean>
        get() = this.amplifyAuth.needReAuthFlow

    /**
     * Sets the helper's re-auth state and calls the delegate directly, not through
     * executionContext.
     */
    fun needUpdateUserAuthentication() {
        log("{needUpdateUserAuthentication}")

        amplifyAuth.setNeedReAuthState(true)

        authManagerDelegate?.authNeedUpdateUserAuthentication()
    }

    // Social Reauthentication
    override suspend fun updateSocialSignIn(activity: Activity): Boolean = suspendCancellableCoroutine { continuation ->
        log("{updateSocialSignIn}")

        amplifyAuth.socialSignUp(
            activity = activity,
            onSuccess = {
                continuation.resume(true)
            },
            onError = {
                amplifyAuth.signOut {
                    doNoAuthenticatedUser()

                    continuation.resume(false)
                }
            }
        )
    }

    /**
     * The two values passed to onNeedVerify are ignored; the caller only gets
     * AttributeNeedVerifyException("name").
     */
    override suspend fun updateName(name: String): Result<Unit> = suspendCancellableCoroutine { continuation ->
        amplifyAuth.updateName(
            name = name,
            onSuccess = {
                doUpdateUserAttribute("name", name)

                continuation.resume(Result.success(Unit))
            },
            onNeedVerify = { _, _ ->
                continuation.resume(Result.failure(AttributeNeedVerifyException("name")))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    override suspend fun updateEmail(email: String): Result<Unit> = suspendCancellableCoroutine { continuation ->
        amplifyAuth.updateEmail(
            email = email,
            onSuccess = {
                doUpdateUserAttribute("email", email)

                continuation.resume(Result.success(Unit))
            },
            onNeedVerify = { _, _ ->
                continuation.resume(Result.failure(AttributeNeedVerifyException("email")))
            },
            onError = {
                continuation.resume(Result.failure(it))
            }
        )
    }

    /**
     * Any exception from the delegate or the emitter becomes a failure. With no delegate set it
     * still pushes the event and returns success.
     */
    override suspend fun updateAvatar(tempPath: String): Result<Unit> {
        return try {
            authManagerDelegate?.authUserAvatarUpdated(tempPath)

            eventEmitter.pushEvent(UserEvent.AttributeUpdate)

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Mirrors the success path of signIn with sendVerificationCode set to false. A second MFA
     * request is treated as a failed auth.
     */
    override suspend fun confirmSignInWithSecurityCode(code: String): Result<ConfirmSignInResult> = suspendCancellableCoroutine { continuation ->
        amplifyAuth.confirmSignInWithMFA(
            code = code,
            onSuccess = { data ->
                updateUser(data)

                doSignIn(
                    sendVerificationCode = false,
                    onSuccess = {
                        continuation.resume(Result.success(ConfirmSignInResult.Done(data)))
                    },
                    onDeviceLimitExceed = {
                        continuation.resume(Result.success(ConfirmSignInResult.DeviceLimit))
                    },
                    onFailure = {
                        continuation.resume(Result.failure(it))
                    }
                )
            },
            onIncorrectUserAttributes = {
                log("{confirmSignInWithSecurityCode} onIncorrectUserAttributes")

                doFailedGetUserAttributes()

                continuation.resume(Result.failure(Exception("Incorrect user attributes")))
            },
            onNeedMFA = {
                val ex = MFARequiredAfterSecurityCodeException()
                log("{confirmSignInWithSecurityCode} Error! ${ex.cause}")

                doFailedAuth()

                FirebaseCrashlytics.getInstance().recordException(ex)
                continuation.resume(Result.failure(ex))
            },
            onError = {
                log("{confirmSignInWithSecurityCode} Error! ${it.cause}")

                doFailedAuth()

                continuation.resume(Result.failure(it))
            }
        )
    }

    /**
     * Inside one fetch block, the delegate hears authSessionUpdated, then both events are sent,
     * and the optional callback runs last.
     */
    private fun doSessionUpdated(callback: (() -> Unit)? = null) {
        executionContext.fetch {
            authManagerDelegate?.authSessionUpdated()
            executionContext.event(MPSyncManager.Events.AWSUserUpdateEvent)
            executionContext.event("Global.Update")

            callback?.invoke()
        }
    }

    private fun doSignIn(sendVerificationCode: Boolean, onSuccess: () -> Unit, onDeviceLimitExceed: () -> Unit, onFailure: (Exception) -> Unit) {
        log("{doSignIn} :Regular Auth")

        doBaseSignIn(sendVerificationCode, onSuccess, onDeviceLimitExceed, onFailure)
    }

    /**
     * Social sign-in never asks for a verification code.
     */
    private fun doSignIn(onSuccess: () -> Unit, onDeviceLimitExceed: () -> Unit, onFailure: (Exception) -> Unit) {
        log("{doSignIn} :Social Auth")

        doBaseSignIn(false, onSuccess, onDeviceLimitExceed, onFailure)
    }

    // Hands the sign in over to the delegate; fails with NoDelegateException when there is none
    private fun doBaseSignIn(sendVerificationCode: Boolean, onSuccess: () -> Unit, onDeviceLimitExceed: () -> Unit, onFailure: (Exception) -> Unit) {
        log("{baseDoSignIn}")

        // authSignIn returns Unit, so the elvis branch runs only when the delegate is null.
        executionContext.fetch {
            authManagerDelegate?.authSignIn(
                sendVerificationCode = sendVerificationCode,
                onSuccess = {
                    authManagerDelegate?.authSessionUpdated()

                    onSuccess()

                    executionContext.event(MPSyncManager.Events.AWSUserUpdateEvent)
                    executionContext.event("Global.Update")
                },
                onDeviceLimitExceed = {
                    onDeviceLimitExceed()
                },
                onFailure = { onFailure(it as Exception) }
            ) ?: onFailure(NoDelegateException())
        }
    }

    internal fun doNoAuthenticatedUser() {
        executionContext.fetch {
            authManagerDelegate?.authNoAuthenticatedUser()
        }
    }

    // Only notifies the delegate that auth failed
    internal fun doFailedAuth() {
        log("{doFailedAuth}")

        executionContext.fetch {
            authManagerDelegate?.authFailed()
        }
    }

    private fun doFailedGetUserAttributes() {
        log("GetUserAttributes failed")

        executionContext.fetch {
            authManagerDelegate?.authFailedGetUserAttributes()
        }
    }

    /**
     * Runs synchronously, not through executionContext, so the delegate is called on whatever
     * thread the helper callback uses.
     */
    private fun doUpdateUserAttribute(attributeName: String, attributeValue: Any) {
        log("{doUpdateUserAttribute}")

        authManagerDelegate?.authUserAttributeUpdated(attributeName, attributeValue)
        eventEmitter.pushEvent(UserEvent.AttributeUpdate)
    }

    /**
     * Resets the in-memory user and flows and clears the CognitoIdentityProviderCache preferences
     * file. The cached Cognito id and the syncDB rows are kept.
     */
    internal fun clean() {
        log("{clean}")

        user = null
        _currentUserFlow.value = null
        _emailVerifiedFlow.value = true

        // Clear cached Cognito identity provider data
        with(applicationContext.getSharedPreferences("CognitoIdentityProviderCache", Context.MODE_PRIVATE).edit()) {
            clear()
            apply()
        }
    }

    /**
     * Every message goes out under tag() at debug level.
     */
    private fun log(message: String) {
        logger.d(tag(), message)
    }
}
