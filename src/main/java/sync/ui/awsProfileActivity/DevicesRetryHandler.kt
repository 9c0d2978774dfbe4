/*
 * Retry handler for the devices progress row; it starts loading devices again through the
 * presenter.
 */
package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPProgressBarListItemViewModel

internal class DevicesRetryHandler(private val presenter: AWSProfilePresenter) : MVPProgressBarListItemViewModel.Handler {

    override fun onRetryClick() {
        presenter.loadDevices()
    }
}
