/*
 * Fetches the software MFA recovery code as soon as the screen model is built and publishes it,
 * with a loading state, through LiveData for the screen to observe. The fetch runs on the IO
 * dispatcher while the UI is disabled. Results are posted back on the main thread: a success fills
 * the code, and an error marks the state as failed. A platform-unsupported error raises an
 * app-outdated dialog with an upgrade action; any other error shows a snackbar whose action and
 * dismissal both finish the activity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity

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
import kotlinx.coroutines.launch

import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager

class AWSMFASetupSuccessScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val syncLogic: MPSyncLogic,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    @Assisted themeAWS: Boolean,
    ) : BaseScreenModel(themeAWS = themeAWS, applicationContext = applicationContext, logger = logger) {

    /**
     * Assisted factory so callers supply themeAWS at creation time while Hilt injects every other
     * dependency.
     */
    @AssistedFactory
    interface Factory {
        fun create(themeAWS: Boolean): AWSMFASetupSuccessScreenModel
    }

    /**
     * Starts as an empty string, so observers see a blank code until a successful fetch replaces
     * it.
     */
    private val _code = MutableLiveData<String>("")
    val code: LiveData<String> = _code

    private val _state = MutableLiveData<State>(State.Default)
    val state: LiveData<State> = _state

    /**
     * The fetch starts once per model instance, at construction, with no explicit call needed from
     * the screen.
     */
    init {
        loadRecoveryKey()
    }

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    /**
     * The UI is disabled and the state set to Loading before the coroutine starts, so nothing can
     * be tapped while the request is in flight.
     */
    private fun loadRecoveryKey() {
        disableUIEmitter.disable()
        _state.value = State.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val codeResult = syncLogic.getSoftwareMfaRecoveryCode()
            // Re-enables the UI right after the request returns, before branching, so both success
            // and error paths leave it enabled.
            disableUIEmitter.enable()
            when (codeResult) {
                is MPSyncRequestManager.RequestCodeResult.Success -> {
                    // LiveData.value may only be set on the main thread, so each result is posted
                    // there rather than written from the IO coroutine.
                    launch(Dispatchers.Main) {
                        _state.value = State.Default
                        _code.value = codeResult.code
                    }
                }
                is MPSyncRequestManager.RequestCodeResult.Error -> {
                    launch(Dispatchers.Main) {
                        _state.value = State.Error
                        // An unsupported platform means the app must be updated
                        val versionIsOut = codeResult.errorType == "App/PlatformNotSupported"
                        if (versionIsOut) {
                            showVersionIsOutDialog()
                        } else {
                            snackbarEmitter.showSnackbar(
                                applicationContext.getString(R.string.FSOtherError),
                                applicationContext.getString(R.string.OkButtonTitle),
                                { finishActivity() },
                                { finishActivity() })
                        }
                    }
                }
            }
        }
    }

    /**
     * The cancel action only hides the dialog, leaving the screen in its Error state.
     */
    private fun showVersionIsOutDialog() {
        val upgradeButtonListener: () -> Unit = {
            try {
                // If opening the store URL throws ActivityNotFoundException, the same request is
                // retried with the browser URL.
                startBrowserActivity(storeInfoProvider.appUrlInStore)
            } catch (e: ActivityNotFoundException) {
                startBrowserActivity(storeInfoProvider.appUrlForBrowser)
            }
        }
        val cancelButtonListener: () -> Unit = {
            dialogEmitter.hideDialogs()
        }
        dialogEmitter.showDialog(
            DialogEvent.AppVersionIsOutDialog(
                upgradeButtonListener,
                cancelButtonListener
            )
        )

    }
}
