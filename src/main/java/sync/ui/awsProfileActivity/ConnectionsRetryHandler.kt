/*
 * Retry handler for the connections progress row; it starts loading connections again through the
 * presenter.
 */
package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPProgressBarListItemViewModel

internal class ConnectionsRetryHandler(private val presenter: AWSProfilePresenter) : MVPProgressBarListItemViewModel.Handler {

    override fun onRetryClick() {
        presenter.loadConnections()
    }
}
