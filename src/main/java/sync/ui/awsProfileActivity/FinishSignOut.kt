package sync.ui.awsProfileActivity

/**
 * Simply represents a logic step that finishes the AWS profile Activity.
 */
internal class FinishSignOut(
    private val presenter: AWSProfilePresenter
) {

    suspend operator fun invoke() {
        // Does nothing when the view is detached.
        presenter.view?.finish()
    }
}
