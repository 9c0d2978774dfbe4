/*
 * Keeps a per-account online-banking refresh state, keyed by balance primary key, and publishes it
 * as a StateFlow. Several collectors on one shared IO scope feed it. The signed-in user rebuilds
 * the map, balance changes add and drop keys, refresh events set each account's phase, and
 * failures start a provider check that can mark accounts with a connection error. Every write
 * copies the current map, edits the copy and publishes it with compareAndSet in a retry loop, so
 * concurrent writers don't overwrite each other. No write edits in place a map that is already in
 * the flow.
 */
package onlineBanking.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onlineBanking.logic.plaid.PlaidWebhookManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.MPSyncProfileRecord
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton that turns refresh, balance and sign-in events into one state map that callers observe
 * through IOBRefreshStateProvider.
 */
@Singleton
class MPOnlineBankingRefreshStateManager @Inject constructor(
    private val logger: ILogger,
    private val eventProvider: IEventProvider,
    private val awsSignInInfoProvider: IAWSSignInInfoProvider,
    private val balancesProvider: IBalancesProvider,
    private val connectionManager: MPOnlineBankingConnectionManager,
    private val providerManager: MPOnlineBankingProviderManager
): IOBRefreshStateProvider {
    /**
     * Reasons an account is shown in error, each chosen in updateForConnectionState from the
     * provider's connection state.
     */
    sealed class RefreshError {
        data object ConnectionNeedReconnect: RefreshError()
        data object ConnectionNotConfigured: RefreshError()
        data object ConnectionRemoved: RefreshError()
    }

    /**
     * Phase shown for one account: None is idle, and Error carries the connection problem found
     * for its provider.
     */
    sealed class RefreshState {
        data object None: RefreshState()
        data object Waiting: RefreshState()
        data object ConnectionRefresh: RefreshState()
        data object BalanceRefresh: RefreshState()
        data object TransactionsRefresh: RefreshState()
        data object TransactionsImport: RefreshState()
        data class Error(val errorType: RefreshError): RefreshState()
    }

    /**
     * Keyed by balance primaryKey; a new map is always published rather than the current one being
     * changed.
     */
    private var _refreshInfoFlow = MutableStateFlow<HashMap<String, RefreshState>>(hashMapOf())
    override val refreshInfoFlow: StateFlow<HashMap<String, RefreshState>> = _refreshInfoFlow

    /**
     * SupervisorJob keeps one failing collector from cancelling the other collectors launched in
     * init.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        scope.launch {
            // Each user emission, including null on sign-out, clears the map and rebuilds it for
            // that user.
            awsSignInInfoProvider.currentUserFlow.collectLatest { userProfile ->
                initializeStates(userProfile?.userID)
            }
        }

        scope.launch {
            // The event payload is ignored; any balances event reconciles keys against the current
            // safeBalances list.
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel)
                .collectLatest { _ ->
                    updateInfo(balancesProvider.safeBalances())
                }
        }

        scope.launch {
            // A null balance list is skipped, so existing keys stay until a non-null list arrives.
            balancesProvider.balancesFlow.collectLatest { balances ->
                balances?.let { updateInfo(it) }
            }
        }

        // Waiting, UpdateTransactions, ImportTransactions and Done affect one account, while
        // UpdateConnection and UpdateBalances carry a list of accounts.
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.OnlineBankingRefreshChannel)
                .collectLatest { event ->
                    when (event) {
                        is MPOnlineBankingRefreshManager.RefreshEvent.Waiting -> {
                            updateState(event.providerUID, listOf(event.accountId), RefreshState.Waiting)
                        }
                        is MPOnlineBankingRefreshManager.RefreshEvent.UpdateConnection -> {
                            updateState(event.providerUID, event.accountIds, RefreshState.ConnectionRefresh)
                        }
                        is MPOnlineBankingRefreshManager.RefreshEvent.UpdateBalances -> {
                            updateState(event.providerUID, event.accountIds, RefreshState.BalanceRefresh)
                        }
                        is MPOnlineBankingRefreshManager.RefreshEvent.UpdateTransactions -> {
                            updateState(event.providerUID, listOf(event.accountId), RefreshState.TransactionsRefresh)
                        }
                        is MPOnlineBankingRefreshManager.RefreshEvent.ImportTransactions -> {
                            updateState(event.providerUID, listOf(event.accountId), RefreshState.TransactionsImport)
                        }
                        is MPOnlineBankingRefreshManager.RefreshEvent.Done -> {
                            updateState(event.providerUID, listOf(event.accountId), RefreshState.None)
                        }
                        is MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed -> {
                            // Resetting the provider's accounts to None must come before the
                            // check, or this reset would wipe out any Error the check sets.
                            updateState(event.providerUID, RefreshState.None)
                            checkProviderForError(event.providerUID)
                        }
                        is MPOnlineBankingRefreshManager.RefreshEvent.AccountRefreshFailed -> {
                            updateState(event.providerUID, listOf(event.accountId), RefreshState.None)
                            checkProviderForError(event.providerUID)
                        }
                    }
                }
        }

        // Webhook events are received but currently cause no state change
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.WebhookChannel)
                .collectLatest { event ->
                    when (event) {
                        is PlaidWebhookManager.Event.ConnectionChanged -> {}
                    }
                }
        }
    }

    /**
     * The map is cleared at once so a previous user's states vanish even on sign-out. Only visible
     * online-banking accounts owned by this user or by NO_OWNER_ID are then loaded.
     */
    private fun initializeStates(currentAWSUserId: String?) {
        _refreshInfoFlow.value = hashMapOf()
        if (currentAWSUserId == null) return
        scope.launch {
            val obAccounts = balancesProvider.safeBalances().filter { it.isOBAccount && !it.isHidden }.filter {
                it.obAccountOwnerUserId == currentAWSUserId ||
                        it.obAccountOwnerUserId == MPSyncProfileRecord.NO_OWNER_ID
            }
            // Replaces the map outright, discarding any state written since the clear above.
            _refreshInfoFlow.value = HashMap(obAccounts.associate { it.primaryKey to RefreshState.None })
            // Providers are deduplicated, so three accounts spread across two providers cause two
            // checks.
            val ids = obAccounts.map { it.uniqueProviderId() }.toSet()
            ids.forEach { checkProviderForError(it) }
        }
    }

    /**
     * Accounts are matched by provider id and obAccountIdentifier, but the state is stored under
     * primaryKey. This can add keys the map lacked, such as hidden accounts. Nothing changes while
     * the balance list is null.
     */
    private fun updateState(providerUID: String, accountIds: List<String>, state: RefreshState) {
        balancesProvider.balances?.let {
            val filtered = it.filter { balance -> balance.uniqueProviderId() == providerUID && accountIds.contains(balance.obAccountIdentifier) }
            // Retries from a fresh copy whenever another writer published in between, since
            // compareAndSet fails if the flow no longer holds oldValue.
            while (true) {
                val oldValue = _refreshInfoFlow.value
                val newValue = HashMap(oldValue)
                filtered.forEach { balance -> newValue[balance.primaryKey] = state }
                if (_refreshInfoFlow.compareAndSet(oldValue, newValue)) {
                    break
                }
            }
        }
    }

    /**
     * Provider-wide variant that sets one state on every account of the provider, again doing
     * nothing if the balance list is null.
     */
    private fun updateState(providerUID: String, state: RefreshState) {
        balancesProvider.balances?.let {
            val filtered = it.filter { balance -> balance.uniqueProviderId() == providerUID }
            while (true) {
                val oldValue = _refreshInfoFlow.value
                val newValue = HashMap(oldValue)
                filtered.forEach { balance -> newValue[balance.primaryKey] = state }
                if (_refreshInfoFlow.compareAndSet(oldValue, newValue)) {
                    break
                }
            }
        }
    }

    /**
     * Reconciles keys only and keeps existing states. For example, {A: BalanceRefresh, B: None}
     * with online-banking balances A and C becomes {A: BalanceRefresh, C: None}. Unlike
     * initializeStates, this does not filter by hidden flag or owner.
     */
    private fun updateInfo(balances: List<MPBalance>) {
        val ids = balances.filter { it.isOBAccount }.map { it.primaryKey }.toSet()
        while (true) {
            val oldValue = _refreshInfoFlow.value
            val newValue = HashMap(oldValue)
            newValue.keys.retainAll(ids)
            ids.forEach { newValue.putIfAbsent(it, RefreshState.None) }
            if (_refreshInfoFlow.compareAndSet(oldValue, newValue)) {
                break
            }
        }
    }

    /**
     * Each failing connection state marks all of the provider's accounts with its matching error,
     * while Success only clears errors that are already set.
     */
    private fun updateForConnectionState(providerUID: String, state: MPOnlineBankingConnectionManager.ConnectionState) {
        when (state) {
            is MPOnlineBankingConnectionManager.ConnectionState.NeedReconnect -> {
                updateState(providerUID, RefreshState.Error(RefreshError.ConnectionNeedReconnect))
            }
            is MPOnlineBankingConnectionManager.ConnectionState.NotConfigured -> {
                updateState(providerUID, RefreshState.Error(RefreshError.ConnectionNotConfigured))
            }
            MPOnlineBankingConnectionManager.ConnectionState.Removed -> {
                updateState(providerUID, RefreshState.Error(RefreshError.ConnectionRemoved))
            }
            is MPOnlineBankingConnectionManager.ConnectionState.Success -> {
                handleErrorIfNeeded(providerUID)
            }
        }
    }

    /**
     * Uses one compare-and-set loop per account, turning only Error entries back to None, so
     * in-progress phases such as BalanceRefresh are left alone.
     */
    private fun handleErrorIfNeeded(providerUID: String) {
        balancesProvider.balances?.let { balances ->
            val ids = balances.filter { it.uniqueProviderId() == providerUID }.map { it.primaryKey }
            ids.forEach { id ->
                while (true) {
                    val oldValue = _refreshInfoFlow.value
                    val newValue = HashMap(oldValue)
                    val value = newValue[id]
                    if (value is RefreshState.Error) {
                        newValue[id] = RefreshState.None
                    }
                    if (_refreshInfoFlow.compareAndSet(oldValue, newValue)) {
                        break
                    }
                }
            }
        }
    }

    /**
     * A failure to fetch the provider or its connection state returns silently, leaving all states
     * as they were.
     */
    private suspend fun checkProviderForError(providerUID: String) {
        logger.d(tag(this), "updateStateForProviderId: $providerUID")
        val provider = providerManager.fetchProvider(providerUID).getOrElse {
            return
        }
        if (!provider.isDisabled) {
            connectionManager.fetchConnectionState(providerUID).onFailure {
                return
            }.onSuccess {
                updateForConnectionState(providerUID, it)
                return
            }
        } else {
            logger.d(tag(this), "provider disabled")
            // A disabled provider has its connection removed and its accounts marked as removed
            connectionManager.fetchConnection(providerUID).getOrNull()?.let {
                connectionManager.removeConnection(connectionId = it.id, source = provider.source)
            }
            // Runs whether or not a connection was found and removed, so a disabled provider's
            // accounts always end up in ConnectionRemoved.
            updateState(providerUID, RefreshState.Error(RefreshError.ConnectionRemoved))
        }
    }
}
