/*
 * Drives the email confirmation screen. Each typed code is stored and checked against the
 * six-number template to decide whether submit is enabled. Submitting sends the code to the email
 * verifier; on success it syncs once, creates the mailing endpoint and finishes the activity with
 * an OK result. Requesting a new code shows a progress dialog, records a new resend time in the
 * application object and starts a countdown that publishes the seconds left. The screen reads
 * state, code, submit availability and countdown through LiveData fields that these calls update.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer

import androidx.activity.result.ActivityResult
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import sync.logic.ISyncInteractor
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IEmailVerifier
import sync.logic.auth.LocalizationForException

import utils.MPMailingManager

class AWSEmailConfirmationScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val mailingManager: MPMailingManager,
    private val syncInteractor: ISyncInteractor,
    private val emailVerifier: IEmailVerifier,
    awsAccountProvider: IAWSSignInInfoProvider,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Read once when the model is built, so email falls back to an empty string if no user was
     * signed in at that point.
     */
    private val user = awsAccountProvider.currentUser

    val email:String
        get() = user?.email.orEmpty()

    val template: Template = Template.SixNumbers
    private val _code = MutableLiveData<String>("")
    val code: LiveData<String> = _code

    private val resendCodeTime: Long
        get() = MPApplication.resendCodeTime

    private val _state = MutableLiveData<State>(State.Default)
    val state:LiveData<State> = _state

    private val _isSubmitAvailable = MutableLiveData<Boolean>(false)
    val isSubmitAvailable:LiveData<Boolean> = _isSubmitAvailable

    /**
     * Null while no countdown is running; otherwise holds the whole seconds left before another
     * code may be requested.
     */
    private val _secondsToResendCode = MutableLiveData<Int?>(null)
    val secondsToResendCode: LiveData<Int?> = _secondsToResendCode

    fun onCodeChanged(code: String) {
        _code.value =  code
        updateSubmitButton(code)
    }

    fun tryToConfirmCode() {
        // Returns without touching state or the UI lock when no code is stored.
        val code = _code.value ?: return
        _state.value = State.Loading
        disableUIEmitter.disable()
        viewModelScope.launch {
            val confirmCodeResult = emailVerifier.confirmEmail(code = code)
            // The UI is re-enabled before the result is checked, so it is unlocked after both
            // success and failure.
            disableUIEmitter.enable()
            if (confirmCodeResult.isSuccess) {
                syncInteractor.syncOnce()
                mailingManager.createEmailEndpoint()
                val data = Intent()
                data.putExtra("result", true)
                _state.value = State.Success
                // The 500 ms pause keeps the Success state on screen before the activity closes
                // with the result Intent.
                launch(Dispatchers.Main) {
                    delay(500)
                    finishActivity(
                        result = ActivityResult(RESULT_OK, data)
                    )
                }
            }
            // A failure shows no message here: it only re-enables submit and switches the state to
            // Error, so the same code can be retried.
            confirmCodeResult.exceptionOrNull()?.let {
                _isSubmitAvailable.value = true
                _state.value = State.Error
            }
        }
    }

    fun tryToSendCode() {
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            val result = emailVerifier.sendEmailVerificationCode()
            // The resend time is updated before the result is checked, so the countdown starts
            // even when sending failed.
            MPApplication.updateResendCodeTime()
            startCodeResendTimerIfNeeded()
            dialogEmitter.hideDialogs()
            if (result.isSuccess) {
                val text = applicationContext.getString(R.string.AWSEmailResendConfirmationComplete)
                snackbarEmitter.showSnackbar(text)
            }
            result.exceptionOrNull()?.let { showErrorSnackbar(it) }
        }
    }

    private fun startCodeResendTimerIfNeeded() {
        val date = System.currentTimeMillis()
        val time = resendCodeTime
        // A timer is started only while the stored resend time lies in the future. With 4_700 ms
        // left, a tick publishes 4, because the integer division drops the remainder. When the
        // timer finishes, the field returns to null.
        if (date < time) {
            val newTimer = object : CountDownTimer(time - date, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    _secondsToResendCode.value = (millisUntilFinished / 1000).toInt()
                }

                override fun onFinish() {
                    _secondsToResendCode.value =  null
                }
            }
            newTimer.start()
        }
    }

    private fun updateSubmitButton(code: String) {
        // Runs on every code change, so submit availability always matches the latest text.
        _isSubmitAvailable.value = template.isCorrect(code)
    }

    private fun showErrorSnackbar(throwable: Throwable, @StringRes defaultId: Int = R.string.GetCurrencyRateError) {
        // Falls back to defaultId when the throwable is not an Exception or when
        // LocalizationForException returns no string id for it.
        val errorMessage = (throwable as? Exception)?.let { LocalizationForException.stringIdOrNull(it) } ?: defaultId
        val text = applicationContext.getString(errorMessage)
        snackbarEmitter.showSnackbar(text)
    }
}
