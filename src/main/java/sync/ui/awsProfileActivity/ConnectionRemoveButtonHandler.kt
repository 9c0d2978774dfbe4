/*
 * Handles a tap on a connection's remove button by building a confirmation title for that provider
 * and showing an action sheet. The connection is removed only when the item tagged 1 is picked.
 * The wait dialog shown before removal is hidden later by ConnectionRemovedCallback, on removal or
 * on failure.
 */
package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPRemoveButtonListItemViewModel
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.objects.MPOBProvider

internal class ConnectionRemoveButtonHandler(private val connection: MPOBConnection, private val presenter: AWSProfilePresenter) : MVPRemoveButtonListItemViewModel.RemoveButtonHandler {

    override fun onClick() {

        // This when is used as an expression, so it must stay exhaustive: a new Source value needs
        // its own title case here.
        val title = when (connection.source) {
            MPOBProvider.Source.Plaid -> presenter.deleteDashboardConnectionDialog(
                connection.providerName,
                "https://my.plaid.com/"
            )
            MPOBProvider.Source.Saltedge -> presenter.deleteSaltedgeConnectionDialog(
                connection.providerName
            )
            MPOBProvider.Source.SaltedgePartners -> presenter.deleteDashboardConnectionDialog(
                connection.providerName,
                "https://www.saltedge.com/dashboard/connections"
            )
        }

        val onItemSelectListener =
            ActionSheetDialog.OnItemSelectListener { _, item ->

                if (item.tag != 1) return@OnItemSelectListener

                presenter.view?.changeWaitDialogVisibility(true)
                presenter.bankingLogic.connectionManager.removeConnection(
                    connection.id,
                    connection.source,
                    ConnectionRemovedCallback(presenter)
                )
            }

        presenter.view?.showActionSheetDialog(title, onItemSelectListener)
    }
}
