/*
 * Sends online-banking connection work to Plaid or Saltedge based on a provider's source, and
 * turns backend results into outcomes the UI can act on: already connected, create a customer, or
 * open a web session with a token. connectToProviderIfNeeded and fetchConnectionState look up
 * existing connections, and where a session is needed they get one from createToken or
 * createSaltedgeToken. Saltedge token requests are retried when the backend asks for a retry. The
 * suspend functions return Result values rather than throwing, and failures leave early through
 * returns inside `let` lambdas. The only mutable state is _connectionsFlow, which removeConnection
 * prunes; the Java wrappers run the suspend functions in a new IO coroutine and report through
 * callbacks.
 */
package onlineBanking.logic

import androidx.annotation.IntDef
import com.amplifyframework.api.ApiException
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.isCausedByTimeout
import com.jaltenia.moneyproandroid.datamanager.utils.isSaltedgeProviderError
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.SaltedgeBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.backend.requests.common.InvalidProviderUIDException
import onlineBanking.logic.plaid.PlaidItemManager
import onlineBanking.logic.saltedge.SaltedgeConnectionManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity
import onlineBanking.utils.OnlineBankingUtils

/**
 * The Saltedge and Plaid sub-managers are built from the injected collaborators at construction.
 * Several steps call back through bankingLogic.connectionManager instead of calling this instance
 * directly.
 */
