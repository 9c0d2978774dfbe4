package sync.ui.awsProfileActivity

/**
 * Hides the current wait dialog from the UI of the view.
 */
internal class HideWaitDialog(
    private val presenter: AWSProfilePresenter
) {

    suspend operator fun invoke() {
        // Does nothing when the view is detached.
        presenter.view?.changeWaitDialogVisibility(shown = false)
    }
}
