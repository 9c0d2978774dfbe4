/*
 * Drives a device management screen. It fetches the account's synced devices as soon as it is
 * built and publishes them through a StateFlow that moves from Loading to Success or Error. A
 * delete request goes through the same sync logic. A successful delete refreshes the list from the
 * response and then finishes the activity with RESULT_OK. A platform-not-supported error shows an
 * app-update dialog instead.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingStoreInfoProvider
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelay
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelayUIThread
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.DeviceConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.Device

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import sync.logic.MPDevice
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager

class AWSDeviceManagementScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val syncLogic: MPSyncLogic,
    private val storeInfoProvider: IBillingStoreInfoProvider,
    private val deviceConverter: DeviceConverter
) : BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger
) {

    /**
     * Only this class writes the mutable flow, while observers get the read-only StateFlow view.
     */
    private var _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    init {
        // Fetching starts at construction, so the first collected value is Loading and a result
        // follows.
        loadDevices()
    }

    fun onDeleteClick(deviceId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when(val response = syncLogic.deleteDevice(deviceId)) {
                is MPSyncRequestManager.RequestDevicesResult.Error -> {
                    // Only this error type gives the user feedback; any other delete error returns
                    // silently.
                    if (response.errorType == "App/PlatformNotSupported") {
                        showVersionIsOutDialog()
                    }
                    // Returning here skips the finish step below, so the screen stays open after a
                    // failed delete.
                    return@launch
                }
                is MPSyncRequestManager.RequestDevicesResult.Success -> {
                    updateDevices(response.devices)
                }
            }
            // The state is updated first, then 100 ms later on the UI thread the activity is
            // closed.
            executeWithDelayUIThread(100) {
                finishActivity(ActivityResult(Activity.RESULT_OK, null), true)
            }
        }
    }

    fun loadDevices() {
        // Loading is set synchronously before the background fetch, so a retry shows it at once.
        _state.value = State.Loading
        viewModelScope.launch(Dispatchers.IO) {
            when(val response = syncLogic.fetchDevices()) {
                is MPSyncRequestManager.RequestDevicesResult.Error -> {
                    // The error state appears only after a 1000 ms delay and carries no message.
                    executeWithDelay(1000) {
                        _state.value = State.Error(null)
                    }
                }
                is MPSyncRequestManager.RequestDevicesResult.Success -> {
                    updateDevices(response.devices)
                }
            }
        }
    }

    private suspend fun updateDevices(devices: List<MPDevice>) {
        val mappedItems = devices.map { deviceConverter.convert(it) }
        // With devices [A(isCurrent=false), B(isCurrent=true)] this yields B's deviceId. It yields
        // an empty string when none is current, and the first match when several are.
        val currentId = devices.firstOrNull { it.isCurrent }?.deviceId ?: ""
        _state.value = State.Success(mappedItems, currentId)
    }

    private fun showVersionIsOutDialog() {
        val dialogEvent = DialogEvent.AppVersionIsOutDialog(
            {
                try {
                    // The store URL is tried first, and the browser URL is used only when no
                    // activity handles it.
                    startBrowserActivity(storeInfoProvider.appUrlInStore)
                } catch (e: ActivityNotFoundException) {
                    startBrowserActivity(storeInfoProvider.appUrlForBrowser)
                }
            },
            {
               dialogEmitter.hideDialogs()
            })
        dialogEmitter.showDialog(dialogEvent)
    }

    /**
     * Success holds the converted list plus the current device's id; Error's message may be null.
     */
    sealed class State {
        data object Loading : State()
        data class Success(val devices: List<Device>, val currentId: String) : State()
        data class Error(val error: String?) : State()
    }
}
