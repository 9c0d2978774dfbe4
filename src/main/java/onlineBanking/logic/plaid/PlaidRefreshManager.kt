/*
 * Refreshes one Plaid item in three stages: it checks the connection, then updates local balances
 * from the fetched accounts, then imports transactions, and it reports each stage to listeners as
 * RefreshEvents through the event emitter. Both public entry points only pick the account ids and
 * launch updateItem on a private coroutine scope, so callers return at once. updateItem goes on to
 * refreshBalances only when the connection state is Success. refreshBalances then calls
 * refreshTransactions with the accounts it fetched. Transaction results come back per account
 * through PlaidTransactionManager callbacks, and each successful import ends with a Done event for
 * that account.
 */
package onlineBanking.logic.plaid

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.PlaidTransaction
import onlineBanking.logic.IMPOBLogic
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingRefreshManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.objects.MPOBTransaction
import onlineBanking.utils.OnlineBankingUtils
import sync.logic.auth.IAWSSignInInfoProvider
import utils.MPPlatformShutdownManager
import java.util.Date

/**
 * Fire-and-forget coordinator for Plaid refreshes: it has no mutable state of its own besides the
 * scope and the transaction manager it builds once, and every outcome is reported through
 * eventEmitter rather than returned.
 */
@TagPrefix(prefix = "OnlineBanking")
class PlaidRefreshManager(
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val accountProvider: IAWSSignInInfoProvider,
    private val bankingLogic: IMPOBLogic,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    factoryOnlineTransaction: MPOBTransaction.Factory,
    accountSettingsProvider: IAccountSettingsProvider,
    executor: IExecutor
) {

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope or other refreshes launched
     * on it, and Dispatchers.IO suits the blocking network and storage calls the chain makes.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineName("Plaid Refresh")
    )

    /**
     * Built once per refresh manager and shared by every refresh; it receives the same
     * bankingLogic and onlineBalanceLogic this class uses, so both work on the same stored
     * balances.
     */
    private val plaidTransactionManager = PlaidTransactionManager(
        logger = logger,
        bankingLogic = bankingLogic,
        accountSettingsProvider = accountSettingsProvider,
        onlineBalanceLogic = onlineBalanceLogic,
        executor = executor,
        factoryOnlineTransaction = factoryOnlineTransaction
    )

    /**
     * A null accountIds means every connected account of the institution, resolved on the caller's
     * thread before launching; an empty list is passed through unchanged. For example,
     * refresh("item1", null) refreshes whatever connectedAccountIds("item1") returns.
     */
    fun refresh(institutionId: String, accountIds: List<String>?) {
        logger.d(tag(), "{refresh} institutionId=$institutionId, accountIds=$accountIds")
        val ids = accountIds ?: onlineBalanceLogic.connectedAccountIds(institutionId)
        scope.launch {
            updateItem(itemUid = institutionId, accountIds = ids)
        }
    }

    /**
     * Unlike refresh, this always uses all connected accounts and looks them up inside the
     * coroutine rather than on the caller's thread.
     */
    fun onConnectionRefreshed(institutionId: String) {
        scope.launch {
            val ids = onlineBalanceLogic.connectedAccountIds(institutionId)
            updateItem(itemUid = institutionId, accountIds = ids)
        }
    }

    /**
     * itemUid is the Plaid item id that the callers pass as institutionId; the provider UID
     * derived from it keys every event this refresh emits.
     */
    private suspend fun updateItem(itemUid: String, accountIds: List<String>) {
        logger.d(tag(), "{updateItem} $itemUid")
        val providerUid = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, itemUid)
        // Pushed before any network call, so listeners learn that a refresh started even if it
        // fails right away.
        eventEmitter.pushEvent(
            MPOnlineBankingRefreshManager.RefreshEvent.UpdateConnection(
                providerUID = providerUid,
                accountIds = accountIds
            )
        )
        val connectionManager = bankingLogic.connectionManager
        val connectionState = connectionManager.fetchConnectionState(providerUID = providerUid)
        val exception = connectionState.exceptionOrNull()
        // A failed state fetch ends the refresh: an unsupported app version also raises the
        // platform shutdown event, and ProviderRefreshFailed is pushed in every failure case.
        if (exception != null) {
            if (exception is VersionNotSupportedException) {
                eventEmitter.pushEvent(MPPlatformShutdownManager.Event.VersionNotSupportedShowEvent)
            }
            eventEmitter.pushEvent(
                MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(
                    providerUid
                )
            )
            return
        }
        when (val connection = connectionState.getOrThrow()) {
            // A removed connection is reported as a provider failure, and no balances or
            // transactions are fetched.
            MPOnlineBankingConnectionManager.ConnectionState.Removed -> {
                eventEmitter.pushEvent(
                    MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(
                        providerUid
                    )
                )
            }
            is MPOnlineBankingConnectionManager.ConnectionState.Success -> {
                // Only this branch continues the balances-then-transactions chain.
                refreshBalances(
                    itemUid = itemUid,
                    connection = connection.connection,
                    accountIds = accountIds
                )
            }
            is MPOnlineBankingConnectionManager.ConnectionState.NeedReconnect,
            is MPOnlineBankingConnectionManager.ConnectionState.NotConfigured -> {
                // The two states share one branch, so the connection is pulled out again by type;
                // the else case cannot be reached from this branch.
                val obConnection = when (connection) {
                    is MPOnlineBankingConnectionManager.ConnectionState.NeedReconnect -> connection.connection
                    is MPOnlineBankingConnectionManager.ConnectionState.NotConfigured -> connection.connection
                    else -> throw Exception("Incorrect State!")
                }

                // On success the result holds a URL that NeedShowWebActivity asks the UI to load
                // so the user can reconnect the item. This path ends here and refreshes no
                // balances.
                val result = connectionManager.updatePlaidItem(
                    connectionId = obConnection.id
                )
                if (result.isSuccess) {
                    eventEmitter.pushEvent(
                        MPOnlineBankingRefreshManager.RefreshEvent.NeedShowWebActivity(
                            providerUID = providerUid,
                            loadUrl = result.getOrThrow()
                        )
                    )
                }
                // Failure handling mirrors the state-fetch failure above: a version event when it
                // applies, then a provider failure.
                result.exceptionOrNull()?.let {
                    if (it is VersionNotSupportedException) {
                        eventEmitter.pushEvent(MPPlatformShutdownManager.Event.VersionNotSupportedShowEvent)
                    }
                    eventEmitter.pushEvent(
                        MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(
                            providerUid
                        )
                    )
                }
            }
        }
    }

    /**
     * Every failure in this method stops the refresh for the whole provider, except for single
     * missing accounts, which are reported one by one and skipped.
     */
    private suspend fun refreshBalances(itemUid: String, connection: MPOBConnection, accountIds: List<String>) {
        logger.d(tag(), "{refreshBalances}: $itemUid")
        val providerUid = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, itemUid)
        eventEmitter.pushEvent(
            MPOnlineBankingRefreshManager.RefreshEvent.UpdateBalances(
                providerUID = providerUid,
                accountIds = accountIds
            )
        )
        val accountsManager = bankingLogic.accountManager
        // This first call, made without account ids, lists the accounts the provider currently
        // has, so that requested ids can be checked against it.
        val result = accountsManager.fetchAccounts(
            providerUID = providerUid,
            connection = connection
        )
        val exception = result.exceptionOrNull()
        if (exception != null) {
            eventEmitter.pushEvent(
                MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(
                    providerUid
                )
            )
            return
        }
        val existAccounts = result.getOrThrow()
        val existAccountIds = existAccounts.map { it.id }
        // Keeps the requested order and drops ids the provider no longer has. For example,
        // requested [a, b, c] against provider accounts [a, c, d] gives [a, c]: b gets
        // AccountRefreshFailed below, and d is ignored.
        val currentAccountIds = accountIds.filter { id -> existAccountIds.contains(id) }
        accountIds.forEach { id ->
            if (currentAccountIds.contains(id).not()) {
                logger.d(tag(), "WARNING: account $id not exist for $itemUid")
                eventEmitter.pushEvent(
                    MPOnlineBankingRefreshManager.RefreshEvent.AccountRefreshFailed(
                        providerUID = providerUid,
                        accountId = id
                    )
                )
            }
        }
        // The second call fetches only the ids that survived the filter, and its results are used
        // for both balances and transactions.
        val res = accountsManager.fetchAccounts(
            accountIds = currentAccountIds,
            providerUID = providerUid,
            connection = connection
        )
        val accountResException = res.exceptionOrNull()
        if (accountResException != null) {
            eventEmitter.pushEvent(
                MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(
                    providerUid
                )
            )
            return
        }
        val fetchedAccounts = res.getOrThrow()
        // Local online balances of this provider. The list is mutable so that matched entries can
        // be removed, leaving the ones the provider did not return.
        val balances = onlineBalanceLogic
            .getOnlineBalances()
            .filter { it.uniqueProviderId() == providerUid }
            .toMutableList()

        fetchedAccounts.forEach { account ->
            val obAccount = onlineBalanceLogic.getOBAccount(account.id)

            val user = accountProvider.currentUser
            if (obAccount != null) {
                // The removal depends on the stored balance being equal to the list entry taken
                // from getOnlineBalances.
                balances.remove(obAccount)
                // With a signed-in user, the owner id is saved first, so the object is written
                // twice in that case; without a user, only the balance fields are saved.
                if (user != null) {
                    logger.d(
                        tag(),
                        String.format(
                            "user id %s added to balance %s",
                            user.userID,
                            obAccount.primaryKey
                        )
                    )
                    obAccount.obAccountOwnerUserId = user.userID
                    balanceLogic.updateObject(obAccount)
                }
                obAccount.loadedSum = account.balance
                obAccount.loadDate = Date()
                // The credit limit is copied only when balanceType is 1 and the provider sent one;
                // otherwise limitSum keeps its stored value.
                if (obAccount.balanceType == 1 && account.creditLimit != null) {
                    obAccount.limitSum = account.creditLimit!!
                }
                balanceLogic.updateObject(obAccount)
            } else {
                logger.d(tag(), "WARNING: balance for account id ${account.id} not found")
            }
        }

        // What is left are local balances that no fetched account matched. For example, local a,
        // c, e against fetched a, c leaves e, which is reported by its obAccountIdentifier.
        balances.forEach { obAccount ->
            logger.d(tag(), "WARNING: no found account for ${obAccount.primaryKey} (${obAccount.obAccountIdentifier})")
            eventEmitter.pushEvent(
                MPOnlineBankingRefreshManager.RefreshEvent.AccountRefreshFailed(
                    providerUID = providerUid,
                    accountId = obAccount.obAccountIdentifier
                )
            )
        }
        // Only accounts returned by the second fetch take part in the transaction import.
        refreshTransactions(
            itemUid = itemUid,
            connection = connection,
            accounts = fetchedAccounts
        )
    }

    /**
     * Not a suspend function: it announces each account, hands the work to PlaidTransactionManager
     * and returns, and all further progress arrives through the callback object.
     */
    private fun refreshTransactions(
        itemUid: String,
        connection: MPOBConnection,
        accounts: List<MPOBAccount>
    ) {
        logger.d(tag(), "{refreshTransactions} for $itemUid")
        val providerUid = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, itemUid)
        accounts.forEach {
            eventEmitter.pushEvent(
                MPOnlineBankingRefreshManager.RefreshEvent.UpdateTransactions(
                    providerUid,
                    accountId = it.id
                )
            )
        }
        // The callback can be invoked once per account, through onSynced for cursor-based results
        // or onFetched for a plain list, or through onFailure.
        plaidTransactionManager.fetchTransactions(
            institutionId = itemUid,
            connection = connection,
            callback = object : PlaidTransactionManager.Callback {
                // Incremental results: added transactions plus changes to, and removals of,
                // earlier ones, together with the cursor that marks how far this sync got.
                override fun onSynced(
                    accountId: String,
                    cursor: String,
                    addedTransactions: List<MPOBTransaction>,
                    modifiedTransactions: List<PlaidTransaction>,
                    removedTransactions: List<PlaidTransaction>
                ) {
                    logger.d(
                        this@PlaidRefreshManager.tag(),
                        "{refreshTransactions} onSynced: accountId=$accountId, cursor=$cursor, " +
                            "added=${addedTransactions.size}, modified=${modifiedTransactions.size}, removed=${removedTransactions.size}"
                    )
                    eventEmitter.pushEvent(
                        MPOnlineBankingRefreshManager.RefreshEvent.ImportTransactions(
                            providerUID = providerUid,
                            accountId = accountId
                        )
                    )
                    // The local balance is looked up before the import so the new cursor can be
                    // stored on it once all three steps finish.
                    val balance = onlineBalanceLogic.getOnlineBalances().find { it.obAccountIdentifier == accountId }
                    val account = accounts.firstOrNull { it.id == accountId }
                    // An account id that is missing from the fetched accounts fails the whole
                    // provider rather than just that account, and nothing is imported for it.
                    if (account == null) {
                        eventEmitter.pushEvent(MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(providerUid))
                        return
                    }
                    // Added, then modified, then removed transactions; the cursor is saved only at the end
                    onlineTransactionLogic.importPlaidTransactions(
                        addedTransactions,
                        account,
                        object : MPRunnable<Any?>() {
                            override fun run() {
                                onlineTransactionLogic.handlePlaidModifiedTransactions(
                                    modifiedTransactions,
                                    account,
                                    object : MPRunnable<Any?>() {
                                        override fun run() {
                                            onlineTransactionLogic.handlePlaidRemovedTransactions(
                                                removedTransactions,
                                                account,
                                                object : MPRunnable<Any?>() {
                                                    override fun run() {
                                                        // Without a matching local balance the cursor is not
                                                        // kept, but Done is still pushed for the account.
                                                        if (balance != null) {
                                                            balance.obPlaidCursor = cursor
                                                            logger.d(
                                                                this@PlaidRefreshManager.tag(),
                                                                "{refreshTransactions} updated cursor for ${balance.primaryKey}"
                                                            )
                                                        }
                                                        eventEmitter.pushEvent(
                                                            MPOnlineBankingRefreshManager.RefreshEvent.Done(
                                                                providerUID = providerUid,
                                                                accountId = accountId
                                                            )
                                                        )
                                                    }
                                                }
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    )
                }

                // Non-incremental results: there is no cursor to keep, so the import is followed
                // directly by Done.
                override fun onFetched(accountId: String, obTransactions: List<MPOBTransaction>) {
                    logger.d(
                        this@PlaidRefreshManager.tag(),
                        "{refreshTransactions} onFetched: accountId=$accountId, transactions=${obTransactions.size}"
                    )
                    eventEmitter.pushEvent(
                        MPOnlineBankingRefreshManager.RefreshEvent.ImportTransactions(
                            providerUID = providerUid,
                            accountId = accountId
                        )
                    )
                    val account = accounts.firstOrNull { it.id == accountId }
                    // The same rule as onSynced: an unknown account id fails the whole provider.
                    if (account == null) {
                        eventEmitter.pushEvent(MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(providerUid))
                        return
                    }
                    onlineTransactionLogic.importPlaidTransactions(
                        obTransactions,
                        account,
                        object : MPRunnable<Any?>() {
                            override fun run() {
                                eventEmitter.pushEvent(
                                    MPOnlineBankingRefreshManager.RefreshEvent.Done(
                                        providerUID = providerUid,
                                        accountId = accountId
                                    )
                                )
                            }
                        }
                    )
                }

                // A single provider-wide failure event is pushed, and no Done event follows for
                // the accounts still pending.
                override fun onFailure(e: Throwable) {
                    eventEmitter.pushEvent(MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed(providerUid))
                }
            }
        )
    }
}
