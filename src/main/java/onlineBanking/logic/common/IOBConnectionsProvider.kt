/*
 * Exposes the current bank connections, with the plain list read from the state flow's value.
 */
package onlineBanking.logic.common

import kotlinx.coroutines.flow.StateFlow
import onlineBanking.backend.objects.MPOBConnection

interface IOBConnectionsProvider {
    val connections: List<MPOBConnection>
        get() = connectionsFlow.value

    val connectionsFlow: StateFlow<List<MPOBConnection>>
}
