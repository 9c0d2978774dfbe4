/*
 * Removes one banking connection after the user confirms in an action sheet whose items depend on
 * the connection's source. The removal runs on the IO dispatcher, and its result is applied on the
 * main thread to the presenter's shared state: `connectionList`, `viewModels` and the view. When
 * the removed id and its section can be located, only the affected rows are removed and the view
 * is notified for each one. Otherwise the list is cleared and reloaded in full.
 */
package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPRemoveButtonListItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.objects.MPOBProvider

class ConnectionRemoveHandler(private val connection: MPOBConnection, private val presenter: AWSProfilePresenter) : MVPRemoveButtonListItemViewModel.RemoveButtonHandler {
    override fun onClick() {
        // The `when` has no else branch, so every source needs its own dialog; Plaid and
        // SaltedgePartners share the dashboard dialog and differ only in the link passed.
        val items = when (connection.source) {
            MPOBProvider.Source.Saltedge -> presenter.deleteSaltedgeConnectionDialog(connection.providerName)
            MPOBProvider.Source.SaltedgePartners -> presenter.deleteDashboardConnectionDialog(connection.providerName, "https://www.saltedge.com/dashboard/connections")
            MPOBProvider.Source.Plaid -> presenter.deleteDashboardConnectionDialog(connection.providerName, "https://my.plaid.com/")
        }

        val listener = ActionSheetDialog.OnItemSelectListener { dialog, item ->
            // Only the item tagged 1 starts the removal
            if (item.tag == 1) {
                presenter.view?.changeWaitDialogVisibility(true)

                // Removal runs off the main thread, and the list updates below run on the main
                // thread.
                CoroutineScope(Dispatchers.IO).launch {
                    // The success value is read below as the id of the removed connection.
                    val result = presenter.bankingLogic.connectionManager.removeConnection(connection.id, connection.source)

                    if (result.isSuccess) {
                        withContext(Dispatchers.Main) { result.getOrThrow().let { id ->
                            presenter.logger.d(this.tag(), "onRemoved: $id")
                            presenter.view?.changeWaitDialogVisibility(false)
                            // If `connectionList` is null, the hidden wait dialog is the only
                            // visible change.
                            presenter.connectionList?.let {
                                val element = it.firstOrNull { it.id == id }
                                val elementPosition = it.indexOf(element)
                                val sectionIndex = presenter.indexOf(3)
                                // Fallback when the returned id is not in the list or section 3
                                // cannot be found: clearing the list, rebuilding the view models
                                // and reloading keeps the rows consistent.
                                if (elementPosition == -1 || sectionIndex == null) {
                                    presenter.connectionList = null
                                    presenter.updateViewModels()
                                    presenter.loadConnections()
                                } else {
                                    // Connection rows follow the section header row
                                    it.removeAt(elementPosition)
                                    // Example: a header at row 4 and a connection at list position
                                    // 2 remove row 7.
                                    presenter.viewModels.removeAt(sectionIndex + elementPosition + 1)
                                    presenter.view?.notifyItemRemoved(presenter.viewModels, sectionIndex + elementPosition + 1)
                                    // When the last connection goes, the now-empty section's
                                    // header row at `sectionIndex` is removed too.
                                    if (it.isEmpty()) {
                                        presenter.viewModels.removeAt(sectionIndex)
                                        presenter.view?.notifyItemRemoved(presenter.viewModels, sectionIndex)
                                    }
                                    presenter.connectionList = ArrayList(it)
                                }
                            }
                        } }
                    }

                    // Failure only hides the wait dialog and shows no error.
                    if (result.isFailure) {
                        launch(Dispatchers.Main) {
                            presenter.view?.changeWaitDialogVisibility(false)
                        }
                    }
                }
            }
        }

        presenter.view?.showActionSheetDialog(items, listener)
    }
}
