/*
 * Holds the state of the password-reset flow and calls MPSyncLogic to send a reset code for the
 * stored email or to sign in again. It keeps the ForgotPasswordAction or MFA AuthAction that the
 * callbacks hand back. Before each remote call a progress dialog is shown, and the callback that
 * follows re-enables the UI and hides dialogs through the emitter. The single authHandler is given
 * to both restorePassword and signIn, so MFA, device-limit and error outcomes of either call end
 * in the same place. Errors also open an error dialog.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import sync.logic.MPSyncLogic
import sync.logic.auth.MPAuthError
import sync.logic.auth.MPSignInContinuation
import sync.logic.auth.MPSyncAuthManager

class AWSResetPasswordScreenModel @Inject constructor(
    @ApplicationContext applicationContext : Context,
    logger: ILogger,
    passwordStrengthManager: MPPasswordStrengthManager,
    private val dialogEmitter: IAlertDialogEmitter,
    private val syncLogic: MPSyncLogic
) : AWSViewPagerBaseScreenModel(applicationContext, logger) {

    /**
     * Null until onMFA fires; while it is null, the safe call in handleSecurityCode does nothing.
     */
    private var authAction: MPSyncAuthManager.AuthAction? = null
    private val authHandler: MPSyncAuthManager.AuthProcessHandler = object : MPSyncAuthManager.AuthProcessHandler {
        override fun onSuccess() {
            setUIEnabled(true)
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
        }

        override fun onError(error: MPAuthError?) {
            setUIEnabled(true)
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
            // The fallback text is used when error is null or errorMessage() returns null; for
            // example, onError(null) shows ErrorDialogTitle with FSOtherError. The cancel lambda
            // is empty.
            showErrorDialog(applicationContext.getString(R.string.ErrorDialogTitle), error?.errorMessage() ?: applicationContext.getString(R.string.FSOtherError)) { }
        }

        // The action is kept for handleSecurityCode.
        override fun onMFA(action: MPSyncAuthManager.AuthAction) {
            this@AWSResetPasswordScreenModel.authAction = action
            setUIEnabled(true)
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
        }

        override fun onDeviceLimitExceed(continuation: MPSignInContinuation) {
            setUIEnabled(true)
            dialogEmitter.showDialog(DialogEvent.HideDialogs)
        }
    }

    /**
     * Set only in onGetCode.
     */
    private var forgotPasswordAction: MPSyncAuthManager.ForgotPasswordAction? = null
    private var email: String = ""
    /**
     * Written by handleCodeFromEmail.
     */
    private var code: String = ""
    private var password: String = ""

    private fun sendCodeForResetPassword() {
        // This progress dialog stays up until one of the handler callbacks below hides it.
        dialogEmitter.showProgressDialog(applicationContext.getString(R.string.ResetPassword))
        syncLogic.restorePassword(
            email,
            object : MPSyncAuthManager.ForgotPasswordActionProcessHandler {
                override fun onError(error: MPAuthError?) {
                    setUIEnabled(true)
                    dialogEmitter.showDialog(DialogEvent.HideDialogs)
                    showErrorDialog(applicationContext.getString(R.string.ErrorDialogTitle), error?.errorMessage() ?: applicationContext.getString(R.string.FSOtherError)) { }
                }
                override fun onGetCode(action: MPSyncAuthManager.ForgotPasswordAction) {
                    setUIEnabled(true)
                    dialogEmitter.showDialog(DialogEvent.HideDialogs)
                    forgotPasswordAction = action
                }

                override fun onSuccess() {
                    setUIEnabled(true)
                    dialogEmitter.showDialog(DialogEvent.HideDialogs)
                }
            },
            authHandler)
    }

    override fun onDeviceManagementResult(result: ActivityResult) {
    }

    private fun handlePassword(password: String) {
    }

    private fun handleCodeFromEmail(code: String) {
        this.code = code
    }

    private fun handleSecurityCode(code: String) {
        // The UI stays disabled until one of authHandler's callbacks re-enables it.
        setUIEnabled(false)
        authAction?.continueWithMFACode(code)
    }

    // Signs in again once the recovery activity has finished successfully.
    fun onRecoveryResult(result: ActivityResult) {
        // Non-OK results are ignored, so no progress dialog or sign-in follows.
        if (result.resultCode == Activity.RESULT_OK) {
            dialogEmitter.showProgressDialog(applicationContext.getString(R.string.AWSAuthorizationTitle))
            // Uses the stored email and password.
            syncLogic.signIn(email, password, authHandler)
        }
    }

    private fun showErrorDialog(title: String? = null, text: String, onCancel: () -> Unit) {
        // A null title is passed on to ErrorDialog as an empty string.
        dialogEmitter.showDialog(
            DialogEvent.ErrorDialog(title ?: "",  text, onCancel)
        )
    }

    /**
     * Events sent to the activity; ToRecoveryActivity carries the email that becomes the reset
     * activity's intent extra.
     */
    sealed class Events : Event() {
        data class ToRecoveryActivity(
            val email: String
            ) : Events()
    }
}
