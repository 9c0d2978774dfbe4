package sync.ui.awsProfileActivity

/**
 * Shows the version not supported warning UI.
 */
internal class ShowDevicesNotSupported(
    private val presenter: AWSProfilePresenter
) {

    /**
     * Does nothing when the view is detached.
     */
    suspend operator fun invoke() {
        presenter.view?.showVersionNotSupportedDialog()
    }
}
