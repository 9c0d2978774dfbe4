/*
 * Shows the version-not-supported dialog on the presenter's view, if a view is attached.
 */
package sync.ui.awsProfileActivity

internal class VersionNotSupportedNotifier(private val presenter: AWSProfilePresenter) {

    fun show() {
        presenter.view?.showVersionNotSupportedDialog()
    }
}
