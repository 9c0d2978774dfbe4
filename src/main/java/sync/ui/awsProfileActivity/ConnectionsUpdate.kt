/*
 * Passes the given connections to the presenter as the items for section index 3 when invoked.
 */
package sync.ui.awsProfileActivity

import onlineBanking.backend.objects.MPOBConnection

internal class ConnectionsUpdate(
    private val presenter: AWSProfilePresenter,
    private val connections: List<MPOBConnection>
) {

    suspend operator fun invoke() {
        presenter.updateItemsForSection(sectionIndex = 3, connections)
    }
}
