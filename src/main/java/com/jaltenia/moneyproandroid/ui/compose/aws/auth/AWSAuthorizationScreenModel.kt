/*
 * Runs the sign-in screen and publishes the current page (authorization, MFA, success), the input
 * state and a prefilled email as LiveData. onAuthClick keeps the email and calls tryToLogin, which
 * shows a progress dialog and then does one of three things: reauthenticates the current user,
 * signs that user out and signs in again, or simply signs in. The results come back through
 * reauthentificationHandler or authHandler. authHandler can store an MFA action or a sign-in
 * continuation, and onMFACodeSubmit and onDeviceManagementResult later resume the flow with them.
 * Each callback hides the dialogs that the step before it opened.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelayUIThread
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.listItems.State

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import sync.logic.MPSyncLogic
import sync.logic.MPSyncManager
import sync.logic.MPSyncPurchaseManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.MPAuthError
import sync.logic.auth.MPSignInContinuation
import sync.logic.auth.MPSyncAuthManager

class AWSAuthorizationScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val analyticManager: MPAnalyticManager,
    private val syncLogic: MPSyncLogic,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val syncPurchaseManager: MPSyncPurchaseManager,
) : AWSViewPagerBaseScreenModel(applicationContext, logger) {

    /**
     * These events reach the UI through pushActivityStartEvent. ToRecoveryMFAActivity carries the
     * email saved by the last onAuthClick.
     */
    sealed class Event : AWSViewPagerBaseScreenModel.Event() {
        data object ToRegistrationActivity : Event()

        data object ToRecoveryPasswordActivity : Event()

        data class ToRecoveryMFAActivity(val email: String) : Event()
    }

    sealed class Page {
        data object AuthorizationPage : Page()
        data object MFAPage : Page()
        data object SuccessPage : Page()
    }

    companion object {
        const val RESULT_NEED_INVOKE_REGISTRATION =
            "AWSAuthorizationScreenModel.ResultInvokeRegistration"
        const val RESULT_NEED_INVOKE_RESTORE_PASSWORD =
            "AWSAuthorizationScreenModel.ResultInvokeRestorePassword"
    }

    /**
     * authAction is set only by authHandler.onMFA and is cleared when device management is
     * cancelled. signInContinuation is set by authHandler.onDeviceLimitExceed.
     */
    private var authAction: MPSyncAuthManager.AuthAction? = null
    private var signInContinuation: MPSignInContinuation? = null

    private var _currentPage: MutableLiveData<Page> = MutableLiveData(Page.AuthorizationPage)
    val currentPage: LiveData<Page>
        get() = _currentPage

    private var _inputState: MutableLiveData<State> = MutableLiveData(State.Default)
    val inputState: LiveData<State>
        get() = _inputState

    private var _defaultEmail: MutableLiveData<String?> = MutableLiveData(null)
    val defaultEmail: LiveData<String?>
        get() = _defaultEmail

    /**
     * This starts empty, so opening MFA recovery before any sign-in attempt passes an empty email.
     */
    private var email: String = ""

    init {
        // The email field is prefilled only when the sync manager returns a saved email; otherwise
        // defaultEmail stays null.
        val email = syncLogic.syncManager.lastUserEmail()
        if (email != null) {
            logger.d(tag(), "email has been received from the sync db")
            _defaultEmail.value = email
        }
    }

    fun onTextChanged() {
        // Only the error state is reset here, so typing after a success leaves State.Success in
        // place.
        if (_inputState.value == State.Error) {
            _inputState.value = State.Default
        }
    }

    fun onAuthClick(email: String, password: String) {
        this.email = email
        tryToLogin(email, password)
    }

    fun onMFARecoveryClick() {
        pushActivityStartEvent(Event.ToRecoveryMFAActivity(email))
    }

    fun onMFACodeSubmit(code: String) {
        updateCloseButton(false)
        // If an MFA action is pending, the code is passed to it and the method returns. If there
        // is none, the activity finishes at once with RESULT_OK.
        authAction?.let {
            it.continueWithMFACode(code)
            return
        }
        finishActivity(ActivityResult(Activity.RESULT_OK, null))
    }

    override fun onDeviceManagementResult(result: ActivityResult) {
        // When a device management result arrives and onDeviceLimitExceed stored nothing, the
        // default continuation is used instead.
        if (signInContinuation == null) {
            signInContinuation = MPSignInContinuation.defaultContinuation
        }

        // A cancel aborts the continuation, drops any MFA action and returns to the authorization
        // page. Result codes other than OK and CANCELED do nothing.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            signInContinuation?.cancel()
            authAction = null
            _currentPage.value = Page.AuthorizationPage
            return
        }

        if (result.resultCode == Activity.RESULT_OK) {
            dialogEmitter.showProgressDialog(applicationContext.getString(R.string.AWSRegistrationTitle))
            // The success page is shown only once the continuation calls back.
            signInContinuation?.continueSignIn {
                dialogEmitter.showDialog(DialogEvent.HideDialogs)
                _currentPage.value = Page.SuccessPage
                updateCloseButton(false)
            }
            return
        }
    }

    fun onRecoveryResult(result: ActivityResult) {
        // Only RESULT_OK returns to the authorization page; any other result leaves the current
        // page as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            _currentPage.value = Page.AuthorizationPage
            return
        }
    }

    private fun tryToLogin(login: String, password: String) {
        dialogEmitter.showProgressDialog(applicationContext.getString(R.string.AWSAuthorizationTitle))

        // This flag makes sure exactly one path handles the login. For example, if
        // needReauthentification is null or there is no current user, the flag stays false and the
        // plain signIn below runs.
        var reauthentificationProviderHasBeenCalled = false
        syncLogic.needReauthentification?.let { provider ->
            val user = awsAccountProvider.currentUser
            if (user != null) {
                reauthentificationProviderHasBeenCalled = true
                // If the entered login matches the current user's email, that user is
                // reauthenticated and the password is not used here. If it differs, the user is
                // signed out first and the new login is signed in.
                if (TextUtils.equals(login, user.email) == true) {
                    provider.updateAuthentication(reauthentificationHandler)
                } else {
                    syncLogic.signOut(object : MPSyncManager.SignOutHandler {
                        override fun onComplete(isSuccess: Boolean) {
                            if (isSuccess) {
                                // Stored purchases are deleted only when sign-out succeeds, but
                                // sign-in is attempted either way.
                                syncPurchaseManager.purchaseDB.deleteAllPurchasesFormDatabase()
                            }
                            syncLogic.signIn(login, password, authHandler)
                        }

                        override fun onNeedShowProgress() {
                            // Do nothing
                        }
                    })
                }
            }
        }

        if (!reauthentificationProviderHasBeenCalled) {
            syncLogic.signIn(login, password, authHandler)
        }
    }

    // Handlers

    private val reauthentificationHandler = object : MPSyncAuthManager.AuthProcessHandler {
        // Reauthentication success goes straight to the success page, with no analytics event and
        // no change to the input state.
        override fun onSuccess() {
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
            _currentPage.value = Page.SuccessPage
            updateCloseButton(false)
        }

        override fun onError(error: MPAuthError?) {
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
            error?.let {
                showSnackbar(error.errorMessage())
            }
        }

        override fun onDeviceLimitExceed(continuation: MPSignInContinuation) {
        }

        override fun onMFA(action: MPSyncAuthManager.AuthAction) {
        }
    }

    /**
     * This handler is passed to every signIn call made by tryToLogin.
     */
    val authHandler: MPSyncAuthManager.AuthProcessHandler = object : MPSyncAuthManager.AuthProcessHandler {
        override fun onSuccess() {
            analyticManager.signInEvent()
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
            _inputState.value = State.Success
            updateCloseButton(false)
            // The input shows its success state for 500 ms before the page changes.
            executeWithDelayUIThread(500) { _currentPage.value = Page.SuccessPage }
        }

        override fun onError(error: MPAuthError?) {
            analyticManager.authFailEvent()
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
            error?.let {
                showSnackbar(error.errorMessage())
            }
            // The close button is shown again so the user can leave after a failed attempt.
            updateCloseButton(true)
            _inputState.value = State.Error
        }

        override fun onMFA(action: MPSyncAuthManager.AuthAction) {
            this@AWSAuthorizationScreenModel.authAction = action
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
            updateCloseButton(true)
            // The input is reset so the MFA code field starts without the error or success state.
            _currentPage.value = Page.MFAPage
            _inputState.value = State.Default
        }

        override fun onDeviceLimitExceed(continuation: MPSignInContinuation) {
            this@AWSAuthorizationScreenModel.dialogEmitter.showDialog(DialogEvent.HideDialogs)
            // This continuation is kept for onDeviceManagementResult, which resumes or cancels the
            // sign-in once the device management activity returns.
            this@AWSAuthorizationScreenModel.signInContinuation = continuation
            updateCloseButton(true)
            pushActivityStartEvent(AWSViewPagerBaseScreenModel.Event.ToDeviceManagementActivity)
        }
    }
}