@TagPrefix(prefix = "OnlineBanking")
class MPOnlineBankingConnectionManager(
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val bankingLogic: IMPOBLogic,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val factoryConnection: MPOBConnection.Factory,
): IOBConnectionsProvider {

    companion object {

        /**
         * CONNECT, RECONNECT and REFRESH are the connect-type ints that createToken and
         * createSaltedgeToken accept. createSaltedgeToken fails with InvalidProviderUIDException
         * for any other int.
         */
        const val CONNECT = 0
        const val RECONNECT = 1
        const val REFRESH = 2

        /**
         * SOURCE retention means the IntDef is only checked by lint at build time; nothing rejects
         * other ints at runtime.
         */
        @IntDef(CONNECT, RECONNECT, REFRESH)
        @Retention(AnnotationRetention.SOURCE)
        annotation class ConnectType

    }

    private val saltedgeConnectionManager = SaltedgeConnectionManager(logger, accountSettingsProvider, bankingLogic)
    private val plaidItemManager = PlaidItemManager(logger, bankingLogic)

    /**
     * Null means no list has been set. Because removeConnection filters through `?.`, a null value
     * stays null after a removal.
     */
    private var _connectionsFlow = MutableStateFlow<List<MPOBConnection>?>(null)

    /**
     * Exposes the mutable flow as a read-only StateFlow, so only this class can change the list.
     */
    override val connectionsFlow: StateFlow<List<MPOBConnection>?> = _connectionsFlow


    /**
     * Decides what the UI should do before connecting to a provider. Plaid providers are settled
     * entirely inside their branch. For Saltedge, a missing customer or a missing connection is
     * turned into CreateCustomer or a CONNECT session, and an existing connection gives either
     * Connected or a reconnect session.
     */
    suspend fun connectToProviderIfNeeded(provider: MPOBProvider): Result<CheckConnectionResult> {
        logger.d(tag(this), "{connectToProviderIfNeeded} providerUID=${provider.uniqueId}")

        val connectionResult =
            when (provider.source) {
                MPOBProvider.Source.Plaid -> {
                    // Looks up the Plaid connection by the provider's unique UID through
                    // bankingLogic.connectionManager.
                    val itemResult = bankingLogic.connectionManager.fetchConnection(provider.uniqueId)
                    itemResult.exceptionOrNull()?.let { error ->
                        when (error) {
                            is MPOnlineBankingBackendManager.PlaidUserNotFoundException,
                            is ConnectionNotFoundException -> {
                                // A missing Plaid user or item means nothing exists yet, so a
                                // fresh link token opens a connect session. This return leaves the
                                // whole function, not just the lambda.
                                return createPlaidLinkToken().map { token ->
                                    CheckConnectionResult.ShowWeb(token, WebActivity.SessionType.TYPE_CONNECT)
                                }
                            }
                            else -> return@connectToProviderIfNeeded Result.failure(error)
                        }
                    }
                    // Cannot throw, because any failure already returned above.
                    val item = itemResult.getOrThrow()
                    val state = bankingLogic.connectionManager.fetchConnectionState(provider.uniqueId)
                    state.exceptionOrNull()?.let { error ->
                        return@connectToProviderIfNeeded Result.failure(error)
                    }
                    // NeedReconnect and NotConfigured get an update-mode token from
                    // plaidItemManager.updateItem, keyed by the item's id. Success and Removed
                    // both fall to Connected.
                    return when (state.getOrThrow()) {
                        is ConnectionState.NeedReconnect,
                        is ConnectionState.NotConfigured -> {
                            plaidItemManager.updateItem(item.id).map { token ->
                                CheckConnectionResult.ShowWeb(token, WebActivity.SessionType.TYPE_RECONNECT)
                            }
                        }
                        else -> Result.success(CheckConnectionResult.Connected)
                    }
                }

                // The Saltedge result is handled after the when block, because its errors still
                // need to be mapped.
                MPOBProvider.Source.Saltedge,
                MPOBProvider.Source.SaltedgePartners -> {
                    bankingLogic.providerManager.checkProviderForConnect(provider)
                }
            }
        // Only the Saltedge branches reach this point, since the Plaid branch always returns.
        connectionResult.exceptionOrNull()?.let { error ->
            when (error) {
                is MPOnlineBankingBackendManager.CustomerNotFoundException -> return Result.success(CheckConnectionResult.CreateCustomer)
                is ConnectionNotFoundException -> {
                    // No Saltedge connection exists yet, so a CONNECT token is requested first.
                    val tokenResult = createToken(provider, CONNECT)
                    tokenResult.exceptionOrNull()?.let { tokenError ->
                        when (tokenError) {
                            is MPOnlineBankingBackendManager.CustomerNotFoundException -> {
                                // For a regulated provider, creating the customer is left to the
                                // caller. For an unregulated provider, the customer is created
                                // here and the token request is made once more.
                                return if (provider.regulated) {
                                    Result.success(CheckConnectionResult.CreateCustomer)
                                } else {
                                    bankingLogic.onlineBackendManager.createSaltedgeCustomer(provider.regulated).exceptionOrNull()?.let { createCustomerError ->
                                        return@connectToProviderIfNeeded Result.failure(createCustomerError)
                                    }
                                    // The second attempt's result is returned as is, so a repeated
                                    // CustomerNotFoundException reaches the caller as a failure.
                                    createToken(provider, CONNECT).map { token ->
                                        CheckConnectionResult.ShowWeb(token, WebActivity.SessionType.TYPE_CONNECT)
                                    }
                                }
                            }
                            else -> return@connectToProviderIfNeeded Result.failure(tokenError)
                        }
                    }
                    return tokenResult.map { token ->
                        CheckConnectionResult.ShowWeb(token, WebActivity.SessionType.TYPE_CONNECT)
                    }
                }
                else -> return@connectToProviderIfNeeded Result.failure(error)
            }
        }

        // Cannot throw here, because every failure returned above.
        val connection = connectionResult.getOrThrow()
        val alreadyExist = accountSettingsProvider.secureStorage().providerUIDsForProfile
            .any { provider.uniqueId == it }
        // A finished connection counts as Connected only if the current profile also lists this
        // provider UID. Otherwise the user is sent through a reconnect session.
        if ((connection as OBSEConnection).isFinished() && alreadyExist) {
            return Result.success(CheckConnectionResult.Connected)
        }

        // Example: connection finished but UID not in the profile list gives
        // TYPE_RECONNECT_FOR_NEW_PROFILE; connection unfinished and UID listed gives
        // TYPE_RECONNECT. Both use a RECONNECT token.
        val tokenResult = createToken(provider, RECONNECT)
        tokenResult.exceptionOrNull()?.let { error ->
            return Result.failure(error)
        }
        val token = tokenResult.getOrThrow()
        val sessionType = if (alreadyExist) WebActivity.SessionType.TYPE_RECONNECT else WebActivity.SessionType.TYPE_RECONNECT_FOR_NEW_PROFILE
        return Result.success(CheckConnectionResult.ShowWeb(token, sessionType))
    }

    /**
     * Builds what is needed to reconnect a balance whose connection was deleted. It resolves the
     * provider from the balance's provider UID, then requests a token.
     */
    suspend fun reconnectForDeletedConnection(balance: MPBalance): Result<ReconnectResult> {
        logger.d(tag(this), "{reconnectForDeletedConnection} balance: ${balance.primaryKey}")

        val providerUID: String = balance.uniqueProviderId()
        val providerResult = bankingLogic.providerManager.fetchProvider(providerUID)
        providerResult.exceptionOrNull()?.let { error ->
            return Result.failure(error)
        }
        val provider = providerResult.getOrThrow()
        // Maps the deleted-connection session type to its connect-type int, so the token request
        // matches the web session that will be opened.
        val connectType = OnlineBankingUtils.connectType(WebActivity.SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION)
        val tokenResult = bankingLogic.connectionManager.createToken(provider, connectType)
        tokenResult.exceptionOrNull()?.let {error ->
            return Result.failure(error)
        }
        return Result.success(ReconnectResult(provider, tokenResult.getOrThrow()))
    }

    /**
     * Returns a session token for a provider. Plaid gets a new link token when no item exists for
     * the institution, and an update token otherwise. Saltedge is passed to createSaltedgeToken.
     * connectType only affects the Saltedge branches.
     */
    suspend fun createToken(provider: MPOBProvider, connectType: Int): Result<String> {
        logger.d(tag(this), "{createToken} provider=${provider.uniqueId}, type=$connectType")

        val tokenResult =
            when (provider.source) {
                MPOBProvider.Source.Plaid -> {
                    // Looks up by provider.id, the institution id, not by the provider's unique
                    // UID.
                    val itemResult = plaidItemManager.fetchItemForInstitution(provider.id)
                    itemResult.exceptionOrNull()?.let { error ->
                        when (error) {
                            is ConnectionNotFoundException -> return createPlaidLinkToken()
                            else -> return@createToken Result.failure(error)
                        }
                    }
                    val item = itemResult.getOrThrow()
                    plaidItemManager.updateItem(item.itemId)
                }
                MPOBProvider.Source.Saltedge,
                MPOBProvider.Source.SaltedgePartners -> {
                    return createSaltedgeToken(provider.regulated, provider.uniqueId, connectType)
                }
            }
        return tokenResult
    }

    /**
     * Returns a Saltedge session URL. A caller that already holds the connection can pass it,
     * which skips the lookup by providerUID for RECONNECT and REFRESH.
     */
    suspend fun createSaltedgeToken(regulated: Boolean,
                                    providerUID: String,
                                    @ConnectType type: Int,
                                    connection: MPOBConnection? = null): Result<String> {
        logger.d(tag(this), "{createSaltedgeToken} providerUID=${providerUID}, regulated=${regulated}, connectType=${type}")

        // The second part of the split UID is the provider code that the backend calls take. A UID
        // that cannot be split fails before any network call.
        val code = OnlineBankingUtils.Companion.splitUID(providerUID)?.second
            ?: return Result.failure(InvalidProviderUIDException(providerUID))

        // Execute the attempt with retry logic
        val maxRetries = 3
        // attempt starts at 1. Trace: retry requests on calls 1 and 2 each cause a one-second
        // delay, and a third retry request returns SaltedgeRetryLimitExceededException. That gives
        // at most 3 backend calls.
        var attempt = 1

        // The loop is left only through a return: on success, on a non-retry failure, or once
        // retries run out.
        while (true) {
            // Single attempt at creating a session URL
            val result = when (type) {
                // CONNECT creates a new connection, so no existing connection id is needed.
                CONNECT -> bankingLogic.onlineBackendManager.connectSaltedgeProvider(regulated, code)
                RECONNECT -> {
                    // When no connection was passed, a lookup runs on every loop pass. A lookup
                    // failure returns at once and is not retried.
                    val current = connection ?: fetchConnection(providerUID).getOrElse { return Result.failure(it) }
                    bankingLogic.onlineBackendManager.reconnectSaltedgeProvider(regulated, code, current.id)
                }
                REFRESH -> {
                    val current = connection ?: fetchConnection(providerUID).getOrElse { return Result.failure(it) }
                    bankingLogic.onlineBackendManager.refreshSaltedgeProvider(regulated, code, current.id)
                }
                else -> return Result.failure(InvalidProviderUIDException(providerUID))
            }.map { it.url }

            // onSuccess is inline, so this return leaves createSaltedgeToken with the URL.
            result.onSuccess { return Result.success(it) }

            result.onFailure { exception ->
                // A timeout on a new connection is not retried.
                if (type == CONNECT && exception.isCausedByTimeout()) {
                    // A timeout is returned only for CONNECT. For RECONNECT and REFRESH it goes on
                    // to the retry check below.
                    return Result.failure(exception)
                }

                // A retry request comes as an ApiException cause whose text mentions "retry".
                val isRetryRequest =
                    (exception.cause is ApiException) &&
                            exception.toString().contains("retry", ignoreCase = true)

                // Both conditions must hold: the cause must be an ApiException, and the
                // exception's text must contain "retry" in any case.
                if (isRetryRequest) {
                    if (attempt < maxRetries) {
                        logger.d(tag(this), "Saltedge API requested a retry: ${exception.message}. Retrying ($attempt/$maxRetries)...")
                        attempt++
                        delay(1000L.milliseconds)
                    } else {
                        logger.d(tag(this), "Failed to create Saltedge token after $maxRetries API attempts")
                        // The last retry-request exception is kept as the cause of the returned
                        // error.
                        return Result.failure(SaltedgeRetryLimitExceededException(exception))
                    }
                } else {
                    // Any other exception (not a "retry" error) is a failure.
                    return Result.failure(exception)
                }
            }
        }
    }

    /**
     * Passes the backend's link-token result through unchanged.
     */
    suspend fun createPlaidLinkToken(): Result<String> {
        val linkToken = bankingLogic.onlineBackendManager.createPlaidLinkToken()
        return linkToken
    }

    /**
     * Fetches one connection by its id, with the source choosing the backend.
     */
    suspend fun fetchConnection(connectionId: String, source: MPOBProvider.Source): Result<MPOBConnection> =
        when (source) {
            MPOBProvider.Source.Plaid -> {
                val itemResult = plaidItemManager.fetchItem(connectionId)
                itemResult.exceptionOrNull()?.let { error ->
                    return Result.failure(error)
                }
                val item = itemResult.getOrThrow()
                // A Plaid item only carries an institution id, so the provider UID is built from
                // it and the provider is resolved before the factory wraps the item.
                val providerUID = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, item.institutionId)
                val providerResult = bankingLogic.providerManager.fetchProvider(providerUID)
                providerResult.exceptionOrNull()?.let { error ->
                    return Result.failure(error)
                }
                val provider = providerResult.getOrThrow()
                Result.success(factoryConnection.create(provider, item))
            }
            // The boolean is false for Saltedge and true for SaltedgePartners, the same mapping
            // removeConnection uses.
            MPOBProvider.Source.Saltedge -> saltedgeConnectionManager.fetchConnection(false, connectionId)
            MPOBProvider.Source.SaltedgePartners -> saltedgeConnectionManager.fetchConnection(true, connectionId)
        }


    /**
     * Each call launches a new coroutine on the IO dispatcher and does not return its job. Exactly
     * one callback runs, on that IO thread, because a Result is either a success or a failure.
     */
    @Deprecated("Legacy Java")
    fun fetchConnectionJava(connectionId: String,
                            source: MPOBProvider.Source,
                            onFetched: (MPOBConnection) -> Unit,
                            onError: (Throwable) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            fetchConnection(connectionId, source).apply {
                if (isSuccess) {
                    onFetched(getOrThrow())
                }
                exceptionOrNull()?.let { error ->
                    onError(error)
                }
            }
        }
    }

    /**
     * Finds a connection by provider UID. The first part of the UID picks the source, the whole
     * list for that source is fetched, and the entry whose providerUID matches exactly is
     * returned. A prefix that maps to no source fails with InvalidProviderUIDException without
     * fetching.
     */
    suspend fun fetchConnection(providerUID: String): Result<MPOBConnection> {
        logger.d(tag(this), "fetchConnection (${providerUID})")

        val (source, _) = OnlineBankingUtils.Companion.splitUID(providerUID)?.let { (providerCode, _) ->
            OnlineBankingUtils.Companion.getSourceForName(providerCode)?.let { Pair(it, providerCode) }
        } ?: return Result.failure(InvalidProviderUIDException(providerUID))

        val connectionsResult = fetchConnections(source)
        connectionsResult.exceptionOrNull()?.let {
            return Result.failure(it)
        }
        val connections = connectionsResult.getOrThrow()
        // If several connections share the UID, the first in list order wins. No match gives
        // ConnectionNotFoundException.
        return connections.find { it.providerUID == providerUID }?.let {
            Result.success(it)
        } ?: Result.failure(ConnectionNotFoundException(providerUID))
    }

    /**
     * Same callback bridge as the other Java wrapper, over the lookup by provider UID.
     */
    @Deprecated("Legacy Java")
    fun fetchConnectionJava(providerUID: String,
                            onFetched: (MPOBConnection) -> Unit,
                            onError: (Throwable) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            fetchConnection(providerUID).apply {
                if (isSuccess) {
                    onFetched(getOrThrow())
                }
                exceptionOrNull()?.let { error ->
                    onError(error)
                }
            }
        }
    }

    /**
     * Lists the connections for one source. Saltedge results are returned directly, while Plaid
     * items are paired with their providers first.
     */
    suspend fun fetchConnections(source: MPOBProvider.Source): Result<List<MPOBConnection>> {
        logger.d(tag(this), "fetchConnections (${source})")

        val plaidItems =
            when (source) {
                MPOBProvider.Source.Plaid -> {
                    val itemsResult = plaidItemManager.fetchItems()
                    // A missing Plaid user means the user has no items, so it is reported as an
                    // empty list rather than an error.
                    itemsResult.exceptionOrNull()?.let { error ->
                        return when (error) {
                            is MPOnlineBankingBackendManager.PlaidUserNotFoundException -> Result.success(emptyList())
                            else -> Result.failure(error)
                        }
                    }
                    itemsResult.getOrThrow()
                }
                MPOBProvider.Source.Saltedge -> {
                    // Saltedge uses the legacy V5 list and SaltedgePartners uses fetchConnections,
                    // matching the unregulated and regulated lookups in fetchConnectionState.
                    saltedgeConnectionManager.fetchConnectionsLegacyV5().let { result ->
                        return result
                    }
                }
                MPOBProvider.Source.SaltedgePartners -> {
                    saltedgeConnectionManager.fetchConnections().let { result ->
                        return result
                    }
                }
            }

        // The Set removes repeated institutions, so each provider is requested once however many
        // items share it.
        val providerUIDs = plaidItems.map { OnlineBankingUtils.Companion.providerUID(MPOBProvider.Source.Plaid, it.institutionId) }.toSet()
        val providersResult = bankingLogic.providerManager.fetchProviders(providerUIDs)
        providersResult.exceptionOrNull()?.let { error ->
            return Result.failure(error)
        }
        val providers = providersResult.getOrThrow()

        val connections: MutableList<MPOBConnection> = mutableListOf()
        // Items whose institution has no returned provider are dropped. Example: 3 items from 2
        // institutions, with only 1 provider returned, keeps just the items of that institution.
        plaidItems.forEach { item ->
            val connection = providers.firstOrNull { it.id == item.institutionId }?.let { provider ->
                factoryConnection.create(provider, item)
            }
            connection?.let { connections.add(it) }
        }
        return Result.success(connections.toCollection(ArrayList()))
    }

    /**
     * Queries the three sources one after another and treats each failure as an empty list.
     * Example: Plaid fails with a network error and Saltedge returns 2, which gives success with 2
     * connections.
     */
    suspend fun fetchConnections(): Result<List<MPOBConnection>> {
        val plaidResult = fetchConnections(MPOBProvider.Source.Plaid)
        val savedgeResult = fetchConnections(MPOBProvider.Source.Saltedge)
        val savedgesResult = fetchConnections(MPOBProvider.Source.SaltedgePartners)
        val plaidConnections = plaidResult.getOrDefault(emptyList())
        val savedgeConnections = savedgeResult.getOrDefault(emptyList())
        val partnersConnections = savedgesResult.getOrDefault(emptyList())
        val connections = plaidConnections + savedgeConnections + partnersConnections
        // A failure comes back only when no source returned any connection and at least one failed
        // with VersionNotSupportedException. Any other combination of errors gives an empty
        // success.
        if (connections.isNotEmpty()) {
            return Result.success(connections)
        } else if (
            plaidResult.exceptionOrNull() is VersionNotSupportedException ||
            savedgeResult.exceptionOrNull() is VersionNotSupportedException ||
            savedgesResult.exceptionOrNull() is VersionNotSupportedException ) {
            return Result.failure(VersionNotSupportedException())
        } else {
            return Result.success(emptyList())
        }
    }

    /**
     * Removes a connection on its backend. Only on success does it drop the connection from
     * _connectionsFlow and push ConnectionDeleted.
     */
    suspend fun removeConnection(connectionId: String, source: MPOBProvider.Source): Result<String> {
        logger.d(tag(this), "removeConnection (${connectionId}|${source})")

        val removeResult =
            when (source) {
                MPOBProvider.Source.Plaid -> plaidItemManager.removeItem(connectionId)
                MPOBProvider.Source.Saltedge -> saltedgeConnectionManager.removeConnection(false, connectionId)
                MPOBProvider.Source.SaltedgePartners -> saltedgeConnectionManager.removeConnection(true, connectionId)
            }
        // Plain `let`, not `?.let`, so the block runs both when there was no error and when there
        // was one.
        removeResult.exceptionOrNull().let { error ->
            return when (error) {
                null -> {
                    // Filters by connection id, so any cached entry with that id is removed.
                    _connectionsFlow.update {
                        it?.filter { connection ->
                            connection.id != connectionId
                        }
                    }
                    // Listeners on the online-banking channel hear about a deletion only after the
                    // backend call has succeeded.
                    eventEmitter.pushEvent(Event.ConnectionDeleted)
                    removeResult
                }
                else -> removeResult
            }
        }
    }

    /**
     * Reports whether a provider's connection works, needs reconnecting or is gone. For Saltedge
     * it may also remove a connection of the wrong kind.
     */
    suspend fun fetchConnectionState(providerUID: String): Result<ConnectionState> {
        logger.d(tag(this), "{fetchConnectionState} providerUID=${providerUID}")

        val providerResult = bankingLogic.providerManager.fetchProvider(providerUID)
        providerResult.exceptionOrNull()?.let { error ->
            logger.d(tag(this), "{fetchConnectionState} provider fetch error: ${error.cause}")
            return Result.failure(error)
        }
        val provider = providerResult.getOrThrow()
        logger.d(tag(this), "{fetchConnectionState} provider regulated=${provider.regulated}")

        if (provider.source == MPOBProvider.Source.Plaid) {
            val itemResult = plaidItemManager.fetchItemForInstitution(provider.id)
            itemResult.exceptionOrNull()?.let { error ->
                return Result.failure(error)
            }
            val item = itemResult.getOrThrow()
            val connection = factoryConnection.create(provider, item)
            // The four login and consent codes give NeedReconnect. Any other item error gives
            // Removed, and no error gives Success.
            item.error?.let { error ->
                return if (error.code == "ITEM_LOGIN_REQUIRED"
                        || error.code == "ACCESS_NOT_GRANTED"
                        || error.code == "INSUFFICIENT_CREDENTIALS"
                        || error.code == "ADDITIONAL_CONSENT_REQUIRED") {
                    Result.success(ConnectionState.NeedReconnect(connection, provider))
                } else {
                    Result.success(ConnectionState.Removed)
                }
            }
            return Result.success(ConnectionState.Success(connection, provider))
        } else {
            // Both the regulated and the partner lists are fetched whatever the provider's kind,
            // so a connection of the wrong kind can be found.
            var regulatedConnection: OBSEConnection? = null
            var unregulatedConnection: OBSEConnection? = null

            val regulatedConnectionsResult = saltedgeConnectionManager.fetchConnections()
            // A missing customer or an ApiKeyNotFound provider error only means there are no
            // regulated connections. regulatedConnection then stays null instead of the call
            // failing.
            regulatedConnectionsResult.exceptionOrNull()?.let { error ->
                // The user is not "connected" to a regulated Saltedge provider
                // or the "Provider is not configured"
                if (error !is MPOnlineBankingBackendManager.CustomerNotFoundException &&
                        !error.isSaltedgeProviderError(SaltedgeBackendManager.ProviderError.Companion.Error.ApiKeyNotFound)) {
                    return Result.failure(error)
                }
            } ?: run {
                // run executes only on success, because the error lambda either returns or yields
                // Unit. The first connection whose providerCode matches the provider's code is
                // kept.
                regulatedConnectionsResult.getOrThrow().let { connections ->
                    regulatedConnection = connections.firstOrNull { connection ->
                        connection.providerCode == provider.code
                    }
                }
            }
            val unregulatedConnectionsResult = saltedgeConnectionManager.fetchConnectionsLegacyV5()
            // A missing customer leaves unregulatedConnection null, and any other error fails the
            // call.
            unregulatedConnectionsResult.exceptionOrNull()?.let { error ->
                when (error) {
                    is MPOnlineBankingBackendManager.CustomerNotFoundException -> {
                        // The user is not "connected" to a Saltedge partners provider
                    }
                    else -> return Result.failure(error)
                }
            } ?: run {
                unregulatedConnectionsResult.getOrThrow().let { connections ->
                    unregulatedConnection = connections.firstOrNull { connection ->
                        connection.providerCode == provider.code
                    }
                }
            }
            logger.d(tag(this), "{fetchConnectionState} regulatedConnection=${regulatedConnection?.id}")
            logger.d(tag(this), "{fetchConnectionState} unregulatedConnection=${unregulatedConnection?.id}")
            // A regulated provider uses its regulated connection. If only an unregulated one
            // exists, that one is removed and Removed is returned. The else branch mirrors this
            // for unregulated providers.
            if (provider.regulated) {
                regulatedConnection?.let { connection ->
                    return Result.success(ConnectionState.Success(connection, provider))
                } ?: run {
                    unregulatedConnection?.let { connection ->
                        logger.d(tag(this), "{fetchConnectionState} Detected regulated bank (${providerUID}) for OpenBanking Connection (${connection.id})!")
                        // The removal result is not checked, so the state is Removed whether or
                        // not the deletion succeeds.
                        bankingLogic.connectionManager.removeConnection(connection.id, MPOBProvider.Source.Saltedge)
                    }
                }
            } else {
                unregulatedConnection?.let { connection ->
                    return Result.success(ConnectionState.Success(connection, provider))
                } ?: run {
                    regulatedConnection?.let { connection ->
                        logger.d(tag(this), "{fetchConnectionState} Detected unregulated bank (${providerUID}) for Partners Connection (${connection.id})!")
                        bankingLogic.connectionManager.removeConnection(connection.id, MPOBProvider.Source.SaltedgePartners)
                    }
                }
            }
            // Reached when no connection of the provider's own kind exists, including after a
            // wrong-kind connection was removed.
            return Result.success(ConnectionState.Removed)
        }
    }

    /**
     * Returns an update-mode token for an existing Plaid item.
     */
    suspend fun updatePlaidItem(connectionId: String): Result<String> {
        logger.d(tag(this), "updatePlaidItem (${connectionId})")
        return plaidItemManager.updateItem(connectionId)
    }

    /**
     * Exchanges a public token for a new Plaid item and returns the item id.
     */
    suspend fun createPlaidItem(publicToken: String, institutionId: String): Result<String> {
        return plaidItemManager.createItem(publicToken, institutionId)
    }

    /**
     * Java bridge for createPlaidItem; exactly one callback runs, on an IO thread.
     */
    @Deprecated("Only for Java support")
    fun createPlaidItemJava(publicToken: String,
                            institutionId: String,
                            onSuccess: (itemId: String) -> Unit,
                            onFailure: (throwable: Throwable) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            createPlaidItem(publicToken, institutionId).apply {
                if (isSuccess) {
                    onSuccess(getOrThrow())
                }
                exceptionOrNull()?.let {
                    onFailure(it)
                }
            }
        }
    }

    /**
     * Passes the reset of all items straight to plaidItemManager.sandboxResetAllItems.
     */
    suspend fun sandboxResetAllItems(): Result<Unit> {
        logger.d(tag(this), "sandboxResetAllItems")
        return plaidItemManager.sandboxResetAllItems()
    }


    /**
     * Pairs the resolved provider with the token that reconnectForDeletedConnection obtained for
     * it.
     */
    data class ReconnectResult(val provider: MPOBProvider, val token: String)

    sealed class CheckConnectionResult {
        data object Connected: CheckConnectionResult()
        data object CreateCustomer: CheckConnectionResult()
        /**
         * url carries whatever token string was obtained. sessionType tells the web screen whether
         * this is a connect or a reconnect flow.
         */
        data class ShowWeb(val url: String, @WebActivity.SessionType val sessionType: Int): CheckConnectionResult()
    }

    sealed class ConnectionState {
        data class Success(val connection: MPOBConnection, val provider: MPOBProvider) : ConnectionState() {
            /**
             * The string holds only the two ids, so logs do not print the full connection and
             * provider objects.
             */
            override fun toString(): String {
                return "Success(connectionId=${connection.id}, provider=${provider.uniqueId})"
            }
        }
        data class NeedReconnect(val connection: MPOBConnection, val provider: MPOBProvider) : ConnectionState()
        /**
         * connectToProviderIfNeeded treats this state the same as NeedReconnect.
         */
        data class NotConfigured(val connection: MPOBConnection, val provider: MPOBProvider) : ConnectionState()
        data object Removed : ConnectionState()
    }

    /**
     * Published on OnlineBankingConnectionsChannel. removeConnection pushes ConnectionDeleted.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.OnlineBankingConnectionsChannel) {
        data object ConnectionCreated : Event()
        data object ConnectionReconnected : Event()
        data object ConnectionDeleted : Event()
    }

    class ConnectionNotFoundException(id: String) : Exception("Connection is not found for (${id})")
    /**
     * Returned after the third retry request, with the last backend exception as its cause.
     */
    class SaltedgeRetryLimitExceededException(cause: Throwable) : Exception("Failed to connect to Saltedge after multiple API retry attempts", cause)
}
