/*
 * Applies a finished connection removal to the presenter's cached list and list rows. It hides the
 * wait dialog, removes the matching row, and removes the section header as well once no
 * connections remain. If the id or the section header can't be found, it clears the cached list,
 * rebuilds the view models and reloads connections instead.
 */
package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import onlineBanking.logic.common.MPOnlineBankingConnectionManager

internal class ConnectionRemovedCallback(private val presenter: AWSProfilePresenter) : MPOnlineBankingConnectionManager.RemoveConnectionCallback {

    override fun onRemoved(connectionId: String) {

        presenter.logger.d(tag(), "onRemoved: $connectionId")

        presenter.view?.changeWaitDialogVisibility(false)

        val connectionList = presenter.connectionList ?: return
        val connectionIndex = connectionList.indexOfFirst { it.id == connectionId }
        // Section 3 holds the online banking connections
        val connectionsSectionHeaderIndex = presenter.indexOf(3)

        if (connectionIndex == -1 || connectionsSectionHeaderIndex == null) {
            presenter.connectionList = null
            presenter.updateViewModels()
            presenter.loadConnections()
            return
        }

        connectionList.removeAt(connectionIndex)

        // Connection rows follow their header in order, so connection i sits at header index + i +
        // 1; for example, header 5 and connection 0 give row 6.
        presenter.viewModels.removeAt(connectionsSectionHeaderIndex + connectionIndex + 1)
        presenter.view?.notifyItemRemoved(presenter.viewModels, connectionsSectionHeaderIndex + connectionIndex + 1)

        if (connectionList.isEmpty()) {
            presenter.viewModels.removeAt(connectionsSectionHeaderIndex)
            presenter.view?.notifyItemRemoved(presenter.viewModels, connectionsSectionHeaderIndex)
        }

        // The cached list is replaced with a new ArrayList holding the remaining connections.
        presenter.connectionList = java.util.ArrayList(connectionList)
    }

    override fun onFailure(error: MPFailure) {
        presenter.view?.changeWaitDialogVisibility(false)
    }
}
