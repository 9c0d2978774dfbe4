/*
 * Tracks how many seconds remain before a code may be resent, counting down to a deadline
 * timestamp held on MPApplication. The read-only LiveData properties expose private mutable
 * fields. Construction and onResendClick both derive the countdown from that shared deadline and
 * start a one-second timer only while the deadline lies ahead.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import android.content.Context
import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject

@HiltViewModel
class ResetPasswordCodePageModel @Inject constructor(@ApplicationContext private val applicationContext: Context, logger: ILogger): ViewModel() {

    val isSubmitAvailable: LiveData<Boolean>
        get() {
            return _isSubmitAvailable
        }

    val secondsToResendCode: LiveData<Int>
        get() {
            return _secondsToResendCode
        }

    var isResendMode: Boolean = false
        private set

    private var _isSubmitAvailable: MutableLiveData<Boolean> = MutableLiveData(false)
    private var _secondsToResendCode: MutableLiveData<Int>

    var codeDestination: String = ""

    init {
        // Integer division truncates the result. A deadline 5,500 ms away gives 5 seconds.
        val seconds = (resendCodeTime - System.currentTimeMillis()) / 1000
        // A deadline that has already passed yields a negative count, which is replaced by 60. A
        // result of exactly 0 is kept as 0.
        _secondsToResendCode = MutableLiveData(if (seconds < 0) 60 else seconds.toInt())
        startCodeResendTimerIfNeeded()
    }

    /**
     * The displayed count is set to 60 directly, but a timer starts only if the deadline read
     * afterwards lies in the future.
     */
    fun onResendClick() {
        MPApplication.updateResendCodeTime()
        _secondsToResendCode.value = 60
        startCodeResendTimerIfNeeded()
    }

    fun clearPage() {
        updateSubmitButton()
    }

    fun handleError() {
        updateSubmitButton()
    }

    private fun startChecking() {
        _isSubmitAvailable.value = false
    }

    /**
     * Ticks arrive roughly every 1000 ms until the deadline and are truncated to whole seconds,
     * for example 4,500 ms left shows 4. onFinish forces the final value to 0.
     */
    private fun startCodeResendTimerIfNeeded() {
        val c = System.currentTimeMillis()
        if (c < resendCodeTime) {
            val timeToWait = resendCodeTime - c
            val timer = object : CountDownTimer(timeToWait, 1000) {
                override fun onTick(leftMillis: Long) {
                    _secondsToResendCode.value = (leftMillis / 1000).toInt()
                }

                override fun onFinish() {
                    _secondsToResendCode.value = 0
                }
            }

            timer.start()
        }
    }

    private fun updateSubmitButton() {

    }

    /**
     * This is read fresh from MPApplication on every access, so the checks see the value current
     * at that moment.
     */
    private val resendCodeTime: Long
        get() {
            return MPApplication.resendCodeTime
        }
}
