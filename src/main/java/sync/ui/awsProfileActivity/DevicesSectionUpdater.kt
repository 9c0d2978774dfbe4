/*
 * Holds a list of devices and writes it into the presenter's section 2 on update.
 */
package sync.ui.awsProfileActivity

import sync.logic.MPDevice

internal class DevicesSectionUpdater(private val presenter: AWSProfilePresenter, private val devices: List<MPDevice>) {

    fun update() {
        // Section 2 holds the devices
        presenter.updateItemsForSection(2, devices)
    }
}
