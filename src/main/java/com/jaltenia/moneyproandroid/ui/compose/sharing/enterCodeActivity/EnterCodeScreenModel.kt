/*
 * Backs the screen where a user types a sharing code and submits it. Each edit goes through
 * onCodeChanged into the code LiveData, and the template check decides whether submit is enabled.
 * tryToProcessCode reads the stored code, shows Loading, disables the UI and calls the sync logic
 * on the IO dispatcher. Each result switches back to the main thread to update state. Errors show
 * a snackbar or a dialog, and success closes the activity with RESULT_OK.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager

@HiltViewModel
class EnterCodeScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val syncLogic: MPSyncLogic,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    ) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Starts false, so submit stays off until a typed code passes the template check.
     */
    private val _isSubmitAvailable = MutableLiveData(false)
    val isSubmitAvailable: LiveData<Boolean> = _isSubmitAvailable

    private val _code = MutableLiveData("")
    val code: LiveData<String> = _code

    private val _state = MutableLiveData<State>(State.Default)
    val state: LiveData<State> = _state


    /**
     * Used only by updateSubmitButton; tryToProcessCode sends whatever code is stored and does not
     * check it against the template again.
     */
    val template: Template = Template.EightNumbers


    /**
     * Sets LiveData values directly, so it must be called on the main thread.
     */
    fun onCodeChanged(code: String) {
        _code.value = code
        updateSubmitButton(code)
    }

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    fun tryToProcessCode() {
        // The code starts as "" rather than null, so this block runs even for an empty code.
        code.value?.let { code ->

            _state.value = State.Loading
            // Disabled before the request starts so the screen stays blocked while it runs; only
            // the error branches enable it again.
            disableUIEmitter.disable()

            // The request runs on IO, but LiveData values may only be set on the main thread, so
            // each branch starts a nested Main coroutine for its state changes.
            viewModelScope.launch(Dispatchers.IO) {
                val result = syncLogic.applySharingCode(code)
                when (result) {
                    is MPSyncRequestManager.RequestApplySharingCodeResult.Error -> {
                        // This child coroutine is not awaited, so the snackbar or dialog below may
                        // appear before or after the state update.
                        launch(Dispatchers.Main) {
                            disableUIEmitter.enable()
                            _state.value = State.Error
                        }
                        // The server rejects codes from app versions it no longer supports
                        if (result.errorType == "App/PlatformNotSupported") {
                            showVersionIsOutDialog()
                        } else {
                            val message = applicationContext.getString(R.string.MPCInvalidInvitationCode)
                            snackbarEmitter.showSnackbar(message)
                        }
                    }

                    MPSyncRequestManager.RequestApplySharingCodeResult.Success -> {
                        launch(Dispatchers.Main) {
                            _state.value = State.Success
                            // Waits 500 ms on the main thread without blocking it, so the Success
                            // state is visible before the screen closes.
                            delay(1000 / 2)
                            // The UI is not enabled again here because the activity is finishing.
                            finishActivity(ActivityResult(Activity.RESULT_OK, null))
                        }
                    }

                    is MPSyncRequestManager.RequestApplySharingCodeResult.UserLimitError -> {
                        launch(Dispatchers.Main) {
                            disableUIEmitter.enable()
                            _state.value = State.Error
                        }
                        val title = applicationContext.getString(R.string.ShareLimitUsersPerProfileErrorShareAcceptTitle)
                        val message = applicationContext.getString(R.string.ShareLimitUsersPerProfileErrorTitle)
                        // Cancelling the dialog only hides it; the state stays Error and the user
                        // can edit the code and retry.
                        dialogEmitter.showDialog(
                            DialogEvent.ErrorDialog(
                                title = title,
                                text = message,
                                onCancel = { dialogEmitter.hideDialogs() }
                            )
                        )
                    }
                }
            }
        }
    }

    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(DialogEvent.AppVersionIsOutDialog(
            onConfirm = {
                try {
                    // Opens the store link first; if no activity can handle it, falls back to the
                    // browser link. The fallback call has no catch of its own.
                    startBrowserActivity(storeInfoProvider.appUrlInStore)
                } catch (e: ActivityNotFoundException) {
                    startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                }
            },
            onCancel = { dialogEmitter.hideDialogs() },
        ))
    }

    // Utility

    private fun updateSubmitButton(code: String) {
        // Runs on every edit, so the button reflects the latest text.
        _isSubmitAvailable.value = template.isCorrect(code)
    }

}
