/*
 * Holds a fixed list of connections and, when update is called, writes it into the presenter's
 * section 3.
 */
package sync.ui.awsProfileActivity

import onlineBanking.backend.objects.MPOBConnection

internal class ConnectionsSectionUpdater(private val presenter: AWSProfilePresenter, private val connections: List<MPOBConnection>) {

    fun update() {
        // Section 3 holds the online banking connections
        presenter.updateItemsForSection(3, connections)
    }
}
