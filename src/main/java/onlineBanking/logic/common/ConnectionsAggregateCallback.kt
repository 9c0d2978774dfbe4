/*
 * Merges connection lists from several provider fetches into one shared list and counts every
 * reply, success or failure, in a shared counter. The reply that brings the counter to
 * providersCount publishes a copy of the list to the manager's connections flow and hands the
 * combined list to the outer callback.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import kotlin.jvm.internal.Ref

import onlineBanking.backend.objects.MPOBConnection

class ConnectionsAggregateCallback(
    private val allConnections: ArrayList<MPOBConnection>,
    private val fetchedCount: Ref.IntRef,
    private val providersCount: Int,
    private val manager: MPOnlineBankingConnectionManager,
    private val callback: MPOnlineBankingConnectionManager.FetchConnectionsCallback
) : MPOnlineBankingConnectionManager.FetchConnectionsCallback {

    override fun onFetched(connections: List<MPOBConnection>) {
        allConnections.addAll(connections)
        fetchedCount.element++
        if (fetchedCount.element == providersCount) {
            manager._connectionsFlow.value = allConnections.toList()
            callback.onFetched(allConnections)
        }
    }

    override fun onFailure(error: MPFailure) {
        fetchedCount.element++
        if (fetchedCount.element == providersCount) {
            // For example, with three providers where two succeed and the last fails, the caller
            // still gets onFetched; only the final reply's error can ever be reported.
            if (allConnections.isEmpty()) {
                callback.onFailure(error)
            } else {
                manager._connectionsFlow.value = allConnections.toList()
                callback.onFetched(allConnections)
            }
        }
    }
}
