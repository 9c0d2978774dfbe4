/*
 * Wraps the Amplify-backed authentication object in one singleton that drives sign-up, sign-in
 * with optional MFA, social sign-in, sign-out, password reset, e-mail verification, name and
 * e-mail changes, and software MFA setup. Each operation calls amplifyAuth with success and error
 * lambdas. Results go two ways: to the app-wide AuthManagerDelegate through
 * executionContext.fetch, and to the caller's per-action handler through mainScope on the main
 * thread. The signed-in user is kept in a field, the sync database and StateFlows. initialize must
 * run first, because isSignedIn, getUserId and getCurrentUser return false or null until
 * _isInitialized becomes true.
 */
package sync.logic.auth

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.amazonaws.auth.AWSCredentialsProvider
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionContext
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import sync.logic.MPAWSUser
import sync.logic.MPSyncManager
import sync.logic.db.MPSyncDatabase

/**
 * Serves as the user-id, sign-in-info, auth-interactor and credential provider, so every consumer
 * of those interfaces shares this one instance and its cached user.
 */
@Singleton
class MPSyncAuthManager @Inject constructor(
        @ApplicationContext private val context: Context,
        private val logger: ILogger,
        private val eventProvider: IEventProvider,
        private val syncDB: MPSyncDatabase,
        executionManager: MPExecutionManager
) : IAWSUserIdProvider, IAWSSignInInfoProvider, IAuthInteractor, ICredentialProvider {

    companion object {
        const val EMPTY_PHONE = "+10000000000"
    }

    /**
     * If you need to some actions withing cognito callbacks,
     * see [onSignedIn], [onSignedOut], [onInvalidTokens] handlers in [authListener].
     *
     * If you need to have custom response for signIn action,
     * see [ActionProcessHandler] or [AuthProcessHandler] callbacks for specific actions.
     */
    interface AuthManagerDelegate {
        fun userProcessed()
        fun authNeedUpdateUserAuthentication()
        fun authSessionUpdated()
        fun authNoAuthenticatedUser()
        /**
         * A non-null continuation means sign-in cannot finish yet. doBaseSignIn then reports a
         * device-limit case instead of a session update; sendVerificationCode is passed straight
         * through from signIn.
         */
        fun authSignIn(sendVerificationCode: Boolean): MPSignInContinuation?
        fun authSignOut()
        fun tokensUpdated()
        fun authFailed()
        fun authFailedInit()
        fun authFailedGetUserAttributes()
        fun authUserAttributeUpdated(attributeName: String, value: Any?)
    }

    /**
     * Only one delegate is held. addDelegate replaces any earlier one, and every delegate
     * notification is skipped while it is null.
     */
    private var authManagerDelegate: AuthManagerDelegate? = null
    private var user: MPAWSUser? = null
    /**
     * Every delegate notification and the sync events AWSUserUpdateEvent and Global.Update are
     * issued through this context's fetch.
     */
    private var executionContext: MPExecutionContext = executionManager.getDefaultContext()
    /**
     * MainScope runs on Dispatchers.Main, so every per-action handler callback launched here
     * reaches the caller on the main thread.
     */
    private val mainScope = MainScope()

    /**
     * Holds null before initialize runs. It becomes true once the session check has finished and
     * the listener is attached.
     */
    private val _isInitialized = MutableStateFlow<Boolean?>(null)
    /**
     * Must be declared after _isInitialized. At construction getCurrentUser sees _isInitialized
     * still null, so isSignedIn is false, amplifyAuth (declared later) is never touched, and the
     * flow starts as null.
     */
    private val _currentUserFlow = MutableStateFlow(getCurrentUser())
    private val _isUserLoadedAfterStart = MutableStateFlow(false)
    /**
     * Starts true and is reset to true by clean. It turns false only when updateUser receives a
     * user whose emailVerified is false.
     */
    private val _emailVerifiedFlow = MutableStateFlow(true)
    private val amplifyAuth = MPAmplifyAuth(context, logger)

    /**
     * Attached to amplifyAuth by initialize and reacts to session changes that happen outside this
     * class's own calls.
     */
    private val authListener = object : BaseAuth.Listener {
        override fun onSignedIn() {
            logger.d(tag(), "{Auth Listener} onSignedIn")
            // On a new sign-in, fetches attributes only to refresh the cached Cognito ID and
            // announce the session. The user field and the user flow are left as they are.
            amplifyAuth.fetchUserAttributes(
                onSuccess = { user ->
                    cashCognitoUserId(user.cognitoUserID)
                    doSessionUpdated()
                },
                onError = {
                    doFailedGetUserAttributes()
                }
            )
        }

        // Only the delegate is told. The reauth flag in amplifyAuth is not set on this path,
        // unlike in needUpdateUserAuthentication.
        override fun onInvalidTokens() {
            logger.d(tag(), "{Auth Listener} onInvalidTokens")
            executionContext.fetch {
                authManagerDelegate?.authNeedUpdateUserAuthentication()
            }
        }

        override fun onSignedOut() {
            logger.d(tag(), "{Auth Listener} onSignedOut")
            // Notifies the delegate first, then blanks the stored Cognito ID, so getCognitoUserId
            // returns an empty string afterwards.
            doNoAuthenticatedUser()
            clearCashedUserId()
        }
    }

    override fun getCredentialProvider(): AWSCredentialsProvider {
        return amplifyAuth.credentialProvider()
    }

    /**
     * Reads the preferences on each access. Only the CognitoUserId key is used here, through
     * cashCognitoUserId, clearCashedUserId and getCognitoUserId.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences("pinpoint.analytics", Context.MODE_PRIVATE)

    override fun addDelegate(delegate: AuthManagerDelegate) {
        authManagerDelegate = delegate
    }

    override fun isInitialized(): StateFlow<Boolean?> {
        return _isInitialized
    }

    /**
     * Before initialization finishes, this reports false instead of asking amplifyAuth.
     */
    fun isUpdateAuthenticationNeeded(): Boolean {
        return if (_isInitialized.value == true) amplifyAuth.getNeedReauth() else false
    }

    fun isSignedIn(): Boolean {
        return if (_isInitialized.value == true) amplifyAuth.isSignedIn() else false
    }

    override fun getUserId(): String? {
        return if (_isInitialized.value == true) amplifyAuth.userId() else null
    }

    /**
     * Returns an empty string both when nothing was ever cached and after clearCashedUserId,
     * because that method writes an empty string rather than removing the key.
     */
    override fun getCognitoUserId(): String {
        val preferences = preferences
        return preferences.getString("CognitoUserId", "") ?: ""
    }

    override fun getCurrentUser(): MPAWSUser? {
        // Prefers the id from amplifyAuth and falls back to the cached user's userID. The id is
        // then looked up in syncDB, so the result is null when the user is not signed in, when no
        // id is found, or when the database has no matching row.
        return if (isSignedIn()) (getUserId() ?: user?.userID)?.let { syncDB.getUser(it) } else null
    }

    override fun getCurrentUserFlow(): StateFlow<MPAWSUser?> {
        return _currentUserFlow
    }

    override fun isSocialSignIn(): Boolean {
        return amplifyAuth.isSocialSignIn()
    }

    override fun isUserLoadedAfterStart(): StateFlow<Boolean> {
        return _isUserLoadedAfterStart
    }

    override fun getNeedReauth(): StateFlow<Boolean> {
        return amplifyAuth.getNeedReauthFlow()
    }

    override fun getEmailVerifiedFlow(): StateFlow<Boolean> {
        return _emailVerifiedFlow
    }

    override fun initialize() {
        // Returns early only once an earlier run has set the flag to true. Each call that gets
        // past the check starts another session check and another event subscription.
        if (_isInitialized.value == true) return

        logger.d(tag(), "{initialize} start")
        // Shared by all three outcomes below, so the listener is attached and _isInitialized ends
        // true whichever way the check ends. The error path sets it false first and then true
        // here.
        val addListenersLambda = {
            logger.d(tag(), "{initialize} addListenersLambda")
            amplifyAuth.addListener(authListener)
            _isInitialized.value = true
        }
        // There are three outcomes. A restored session stores the user, tells the delegate the
        // user was processed and announces the session. A session that needs re-authentication
        // asks the delegate for it. No session at all only reports the user as processed. Each
        // outcome finally marks the user as loaded after start.
        amplifyAuth.checkForUser(
            onUserFetched = { user ->
                logger.d(tag(), "{initialize} Amplify: User was fetched, there is a social session")
                updateUser(user)
                executionContext.fetch {
                    authManagerDelegate?.userProcessed()
                }
                doSessionUpdated()
                addListenersLambda()
                _isUserLoadedAfterStart.value = true
            },
            onNeedReauth = {
                logger.d(tag(), "{initialize} Amplify: Warning! Reauth needed")
                executionContext.fetch {
                    authManagerDelegate?.authNeedUpdateUserAuthentication()
                }
                addListenersLambda()
                _isUserLoadedAfterStart.value = true
            },
            onError = {
                logger.d(tag(), "{initialize} Amplify: There is no any social session")
                _isInitialized.value = false
                executionContext.fetch {
                    authManagerDelegate?.userProcessed()
                }
                addListenersLambda()
                _isUserLoadedAfterStart.value = true
            }
        )

        // Each CredentialsExpired event on the credentials channel starts a session re-check.
        // collectLatest drops an unfinished handler if a newer event arrives.
        CoroutineScope(Dispatchers.Main).launch {
            eventProvider.subscribe(MPEventBus.Channel.CredentialsChannel).collectLatest {
                if (it is Event.CredentialsExpired) tryToRefreshSession()
            }
        }
    }

    override fun signOut() {
        signOut {}
    }

    override fun sendVerificationCodeToEmail() {
        sendVerificationCodeToEmail(null)
    }

    override fun initializeUserAttributes() {
        logger.d(tag(), "{initializeUserAttributes}")
        amplifyAuth.fetchUserAttributes(
            onSuccess = { user ->
                logger.d(tag(), "{initializeUserAttributes} successLambda")
                updateUser(user)
            },
            onError = { error ->
                logger.d(tag(), "{initializeUserAttributes} errorLambda $error")
                handleError(error)
            }
        )
    }

    /**
     * Gives a builder bound to this manager. The caller sets the e-mail and password, then calls
     * updateAuthentication.
     */
    override fun getNewAuthenticationUpdateAction(): AuthenticationUpdateAction {
        return AuthenticationUpdateAction(this)
    }

    /**
     * Records the reauth state in amplifyAuth, so isUpdateAuthenticationNeeded and getNeedReauth
     * reflect it. It also calls the delegate directly, without executionContext.fetch.
     */
    override fun needUpdateUserAuthentication() {
        logger.d(tag(), "{needUpdateUserAuthentication}")
        amplifyAuth.setNeedReauthState(true)
        authManagerDelegate?.authNeedUpdateUserAuthentication()
    }

    /**
     * Re-checks the current session; if it can't be restored, re-authentication is requested.
     */
    override fun tryToRefreshSession() {
        logger.d(tag(), "{tryToRefreshSession}")
        // Uses the same session check as initialize. Any outcome other than a fetched user leads
        // to needUpdateUserAuthentication.
        amplifyAuth.checkForUser(
            onUserFetched = {
                logger.d(tag(), "{tryToRefreshSession} success")
                authManagerDelegate?.tokensUpdated()
            },
            onNeedReauth = {
                logger.d(tag(), "{tryToRefreshSession} onNeedReauth")
                needUpdateUserAuthentication()
            },
            onError = {
                logger.d(tag(), "{tryToRefreshSession} onError")
                needUpdateUserAuthentication()
            }
        )
    }

    /**
     * Reached only through AuthAction.continueWithMFACode. If amplifyAuth asks for MFA again, a
     * fresh AuthAction is handed to onMFA so the caller can retry with another code.
     */
    private fun loginContinueWithMFACode(code: String, authProcessHandler: AuthProcessHandler) {
        logger.d(tag(), "{loginContinueWithMFACode}")
        amplifyAuth.loginContinueWithMFACode(
            code = code,
            onSuccess = { user ->
                logger.d(tag(), "{loginContinueWithMFACode} onSuccess")
                updateUser(user)
                doSignIn(authProcessHandler, false)
            },
            onIncorrectUserAttributes = {
                logger.d(tag(), "{loginContinueWithMFACode} onIncorrectUserAttributes")
                doFailedGetUserAttributes()
            },
            onNeedMFA = {
                logger.d(tag(), "{loginContinueWithMFACode} onNeedMFA")
                mainScope.launch { authProcessHandler.onMFA(AuthAction(this@MPSyncAuthManager, authProcessHandler)) }
            },
            onError = { error ->
                logger.d(tag(), "{loginContinueWithMFACode} onError")
                mainScope.launch {
                    authProcessHandler.onError(error)
                }
                doFailedAuth()
            }
        )
    }

    /**
     * Social sign-in replaces any existing session. If the user is signed in, the provider flow
     * starts only after sign-out reports success; otherwise local state is cleaned first.
     */
    fun socialSignIn(
            provider: MPAmplifyAuth.Provider,
            activity: Activity, authProcessHandler: SocialAuthProcessHandler
    ) {

        logger.d(tag(), "{socialSignUp}")
        fun continueToSocialSignIn() {
            amplifyAuth.socialSignIn(
                provider = provider,
                activity = activity,
                onSuccess = { user ->
                    logger.d(tag(), "{socialSignUp} onSuccess")
                    updateUser(user)
                    doSignIn(authProcessHandler)
                },
                onError = { error ->
                    logger.d(tag(), "{socialSignUp} onError")
                    when (error) {
                        is BaseAuth.Error.EmailAlreadyRegistered -> {
                            // An e-mail already registered with another provider is passed on with
                            // that provider, so the caller can tell which sign-in method to use.
                            authProcessHandler.onEmailAlreadyUsed(error.email, error.provider)
                        }
                        BaseAuth.Error.UserCancelledAction -> {
                            authProcessHandler.onUserCancelledAuth()
                        }
                        else -> {
                            authProcessHandler.onError()
                        }
                    }
                    doFailedAuth()
                }
            )
        }

        // When signOut reports failure, the social flow is not started and the handler receives
        // onError.
        if (isSignedIn()) {
            signOut {
                if (it) continueToSocialSignIn()
                else authProcessHandler.onError()
            }
        } else {
            clean()
            continueToSocialSignIn()
        }
    }

    /**
     * Suspends until the social sign-in finishes. It resumes with true on success. On failure it
     * signs out and resumes with false once sign-out ends, whatever the sign-out result.
     */
    override suspend fun updateSocialSignIn(activity: Activity): Boolean = suspendCancellableCoroutine { continuation ->
        logger.d(tag(), "{updateSocialSignIn}")
        fun onSocialSignInSignedOut(success: Boolean) {
            // The isActive check keeps a cancelled or already-resumed continuation from being
            // resumed a second time.
            if (continuation.isActive) {
                continuation.resume(false) {}
            }
        }

        // The success branch resumes at once. The failure branch waits for signOut to call
        // onSocialSignInSignedOut before the caller resumes.
        fun onSocialSignInSucceeded(success: Boolean) {
            if (continuation.isActive) {
                if (success) {
                    continuation.resume(true) {}
                } else {
                    amplifyAuth.signOut(::onSocialSignInSignedOut)
                }
            }
        }

        amplifyAuth.socialSignIn(
            activity = activity,
            onSuccess = { onSocialSignInSucceeded(true) },
            onError = { onSocialSignInSucceeded(false) }
        )
    }

    /**
     * After a successful sign-up, signIn runs with the same e-mail and password and
     * sendVerificationCode set to true, so the delegate's authSignIn is asked to send the
     * verification code.
     */
    fun signUp(
            email: String,
            username: String,
            password: String,
            authProcessHandler: AuthProcessHandler
    ) {
        logger.d(tag(), "{signUp}")
        fun continueToSignUp() {
            logger.d(tag(), "{signUp} signUpLambda")
            amplifyAuth.signUp(
                name = username,
                email = email,
                password = password,
                onSuccess = {
                    logger.d(tag(), "{signUp} success, start signIn")
                    signIn(email, password, true, authProcessHandler)
                },
                onError = { error ->
                    logger.d(tag(), "{signUp} onError")
                    mainScope.launch {
                        authProcessHandler.onError(error)
                    }
                    doFailedAuth()
                }
            )
        }

        // Local state is cleared before the signed-in check. isSignedIn asks amplifyAuth, not the
        // cleared user field, so an existing session is still detected and signed out.
        clean()
        if (isSignedIn()) {
            logger.d(tag(), "{signUp} is already signed in, logout")
            // The sign-out result is ignored here; sign-up goes ahead even if sign-out failed.
            signOut {
                continueToSignUp()
            }
        } else {
            continueToSignUp()
        }
    }

    /**
     * Used directly, after sign-up, after a password reset and by AuthenticationUpdateAction. Each
     * path first clears local state and ends any existing session.
     */
    fun signIn(
            username: String,
            password: String,
            sendVerificationCode: Boolean,
            authProcessHandler: AuthProcessHandler
    ) {
        logger.d(tag(), "{signIn}")
        fun continueToSignIn() {
            logger.d(tag(), "{signIn} signInLambda")
            amplifyAuth.signIn(
                email = username,
                password = password,
                onSuccess = { user ->
                    logger.d(tag(), "{signIn} onSuccess")
                    updateUser(user)
                    doSignIn(authProcessHandler, sendVerificationCode)
                },
                onIncorrectUserAttributes = {
                    logger.d(tag(), "{signIn} onIncorrectUserAttributes")
                    doFailedGetUserAttributes()
                },
                onNeedMFA = {
                    logger.d(tag(), "{signIn} onNeedMFA")
                    mainScope.launch { authProcessHandler.onMFA(AuthAction(this@MPSyncAuthManager, authProcessHandler)) }
                },
                onError = { error ->
                    logger.d(tag(), "{signIn} onError")
                    mainScope.launch { authProcessHandler.onError(error) }
                    doFailedAuth()
                }
            )
        }

        clean()
        if (isSignedIn()) {
            logger.d(tag(), "{signIn} is already signed in, logout")
            signOut {
                continueToSignIn()
            }
        } else {
            continueToSignIn()
        }
    }

    /**
     * The [callback] is told whether the sign-out succeeded.
     */
    fun signOut(callback: ((Boolean) -> Unit)? = null) {
        // Only the callback waits for amplifyAuth's result.
        logger.d(tag(), "{signOut} start")
        amplifyAuth.signOut { success ->
            callback?.invoke(success)
        }
        // Local state is cleared and the delegate is told of sign-out right after the request is
        // made, before the callback above has run.
        clean()
        authManagerDelegate?.authSignOut()
    }

    /**
     * Runs the same session-updated sequence as a normal sign-in and invokes callback last, inside
     * the same fetch block.
     */
    override fun signInContinue(callback: () -> Unit) {
        logger.d(tag(), "{signInContinue}")
        doSessionUpdated(callback)
    }

    fun changePassword(
            oldPassword: String,
            newPassword: String,
            actionProcessHandler: ActionProcessHandler
    ) {
        logger.d(tag(), "{changePassword}")
        amplifyAuth.changePassword(
            oldPassword = oldPassword,
            newPassword = newPassword,
            onSuccess = {
                mainScope.launch { actionProcessHandler.onSuccess(null) }
            },
            onError = { error ->
                mainScope.launch { actionProcessHandler.onError(error) }
            }
        )
    }

    /**
     * Starts a password reset. When the code is sent, the destination is stored on a
     * ForgotPasswordAction and the handler receives it. The handler then calls apply with the code
     * and new password.
     */
    fun restorePassword(
            email: String,
            forgotPasswordHandler: ForgotPasswordActionProcessHandler,
            authProcessHandler: AuthProcessHandler
    ) {
        logger.d(tag(), "{restorePassword}")
        val forgotPasswordAction = ForgotPasswordAction(
            authManager = this, email = email,
            forgotPasswordHandler = forgotPasswordHandler,
            authProcessHandler = authProcessHandler
        )
        amplifyAuth.restorePassword(
            email = email,
            onGetCode = { destination ->
                forgotPasswordAction.codeDestination = destination
                forgotPasswordAction.onGetCode()
            },
            onError = { error ->
                forgotPasswordHandler.onError(error)
            }
        )
    }

    /**
     * Requires email, password, code and authProcessHandler on the action to be non-null.
     * restorePassword and ForgotPasswordAction.apply set all four, and a missing one throws. On
     * success the user is signed in with the new password.
     */
    private fun confirmChangePassword(email: String, action: ForgotPasswordAction) {
        logger.d(tag(), "{confirmChangePassword}")
        amplifyAuth.confirmChangePassword(
            username = email,
            newPassword = action.password!!,
            code = action.code!!,
            onSuccess = {
                signIn(action.email!!, action.password!!, false, action.authProcessHandler!!)
            },
            onError = { error ->
                mainScope.launch {
                    action.forgotPasswordHandler?.onError(error)
                }
            }
        )
    }

    /**
     * A null handler is allowed; the code is still sent and the result is dropped. On success the
     * handler gets a VerificationAction holding the destination and delivery medium.
     */
    fun sendVerificationCodeToEmail(actionProcessHandler: ActionProcessHandler?) {
        logger.d(tag(), "{sendVerificationCodeToEmail}")
        amplifyAuth.sendVerificationCodeToEmail(
            onSuccess = { email, medium ->
                mainScope.launch { actionProcessHandler?.onSuccess(VerificationAction(email, medium)) }
            },
            onError = { error ->
                mainScope.launch { actionProcessHandler?.onError(error) }
            }
        )
    }

    /**
     * On success the delegate is told that email_verified is now true and the e-mail-verified flow
     * is updated, before the handler hears of it.
     */
    fun confirmEmailWithCode(code: String, actionProcessHandler: ActionProcessHandler) {
        logger.d(tag(), "{confirmEmailWithCode}")
        amplifyAuth.confirmEmailWithCode(
            code = code,
            onSuccess = {
                doUpdateUserAttribute("email_verified", true)
                _emailVerifiedFlow.value = true
                mainScope.launch { actionProcessHandler.onSuccess(null) }
            },
            onError = { error ->
                mainScope.launch { actionProcessHandler.onError(error) }
            }
        )
    }

    /**
     * Reports the result to [actionProcessHandler].
     */
    fun setName(name: String, actionProcessHandler: ActionProcessHandler) {
        logger.d(tag(), "{setName}")
        amplifyAuth.updateName(
            name = name,
            onSuccess = { action ->
                doUpdateUserAttribute("name", name)
                mainScope.launch { actionProcessHandler.onSuccess(action) }
            },
            onError = { error ->
                mainScope.launch { actionProcessHandler.onError(error) }
            }
        )
    }

    fun setEmail(email: String, actionProcessHandler: ActionProcessHandler) {
        logger.d(tag(), "{setEmail}")
        amplifyAuth.updateEmail(
            email = email,
            onSuccess = { action ->
                doUpdateUserAttribute("email", email)
                mainScope.launch { actionProcessHandler.onSuccess(action) }
            },
            onError = { error ->
                mainScope.launch { actionProcessHandler.onError(error) }
            }
        )
    }

    /**
     * The cached user's MFA flag and the delegate are updated only when a user is cached. The
     * handler is told the requested state in either case, with a null error on success.
     */
    fun setMfa(enabled: Boolean, mfaActionHandler: MfaProcessHandler) {
        logger.d(tag(), "{setMfa} $enabled}")
        amplifyAuth.setSoftwareMFA(
            isEnable = enabled,
            onSuccess = {
                user?.let {
                    it.setEnabledMFA(enabled)
                    doUpdateUserAttribute("mfa", enabled)
                }
                doMFAStateChanged(mfaActionHandler, enabled, null)
            },
            onError = { error ->
                doMFAStateChanged(mfaActionHandler, enabled, error)
            }
        )
    }

    /**
     * The MFA setup runs in two steps. First, associateSoftwareMFA returns a secret key, which is
     * put on an MfaAction and passed to onConnect. Then the caller calls MfaAction.connect with
     * the authenticator's code and name, which verifies the token.
     */
    fun associateSoftwareMfa(mfaActionHandler: MfaProcessHandler) {
        logger.d(tag(), "{associateSoftwareMfa}")
        // Creating this MfaAction makes it MfaAction.sharedAction. The verify callbacks read the
        // handler from sharedAction, so they use whichever MfaAction was created most recently.
        val mfaAction = MfaAction(
            mMfaActionHandler = mfaActionHandler,
            onVerify = { code, name ->
                amplifyAuth.verifySoftwareToken(
                    code = code,
                    name = name,
                    onSuccess = { setMfa(true, MfaAction.sharedAction?.mMfaActionHandler!!) },
                    onError = { doMFAStateChanged(MfaAction.sharedAction?.mMfaActionHandler!!, false, null) }
                )
            })
        amplifyAuth.associateSoftwareMFA(
            onSuccess = { secretKey ->
                if (user != null) {
                    // Without a cached user the secret key is only logged as an error, and the
                    // handler is not called.
                    mfaAction.secretKey = secretKey
                    mfaAction.email = user!!.email
                    mfaAction.mMfaActionHandler = mfaActionHandler
                    doMFAConnect(mfaActionHandler, mfaAction)
                } else {
                    logger.d(tag(), "{associateSoftwareMfa} ERROR! null user")
                }
            },
            onError = { error ->
                doMFAStateChanged(mfaActionHandler, false, error)
            }
        )
    }

    /**
     * Keeps four stores in step for one user: the cached Cognito ID, the user field, the sync
     * database and the two StateFlows. getCurrentUser reads the database, so the write to syncDB
     * must happen for it to find the user.
     */
    private fun updateUser(user: MPAWSUser) {
        logger.d(tag(), "{updateUser} ${user.userID}")
        cashCognitoUserId(user.cognitoUserID)
        this.user = user
        syncDB.addOrUpdateUser(user)
        _currentUserFlow.value = user
        _emailVerifiedFlow.value = user.emailVerified
    }

    /**
     * Inside one fetch block, tells the delegate the session changed, raises the user-update and
     * global-update events, then runs the optional callback.
     */
    private fun doSessionUpdated(callback: (() -> Unit)? = null) {
        executionContext.fetch {
            authManagerDelegate?.authSessionUpdated()
            executionContext.event(MPSyncManager.Events.AWSUserUpdateEvent)
            executionContext.event("Global.Update")
            callback?.invoke()
        }
    }

    /**
     * Regular sign-in forwards sendVerificationCode. The social variant below always uses the
     * default of false.
     */
    private fun doSignIn(authHandler: AuthProcessHandler, sendVerificationCode: Boolean) {
        logger.d(tag(), "{doSignIn} :Regular Auth")
        doBaseSignIn(
            sendVerificationCode = sendVerificationCode,
            onSuccess = { authHandler.onSuccess() },
            onDeviceLimitExceed = { authHandler.onDeviceLimitExceed(it) }
        )
    }

    private fun doSignIn(authHandler: SocialAuthProcessHandler) {
        logger.d(tag(), "{doSignIn} :Social Auth")
        doBaseSignIn(
            onSuccess = { authHandler.onSuccess() },
            onDeviceLimitExceed = { authHandler.onDeviceLimitExceed(it) }
        )
    }

    /**
     * A continuation from the delegate means the sign-in can't finish yet (device limit);
     * otherwise the session is reported as updated.
     */
    private fun doBaseSignIn(
            sendVerificationCode: Boolean = false,
            onSuccess: () -> Unit,
            onDeviceLimitExceed: (MPSignInContinuation) -> Unit
    ) {
        logger.d(tag(), "{baseDoSignIn}")
        executionContext.fetch {
            // Asks the delegate whether the sign-in may complete. With no delegate the result is
            // null, so the success branch runs.
            val continuation = authManagerDelegate?.authSignIn(sendVerificationCode)
            if (continuation == null) {
                // Order on success: the delegate hears of the session first, the handler's
                // onSuccess is queued on the main thread, then the sync events are raised.
                authManagerDelegate?.authSessionUpdated()
                mainScope.launch { onSuccess() }
                executionContext.event(MPSyncManager.Events.AWSUserUpdateEvent)
                executionContext.event("Global.Update")
            } else {
                mainScope.launch { onDeviceLimitExceed(continuation) }
            }
        }
    }

    /**
     * Also used by handleError for fetch failures, for Other and for EmailAlreadyRegistered
     * errors.
     */
    private fun doNoAuthenticatedUser() {
        executionContext.fetch {
            authManagerDelegate?.authNoAuthenticatedUser()
        }
    }

    private fun doFailedAuth() {
        logger.d(tag(), "{doFailedAuth}")
        executionContext.fetch {
            authManagerDelegate?.authFailed()
        }
    }

    private fun doFailedGetUserAttributes() {
        logger.d(tag(), "GetUserAttributes failed")
        executionContext.fetch {
            authManagerDelegate?.authFailedGetUserAttributes()
        }
    }

    /**
     * Reports a changed user attribute by name, such as name, email, email_verified or mfa, with
     * its new value.
     */
    private fun doUpdateUserAttribute(name: String, value: Any?) {
        logger.d(tag(), "{doUpdateUserAttribute}")
        executionContext.fetch {
            authManagerDelegate?.authUserAttributeUpdated(name, value)
        }
    }

    /**
     * A null error means the change succeeded.
     */
    private fun doMFAStateChanged(mfaProcessHandler: MfaProcessHandler, enabled: Boolean, error: MPAuthError?) {
        mainScope.launch { mfaProcessHandler.onChangedState(enabled, error) }
    }

    private fun doMFAConnect(mfaProcessHandler: MfaProcessHandler, mfaAction: MfaAction) {
        mainScope.launch { mfaProcessHandler.onConnect(mfaAction) }
    }

    /**
     * A null userID is written as is and stored as no value. getCognitoUserId then returns an
     * empty string.
     */
    private fun cashCognitoUserId(userID: String?) {
        preferences.edit().putString("CognitoUserId", userID).apply()
        logger.d(tag(), "Pinpoint: cashCognitoUserId")
    }

    private fun clearCashedUserId() {
        preferences.edit().putString("CognitoUserId", "").apply()
        logger.d(tag(), "Pinpoint: clearCashedUserId")
    }

    /**
     * Drops the current user and the cached Cognito identity data.
     */
    private fun clean() {
        logger.d(tag(), "{clean}")
        // Resets the in-memory user and its flows. The e-mail-verified flag goes back to its
        // default of true.
        user = null
        _currentUserFlow.value = null
        _emailVerifiedFlow.value = true
        // Clears the whole CognitoIdentityProviderCache preferences file. The CognitoUserId key
        // lives in a different file and is not touched here.
        val editor = context.getSharedPreferences("CognitoIdentityProviderCache", Context.MODE_PRIVATE).edit()
        editor?.clear()
        editor?.apply()
    }

    /**
     * Maps an attribute-fetch error from initializeUserAttributes to a delegate event. A user
     * cancellation produces no event.
     */
    private fun handleError(error: BaseAuth.Error) {
        when (error) {
            BaseAuth.Error.AttributesFetchError -> {
                doNoAuthenticatedUser()
            }
            BaseAuth.Error.AttributesParseError -> {
                doFailedGetUserAttributes()
            }
            BaseAuth.Error.Other -> {
                doNoAuthenticatedUser()
            }
            is BaseAuth.Error.EmailAlreadyRegistered -> {
                doNoAuthenticatedUser()
            }
            BaseAuth.Error.UserCancelledAction -> {
            }
        }
    }

    /**
     * Carries the handler across the MFA prompt, so the code entered later reaches
     * loginContinueWithMFACode with the same handler.
     */
    class AuthAction(private val authManager: MPSyncAuthManager, private val authProcessHandler: AuthProcessHandler) {
        fun continueWithMFACode(mfaCode: String) {
            authManager.loginContinueWithMFACode(mfaCode, authProcessHandler)
        }
    }

    /**
     * Tells where the verification code was sent:
     * @param codeDestination: String - destination,
     * @param deliveryMedium: String - delivery medium.
     */
    class VerificationAction(
            var codeDestination: String,
            var deliveryMedium: String
    )

    /**
     * State of a password reset. When the code has been delivered, [onGetCode] notifies the
     * handler; then call [apply] with the code and the new password to finish the reset.
     */
    class ForgotPasswordAction(var codeDestination: String? = null,
                               val authManager: MPSyncAuthManager? = null,
                               val email: String? = null,
                               val forgotPasswordHandler: ForgotPasswordActionProcessHandler? = null,
                               val authProcessHandler: AuthProcessHandler? = null,
                               var password: String? = null,
                               var code: String? = null
    ) {
        /**
         * Stores the code and new password on this action before confirming, because
         * confirmChangePassword reads both from the action. email must be non-null.
         */
        fun apply(code: String, newPassword: String) {
            password = newPassword
            this.code = code
            authManager?.confirmChangePassword(email!!, this)
        }

        fun onGetCode() {
            forgotPasswordHandler?.onGetCode(this)
        }
    }

    /**
     * Holds the state of one authenticator setup. The secret key and e-mail are filled by
     * associateSoftwareMfa, and connect hands the user's code and name to the verify step.
     */
    class MfaAction(var mMfaActionHandler: MfaProcessHandler, private val onVerify: (String, String) -> Unit) {

        companion object {
            /**
             * A single static slot, overwritten by every new MfaAction.
             */
            var sharedAction: MfaAction? = null
        }

        var email: String? = null
        var secretKey: String? = null

        init {
            sharedAction = this
        }

        /**
         * Builds an otpauth TOTP key URI from the stored e-mail and secret key, for an
         * authenticator app to import. Until associateSoftwareMfa fills them, both values appear
         * as null in the text.
         */
        fun getConnectTokenForAuthenticator(): String {
            return "otpauth://totp/Money%20Pro:$email?secret=$secretKey&issuer=Money%20Pro"
        }

        /**
         * Sending the access code & auth name (friendly name for this authenticator)
         * to verify it and complete associating this authenticator.
         */
        fun connect(code: String, name: String) {
            onVerify(code, name)
        }
    }

    /**
     * A fluent builder: both setters return this so calls can be chained before
     * updateAuthentication.
     */
    class AuthenticationUpdateAction(private val authManager: MPSyncAuthManager) {
        private var email: String? = null
        private var password: String? = null

        fun setPassword(pwd: String): AuthenticationUpdateAction {
            password = pwd
            return this
        }

        fun setEmail(email: String): AuthenticationUpdateAction {
            this.email = email
            return this
        }

        fun updateAuthentication(authProcessHandler: AuthProcessHandler) {
            // Both setters must have been called first, or this throws. The sign-in runs with
            // sendVerificationCode false and, like every signIn, first clears local state and ends
            // any current session.
            authManager.signIn(email!!, password!!, false, authProcessHandler)
        }
    }

    /**
     * The only event here is published on CredentialsChannel, and initialize's subscription reacts
     * to it with tryToRefreshSession.
     */
    sealed class Event(channel: MPEventBus.Channel) : MPEventBus.Event(channel) {
        data object CredentialsExpired : Event(MPEventBus.Channel.CredentialsChannel)
    }

    interface ErrorHandler {
        fun onError(error: MPAuthError)
    }

    /**
     * The same as [ActionProcessHandler] but with more granularity in
     * success state.
     *
     * If you need to some actions withing cognito callbacks,
     * see [AuthManagerDelegate]
     */
    interface AuthProcessHandler : ErrorHandler {
        fun onSuccess()
        fun onDeviceLimitExceed(continuation: MPSignInContinuation)
        fun onMFA(action: AuthAction)
    }

    /**
     * If you need to some actions withing cognito callbacks,
     * see [AuthManagerDelegate]
     */
    interface ForgotPasswordActionProcessHandler : ErrorHandler {
        fun onGetCode(action: ForgotPasswordAction)
        fun onSuccess()
    }

    /**
     * If you need to some actions withing cognito callbacks,
     * see [AuthManagerDelegate]
     *
     * onSuccess(info) receives extra data about the result of the action, or null.
     */
    interface ActionProcessHandler : ErrorHandler {
        fun onSuccess(info: Any?)
    }

    interface MfaProcessHandler : ErrorHandler {
        fun onChangedState(isEnabled: Boolean, error: MPAuthError?)
        fun onConnect(action: MfaAction)
    }

    interface SocialAuthProcessHandler {
        fun onSuccess()
        fun onError()
        fun onDeviceLimitExceed(continuation: MPSignInContinuation)
        fun onUserCancelledAuth()

        /**
         * @param email email that already used
         * @param provider provider the email is registered with
         */
        fun onEmailAlreadyUsed(email: String, provider: String)
    }

    /**
     * The base for the auth back end. It keeps the session listeners and the reauth flag that the
     * manager reads through getNeedReauth and isUpdateAuthenticationNeeded.
     */
    abstract class BaseAuth {
        /**
         * addListener only appends, so a listener added twice is stored twice.
         */
        protected val sessionStateListeners = ArrayList<Listener>()
        var cachedUserId: String? = null
            protected set
        /**
         * Starts false, and setNeedReauthState is the only way to change it.
         */
        private val _needReauthFlow = MutableStateFlow(false)

        abstract fun credentialProvider(): AWSCredentialsProvider
        abstract fun isSignedIn(): Boolean
        abstract fun userId(): String?
        abstract fun signOut(onFinish: ((Boolean) -> Unit))
        abstract fun fetchUserAttributes(onSuccess: (MPAWSUser) -> Unit, onError: (Error) -> Unit)

        fun addListener(listener: Listener) {
            sessionStateListeners.add(listener)
        }

        fun getNeedReauthFlow(): StateFlow<Boolean> = _needReauthFlow
        fun getNeedReauth(): Boolean = _needReauthFlow.value

        fun setNeedReauthState(isNeedReauth: Boolean) {
            _needReauthFlow.value = isNeedReauth
        }

        /**
         * handleError and socialSignIn switch on these cases. A new case would need a branch in
         * handleError's exhaustive when.
         */
        sealed class Error {
            data object AttributesFetchError : Error()
            data object AttributesParseError : Error()
            class EmailAlreadyRegistered(val email: String, val provider: String) : Error()
            data object Other : Error()
            data object UserCancelledAction : Error()
        }

        /**
         * The manager's authListener implements these three session events.
         */
        interface Listener {
            fun onSignedIn()
            fun onSignedOut()
            fun onInvalidTokens()
        }
    }
}
