package sync.ui.awsProfileActivity

/**
 * Does nothing when no view is attached, because of the safe call.
 */
internal fun AWSProfilePresenter.hideWaitDialog() {
    view?.changeWaitDialogVisibility(false)
}

/**
 * Hides the current wait dialog from the UI of the view.
 */
internal class HideWaitDialog(
    private val presenter: AWSProfilePresenter
) {

    suspend operator fun invoke() {
        // Does nothing when the view is detached.
        presenter.view?.changeWaitDialogVisibility(isVisible = false)
    }
}
