package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.BasePasswordScreenModel
import com.jaltenia.moneyproandroid.utils.NoParamException
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * ViewModel class responsible for managing state and logic for Password screen.
 */
class PasswordScreenModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    alertDialogEmitter: IAlertDialogEmitter,
    accountManager: MPAccountManager,
    biometricsManager: dagger.Lazy<MPBiometricsManager>
) : BasePasswordScreenModel(applicationContext, logger, accountManager, biometricsManager, alertDialogEmitter) {

    override val profileId: String = savedStateHandle.get<String>("PasswordActivity.ProfileId")
        ?: throw NoParamException("PasswordActivity.ProfileId")
    val mode = savedStateHandle.get<String>("PasswordActivity.Mode")
        ?.let { PasswordActivity.Mode.valueOf(it) }
        ?: throw NoParamException("PasswordActivity.Mode")
    val action = savedStateHandle.get<String>("PasswordActivity.Action")
        ?.let { PasswordActivity.Action.valueOf(it) }
        ?: throw NoParamException("PasswordActivity.Action")
    val passwordHash = savedStateHandle.get<String?>("PasswordActivity.CurrentPasswordHash")
    val ableToReset = savedStateHandle.get<Boolean>("PasswordActivity.Reset") ?: false

    private var attempts: Int = 0

    override fun getAttempts(): Int = attempts

    private val _state = MutableStateFlow(
        UIState(
            step = when (action) {
                PasswordActivity.Action.LOGIN,
                PasswordActivity.Action.RESET,
                PasswordActivity.Action.CHANGE -> Step.Current
                PasswordActivity.Action.SET -> Step.New
            },
            isSimpleMode = mode == PasswordActivity.Mode.SIMPLE || mode == PasswordActivity.Mode.TO_STRONG,
            isFingerprintAvailable = action == PasswordActivity.Action.LOGIN
                    && biometricsManager.get().isAvailable()
                    && accountManager.fingerprintAuthenticationEnabled(profileId)
        )
    )
    val state: StateFlow<UIState>
        get() = _state.asStateFlow()

    private var tempNewPassword = ""

    override fun increaseAttempts() {
        attempts++
    }

    /**
     * Pure data class representing the current state of the UI (PasswordScreen).
     */
    data class UIState(
        val input: String = "",
        val step: Step,
        val isSimpleMode: Boolean,
        val isFingerprintAvailable: Boolean,
        val failedAttempts: Int = 0,
        val error: ErrorType? = null
    )

    /**
     * Represents the current step of password entry.
     */
    sealed interface Step {
        data object Current : Step
        data object New : Step
        data object Confirm : Step
    }

    /**
     * Possible error states from user input.
     */
    enum class ErrorType { PASSWORD, CONFIRMATION }

    /**
     * Updates the user input. In simple mode the input is truncated to [SIMPLE_PASSWORD_LENGTH]
     * characters and processed as soon as that length is reached.
     */
    fun onInputChanged(rawInput: String) {
        val isSimple = _state.value.isSimpleMode
        val newInput = if (isSimple) rawInput.take(SIMPLE_PASSWORD_LENGTH) else rawInput
        _state.update { it.copy(input = newInput, error = null) }

        if (isSimple && newInput.length == SIMPLE_PASSWORD_LENGTH) {
            handleStepProcessing(newInput)
        }
    }

    /**
     * Triggers logic step processing of the entered password. Applicable if the user
     * himself presses the "OK" button.
     */
    fun onConfirmButtonClick() {
        handleStepProcessing(_state.value.input)
    }

    fun onPasswordReset() {
        close(success = true)
    }

    override fun onFingerprintAuthSuccess() {
        close(success = true)
    }

    private fun handleStepProcessing(inputStr: String) {
        when (_state.value.step) {
            Step.Current -> processCurrentPassword(inputStr)
            Step.New -> processNewPassword(inputStr)
            Step.Confirm -> processConfirmPassword(inputStr)
        }
    }

    /**
     * Verifies the current password. On success either closes the screen (login, reset)
     * or proceeds to entering a new password.
     */
    private fun processCurrentPassword(inputStr: String) {
        if (isPasswordCorrect(inputStr)) {
            when (action) {
                PasswordActivity.Action.SET,
                PasswordActivity.Action.CHANGE -> proceedToNewPasswordState()
                PasswordActivity.Action.LOGIN,
                PasswordActivity.Action.RESET -> close(true)
            }
        } else {
            triggerError(ErrorType.PASSWORD)
        }
    }

    private fun processNewPassword(inputStr: String) {
        if (_state.value.isSimpleMode || inputStr.isNotEmpty()) {
            tempNewPassword = inputStr
            viewModelScope.launch { updateStep(Step.Confirm) }
        }
    }

    /**
     * Executes the logic of confirming the new password when [tempNewPassword] and [inputStr]
     * match. Responsible for closing the current code writing activity in case of success.
     */
    private fun processConfirmPassword(inputStr: String) {
        if (inputStr == tempNewPassword) {
            val newHash = MPUtils.md5(inputStr)!!
            close(
                success = true,
                newPassword = Password(newHash, _state.value.isSimpleMode)
            )
        } else {
            triggerError(ErrorType.CONFIRMATION)
            tempNewPassword = ""
            viewModelScope.launch {
                delay(500.milliseconds)
                updateStep(Step.New)
            }
        }
    }

    private fun proceedToNewPasswordState() {
        viewModelScope.launch {
            updateStep(Step.New)
            when (mode) {
                PasswordActivity.Mode.TO_STRONG -> _state.update { it.copy(isSimpleMode = false) }
                PasswordActivity.Mode.TO_SIMPLE -> _state.update { it.copy(isSimpleMode = true) }
                else -> Unit
            }
        }
    }

    /**
     * Moves to [nextStep] after a short delay and clears the input.
     */
    private suspend fun updateStep(nextStep: Step) {
        delay(300.milliseconds)
        _state.update { it.copy(input = "", step = nextStep) }
    }

    private fun triggerError(type: ErrorType) {
        _state.update { it.copy(input = "", error = type) }

        viewModelScope.launch {
            if (ableToReset && type == ErrorType.PASSWORD) {
                delay(300.milliseconds)
                addAttempt()
            }
        }
    }

    private fun isPasswordCorrect(password: String): Boolean {
        return passwordHash != null && passwordHash == MPUtils.md5(password)
    }

    /**
     * Finishes the activity from the created screen model. Creates an intent
     * with the specified parameters and passes it to the [finishActivity] method.
     * Notes:
     * 1. In case of success, sets RESULT_OK, otherwise - RESULT_CANCELED
     * 2. If [newPassword] is not null, it will be passed to the intent under the key
     * "PasswordActivity.Result.Password".
     * 3. A short delay is applied before finishing.
     */
    private fun close(success: Boolean = false, newPassword: Password? = null) {
        viewModelScope.launch {
            val resultIntent = Intent().apply {
                if (newPassword != null) putExtra("PasswordActivity.Result.Password", newPassword)
                putExtra("PasswordActivity.Result.ProfileId", profileId)
            }
            val resultCode = if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED

            delay(300.milliseconds)

            finishActivity(ActivityResult(resultCode, resultIntent))
        }
    }

    data class Password(val hash: String, val simple: Boolean) : Serializable

    companion object {
        private const val SIMPLE_PASSWORD_LENGTH = 4
    }
}
