/*
 * Drives a multi-page password reset flow: the user enters an email, receives a restore code, sets
 * a new password, and is then signed in, with a security-code step when sign-in asks for MFA.
 * Public handlers store the user's input in private fields and call the password restorer and auth
 * manager inside viewModelScope coroutines. Each call disables the UI and shows a progress dialog,
 * then restores both before handling the Result. Outcomes are published through the page
 * StateFlow, the state LiveData and snackbars. The resend cooldown deadline lives in
 * MPApplication, so the countdown carries over between instances of this model.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.ResetPasswordActivityEvent
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sync.logic.ISyncInteractor
import sync.logic.auth.IAuthManager
import sync.logic.auth.IPasswordRestorer
import sync.logic.auth.LocalizationForException
import sync.logic.auth.MPAuthManager

/**
 * The email comes in through the assisted Factory at creation; the other dependencies are injected
 * by Hilt.
 */
class AWSResetPasswordScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val passwordStrengthManager: MPPasswordStrengthManager,
    private val dialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val authManager: IAuthManager,
    private val passwordRestorer: IPasswordRestorer,
    private val synInteractor: ISyncInteractor,
    @Assisted initEmail: String,
) :
    AWSViewPagerBaseScreenModel(applicationContext, logger) {

    @AssistedFactory
    interface Factory {
        fun create(email: String): AWSResetPasswordScreenModel
    }

    /**
     * Pages advance EmailPage, EmailCodePage, PasswordInputPage, then DonePage, or
     * SecurityCodePage when sign-in asks for MFA; errors return to EmailCodePage.
     */
    sealed class Page {
        data class EmailPage(val email: String) : Page()
        data class EmailCodePage(val email: String) : Page()
        data class PasswordInputPage(val email: String) : Page()
        data object DonePage : Page()
        data object SecurityCodePage : Page()
    }

    /**
     * StateFlow drops a value equal to the current one, so emitting an equal EmailCodePage again
     * does not re-notify collectors.
     */
    private val _page = MutableStateFlow<Page>(Page.EmailPage(initEmail))
    val page: StateFlow<Page> = _page

    private val _state = MutableLiveData<State>(State.Default)
    val state: LiveData<State> = _state

    private var email = initEmail
    private var code = ""
    private var password = ""
    /**
     * Set from the restore-code send result; tryToChangePassword refuses to run while this is
     * empty.
     */
    private var destination = ""

    /**
     * Non-null only while a resend countdown is running; tryToSendEmailCode uses this to block
     * resending.
     */
    private val _secondsToResendCode = MutableLiveData<Int?>(null)
    val secondsToResendCode: LiveData<Int?> = _secondsToResendCode

    /**
     * Resumes a countdown that an earlier instance started, if its deadline has not yet passed.
     */
    init {
        startCodeResendTimerIfNeeded()
    }

    private val resendCodeTime: Long
        get() = MPApplication.resendCodeTime

    fun onEmailInputted(email: String) {
        this.email = email
        changePage(Page.EmailCodePage(email))
        tryToSendEmailCode(email)
    }

    /**
     * Only stores the code; it is first checked by restorePassword when the password is submitted.
     */
    fun onCodeInputted(code: String) {
        this.code = code
        changePage(Page.PasswordInputPage(this.email))
    }

    fun onPasswordInputted(password: String) {
        this.password = password
        tryToChangePassword(this.email, this.code, password)
    }

    /**
     * Unlike onCodeInputted, this submits the code at once to confirm the pending MFA sign-in.
     */
    fun onSecurityCodeInputted(code: String) {
        this.code = code
        continueWithSecurityCode(code)
    }

    fun onResendEmailCodeClick() {
        tryToSendEmailCode(this.email)
    }

    fun onRecoverSecurityCodeClick() {
        pushActivityStartEvent(ResetPasswordActivityEvent.ToRecoveryActivity(email))
    }

    fun passwordStrength(password: String): MPPasswordStrengthManager.PasswordStrength {
        return passwordStrengthManager.checkPasswordStrength(password, logger)
    }

    /**
     * Sync is turned on only here, after the flow reaches DonePage and the user confirms.
     */
    fun onDone() {
        synInteractor.setSyncEnabled(true)
        finishActivity(ActivityResult(Activity.RESULT_OK, null))
    }

    /** Authentication functions */

    private fun tryToSendEmailCode(email: String) {
        // Returns silently during the cooldown, so repeated taps send no extra requests.
        if (secondsToResendCode.value != null) return

        // The deadline is refreshed before the request is made, so the cooldown starts even if
        // sending fails.
        MPApplication.updateResendCodeTime()
        startCodeResendTimerIfNeeded()

        dialogEmitter.showProgressDialog()
        _state.postValue(State.Loading)
        disableUIEmitter.disable()

        viewModelScope.launch {
            val result = passwordRestorer.sendRestorePasswordCode(email)
            disableUIEmitter.enable()
            dialogEmitter.hideDialogs()

            result.onSuccess { destination ->
                _state.postValue(State.Default)

                // A null destination becomes an empty string, which later sends
                // tryToChangePassword straight back to the code page.
                this@AWSResetPasswordScreenModel.destination = destination ?: ""
                val message =
                    applicationContext.getString(R.string.AWSEmailResendConfirmationComplete)
                snackbarEmitter.showSnackbar(message)
            }

            result.onFailure { error ->
                _state.postValue(State.Error)

                // Falls back to a generic message when the error is not an Exception or has no
                // localized string.
                val localizationId =
                    (error as? Exception)?.let { LocalizationForException.stringIdOrNull(it) }
                val message =
                    applicationContext.getString(localizationId ?: R.string.GetCurrencyRateError)
                snackbarEmitter.showSnackbar(message)
            }
        }
    }

    private fun tryToChangePassword(email: String, code: String, password: String) {
        if (destination.isNotEmpty()) {
            disableUIEmitter.disable()
            _state.postValue(State.Loading)
            dialogEmitter.showProgressDialog(applicationContext.getString(R.string.ResetPassword))

            viewModelScope.launch {
                val result = passwordRestorer.restorePassword(email, password, code)
                disableUIEmitter.enable()
                dialogEmitter.hideDialogs()

                result.onSuccess {
                    tryToSignIn()
                }

                // A rejected code or password shows a snackbar, and the snackbar then returns the
                // user to the code page.
                result.onFailure {
                    backToCodePage()
                }
            }
        } else {
            backToCodePage()
        }
    }

    /**
     * A successful recovery activity leads straight to sign-in with the stored email and password.
     */
    fun onRecoveryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            dialogEmitter.showProgressDialog(applicationContext.getString(R.string.AWSAuthorizationTitle))
            tryToSignIn()
        }
    }

    private fun tryToSignIn() {
        dialogEmitter.showProgressDialog()
        _state.postValue(State.Loading)
        disableUIEmitter.disable()

        viewModelScope.launch {
            // Uses the fields, not arguments, so email and password must already be stored by the
            // earlier handlers.
            val signInResult = authManager.signIn(email, password, false)
            disableUIEmitter.enable()
            dialogEmitter.hideDialogs()

            signInResult.onSuccess { result ->
                _state.postValue(State.Default)

                // Done hides the close button and finishes the flow; MFA shows it again and asks
                // for a security code; DeviceLimit leaves the page unchanged.
                when (result) {
                    is MPAuthManager.SignInResult.Done -> {
                        updateCloseButton(false)
                        changePage(Page.DonePage)
                    }

                    is MPAuthManager.SignInResult.DeviceLimit -> {
                        // Do nothing here
                    }

                    MPAuthManager.SignInResult.MFA -> {
                        updateCloseButton(true)
                        changePage(Page.SecurityCodePage)
                    }
                }
            }

            signInResult.onFailure { error ->
                _state.postValue(State.Error)
                // Errors are shown only while the password page is displayed; on other pages, such
                // as after recovery, only the Error state is posted.
                if (page.value is Page.PasswordInputPage) {
                    val message = (error as? Exception)
                        ?.let { LocalizationForException.stringIdOrNull(it) }
                        ?.let { applicationContext.getString(it) }
                        ?: applicationContext.getString(R.string.MFAInvalidCodeError)
                    backToCodePage(message)
                }
            }
        }
    }

    override fun onDeviceManagementResult(result: ActivityResult) {
        // Do nothing here
    }

    /**
     * Follows an MFA result from tryToSignIn; failures only show a snackbar and keep the user on
     * the security-code page.
     */
    private fun continueWithSecurityCode(code: String) {
        dialogEmitter.showProgressDialog()
        _state.postValue(State.Loading)
        disableUIEmitter.disable()

        viewModelScope.launch {
            val confirmationResult = authManager.confirmSignInWithSecurityCode(code)
            disableUIEmitter.enable()
            dialogEmitter.hideDialogs()

            confirmationResult.onSuccess { result ->
                _state.postValue(State.Default)

                when (result) {
                    is MPAuthManager.ConfirmSignInResult.Done -> {
                        updateCloseButton(false)
                        changePage(Page.DonePage)
                    }

                    is MPAuthManager.ConfirmSignInResult.DeviceLimit -> {
                        // Do nothing here
                    }
                }
            }

            confirmationResult.onFailure { error ->
                _state.postValue(State.Error)
                showErrorSnackbar(error)
            }
        }
    }

    /** Code Page timer */

    private fun startCodeResendTimerIfNeeded() {
        // Compares the current time with the shared deadline; when the deadline has passed, no
        // timer starts and secondsToResendCode keeps its current value.
        val timeToResend = System.currentTimeMillis()
        if (timeToResend < resendCodeTime) {
            // Counts down the remaining milliseconds with a tick every second; for example, 59 500
            // ms left gives a first tick showing 59.
            val timer = object : CountDownTimer(resendCodeTime - timeToResend, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so the shown seconds can lag the true time by
                    // up to one second.
                    _secondsToResendCode.value = (millisUntilFinished / 1000L).toInt()
                }

                override fun onFinish() {
                    _secondsToResendCode.value = null
                }
            }

            timer.start()
        }
    }

    /** Back To Checkpoint Utils **/

    private fun backToCodePage(
        error: String = applicationContext.getString(R.string.GetCurrencyRateError)
    ) {
        // The snackbar button uses this string as its label, separately from the error text.
        val actionLabel = applicationContext.getString(R.string.MFAInvalidCodeError)
        snackbarEmitter.showSnackbar(
            text = error,
            buttonText = actionLabel,
            onPerformed = {
                changePage(Page.EmailCodePage(email))
            },
            onDismissed = {
                changePage(Page.EmailCodePage(email))
            }
        )
    }

    /** Page Flow Utils */

    private fun changePage(page: Page) {
        // The emit runs in viewModelScope, so a page change requested after the model is cleared
        // is dropped.
        viewModelScope.launch {
            _page.emit(page)
        }
    }

    /**
     * Maps the error to a localized string when LocalizationForException knows one, otherwise uses
     * defaultId.
     */
    private fun showErrorSnackbar(
        throwable: Throwable,
        defaultId: Int = R.string.GetCurrencyRateError
    ) {
        val localizationId =
            (throwable as? Exception)?.let { LocalizationForException.stringIdOrNull(it) }
        val message = applicationContext.getString(localizationId ?: defaultId)
        snackbarEmitter.showSnackbar(message)
    }
}
