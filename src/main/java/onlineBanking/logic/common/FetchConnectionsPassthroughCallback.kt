/*
 * Forwards a list of connections from SEConnectionManager to a generic list callback, and treats a
 * missing customer as having no connections.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.logic.saltedge.SEConnectionManager

class FetchConnectionsPassthroughCallback(
    private val callback: MPOnlineBankingConnectionManager.FetchConnectionsCallback
): SEConnectionManager.FetchConnectionsCallback {
    override fun onFetched(connections : ArrayList<OBSEConnection>) {
        // Building a new ArrayList gives the caller its own list rather than the one the fetch
        // supplied.
        callback.onFetched(ArrayList(connections))
    }

    override fun onFailure(error: MPFailure) {
        if (error is MPFailure.FailureCustomerNotFound) callback.onFetched(emptyList())
        else callback.onFailure(error)
    }
}
