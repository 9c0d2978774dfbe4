/*
 * Narrows a list of fetched connections to the one whose provider UID matches, and reports it
 * through a single-connection callback.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import onlineBanking.backend.objects.MPOBConnection

class FetchConnectionsCallback(private val providerUID: String,
                               private val callback: MPOnlineBankingConnectionManager.FetchConnectionCallback
) : MPOnlineBankingConnectionManager.FetchConnectionsCallback {
    override fun onFetched(connections: List<MPOBConnection>) {
        // Only the first match is used. With no match, including an empty list, the caller gets
        // FailureConnectionNotFound carrying the UID.
        val connection = connections.firstOrNull { it.getProviderUID() == providerUID }
        if (connection != null) callback.onFetched(connection)
        else callback.onFailure(MPFailure.FailureConnectionNotFound(providerUID))
    }

    override fun onFailure(error: MPFailure) {
        callback.onFailure(error)
    }
}
