/*
 * Delegates to the presenter's updateSubscription when invoked, with no further logic.
 */
package sync.ui.awsProfileActivity

internal class UpdateSubscription(
    private val presenter: AWSProfilePresenter
) {

    suspend operator fun invoke() {
        presenter.updateSubscription()
    }
}
