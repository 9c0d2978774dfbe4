/*
 * Passes the given devices to the presenter as the items for section index 2 when invoked.
 */
package sync.ui.awsProfileActivity

import sync.logic.MPDevice

internal class UpdateDevicesSection(
    private val presenter: AWSProfilePresenter,
    private val devices: List<MPDevice>
) {

    suspend operator fun invoke() {
        presenter.updateItemsForSection(sectionIndex = 2, items = devices)
    }
}
