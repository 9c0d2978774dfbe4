/*
 * ViewModel for an email confirmation-code screen: it exposes the resend countdown, a submission
 * `State` and a flag for the change-email sheet. Each user action starts a coroutine in
 * `viewModelScope` that calls the verifier or the user updater. While the call runs, a progress
 * dialog is shown or the UI is disabled. The result is then reported through a snackbar or the
 * `State` flow.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sync.logic.auth.IEmailVerifier
import sync.logic.auth.IUserUpdater
import sync.logic.auth.MPAuthManager

class EmailRegistrationCodePageModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val emailVerifier: IEmailVerifier,
    private val userManager: IUserUpdater,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter
) : ViewModel() {

    /**
     * Mirrors the verifier's countdown flow; `asLiveData` collects it only while the LiveData has
     * active observers.
     */
    val timeBeforeResendAvailable: LiveData<Int> = emailVerifier.secondsUntilSendCode.asLiveData()
    private val _state = MutableStateFlow<State>(State.Default)
    val state: StateFlow<State> = _state
    private val _showChangeEmailSheet = MutableStateFlow(false)
    val showChangeEmailSheet: StateFlow<Boolean> = _showChangeEmailSheet

    fun onResendClick() {
        // The dialog is shown synchronously, before the coroutine starts, so it is already visible
        // while the send is pending.
        dialogEmitter.showProgressDialog()

        viewModelScope.launch {
            val result = emailVerifier.sendEmailVerificationCode()
            if (result.isSuccess) {
                val info: MPAuthManager.VerificationInfo = result.getOrThrow()
                val message = applicationContext.getString(R.string.AWSEmailResendConfirmationComplete)
                snackbarEmitter.showSnackbar(message)
            }

            // A failed resend is reported through `State.Error` rather than a snackbar.
            if (result.isFailure) {
                _state.value = State.Error
            }

            // Runs after both result checks, so the progress dialog closes whether the send
            // succeeded or failed.
            dialogEmitter.hideDialogs()
        }
    }

    fun onChangeEmailClick() {
        _showChangeEmailSheet.value = true
    }

    fun onChangeEmailSheetDismissed() {
        _showChangeEmailSheet.value = false
    }

    fun changeEmail(email: String) {
        // The sheet is closed before the request starts, so only the progress dialog remains on
        // screen.
        onChangeEmailSheetDismissed()
        dialogEmitter.showProgressDialog(
            message = applicationContext.getString(
                R.string.WaitMessage
            )
        )
        viewModelScope.launch {
            val result = userManager.updateEmail(email)
            dialogEmitter.hideDialogs()
            // Only failure is reported; a successful update leaves state and sheet unchanged.
            if (result.isFailure) {
                val message = applicationContext.getString(
                    R.string.GetCurrencyRateError
                )
                snackbarEmitter.showSnackbar(message)
            }
        }
    }

    fun onSubmitClick(code: String) {
        // The UI is disabled and `Loading` is set before launching, so repeated taps cannot start
        // a second confirmation.
        disableUIEmitter.disable()
        _state.value = State.Loading
        viewModelScope.launch {
            val result = emailVerifier.confirmEmail(code)
            // Re-enabled as soon as `confirmEmail` returns, whatever the outcome, before `state`
            // becomes `Success` or `Error`.
            disableUIEmitter.enable()
            _state.value = if (result.isSuccess) {
                State.Success
            } else {
                State.Error
            }
        }
    }
}
