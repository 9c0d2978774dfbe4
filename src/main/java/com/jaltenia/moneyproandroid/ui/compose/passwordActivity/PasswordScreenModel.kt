/*
 * Runs a password screen as a Current → New → Confirm state machine for logging in, resetting,
 * changing or setting a profile password. Typed input and the confirm button both go through
 * handleStepProcessing, which dispatches on the current state. Each step change waits 300 ms, then
 * clears the input. Finishing goes through close, which builds a result Intent and passes it to
 * finishActivity. Wrong current passwords in reset-enabled sessions are counted, and from the
 * third one a forgot-password dialog is shown that can emit a navigation event.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PasswordScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val alertDialogEmitter: IAlertDialogEmitter,
    private val accountManager: Lazy<MPAccountManager>,
    private val biometricsManager: Lazy<MPBiometricsManager>,
    @Assisted("id") private val profileId: String,
    @Assisted private val mode: PasswordActivity.Mode,
    @Assisted val action: PasswordActivity.Action,
    @Assisted private val ableToReset: Boolean,
    @Assisted("hash") private val currentPasswordHash: String?
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Only incremented for wrong current passwords when ableToReset is true and never reset, so
     * after the third failure every further failure shows the dialog again.
     */
    private var attempts = 0

    /**
     * There is no replay, so an event emitted while nothing collects is lost.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private val _uiEffects = MutableSharedFlow<UiEffect>()
    val uiEffects: SharedFlow<UiEffect> = _uiEffects.asSharedFlow()

    private var _input = MutableLiveData("")
    val input: LiveData<String> = _input

    /**
     * TO_STRONG starts as a PIN because the existing simple password must be verified first;
     * proceedToNewPasswordState flips it afterwards.
     */
    private var _isSimpleMode = MutableStateFlow(mode == PasswordActivity.Mode.SIMPLE || mode == PasswordActivity.Mode.TO_STRONG)
    val isSimpleMode: StateFlow<Boolean> = _isSimpleMode

    private val _isError = MutableStateFlow<ErrorType?>(null)
    val error: StateFlow<ErrorType?> = _isError

    /**
     * SET starts at New because there is no existing password to verify; every other action checks
     * the current one first.
     */
    private var _state = MutableStateFlow<State>(
        when (action) {
            PasswordActivity.Action.LOGIN,
            PasswordActivity.Action.RESET,
            PasswordActivity.Action.CHANGE -> State.Current

            PasswordActivity.Action.SET -> State.New
        }
    )
    val state: StateFlow<State> = _state

    private var tempNewPassword = ""

    /**
     * Fingerprint is offered only for LOGIN, and only when the device supports biometrics and the
     * profile has enabled it.
     */
    fun isFingerprintAvailable(): Boolean =
        action == PasswordActivity.Action.LOGIN && biometricsManager.get().isAvailable() && accountManager.get().fingerprintAuthenticationEnabled(profileId)

    fun onInputChanged(rawInput: String) {
        _isError.value = null
        // In simple mode, pasting "123456" keeps "1234", which then auto-submits below.
        val text = if (_isSimpleMode.value) rawInput.take(SIMPLE_PASSWORD_LENGTH) else rawInput
        _input.value = text

        // For Simple mode (PIN), we auto-submit on 4 digits
        if (_isSimpleMode.value && text.length == SIMPLE_PASSWORD_LENGTH) {
            handleStepProcessing(text)
        }
    }

    fun showFingerprintDialog(activity: Activity) {
        viewModelScope.launch {
            val result = biometricsManager.get().showBiometricPrompt(activity as FragmentActivity)
            if (result == MPBiometricsManager.BiometricResult.Success) {
                close(true)
            } else {
                // Any non-success biometric result hands focus back to the text field so the user
                // can type the password instead.
                _uiEffects.emit(UiEffect.RequestFocus)
            }
        }
    }

    fun onConfirmButtonClick() {
        // A null LiveData value is treated as an empty submission.
        handleStepProcessing(_input.value ?: "")
    }

    /**
     * A completed reset ends the screen as a success with no new password attached.
     */
    fun onPasswordReset() {
        close(true)
    }

