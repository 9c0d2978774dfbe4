package sync.ui.awsProfileActivity

/**
 * Does nothing when no view is attached, because of the safe call.
 */
internal fun AWSProfilePresenter.hideWaitDialog() {
    view?.changeWaitDialogVisibility(false)
}
