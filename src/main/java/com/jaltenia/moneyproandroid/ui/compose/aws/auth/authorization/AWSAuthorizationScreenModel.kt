/*
 * Runs an account sign-in flow and tells the screen which of three pages to show (sign-in,
 * security code, done) through the currentPage LiveData. It pre-fills the email from the sync
 * store, signs in through the auth manager and branches on the result: done, a security-code step,
 * or a device-management activity whose result either signs out or continues the sign-in. When
 * re-authentication is needed and a different email signs in, it first signs out of sync and may
 * clear stored purchases. Around each async call it toggles the progress dialog, the disabled UI,
 * the close button and the state value; failures set the Error state.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AuthorizationActivityEvent
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sync.logic.MPSyncLogic
import sync.logic.MPSyncPurchaseManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IAuthManager
import sync.logic.auth.LocalizationForException
import sync.logic.auth.MPAuthManager

class AWSAuthorizationScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val authManager: IAuthManager,
    private val syncLogic: MPSyncLogic,
    private val awsSignInInfoProvider: IAWSSignInInfoProvider,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val syncPurchaseManager: MPSyncPurchaseManager,
) : AWSViewPagerBaseScreenModel(applicationContext, logger) {

    /**
     * Pages the screen moves between; they change only through changePage or direct writes to
     * _currentPage.
     */
    sealed class Page {
        data object AuthorizationPage : Page()
        data object SecurityCodePage : Page()
        data object DonePage : Page()
    }

    private val _currentPage = MutableLiveData<Page>(Page.AuthorizationPage)
    val currentPage: LiveData<Page> = _currentPage

    private val _state = MutableLiveData<State>(State.Default)
    val state: LiveData<State> = _state

    /**
     * Email from the latest sign-in click; it is empty until onSignInClick runs, and
     * onMFARecoveryClick passes it on as it stands.
     */
    private var email = ""

    private val _defaultEmail = MutableLiveData<String?>(null)
    val defaultEmail: LiveData<String?> = _defaultEmail

    /**
     * Pre-fills the email field with the sync manager's last user email; defaultEmail stays null
     * when there is none.
     */
    init {
        val lastEmail = syncLogic.syncManager.lastUserEmail()
        if (lastEmail != null) {
            logger.d(this.tag(), "email has been received from the sync db")
            _defaultEmail.value = lastEmail
        }
    }

    /**
     * Editing a field clears only an Error state, so a Loading or Success state is never reset by
     * typing.
     */
    fun onTextChanged() {
        if (state.value == State.Error) {
            _state.value = State.Default
        }
    }

    fun onSignInClick(email: String, password: String) {
        this.email = email
        tryToLogin(email, password)
    }

    fun onMFARecoveryClick() {
        pushActivityStartEvent(AuthorizationActivityEvent.ToRecoveryMFAActivity(email))
    }

    fun onResetPasswordClick(email: String) {
        pushActivityStartEvent(AuthorizationActivityEvent.ToRestorePasswordActivity(email))
    }

    /**
     * The close button is hidden while the code is checked. On DeviceLimit the state stays Loading
     * until onDeviceManagementResult resets it.
     */
    fun onMFACodeSubmit(code: String) {
        updateCloseButton(false)
        _state.postValue(State.Loading)
        viewModelScope.launch {
            authManager.confirmSignInWithSecurityCode(code)
                .onSuccess { result ->
                    when (result) {
                        is MPAuthManager.ConfirmSignInResult.Done -> {
                            _state.postValue(State.Success)
                            _currentPage.postValue(Page.DonePage)
                        }

                        MPAuthManager.ConfirmSignInResult.DeviceLimit -> {
                            pushActivityStartEvent(AWSViewPagerBaseScreenModel.Event.ToDeviceManagementActivity)
                        }
                    }
                }
                .onFailure {
                    _state.postValue(State.Error)
                }
        }
    }

    /**
     * The state is reset first for every result code. A result code other than CANCELED or OK
     * changes nothing else.
     */
    override fun onDeviceManagementResult(result: ActivityResult) {
        _state.postValue(State.Default)
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {
                // Sign-out is launched without waiting, so the page goes back to sign-in before
                // sign-out finishes.
                viewModelScope.launch { authManager.signOut() }
                changePage(Page.AuthorizationPage)
            }

            Activity.RESULT_OK -> {
                // The progress dialog stays up until continueSignInAfterDeviceManagement returns,
                // and then the done page is shown.
                dialogEmitter.showProgressDialog(message = applicationContext.getString(R.string.AWSRegistrationTitle))
                viewModelScope.launch {
                    authManager.continueSignInAfterDeviceManagement()
                    dialogEmitter.hideDialogs()
                    changePage(Page.DonePage)
                    updateCloseButton(false)
                }
            }
        }
    }

    /**
     * Only a successful recovery returns to the sign-in page; any other result leaves the current
     * page.
     */
    fun onRecoveryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            _currentPage.value = Page.AuthorizationPage
        }
    }

    /**
     * Closes the activity only if a user is signed in after the password restore.
     */
    fun onRestorePasswordResult() {
        if (awsSignInInfoProvider.currentUser != null) {
            finishActivity()
        }
    }

    /**
     * There are four paths. With no re-authentication needed, it signs in directly. With
     * re-authentication needed but no current user, it hides the dialog and stops. With the same
     * email, it signs in. With a different email, it signs out of sync first.
     */
    private fun tryToLogin(login: String, password: String) {
        dialogEmitter.showProgressDialog(applicationContext.getString(R.string.AWSAuthorizationTitle))
        if (awsSignInInfoProvider.needReAuthentication) {
            val currentUser = awsAccountProvider.currentUser
            if (currentUser == null) {
                dialogEmitter.hideDialogs()
                return
            }
            // TextUtils.equals compares the strings by content and also counts two nulls as equal.
            if (!TextUtils.equals(login, currentUser.email)) {
                // Another account is signing in: sign out first and drop the stored purchases
                viewModelScope.launch {
                    val result = syncLogic.signOut()
                    // Purchases are deleted only when signOut returns true; sign-in goes on in
                    // either case.
                    if (result == true) {
                        syncPurchaseManager.getPurchaseDB().deleteAllPurchasesFormDatabase()
                    }
                    tryToSignIn(login, password)
                }
            } else {
                tryToSignIn(login, password)
            }
        } else {
            tryToSignIn(login, password)
        }
    }

    /**
     * Disables the UI and shows Loading before the async call; both the success path and the
     * failure path re-enable the UI and hide the dialog.
     */
    private fun tryToSignIn(email: String, password: String) {
        dialogEmitter.showProgressDialog()
        _state.postValue(State.Loading)
        disableUIEmitter.disable()
        viewModelScope.launch {
            authManager.signIn(email, password, false)
                .onSuccess { signInResult ->
                    disableUIEmitter.enable()
                    dialogEmitter.hideDialogs()
                    // The state is reset to Default before branching, so each branch sets its own
                    // final state.
                    _state.value = State.Default
                    when (signInResult) {
                        is MPAuthManager.SignInResult.Done -> {
                            _state.value = State.Success
                            updateCloseButton(false)
                            changePage(Page.DonePage)
                        }

                        MPAuthManager.SignInResult.DeviceLimit -> {
                            _state.value = State.Default
                            // The close button is shown for DeviceLimit and MFA, where the flow is
                            // left unfinished, and hidden only for Done.
                            updateCloseButton(true)
                            pushActivityStartEvent(AWSViewPagerBaseScreenModel.Event.ToDeviceManagementActivity)
                        }

                        MPAuthManager.SignInResult.MFA -> {
                            _state.value = State.Default
                            updateCloseButton(true)
                            changePage(Page.SecurityCodePage)
                        }
                    }
                }
                .onFailure { e ->
                    disableUIEmitter.enable()
                    dialogEmitter.hideDialogs()
                    _state.postValue(State.Error)
                    showErrorSnackbar(e)
                }
        }
    }

    /**
     * Posts the page from a coroutine on viewModelScope and returns its Job; no caller here keeps
     * the Job.
     */
    private fun changePage(page: Page): Job {
        return viewModelScope.launch { _currentPage.postValue(page) }
    }

    private fun showErrorSnackbar(
        throwable: Throwable,
        @StringRes defaultId: Int = R.string.GetCurrencyRateError,
    ) {
        // Only an Exception is looked up for a localized message. For example, a thrown Error
        // casts to null, so the text of defaultId (GetCurrencyRateError) is shown; the default is
        // also used when the lookup returns null.
        val stringId = (throwable as? Exception)
            ?.let { LocalizationForException.stringIdOrNull(it) }
        val message = applicationContext.getString(stringId ?: defaultId)
        snackbarEmitter.showSnackbar(message)
    }

    companion object {
        const val RESULT_NEED_INVOKE_REGISTRATION = "AWSAuthorizationScreenModel.ResultInvokeRegistration"
    }
}
