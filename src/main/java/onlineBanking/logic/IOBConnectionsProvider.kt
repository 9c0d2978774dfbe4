package onlineBanking.logic

import kotlinx.coroutines.flow.StateFlow

import onlineBanking.backend.objects.MPOBConnection

interface IOBConnectionsProvider {
    fun getConnections() : List<MPOBConnection> {
        // Returns a snapshot of the flow's current value. It does not update afterwards.
        return getConnectionsFlow().value
    }

    fun getConnectionsFlow() : StateFlow<List<MPOBConnection>>
}
