/*
 * Screen model for disabling software MFA on the account identified by the assisted email, using a
 * recovery code the user types. Each code change is stored in LiveData and passed to the
 * DozenSymbols template's isCorrect, which sets whether submit is enabled. Submitting sets
 * Loading, disables submit and calls the sync logic on the IO dispatcher. The result is posted
 * back on Main: success finishes the activity with RESULT_OK, and an error either opens the
 * outdated-version dialog or shows a snackbar picked by error type.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log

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
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager

/**
 * Hilt injects every parameter except email, which the caller passes through Factory.create.
 */
class AWSMFAResetScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val syncLogic: MPSyncLogic,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    @Assisted private val email: String,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {
    @AssistedFactory
    interface Factory {
        fun create(email: String): AWSMFAResetScreenModel
    }

    /*
     * * * * PROPERTIES
     */
    val template: Template = Template.DozenSymbols
    /**
     * Starts false, so submit stays disabled until a typed code passes the template check.
     */
    private val _isSubmitAvailable = MutableLiveData(false)
    val isSubmitAvailable: LiveData<Boolean> get() = _isSubmitAvailable
    private val _recoveryCode = MutableLiveData("")
    val recoveryCode: LiveData<String> get() = _recoveryCode

    /**
     * Moves from Default to Loading on submit, then to Success or Error when the request returns.
     */
    private val _state = MutableLiveData<State>(State.Default)
    val state: LiveData<State>
        get() = _state



    /*
     * * * * PUBLIC
     */

    fun onCodeChanged(code: String) {
        Log.d("DBG", "onCodeChanged")
        // The code must be stored before updateSubmitButton runs, because that method reads it
        // back from this LiveData.
        _recoveryCode.value = code
        updateSubmitButton()
    }

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    fun tryToResetMFA() {
        val code = _recoveryCode.value ?: return
        _state.value = State.Loading
        // After an error this stays false, so the user has to edit the code to re-enable submit.
        _isSubmitAvailable.value = false

        // The request runs on IO, and each result branch switches to Main because LiveData.value
        // may only be set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = syncLogic.disableSoftwareMfaWithRecoveryCode(email, code)) {
                is MPSyncRequestManager.RequestDisableMFAResult.Error -> {
                    launch(Dispatchers.Main) {
                        _state.value = State.Error
                        // An unsupported-platform error opens the update dialog instead of a
                        // snackbar.
                        if (result.errorType == "App/PlatformNotSupported") {
                            showVersionIsOutDialog()
                        } else {
                            snackbarEmitter.showSnackbar(
                                applicationContext.getString(
                                    when (result.errorType) {
                                        "MFA/InvalidRecoveryCode" -> R.string.MFAResetByRecoveryKeyError
                                        "MFA/LimitTryPerHour" -> R.string.MFAResetByRecoveryKeyMaxError
                                        else -> R.string.FSOtherError
                                    }
                                )
                            )
                        }
                    }
                }

                MPSyncRequestManager.RequestDisableMFAResult.Success -> {
                    launch(Dispatchers.Main) {
                        _state.value = State.Success
                        // Closes the screen with RESULT_OK and no result Intent.
                        finishActivity(ActivityResult(Activity.RESULT_OK, null))
                    }
                }
            }
        }
    }


    /*
     * * * * INTERNAL
     */

    internal fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(
            DialogEvent.AppVersionIsOutDialog(
                onConfirm = {
                    try {
                        // Tries the store URL first. If no activity can open it, the browser URL
                        // is used, and a second ActivityNotFoundException is not caught.
                        startBrowserActivity(storeInfoProvider.appUrlInStore)
                    } catch (e: ActivityNotFoundException) {
                        startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                    }
                }, onCancel = {
                    dialogEmitter.hideDialogs()
                }
            )
        )
    }


    /*
     * * * * PRIVATE
     */

    private fun updateSubmitButton() {
        // Does nothing when the code is null. Otherwise enablement follows isCorrect on every
        // change.
        _recoveryCode.value?.let { _isSubmitAvailable.value = template.isCorrect(string = it) }
    }
}
