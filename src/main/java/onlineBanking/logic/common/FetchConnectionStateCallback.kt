/*
 * Resumes a suspended coroutine with a connection state worked out from a list of fetched
 * connections and one provider UID. A second resume of the same continuation throws
 * IllegalStateException, so each instance serves a single fetch.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import kotlinx.coroutines.CancellableContinuation
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.logic.saltedge.SEConnectionManager
import kotlin.coroutines.resume

class FetchConnectionStateCallback(private val continuation: CancellableContinuation<MPOnlineBankingConnectionManager.ConnectionState>,
                                   private val providerUID: String
) : SEConnectionManager.FetchConnectionsCallback {
    override fun onFetched(connections: ArrayList<OBSEConnection>) {
        // An empty list resumes with NeedReconnect, the same result as a list with no match.
        if (connections.isEmpty())
            continuation.resume(MPOnlineBankingConnectionManager.ConnectionState.NeedReconnect)
        else {
            val connection = connections.firstOrNull { it.getProviderUID() == providerUID }
            // For example, UID "a" against connections with UIDs "a" and "b" gives NotConfigured,
            // while UID "c" gives NeedReconnect.
            if (connection != null) continuation.resume(MPOnlineBankingConnectionManager.ConnectionState.NotConfigured)
            else continuation.resume(MPOnlineBankingConnectionManager.ConnectionState.NeedReconnect)
        }
    }

    /**
     * Any failure, including a null one, resumes with Removed.
     */
    override fun onFailure(error: MPFailure?) {
        continuation.resume(MPOnlineBankingConnectionManager.ConnectionState.Removed)
    }
}
