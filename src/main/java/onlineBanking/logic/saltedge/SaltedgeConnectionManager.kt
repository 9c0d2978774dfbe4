/*
 * Wraps the online backend's Saltedge connection calls and turns raw SEConnection results into
 * OBSEConnection objects tagged with a provider source. A regulated connection maps to
 * SaltedgePartners and an unregulated one to Saltedge; the plain list is tagged SaltedgePartners
 * and the legacy V5 list Saltedge. Removal first clears the stored connection id for the
 * connection's provider and then deletes it on the backend. Construction starts a background pass
 * that turns categorization back on wherever it is "none".
 */
package onlineBanking.logic.saltedge

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.backend.objects.SEConnection
import onlineBanking.logic.IMPOBLogic
import onlineBanking.objects.MPOBProvider

class SaltedgeConnectionManager(
    protected val logger: ILogger,
    protected val accountSettingsProvider: IAccountSettingsProvider,
    protected val bankingLogic: IMPOBLogic
) {

    /**
     * The scope is created here and not kept, so construction returns before the restore pass has
     * finished.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            restoreCategorizationIfNeeded()
        }
    }

    suspend fun fetchConnection(regulated: Boolean, connectionId: String): Result<OBSEConnection> =
        bankingLogic.onlineBackendManager.fetchConnectionForId(regulated, connectionId).mapCatching {
            // mapCatching turns an exception thrown while building OBSEConnection into a failed
            // Result, whereas map in the list methods lets it propagate.
            OBSEConnection(it, if (regulated) MPOBProvider.Source.SaltedgePartners else MPOBProvider.Source.Saltedge , logger)
        }

    suspend fun fetchConnections(): Result<List<OBSEConnection>> =
        bankingLogic.onlineBackendManager.fetchConnections().map { connections ->
            connections.map {
                OBSEConnection(it, MPOBProvider.Source.SaltedgePartners ,logger)
            }
        }

    suspend fun fetchConnectionsLegacyV5(): Result<List<OBSEConnection>> =
        bankingLogic.onlineBackendManager.fetchConnections(legacyV5 = true).map { connections ->
            connections.map {
                OBSEConnection(it, MPOBProvider.Source.Saltedge ,logger)
            }
        }

    suspend fun removeConnection(regulated: Boolean, connectionId: String) : Result<String> {
        // This runs first because the lookup needs the connection to still exist to read its
        // providerUID; the stored id is cleared even if the delete below then fails.
        clearProviderDependencyForConnection(regulated, connectionId)
        return bankingLogic.onlineBackendManager.deleteConnection(regulated, connectionId)
    }


    // Internal

    private suspend fun clearProviderDependencyForConnection(regulated : Boolean, connectionId: String) {
        logger.d(tag(), "{clearProviderDependencyForConnection} connectionId=$connectionId")
        // A failed lookup becomes null through getOrNull, so nothing is removed and no error is
        // reported.
        bankingLogic.connectionManager.fetchConnection(connectionId,
            if (regulated) MPOBProvider.Source.SaltedgePartners else MPOBProvider.Source.Saltedge)
            .getOrNull()
            ?.let {
                logger.d(tag(), "{clearProviderDependencyForConnection} removed $connectionId for ${it.providerUID}")
                accountSettingsProvider.secureStorage().removeConnectionIdForProvider(it.providerUID)
            }
    }

    /**
     * withContext waits for both child launches to finish, and the Job returned is that of the
     * last launch, the legacy pass.
     */
    private suspend fun restoreCategorizationIfNeeded(): Job = withContext(Dispatchers.IO) {
        suspend fun updateIfNeeded(connection: SEConnection, isRow : Boolean) {
            // Only the exact value "none" triggers an update, which sets categorization to
            // personal and status to inactive.
            if (connection.categorization == "none") {
                logger.d("RestoreCategorization", "Detected connection (${connection.id}) with disabled categorization")
                val updateResult = bankingLogic.onlineBackendManager.updateConnection(
                    isRow, connection.id, categorization = "personal", status = "inactive")
                if (updateResult.isSuccess) {
                    val updatedConnection = updateResult.getOrThrow()
                    logger.d("RestoreCategorization", "Success for (${connection.id})\n\tUpdated: categorization=${updatedConnection.categorization}, status=${updatedConnection.status}\n\tWait for reconnect")
                }
                updateResult.exceptionOrNull()?.let { exception ->
                    logger.d("RestoreCategorization", "Failed for (${connection.id})\n\tCause: ${exception.cause}")
                }
            }
        }

        // Both passes run concurrently. A failed fetch becomes an empty list, so that pass updates
        // nothing.
        launch {
            bankingLogic.onlineBackendManager.fetchConnections(legacyV5 = false)
                .getOrDefault(emptyList())
                .forEach {
                    // The non-legacy list is updated with isRow true and the legacy V5 list with
                    // false.
                    updateIfNeeded(it, isRow = true)
                }
        }
        launch {
            bankingLogic.onlineBackendManager.fetchConnections(legacyV5 = true)
                .getOrDefault(emptyList())
                .forEach {
                    updateIfNeeded(it, isRow = false)
                }
        }
    }
}
