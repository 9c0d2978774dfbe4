/*
 * Runs the screen where the user enters a six-digit MFA code during setup. onCodeChanged stores
 * the text, enables submit only when the template accepts it and resets the status.
 * tryToConfirmCode then checks the stored code with the MFA manager on viewModelScope, showing
 * Loading and disabling the UI while it waits. On success it shows Success, waits 500 ms,
 * re-enables the UI and emits a navigation event. On failure it sets Error, re-enables the UI and
 * shows a snackbar.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity

import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import sync.logic.auth.IMFAManager
import sync.logic.auth.LocalizationForException

class AWSMFASetupEnterCodeScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val mfaManager: IMFAManager,
    @Assisted isAWSTheme: Boolean
) : BaseScreenModel(isAWSTheme, applicationContext, logger) {
    @AssistedFactory
    interface Factory {
        fun create(isAWSTheme: Boolean): AWSMFASetupEnterCodeScreenModel
    }

    sealed class Events {
        data object ToMFASetupSuccessActivity : Events()
    }
    /**
     * Created with no replay, so an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<Events>()
    val events: SharedFlow<Events> = _events

    private val _code = MutableLiveData("")
    private val _state = MutableLiveData<State>(State.Default)
    val template: Template = Template.SixNumbers

    private val _submitButtonEnabled = MutableLiveData(false)

    val code: LiveData<String>
        get() = _code
    val state: LiveData<State>
        get() = _state

    val submitButtonEnabled: LiveData<Boolean>
        get() = _submitButtonEnabled

    fun onCodeChanged(code: String) {
        _code.value = code

        _submitButtonEnabled.value = template.isCorrect(code)

        // Any edit clears a previous Error or Success back to Default.
        _state.value = State.Default
    }

    fun tryToConfirmCode() {
        // The code starts as "", so this only returns early if null was set, leaving state and UI
        // untouched.
        val tokenCode = code.value ?: return

        _state.value = State.Loading
        // The UI is disabled here, and each result branch below re-enables it.
        disableUIEmitter.disable()


        viewModelScope.launch {
            val result = mfaManager.verifyMFAToken(tokenCode)
            result.onSuccess {
                _state.value = State.Success
                // The child coroutine keeps Success visible for 500 ms before the UI is re-enabled
                // and the event is emitted.
                viewModelScope.launch {
                    delay(500)
                    disableUIEmitter.enable()
                    _events.emit(Events.ToMFASetupSuccessActivity)
                }
            }
            result.onFailure { throwable ->
                _state.value = State.Error
                disableUIEmitter.enable()
                showErrorSnackbar(throwable)
            }
        }
    }

    private fun showErrorSnackbar(
        throwable: Throwable,
        @StringRes defaultId: Int = R.string.GetCurrencyRateError
    ) {
        // Only Exception subclasses are looked up; other Throwables, or exceptions with no mapped
        // string, fall back to defaultId.
        val errorStringId = (throwable as? Exception)?.let {
            LocalizationForException.stringIdOrNull(it)
        }
        val message = applicationContext.getString(errorStringId ?: defaultId)
        snackbarEmitter.showSnackbar(message)
    }
}
