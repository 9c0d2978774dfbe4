/*
 * Runs a sandbox reset of all items, hides the wait dialog, and reloads connections only on
 * success.
 */
package sync.ui.awsProfileActivity

internal suspend fun AWSProfilePresenter.resetAllItems() {
    val result = bankingLogic.connectionManager.sandboxResetAllItems()
    view?.changeWaitDialogVisibility(false)
    if (result.isSuccess) {
        loadConnections()
    }
}
