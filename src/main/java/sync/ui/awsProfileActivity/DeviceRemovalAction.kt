/*
 * Deletes one device through the sync logic and refreshes the devices section from the result. On
 * success, the cached device list keeps only the ids the result still returns. Section 2 and the
 * wait dialog are then updated on the main dispatcher. On an error, the wait dialog is hidden,
 * except for the unsupported-platform error, which shows the version-not-supported dialog and
 * returns.
 */
package sync.ui.awsProfileActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sync.logic.MPDevice
import sync.logic.MPSyncRequestManager

internal class DeviceRemovalAction(private val presenter: AWSProfilePresenter,
                                   private val device: MPDevice) {

    suspend fun removeDevice() {

        when (val result = presenter.syncLogic.deleteDevice(device.deviceId)) {
            is MPSyncRequestManager.RequestDevicesResult.Error -> {

                if (result.errorType == "App/PlatformNotSupported") {
                    presenter.view?.showVersionNotSupportedDialog()
                    return
                }
                CoroutineScope(Dispatchers.Main).launch {
                    presenter.view?.changeWaitDialogVisibility(false)
                }
            }
            is MPSyncRequestManager.RequestDevicesResult.Success -> {
                val devices = result.devices
                // Only the ids are compared, so the filter keeps the presenter's own MPDevice
                // objects rather than the ones in the result.
                val devicesFiltered = devices.map { device -> device.deviceId }
                presenter.deviceList = presenter.deviceList?.filter { device -> devicesFiltered.contains(device.deviceId) }

                CoroutineScope(Dispatchers.Main).launch {

                    // Section 2 holds the devices
                    presenter.updateItemsForSection(2, presenter.deviceList!!)

                    presenter.view?.changeWaitDialogVisibility(false)
                }
            }
        }
    }
}
