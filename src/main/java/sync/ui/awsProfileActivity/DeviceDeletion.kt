/*
 * Deletes one device through the sync logic and updates the presenter from the result. Success
 * prunes the cached device list and launches a device refresh on the main dispatcher; an error
 * shows either the version-not-supported dialog or a delete error.
 */
package sync.ui.awsProfileActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sync.logic.MPDevice
import sync.logic.MPSyncRequestManager

/**
 * Represents a logic step that deletes a device and manages the UI states related to it.
 */
internal class DeviceDeletion(
    private val presenter: AWSProfilePresenter,
    private val device: MPDevice
) {

    suspend operator fun invoke() {
        when (val result = presenter.syncLogic.deleteDevice(deviceId = device.deviceId)) {
            is MPSyncRequestManager.RequestDevicesResult.Success -> {
                val wholeDevicesIds = result.devices.map { device -> device.deviceId }
                // A null cached list stays null; cached devices whose ID is absent from the
                // returned list are dropped.
                presenter.deviceList = presenter.deviceList?.filter { device ->
                    device.deviceId in wholeDevicesIds
                }

                CoroutineScope(Dispatchers.Main).launch {
                    RefreshDevices(presenter).invoke()
                }
            }

            is MPSyncRequestManager.RequestDevicesResult.Error -> {
                // This error type skips the generic delete error, since return leaves invoke
                // before that launch.
                if (result.errorType == "App/PlatformNotSupported") {
                    presenter.view?.showVersionNotSupportedDialog()
                    return
                }
                CoroutineScope(Dispatchers.Main).launch {
                    ShowDeleteError(presenter).invoke()
                }
            }
        }
    }
}
