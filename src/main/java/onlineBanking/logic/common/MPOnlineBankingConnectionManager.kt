/*
 * Routes online-banking connection work to either a Plaid item manager or a Saltedge connection
 * manager. The choice comes from the source prefix of a provider UID or from an explicit
 * MPOBProvider.Source. Callers start connections (connectToProviderIfNeeded, createToken), read
 * them (fetchConnection, fetchConnections and the suspend wrappers), check or repair them
 * (fetchConnectionState, updateConnection) and delete them (removeConnection), with most results
 * delivered through callback interfaces declared here. Provider UIDs are split by
 * OnlineBankingUtils.splitUID into a source name and an id, and a UID that cannot be split fails
 * early. A StateFlow cache of connections is filled only by the callback-based fetch over every
 * source and is trimmed on each successful removal, so it stays null until that fetch has finished
 * once.
 */
package onlineBanking.logic.common

import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlin.annotation.AnnotationRetention
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import onlineBanking.backend.PlaidLinkTokenResult
import onlineBanking.backend.SESessionCreateResult
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.logic.IMPOBLogic
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.logic.plaid.PlaidItemManager
import onlineBanking.logic.saltedge.SEConnectionManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

/**
 * Implements IOBConnectionsProvider by exposing connectionsFlow; the logger, event emitter,
 * banking logic and secure storage are also handed to the Saltedge manager built below.
 */