// --- Logic Implementation ---

    private fun handleStepProcessing(inputStr: String) {
        when (_state.value) {
            State.Current -> processCurrentPassword(inputStr)
            State.New -> processNewPassword(inputStr)
            State.Confirm -> processConfirmPassword(inputStr)
        }
    }

    private fun processCurrentPassword(inputStr: String) {
        if (isPasswordCorrect(inputStr)) {
            // LOGIN and RESET finish as soon as the current password matches; CHANGE continues to
            // choosing a new password.
            if (action == PasswordActivity.Action.LOGIN || action == PasswordActivity.Action.RESET) {
                close(true)
            } else {
                proceedToNewPasswordState()
            }
        } else {
            triggerError(ErrorType.PASSWORD)
        }
    }

    private fun processNewPassword(inputStr: String) {
        // In strong mode an empty password is ignored
        if (!_isSimpleMode.value && inputStr.isEmpty()) return

        // Kept only until the Confirm step compares it with the repeated entry.
        tempNewPassword = inputStr
        viewModelScope.launch {
            updateState(State.Confirm)
        }
    }

    private fun processConfirmPassword(inputStr: String) {
        if (inputStr == tempNewPassword) {
            // The result carries the MD5 hash and the simple flag, so the caller gets the password
            // mode along with its hash.
            close(true, Password(MPUtils.md5(inputStr)!!, _isSimpleMode.value))
        } else {
            triggerError(ErrorType.CONFIRMATION)
            tempNewPassword = ""
            viewModelScope.launch {
                // Waits 500 ms so the confirmation error is visible; with updateState's own 300
                // ms, the New step returns after about 800 ms.
                delay(500)
                updateState(State.New)
                // Input is cleared in updateState
            }
        }
    }


// --- Helpers ---

    private fun proceedToNewPasswordState() {
        viewModelScope.launch {
            updateState(State.New)
            // The mode switches after the state becomes New, so TO_STRONG verifies a PIN but
            // collects and confirms a strong password.
            when (mode) {
                PasswordActivity.Mode.TO_STRONG -> _isSimpleMode.value = false
                PasswordActivity.Mode.TO_SIMPLE -> _isSimpleMode.value = true
                else -> {}
            }
        }
    }

    // Updates state after a short delay and clears input
    private suspend fun updateState(state: State) {
        delay(300)
        // Cleared before the state changes, so the next step never shows the previous entry.
        _input.value = ""
        _state.value = state
    }

    private fun triggerError(type: ErrorType) {
        _isError.value = type
        _input.value = ""

        viewModelScope.launch {
            // Confirmation mismatches never count as attempts; only wrong current passwords do,
            // and only in reset-enabled sessions.
            if (ableToReset && type == ErrorType.PASSWORD) {
                delay(300)
                addAttempt()
            }
        }
    }

    private fun addAttempt() {
        attempts++
        if (attempts >= 3) {
            alertDialogEmitter.showDialog(
                DialogEvent.ForgotProfilePasswordDialog(
                    {
                        // emit is a suspend call, so it runs in a coroutine while the dialog is
                        // hidden immediately.
                        viewModelScope.launch { _activityStartEvents.emit(Event.ToResetPasswordActivity(profileId)) }
                        alertDialogEmitter.hideDialogs()
                    },
                    { alertDialogEmitter.hideDialogs() })
            )
        }
    }

    private fun isPasswordCorrect(password: String): Boolean {
        if (currentPasswordHash != null) {
            // The stored value is compared with the MD5 of the input; with no stored hash, every
            // input is rejected.
            return currentPasswordHash == MPUtils.md5(password)
        }
        return false
    }

    private fun close(success: Boolean = false, newPassword: Password? = null) {
        viewModelScope.launch {
            val intent = Intent().apply {
                // The new-password extra is added only when one was created; the profile id is
                // always included.
                newPassword?.let { putExtra("PasswordActivity.Result.Password", it) }
                putExtra("PasswordActivity.Result.ProfileId", profileId)
            }
            val resultCode = if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED
            // The 300 ms pause lets the last UI change show before the activity finishes.
            delay(300)
            finishActivity(ActivityResult(resultCode, intent))
        }
    }


// --- Types ---

    companion object {
        /**
         * The PIN length both truncates input and triggers auto-submit.
         */
        private const val SIMPLE_PASSWORD_LENGTH = 4
    }

    sealed class State {
        data object Current : State()
        data object New : State()
        data object Confirm : State()
    }

    enum class ErrorType {
        PASSWORD, CONFIRMATION
    }

    sealed class UiEffect {
        object RequestFocus : UiEffect()
    }

    /**
     * Serializable so it can be stored as an Intent extra in close.
     */
    data class Password(val hash: String, val simple: Boolean) : Serializable

    sealed class Event {
        data class ToResetPasswordActivity(val profileId: String) : Event()
    }

    @AssistedFactory
    interface Factory {
        /**
         * The "id" and "hash" qualifiers tell the two String parameters apart for assisted
         * injection.
         */
        fun create(
            @Assisted("id") profileId: String,
            mode: PasswordActivity.Mode,
            action: PasswordActivity.Action,
            ableToReset: Boolean,
            @Assisted("hash") passwordHash: String?
        ): PasswordScreenModel
    }
}
