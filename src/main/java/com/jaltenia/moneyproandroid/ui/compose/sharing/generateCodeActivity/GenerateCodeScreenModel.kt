/*
 * Requests a sharing code for one profile as soon as the model is created and publishes progress
 * through a StateFlow that moves from Loading to Success or Error. The UI is disabled before the
 * request and re-enabled only in the success branch. On success, the code is published first
 * without an image, then again with a 320-pixel QR bitmap. Failures either show a dialog (outdated
 * app, user limit) or finish the activity after a one-second delay.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.zxing.WriterException
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelayUIThread
import com.jaltenia.moneyproandroid.datamanager.utils.generateQRCode
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager

class GenerateCodeScreenModel @AssistedInject constructor(
        logger: ILogger,
        @ApplicationContext applicationContext: Context,
        private val dialogEmitter: IAlertDialogEmitter,
        private val disableUIEmitter: IDisableUIEmitter,
        private val syncLogic: MPSyncLogic,
        private val storeInfoProvider: IBillingStoreInfoProvider,
        @Assisted private val profilePrimaryKey: String,
) : BaseScreenModel(logger = logger,
        applicationContext = applicationContext) {

    /**
     * The profile key is passed in at runtime through this factory, while every other constructor
     * argument is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(profilePrimaryKey: String): GenerateCodeScreenModel
    }

    /**
     * Starts as Loading and is written only inside this class; observers read it through the
     * read-only state property.
     */
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    init {
        // Running the request from init means each model instance issues exactly one sharing-code
        // request.
        generateCode()
    }

    private fun generateCode() {
        // The only matching enable call is in the Success branch below; the two error branches
        // leave the UI disabled.
        disableUIEmitter.disable()

        // The request and QR generation run off the main thread, and state updates are made from
        // there directly.
        viewModelScope.launch(Dispatchers.IO) {
            val result = syncLogic.requestSharingCode(profilePrimaryKey)
            when (result) {
                is MPSyncRequestManager.RequestSharingCodeResult.Error -> {
                    _state.value = State.Error
                    // Only this exact error type leads to the update dialog; any other Error
                    // result closes the screen instead.
                    if (result.errorType == "App/PlatformNotSupported") {
                        showVersionIsOutDialog()
                    } else {
                        // Error is set first, so the screen can render it during the 1000 ms
                        // before the activity finishes.
                        executeWithDelayUIThread(1000L) {
                            finishActivity()
                        }
                    }
                }

                is MPSyncRequestManager.RequestSharingCodeResult.Success -> {
                    disableUIEmitter.enable()
                    val code = result.code

                    // Show the code right away, the QR image follows once generated
                    _state.value = State.Success(
                            bitmap = null,
                            code = code,
                    )

                    // generateQRCode can fail in two ways, by throwing WriterException or by
                    // returning null, and both end in the same Error-then-finish path.
                    val bitmap = try {
                        generateQRCode(
                                code = code,
                                size = 320,
                                applicationContext = applicationContext,
                                logger = logger
                        )
                    } catch (e: WriterException) {
                        exception(e)

                        _state.value = State.Error
                        executeWithDelayUIThread(1000L) {
                            finishActivity()
                        }

                        // Ends the coroutine here so the null check below never runs after a
                        // thrown failure.
                        return@launch
                    }

                    // This replaces the earlier Success with the same code, now paired with its
                    // bitmap.
                    if (bitmap != null) {
                        _state.value = State.Success(
                                bitmap = bitmap,
                                code = code,
                        )
                    } else {
                        _state.value = State.Error
                        executeWithDelayUIThread(1000L) {
                            finishActivity()
                        }
                    }
                }

                is MPSyncRequestManager.RequestSharingCodeResult.UserLimitError -> {
                    _state.value = State.Error

                    val title = applicationContext.getString(R.string.ShareLimitUsersPerProfileErrorShareAcceptMessage)
                    // The numeric limit is passed as a string format argument, so a limit of 5 is
                    // inserted as "5".
                    val description = applicationContext.getString(
                            R.string.ShareLimitUsersPerProfileErrorMessage,
                            result.limit.toString()
                    )

                    // The activity finishes only when this dialog is cancelled; until then the
                    // state stays Error.
                    dialogEmitter.showDialog(
                            DialogEvent.ErrorDialog(
                                    title = title,
                                    text = description,
                                    onCancel = {
                                        finishActivity()
                                    }
                            )
                    )
                }
            }
        }
    }

    /**
     * Confirm opens the store URL and, if no activity can handle it, falls back to the browser
     * URL. Cancel only hides dialogs, so the activity stays open.
     */
    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(
                DialogEvent.AppVersionIsOutDialog(
                        onConfirm = {
                            try {
                                startBrowserActivity(storeInfoProvider.appUrlInStore)
                            } catch (e: ActivityNotFoundException) {
                                startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                            }
                        },
                        onCancel = {
                            dialogEmitter.hideDialogs()
                        },
                )
        )
    }


    /**
     * A Success with a null bitmap means the code is known but its QR image has not been produced
     * yet.
     */
    sealed class State {
        data object Loading : State()
        data object Error : State()
        data class Success(
                val bitmap: Bitmap?,
                val code: String
        ) : State()
    }
}