@TagPrefix("OnlineBanking")
class MPOnlineBankingConnectionManager(
    @ApplicationContext private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val bankingLogic: IMPOBLogic,
    private val secureStorage: MPSecureStorage,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val factoryConnection: MPOBConnection.Factory,
): IOBConnectionsProvider {
    /**
     * Outcome of fetchConnectionState: Success for a working connection, NeedReconnect when the
     * item or connection needs the user again, and Removed when the UID cannot be split, the
     * connection is missing or the lookup fails.
     */
    sealed class ConnectionState {
        data object Success : ConnectionState()
        data object NotConfigured : ConnectionState()
        data object Removed : ConnectionState()
        data object NeedReconnect : ConnectionState()
    }

    /**
     * Result of connectToProviderIfNeeded: onConnected when nothing more is needed, onNeedShowWeb
     * with a URL to open plus a session type, and onFailure otherwise.
     */
    interface ConnectCallback {
        fun onConnected()
        fun onNeedShowWeb(url: String, sessionType: Int)
        fun onFailure(error: MPFailure)
    }

    /**
     * Unlike the callbacks in this class, Success holds onlineBanking.objects.MPOBConnection, a
     * different type from the imported backend MPOBConnection.
     */
    sealed class ConnectionsResult {
        data class Success(val connections: List<onlineBanking.objects.MPOBConnection>) : ConnectionsResult()
        data class Failure(val error: MPFailure) : ConnectionsResult()
    }

    /**
     * Events sent on the OnlineBankingConnectionsChannel of MPEventBus; within this class only
     * ConnectionDeleted is pushed, after a Plaid item is removed.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.OnlineBankingConnectionsChannel) {
        data object ConnectionCreated : Event()
        data object ConnectionDeleted : Event()
        data object ConnectionReconnected : Event()
    }

    /**
     * Checked by the suspend fetchConnections(); it becomes that method's result only when no
     * source returned any connection.
     */
    class VersionNotSupportedException() : Exception("App/PlatformNotSupported")

    interface FetchConnectionsCallback {
        fun onFailure(error: MPFailure)
        fun onFetched(connections: List<MPOBConnection>)
    }

    interface RemoveConnectionCallback {
        fun onRemoved(connectionId: String)
        fun onFailure(error: MPFailure)
    }

    interface UpdateConnectionCallback {
        fun onSuccess()
        fun onNeedShowUrl(url: String)
        fun onFailure(error: MPFailure)
    }

    interface FetchConnectionCallback {
        fun onFetched(connection: MPOBConnection)
        fun onFailure(error: MPFailure)
    }

    interface TokenCallback {
        fun onCreated(url: String)
        fun onFailure(error: MPFailure)
    }

    /**
     * Most Saltedge work is delegated to saltedgeConnectionManager and most Plaid item work to
     * plaidItemManager, while link tokens and Saltedge sessions come from
     * bankingLogic.onlineBackendManager instead.
     */
    private val saltedgeConnectionManager = SEConnectionManager(
        logger, eventEmitter, bankingLogic, secureStorage,
    )
    private val plaidItemManager = PlaidItemManager(logger, bankingLogic)

    /**
     * Cached list of all connections; null means the all-source callback fetch has not completed
     * yet, and removal keeps a null cache null because it filters with ?..
     */
    private val _connectionsFlow = MutableStateFlow<List<MPOBConnection>?>(null)

    /**
     * Decides whether the provider still needs a web flow. For Plaid, finding a connection for the
     * UID means connected, and any lookup failure is passed on unchanged. For Saltedge sources the
     * provider is checked first, then a reconnect or a first-time connect session is created
     * depending on what the check returns.
     */
    fun connectToProviderIfNeeded(providerUID: String, callback: ConnectCallback) {
        logger.d(tag(), "connectToProviderIfNeeded ($providerUID)")
        // A UID that splitUID cannot parse stops here with FailureInvalidUID; the first part names
        // the source.
        val pair = OnlineBankingUtils.splitUID(providerUID) ?: run {
            callback.onFailure(MPFailure.FailureInvalidUID(providerUID))
            return
        }
        when (OnlineBankingUtils.getSourceForName(pair.first)) {
            MPOBProvider.Source.Plaid -> {
                // Goes through bankingLogic.connectionManager rather than calling this instance
                // directly; a successful fetch alone is enough to report connected.
                bankingLogic.connectionManager.fetchConnection(
                    providerUID = providerUID,
                    callback = object : FetchConnectionCallback {

                        override fun onFetched(connection: MPOBConnection) {
                            callback.onConnected()
                        }
                        override fun onFailure(error: MPFailure) {
                            callback.onFailure(error)
                        }
                    },
                )
            }
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners -> {
                bankingLogic.providerManager.checkProviderForConnect(providerUID, object : MPOnlineBankingProviderManager.CheckProviderForConnectCallback {
                    override fun onChecked(connection: MPOBConnection) {
                        // The labelled run lets return@loop leave the search without leaving
                        // onChecked, while the plain return inside is a non-local return from
                        // onChecked itself because run is inline.
                        run loop@{
                            // A UID stored for the current profile whose connection is finished
                            // ends with onConnected. A stored UID with an unfinished connection
                            // breaks out and falls through to a reconnect session. If no stored
                            // UID matches, the loop ends normally, logs the other-profile case and
                            // also falls through.
                            for (profileProviderUID in secureStorage.providerUIDsForProfile) {
                                if (providerUID == profileProviderUID) {
                                    logger.d(tag(), "$providerUID is connected")
                                    // The cast assumes checkProviderForConnect hands back an
                                    // OBSEConnection for Saltedge sources; isFinished decides
                                    // between connected and reconnect.
                                    if ((connection as OBSEConnection).isFinished) {
                                        callback.onConnected()
                                        return
                                    }
                                    return@loop
                                }
                            }
                            logger.d(tag(), "$providerUID is connected on other profile")
                        }
                        logger.d(tag(), "create token for SE provider")
                        // Reached for an unfinished connection on this profile or a connection on
                        // another profile; a RECONNECT session is requested and its URL handed to
                        // the caller with session type 3.
                        createToken(providerUID, RECONNECT, object : TokenCallback {
                            override fun onCreated(url: String) {
                                callback.onNeedShowWeb(url, 3)
                            }

                            override fun onFailure(error: MPFailure) {
                                callback.onFailure(error)
                            }
                        })
                    }

                    // Only a customer-not-found failure, matched by code 2010 or by the
                    // ObBase/CustomerNotFound error type, leads to a CONNECT session; any other
                    // failure is forwarded.
                    override fun onFailure(error: MPFailure) {
                        // A missing customer means the provider has never been connected
                        if ((error.code == 2010) || ((error is MPFailure.FailureRequest) && (error.error?.errorType == "ObBase/CustomerNotFound"))) {
                            createToken(providerUID, CONNECT, object : TokenCallback {
                                override fun onCreated(url: String) {
                                    // Here the session type passed on is CONNECT, that is 0.
                                    callback.onNeedShowWeb(url, CONNECT)
                                }

                                override fun onFailure(error: MPFailure) {
                                    callback.onFailure(error)
                                }
                            })
                        } else {
                            callback.onFailure(error)
                        }
                    }
                })
            }
        }
    }

    /**
     * Produces a URL or link token for starting or repairing a connection. For Plaid, connectType
     * is not used: an existing item gets an update link token, and an item-fetch failure with code
     * 2013 falls back to a link token requested without an item. For Saltedge sources the work is
     * passed to createSaltedgeToken together with connectType.
     */
    fun createToken(providerUID: String, connectType: Int, callback: TokenCallback) {
        logger.d(tag(), "connectToProviderIfNeeded for $providerUID")
        val pair = OnlineBankingUtils.splitUID(providerUID) ?: run {
            callback.onFailure(MPFailure.FailureInvalidUID(providerUID))
            return
        }
        val source = OnlineBankingUtils.getSourceForName(pair.first)
        val connId = pair.second
        when (source) {
            MPOBProvider.Source.Plaid -> {
                // fetchItem is a suspend call, so it runs in a new coroutine on Dispatchers.IO,
                // and this method returns without waiting for the callback.
                CoroutineScope(Dispatchers.IO).launch {
                    // connId is the id part of the UID, used as the Plaid item id; on success the
                    // fetched item's own itemId is what receives the update token.
                    plaidItemManager.fetchItem(connId).onSuccess { item ->
                        plaidItemManager.updateItem(item.itemId, object : PlaidItemManager.LinkTokenCallback {
                            override fun onSuccess(linkToken: String) {
                                callback.onCreated(linkToken)
                            }

                            override fun onFailure(error: MPFailure) {
                                callback.onFailure(error)
                            }
                        })
                    }.onFailure { failure ->
                        if ((failure as MPFailure).code == 2013) {
                            // This link token is requested without any item id, unlike the
                            // updateItem path above.
                            bankingLogic.onlineBackendManager.createPlaidLinkToken(object : PlaidLinkTokenResult {
                                override fun onSuccess(linkToken: String) {
                                    callback.onCreated(linkToken)
                                }

                                override fun onFailure(error: MPFailure) {
                                    callback.onFailure(error)
                                }
                            })
                        } else {
                            callback.onFailure(failure)
                        }
                    }
                }
            }
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners -> {
                // The wrapper only forwards both outcomes unchanged.
                createSaltedgeToken(providerUID, connectType, object : TokenCallback {
                    override fun onCreated(url: String) {
                        callback.onCreated(url)
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                })
            }
        }
    }

    /**
     * Requests a Plaid link token without any provider UID or item id and forwards the result
     * unchanged.
     */
    fun createPlaidLinkToken(callback: TokenCallback) {
        logger.d(tag(), "createPlaidLinkToken")
        bankingLogic.onlineBackendManager.createPlaidLinkToken(object : PlaidLinkTokenResult {
            override fun onSuccess(linkToken: String) {
                callback.onCreated(linkToken)
            }

            override fun onFailure(error: MPFailure) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * Looks up one connection by its own id within a known source. For Plaid, every item is
     * fetched and the first whose itemId matches is wrapped by factoryConnection.create(item),
     * without a provider; an absent id gives FailureConnectionNotFound. Saltedge sources delegate
     * to getConnectionForId with the same source.
     */
    fun fetchConnection(connectionId: String, source: MPOBProvider.Source, callback: FetchConnectionCallback) {
        logger.d(tag(), "fetchConnection ($connectionId|$source)")
        when (source) {
            MPOBProvider.Source.Plaid -> {
                plaidItemManager.fetchItems(object : PlaidItemManager.FetchItemsCallback {
                    override fun onSuccess(items: List<PlaidItem>) {
                        val item = items.firstOrNull { it.itemId == connectionId }
                        if (item == null) {
                            callback.onFailure(MPFailure.FailureConnectionNotFound(connectionId))
                        } else {
                            callback.onFetched(factoryConnection.create(item))
                        }
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                })
            }
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners -> {
                saltedgeConnectionManager.getConnectionForId(connectionId, source, object : SEConnectionManager.FetchConnectionCallback {
                    override fun onFetched(connection: OBSEConnection) {
                        callback.onFetched(connection)
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                })
            }
        }
    }

    /**
     * Looks up a connection by provider UID: the source comes from the UID prefix, all connections
     * of that source are fetched through fetchConnections(source, callback), and the first
     * connection whose providerUID equals the full UID is returned. No match gives
     * FailureConnectionNotFound.
     */
    fun fetchConnection(providerUID: String, callback: FetchConnectionCallback) {
        logger.d(tag(), "fetchConnection ($providerUID)")
        val pair = OnlineBankingUtils.splitUID(providerUID)?.let {
            it
        } ?: run {
            callback.onFailure(MPFailure.FailureInvalidUID(providerUID))
            return
        }
        fetchConnections(OnlineBankingUtils.getSourceForName(pair.first), object : FetchConnectionsCallback {
            override fun onFetched(connections: List<MPOBConnection>) {
                val connection = connections.firstOrNull { it.providerUID == providerUID }
                if (connection == null) {
                    callback.onFailure(MPFailure.FailureConnectionNotFound(providerUID))
                } else {
                    callback.onFetched(connection)
                }
            }

            override fun onFailure(error: MPFailure) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * Fetches every connection of one source. For Plaid, items are joined to provider records: the
     * distinct provider UIDs of all items are looked up in one call, and an item becomes a
     * connection only when its provider came back. Example: three items from two institutions
     * produce a set of two UIDs; if only one provider is returned, only that institution's items
     * appear in the result.
     */
    fun fetchConnections(source: MPOBProvider.Source, callback: FetchConnectionsCallback) {
        logger.d(tag(), "fetchConnections ($source)")
        when (source) {
            MPOBProvider.Source.Plaid -> {
                plaidItemManager.fetchItems(object : PlaidItemManager.FetchItemsCallback{
                    override fun onSuccess(items: List<PlaidItem>) {
                        logger.d(tag(), "*** Fetched connections: ***")
                        for (item in items) {
                            logger.d(tag(), "${item.institutionId}/${item.itemId}")
                        }
                        val connections = ArrayList<MPOBConnection>()
                        // An empty item list skips the provider lookup and reports an empty list
                        // at once.
                        if (items.isEmpty()) {
                            callback.onFetched(connections)
                        } else {
                            bankingLogic.providerManager.fetchProviders(
                                items.map {
                                    OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, it.institutionId)
                                }.toSet(),
                                object : MPOnlineBankingProviderManager.FetchProvidersCallback {
                                    override fun onFetched(providers: List<MPOBProvider>) {
                                        for (item in items) {
                                            val itemProviderUID = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, item.institutionId)
                                            // An item whose provider is missing from the response
                                            // is skipped rather than failing the whole fetch.
                                            val provider = providers.firstOrNull { it.uid == itemProviderUID } ?: continue
                                            connections.add(factoryConnection.create(item, provider))
                                        }
                                        callback.onFetched(connections)
                                    }

                                    override fun onFailure(error: MPFailure) {
                                        callback.onFailure(error)
                                    }
                                },
                            )
                        }
                    }

                    override fun onFailure(error: MPFailure) {
                        // A missing Plaid user is reported as an empty list instead of a failure.
                        if (error is MPFailure.PlaidUserNotFound) {
                            callback.onFetched(emptyList())
                        } else {
                            callback.onFailure(error)
                        }
                    }
                })
            }
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners -> {
                // OBSEConnection is a kind of MPOBConnection, so Saltedge lists are forwarded
                // without conversion.
                saltedgeConnectionManager.getConnections(source, object : SEConnectionManager.FetchConnectionsCallback {
                    override fun onFetched(connections: List<OBSEConnection>) {
                        callback.onFetched(connections)
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                })
            }
        }
    }

    /**
     * Fetches the three sources one after another and merges whatever succeeded. Failures are
     * dropped as long as any source returned connections; only when the merged list is empty does
     * a VersionNotSupportedException become the result, checked in Plaid, Saltedge,
     * SaltedgePartners order. Example: Plaid fails with that exception and Saltedge returns two
     * connections, so the result is success with two; had Saltedge returned none, the result would
     * be the failure. Any other failure with no connections gives an empty success.
     */
    suspend fun fetchConnections(): Result<List<MPOBConnection>> {
        val plaidSe = fetchConnections(MPOBProvider.Source.Plaid)
        val saltedgeSe = fetchConnections(MPOBProvider.Source.Saltedge)
        val saltedgePartnersSe = fetchConnections(MPOBProvider.Source.SaltedgePartners)

        val connections = mutableListOf<MPOBConnection>()
        connections.addAll(plaidSe.getOrElse { emptyList() })
        connections.addAll(saltedgeSe.getOrElse { emptyList() })
        connections.addAll(saltedgePartnersSe.getOrElse { emptyList() })
        return when {
            connections.isNotEmpty() -> Result.success(connections)
            plaidSe.exceptionOrNull() is VersionNotSupportedException -> Result.failure(VersionNotSupportedException())
            saltedgeSe.exceptionOrNull() is VersionNotSupportedException -> Result.failure(VersionNotSupportedException())
            saltedgePartnersSe.exceptionOrNull() is VersionNotSupportedException -> Result.failure(VersionNotSupportedException())
            else -> {
                Result.success(emptyList())
            }
        }
    }

    /**
     * Bridges the callback-based fetchConnections(source, callback) into a suspend call that does
     * not throw for a reported failure; the MPFailure is wrapped into Result.failure instead.
     */
    suspend fun fetchConnections(source: MPOBProvider.Source): Result<List<MPOBConnection>> {
        // Guards against resuming the continuation more than once
        var resumed = false
        return suspendCoroutine { continuation ->
            fetchConnections(source, object : FetchConnectionsCallback {
                override fun onFetched(connections: List<MPOBConnection>) {
                    if (resumed) return
                    resumed = true
                    continuation.resume(Result.success(connections))
                }

                override fun onFailure(error: MPFailure) {
                    if (resumed) return
                    resumed = true
                    continuation.resume(Result.failure(error))
                }
            })
        }
    }

    /**
     * Starts a fetch for every MPOBProvider.Source without waiting between them and reports once,
     * with the lists combined in whatever order the sources answer. A failing source counts as an
     * empty answer, so the callback still fires when every source fails, then with an empty list.
     * The combined list also replaces the connectionsFlow value.
     */
    fun fetchConnections(callback: FetchConnectionsCallback) {
        logger.d(tag(), "fetchConnections")
        val connections = ArrayList<MPOBConnection>()
        // Number of sources that have answered so far; a source counts whether it succeeded or
        // failed.
        var counter = 0
        val sources = MPOBProvider.Source.entries
        val sourcesCount = sources.size
        for (source in sources) {
            fetchConnections(source, object : FetchConnectionsCallback {
                override fun onFetched(connections: List<MPOBConnection>) {
                    // Inside this block the name connections resolves to the onFetched parameter,
                    // not the outer accumulator, so the fetched list is what gets added.
                    this@MPOnlineBankingConnectionManager.run {
                        addFetched(connections)
                    }
                }

                override fun onFailure(error: MPFailure) {
                    addFetched(emptyList())
                }

                // Reports the collected connections once every source has answered
                private fun addFetched(fetched: List<MPOBConnection>) {
                    connections.addAll(fetched)
                    counter++
                    if (counter == sourcesCount) {
                        _connectionsFlow.value = connections
                        callback.onFetched(connections)
                    }
                }
            })
        }
    }

    /**
     * Deletes a connection by id within a source. On success the cached connectionsFlow list drops
     * every entry with that id before the caller is told. The Plaid branch also pushes
     * ConnectionDeleted on the event bus.
     */
    fun removeConnection(connectionId: String, source: MPOBProvider.Source, callback: RemoveConnectionCallback) {
        logger.d(tag(), "removeConnection ($connectionId|$source)")
        when (source) {
            MPOBProvider.Source.Plaid -> {
                plaidItemManager.removeItem(connectionId, object : PlaidItemManager.Callback {
                    override fun onSuccess() {
                        _connectionsFlow.update {
                            it?.filter { connection -> connection.id != connectionId }
                        }
                        eventEmitter.pushEvent(Event.ConnectionDeleted)
                        callback.onRemoved(connectionId)
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                })
            }
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners -> {
                saltedgeConnectionManager.removeConnectionWithId(connectionId, source, object : SEConnectionManager.RemoveConnectionCallback{
                    override fun onRemoved(connectionId: String) {
                        _connectionsFlow.update {
                            it?.filter { connection -> connection.id != connectionId  }
                        }
                        callback.onRemoved(connectionId)
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                })
            }
        }
    }

    /**
     * Classifies a provider's connection. Plaid state comes from the fetched item's error code,
     * and Saltedge state from the connection's isFinished flag. Any lookup failure maps to Removed
     * rather than being thrown.
     */
    suspend fun fetchConnectionState(providerUID: String): ConnectionState {
        logger.d(tag(), "fetchConnectionState ($providerUID)")
        // A UID that cannot be split is treated as Removed.
        val pair = OnlineBankingUtils.splitUID(providerUID) ?: return ConnectionState.Removed
        val validatedConnectionId = pair.second
        // Only the Plaid branch yields a value here; the Saltedge branch returns from the whole
        // function inside it, so result is always the Plaid item result.
        val result = when (val source = OnlineBankingUtils.getSourceForName(pair.first)) {
            MPOBProvider.Source.Plaid -> {
                plaidItemManager.fetchItem(validatedConnectionId)
            }
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners -> {
                // An empty stored connection id leads to scanning all Saltedge connections for the
                // provider UID; otherwise that id is looked up directly within source.
                val connectionId = secureStorage.getConnectionIdForProvider(providerUID)
                return suspendCancellableCoroutine<ConnectionState> { continuation ->
                    if (connectionId!!.isEmpty()) {
                        // This getConnections call takes no source; a missing match is Removed, a
                        // finished connection Success and an unfinished one NeedReconnect.
                        saltedgeConnectionManager.getConnections(object : SEConnectionManager.FetchConnectionsCallback {
                            override fun onFetched(connections: List<OBSEConnection>) {
                                val connection = connections.firstOrNull { it.providerUID == providerUID }
                                continuation.resume(
                                    when {
                                        connection == null -> ConnectionState.Removed
                                        connection.isFinished -> ConnectionState.Success
                                        else -> ConnectionState.NeedReconnect
                                    }
                                )
                            }

                            override fun onFailure(error: MPFailure) {
                                continuation.resume(ConnectionState.Removed)
                            }
                        })
                    } else {
                        saltedgeConnectionManager.getConnectionForId(
                            connectionId,
                            source,
                            object : SEConnectionManager.FetchConnectionCallback {
                                override fun onFetched(connection: OBSEConnection) {
                                    continuation.resume(
                                        if (connection.isFinished) ConnectionState.Success else ConnectionState.NeedReconnect
                                    )
                                }

                                override fun onFailure(error: MPFailure) {
                                    continuation.resume(ConnectionState.Removed)
                                }
                            },
                        )
                    }
                }
            }
        }

        // A Plaid item with no error is Success. The four listed codes map to NeedReconnect, the
        // same codes updateConnection answers with an update link token. Any other code, or a
        // failed fetch, is Removed.
        return if (result.isSuccess) {
            when(result.getOrThrow().error?.code) {
                null -> ConnectionState.Success
                "ITEM_LOGIN_REQUIRED" -> ConnectionState.NeedReconnect
                "ACCESS_NOT_GRANTED" -> ConnectionState.NeedReconnect
                "INSUFFICIENT_CREDENTIALS" -> ConnectionState.NeedReconnect
                "ADDITIONAL_CONSENT_REQUIRED" -> ConnectionState.NeedReconnect
                else -> ConnectionState.Removed
            }
        } else {
            ConnectionState.Removed
        }
    }

    /**
     * Repairs or refreshes a connection. For Plaid, the item is fetched and its error decides the
     * outcome: no error needs nothing, the four reconnectable codes get an update link token
     * through onNeedShowUrl, and any other code becomes FailureItemError. For Saltedge sources a
     * REFRESH session is always requested and its URL handed back.
     */
    fun updateConnection(providerUID: String, callback: UpdateConnectionCallback) {
        logger.d(tag(), "updateConnection ($providerUID)")
        val pair = OnlineBankingUtils.splitUID(providerUID) ?: run {
            callback.onFailure(MPFailure.FailureInvalidUID(providerUID))
            return
        }
        val source = OnlineBankingUtils.getSourceForName(pair.first)
        val connectionId = pair.second
        when (source) {
            MPOBProvider.Source.Plaid -> {
                // As in createToken, the suspend item fetch runs in a new IO coroutine, and this
                // method returns without waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    plaidItemManager.fetchItem(connectionId).onSuccess { fetchedItem ->
                        val failureError = fetchedItem.error
                        // One callback object serves all four reconnectable codes; the link token
                        // is passed to the caller as the URL to show.
                        val linkTokenCallback = object : PlaidItemManager.LinkTokenCallback {
                            override fun onSuccess(linkToken: String) {
                                callback.onNeedShowUrl(linkToken)
                            }

                            override fun onFailure(error: MPFailure) {
                                callback.onFailure(error)
                            }
                        }
                        when {
                            failureError == null -> {
                                callback.onSuccess()
                            }
                            failureError.code == "ACCESS_NOT_GRANTED" -> {
                                plaidItemManager.updateItem(fetchedItem.itemId, linkTokenCallback)
                            }
                            failureError.code == "INSUFFICIENT_CREDENTIALS" -> {
                                plaidItemManager.updateItem(fetchedItem.itemId, linkTokenCallback)
                            }
                            failureError.code == "ITEM_LOGIN_REQUIRED" -> {
                                plaidItemManager.updateItem(fetchedItem.itemId, linkTokenCallback)
                            }
                            failureError.code == "ADDITIONAL_CONSENT_REQUIRED" -> {
                                plaidItemManager.updateItem(fetchedItem.itemId, linkTokenCallback)
                            }
                            else -> {
                                // An item error without a message is reported with an empty
                                // string.
                                callback.onFailure(MPFailure.FailureItemError(fetchedItem.itemId, failureError.message ?: ""))
                            }
                        }
                    }.onFailure { failure ->
                        if ((failure as MPFailure).code == 2013) {
                            // Item-fetch code 2013 is reported as FailureConnectionNotFound for
                            // the full provider UID; other failures pass through unchanged.
                            callback.onFailure(MPFailure.FailureConnectionNotFound(providerUID))
                        } else {
                            callback.onFailure(failure)
                        }
                    }
                }
            }
            MPOBProvider.Source.Saltedge,
            MPOBProvider.Source.SaltedgePartners -> {
                createSaltedgeToken(providerUID, REFRESH, object : TokenCallback {
                    override fun onCreated(url: String) {
                        callback.onNeedShowUrl(url)
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                })
            }
        }
    }

    /**
     * Passes the public token and institution id straight to plaidItemManager.createItem, so the
     * caller's callback receives the outcome directly.
     */
    fun createPlaidItem(publicToken: String, institutionId: String, callback: PlaidItemManager.CreateItemCallback) {
        logger.d(tag(), "createPlaidItem ($institutionId)")
        plaidItemManager.createItem(publicToken, institutionId, callback)
    }

    /**
     * Picks the backend call for a Saltedge session from type: CONNECT (0), RECONNECT (1) or
     * REFRESH (2), each forwarding connectUrl or the failure. A type outside these three matches
     * no branch, so nothing is requested and the callback is never invoked.
     */
    fun createSaltedgeToken(providerUID: String, @ConnectType type: Int, callback: TokenCallback) {
        logger.d(tag(), "createSEToken ($providerUID|$type)")
        val sessionCreateResult = object : SESessionCreateResult {
            override fun onSuccess(connectUrl: String) {
                callback.onCreated(connectUrl)
            }

            override fun onFailure(error: MPFailure) {
                callback.onFailure(error)
            }
        }
        when (type) {
            CONNECT -> bankingLogic.onlineBackendManager.connectSEProvider(providerUID, sessionCreateResult)
            RECONNECT -> bankingLogic.onlineBackendManager.reconnectSEProvider(providerUID, sessionCreateResult)
            REFRESH -> bankingLogic.onlineBackendManager.refreshSEProvider(providerUID, sessionCreateResult)
        }
    }

    fun removeConnectionsAfterMigrationIfNeeded(providerUID: String) {
        logger.d(tag(), "removeConnectionsAfterMigrationIfNeeded ($providerUID)")
        // Passes the provider UID together with the unique provider ids of every current online
        // balance, as an array, to the Saltedge manager.
        saltedgeConnectionManager.removeConnectionsAfterMigrationIfNeeded(providerUID, onlineBalanceLogic.getOnlineBalances().map { it.uniqueProviderId() }.toTypedArray())
    }

    /**
     * Delegates to plaidItemManager; connectionsFlow is not updated here.
     */
    fun sandboxResetAllItems(callback: PlaidItemManager.Callback) {
        logger.d(tag(), "sandboxResetAllItems")
        plaidItemManager.sandboxResetAllItems(callback)
    }

    /**
     * Read-only view of the cached list; it is written only by fetchConnections(callback) and the
     * removeConnection success callbacks.
     */
    override val connectionsFlow: StateFlow<List<MPOBConnection>?>
        get() = _connectionsFlow

    /**
     * Session types for createSaltedgeToken; CONNECT is also the session type handed to
     * onNeedShowWeb for a first connection.
     */
    companion object {
        const val CONNECT = 0
        const val RECONNECT = 1
        const val REFRESH = 2

        /**
         * Marks the type parameter of createSaltedgeToken; with SOURCE retention it does not exist
         * after compilation.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ConnectType
    }
}
