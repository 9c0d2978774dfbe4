/*
 * Fetches a software MFA recovery code and exposes it, with a loading, default or error state, as
 * LiveData for the screen. tryToGetRecoveryCode disables the UI and sets Loading before running
 * the sync call on the IO dispatcher. On success it re-enables the UI and publishes the code. On
 * error it sets Error and then either offers an app update dialog or shows a snackbar and closes
 * the screen. Each of those three result branches re-enables the UI. The theme flag comes from the
 * assisted factory, while Hilt injects the other dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity

import android.content.ActivityNotFoundException
import android.content.Context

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
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager

class AWSMFARecoveryCodeScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val disableUIEmitter: IDisableUIEmitter,
    private val dialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    val syncLogic: MPSyncLogic,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    @Assisted themeAWS: Boolean
) : BaseScreenModel(themeAWS, applicationContext, logger) {

    /**
     * Holds an empty string until a successful request, so observers see "" before any code
     * arrives.
     */
    private val _code = MutableLiveData("")
    val code: LiveData<String> = _code

    /**
     * A null value means no request has been started yet.
     */
    private val _state = MutableLiveData<State?>(null)
    val state: LiveData<State?> = _state

    /**
     * Must be called on the main thread, because it sets LiveData values directly before launching
     * the coroutine.
     */
    fun tryToGetRecoveryCode() {
        disableUIEmitter.disable()
        _state.value = State.Loading
        this.viewModelScope.launch {
            // The request runs on IO and resumes on the viewModelScope's main dispatcher, so the
            // later value assignments are allowed.
            when(val result = withContext(Dispatchers.IO) {
                syncLogic.getSoftwareMfaRecoveryCode()
            }) {
                is MPSyncRequestManager.RequestCodeResult.Success -> {
                    disableUIEmitter.enable()
                    _state.value = State.Default
                    _code.value = result.code
                }
                is MPSyncRequestManager.RequestCodeResult.Error -> {
                    _state.value = State.Error
                    // Only this exact error type keeps the screen open and offers the update
                    // dialog; any other error type closes the screen.
                    when(result.errorType) {
                        ("App/PlatformNotSupported") -> {
                            disableUIEmitter.enable()
                            showVersionIsOutDialog()
                        }
                        else -> {
                            snackbarEmitter.showSnackbar(
                                applicationContext.getString(R.string.FSOtherError)
                            )
                            // Keep the snackbar visible briefly before closing the screen
                            delay(1000)
                            disableUIEmitter.enable()
                            finishActivity()
                        }
                    }
                }
            }
        }
    }

    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(DialogEvent.AppVersionIsOutDialog(
            onConfirm = {
                try {
                    // If no activity can open the store link, the resulting
                    // ActivityNotFoundException falls back to the browser URL.
                    startBrowserActivity(storeInfoProvider.appUrlInStore)
                } catch (e: ActivityNotFoundException) {
                    startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                }
            },
            onCancel = {
                dialogEmitter.hideDialogs()
            }
        ))
    }

    /**
     * Callers create instances through this factory, passing the theme flag at creation time.
     */
    @AssistedFactory
    interface Factory {
        fun create(isAWSTheme: Boolean): AWSMFARecoveryCodeScreenModel
    }
}
