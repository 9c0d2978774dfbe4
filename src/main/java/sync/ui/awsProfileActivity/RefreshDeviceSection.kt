/*
 * Rebuilds section 2 from `deviceList`, which must be non-null, then hides the wait dialog.
 */
package sync.ui.awsProfileActivity

internal fun AWSProfilePresenter.refreshDeviceSection() {
    updateItemsForSection(2, deviceList!!)
    view?.changeWaitDialogVisibility(false)
}
