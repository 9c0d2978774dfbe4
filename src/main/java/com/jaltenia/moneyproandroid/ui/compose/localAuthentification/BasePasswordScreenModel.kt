/*
 * Shared logic for password-lock screen models. Subclasses own the attempt counter, the profile id
 * and what happens after a biometric success. This base turns failed attempts into a
 * reset-password offer, runs the biometric prompt and publishes effects through one shared flow
 * that the screen collects. addAttempt relies on increaseAttempts updating the count that
 * getAttempts then reads.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

abstract class BasePasswordScreenModel(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    protected val accountManager: MPAccountManager,
    protected val biometricsManager: Lazy<MPBiometricsManager>,
    private val alertDialogEmitter: IAlertDialogEmitter
) : BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger
) {

    /**
     * One-shot actions for the screen to perform: navigation, an app restart, or a focus request.
     */
    interface UIEffect {
        data class ToResetPasswordActivity(
            val profileId: String
        ) : UIEffect

        data class ToProfileListActivity(
            val profileId: String
        ) : UIEffect

        data object RestartApp : UIEffect

        object RequestFocus : UIEffect
    }

    abstract fun increaseAttempts()

    abstract fun onFingerprintAuthSuccess()

    abstract fun getAttempts(): Int

    abstract val profileId: String

    /**
     * Has no replay and no buffer, so an effect emitted while nothing is collecting is dropped,
     * not delivered later.
     */
    private val _activityStartEvents = MutableSharedFlow<UIEffect>()

    val activityStartEvents: SharedFlow<UIEffect> = _activityStartEvents

    /**
     * Called on each failed attempt. From the third attempt on, the dialog is shown again on every
     * further failure, and it is also offered when no account is found for the profile.
     */
    protected fun addAttempt() {
        increaseAttempts()
        // After three failed attempts, offer a password reset if the account allows it
        if (getAttempts() >= 3) {
            val account = accountManager.fetchAccount(profileId)
            if (account == null || account.enableResetPassword) {
                alertDialogEmitter.showDialog(
                    DialogEvent.ForgotProfilePasswordDialog(
                        onConfirm = {
                            viewModelScope.launch {
                                _activityStartEvents.emit(UIEffect.ToResetPasswordActivity(profileId))
                            }
                            alertDialogEmitter.hideDialogs()
                        },
                        onCancel = {
                            alertDialogEmitter.hideDialogs()
                        }
                    )
                )
            }
        }
    }

    fun showFingerprintDialog(activity: Activity) {
        viewModelScope.launch {
            // Requires a FragmentActivity, since the cast throws otherwise. Any result other than
            // Success leads to a focus request.
            if (biometricsManager.get().showBiometricPrompt(activity as FragmentActivity) == MPBiometricsManager.BiometricResult.Success) {
                onFingerprintAuthSuccess()
            } else {
                pushUIEffect(UIEffect.RequestFocus)
            }
        }
    }

    /**
     * Emits without waiting, in the model's scope, so pending emissions are cancelled when that
     * scope ends.
     */
    protected fun pushUIEffect(effect: UIEffect) {
        viewModelScope.launch {
            _activityStartEvents.emit(effect)
        }
    }
}
