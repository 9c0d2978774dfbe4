package onlineBanking.logic

import kotlinx.coroutines.flow.StateFlow

import onlineBanking.backend.objects.MPOBConnection

interface IOBConnectionsProvider {
    fun getConnections() : List<MPOBConnection> {
        // Returns a snapshot of the flow's current value (empty while not loaded). It does not
        // update afterwards.
        return connectionsFlow.value ?: emptyList()
    }

    /**
     * Null until the connections have been loaded.
     */
    val connectionsFlow : StateFlow<List<MPOBConnection>?>
}
