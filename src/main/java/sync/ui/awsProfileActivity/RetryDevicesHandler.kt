package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPProgressBarListItemViewModel

/**
 * Handles the retry click for the devices section.
 * This handler will be sent to the ProgressBar view model for the devices section.
 */
class RetryDevicesHandler(
    private val presenter: AWSProfilePresenter
) : MVPProgressBarListItemViewModel.Handler {

    /**
     * Each click starts the presenter's load again; no retry count is kept here.
     */
    override fun onRetryClick() {
        presenter.loadDevices()
    }
}
