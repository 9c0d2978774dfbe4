/*
 * Callback for a Plaid item reset: on success or failure it hides the wait dialog, and only on
 * success does it reload connections through the presenter.
 */
package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.logic.plaid.PlaidItemManager

internal class AlphaResetPlaidCallback(private val presenter: AWSProfilePresenter) : PlaidItemManager.Callback {

    override fun onSuccess() {
        presenter.view?.changeWaitDialogVisibility(false)
        presenter.loadConnections()
    }

    override fun onFailure(error: MPFailure) {
        presenter.view?.changeWaitDialogVisibility(false)
    }
}
