/*
 * Runs background refreshes of bank data for each provider connection. A refresh request records
 * the account and starts at most one coroutine per provider. That coroutine checks the connection
 * state and may ask the user to re-authorise on a web screen. It then fetches the accounts, stores
 * their balances, and imports posted and pending transactions. The maps jobs, accountsForRefresh
 * and waitingAccounts are shared by callers and running coroutines, and are only read or written
 * under a lock on jobs; progress and failures reach callers only as pushed events.
 */
package onlineBanking.logic.saltedge

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.utils.isSaltedgeProviderError
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import onlineBanking.backend.SaltedgeBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.OBSEConnection
import onlineBanking.backend.objects.SETransaction
import onlineBanking.logic.IMPOBLogic
import onlineBanking.logic.IRefreshManager
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingConnectionManager.ConnectionState
import onlineBanking.logic.MPOnlineBankingRefreshManager.RefreshEvent
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.objects.MPOBAccount
import sync.logic.auth.IAWSUserIdProvider
import utils.MPPlatformShutdownManager

/**
 * The constructor is private, so instances come from the nested Factory, which supplies the
 * injected dependencies plus a caller-chosen IMPOBLogic.
 */
class SaltedgeRefreshManager private constructor(
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val eventProvider: IEventProvider,
    private val userIDProvider: IAWSUserIdProvider,
    private val bankingLogic: IMPOBLogic,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val onlineBankingTransactionLogic: MPOnlineBankingTransactionLogic
): IRefreshManager {

    /**
     * Fetches posted and pending transactions, built from the same logger, banking logic and
     * settings provider as this manager.
     */
    private val transactionManager = SaltedgeTransactionManager(logger, bankingLogic, accountSettingsProvider)

    /**
     * The SupervisorJob keeps a failed run for one provider from cancelling the runs for other
     * providers; all runs use the IO dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the running coroutine for each provider UID, and a key is present exactly while a run
     * is active. Its monitor also guards the two maps below.
     */
    private val jobs = mutableMapOf<String, Job>()
    /**
     * Holds the accounts the active run will still pick up. refreshAccounts removes the entry when
     * it takes the set, and later requests then go to waitingAccounts.
     */
    private val accountsForRefresh = mutableMapOf<String, Set<String>>()
    /**
     * Holds the accounts requested after the active run already took its set. They are handed to a
     * follow-up pass when that run's current pass ends.
     */
    private val waitingAccounts: MutableMap<String, Set<String>> = mutableMapOf()


    /**
     * Queues accountID for providerUID. For example, refresh(p,a) with no run starts a job with
     * {a}. If refresh(p,b) arrives before the accounts are fetched, the set becomes {a,b}. If
     * refresh(p,c) arrives after refreshAccounts took the set, c goes to waitingAccounts and is
     * refreshed in a later pass.
     */
    @Suppress("NAME_SHADOWING")
    override fun refresh(providerUID: String, accountID: String) {
        log("{refresh} providerUID=$providerUID, account=$accountID")
        eventEmitter.pushEvent(RefreshEvent.Waiting(providerUID, accountID))

        // The check and the insert share one lock, so two calls cannot both start a job for the
        // same provider. It also stops takeWaitingOrFinish from removing the job between the check
        // and the queuing.
        synchronized(jobs) {
        if (jobs.keys.contains(providerUID)) {
            // An entry here means the run has not yet taken its accounts, so the new account joins
            // the current fetch.
            accountsForRefresh[providerUID]?.let { set ->
                accountsForRefresh[providerUID] = set + accountID
                log("{refresh} providerUID=$providerUID, account=$accountID added to set")
                eventEmitter.pushEvent(RefreshEvent.UpdateConnection(providerUID, listOf(accountID)))
            }?: run {
                waitingAccounts[providerUID] = (waitingAccounts[providerUID]?: emptySet()) + accountID
                log("{refresh} providerUID=$providerUID, account=$accountID added to waiting set")
                eventEmitter.pushEvent(RefreshEvent.Waiting(providerUID, accountID))
            }
        } else {
            log("{refresh} providerUID=$providerUID, refresh job started")

            // This is set before launch so the new coroutine finds the account as soon as it
            // starts.
            accountsForRefresh[providerUID] = setOf(accountID)
            val job = scope.launch {
                try {
                    refreshConnection(providerUID)
                } catch (th: Throwable) {
                    throw th
                } finally {
                    // Runs after success, failure or cancellation, so the provider either
                    // continues with waiting accounts or leaves jobs.
                    takeWaitingOrFinish(providerUID)?.let { handleWaitingAccounts(providerUID, it) }
                }
            }

            // This is stored inside the same lock. The launched coroutine may already be running,
            // but its finally blocks on this lock, so it cannot remove the entry before it exists.
            jobs[providerUID] = job
        }
        }
    }

    /**
     * A follow-up pass that makes the queued accounts the current set and goes straight to
     * refreshAccounts with needFetchAll false and no connection. It skips the state, partial-data
     * and token steps, and it recurses until nothing more is waiting.
     */
    private suspend fun handleWaitingAccounts(providerUID: String, accounts: Set<String>) {
        log("{handleWaitingAccounts} providerUID=$providerUID, accounts=$accounts")

        synchronized(jobs) { accountsForRefresh[providerUID] = accounts }

        try {
            refreshAccounts(providerUID, false)
        } catch (th: Throwable) {
            throw th
        } finally {
            takeWaitingOrFinish(providerUID)?.let { handleWaitingAccounts(providerUID, it) }
        }

    }

    /**
     * Takes the waiting accounts of the provider. If none are waiting, the provider leaves jobs in
     * the same step, so a refresh call cannot queue an account that no run would take.
     */
    private fun takeWaitingOrFinish(providerUID: String): Set<String>? = synchronized(jobs) {
        waitingAccounts.remove(providerUID) ?: run {
            jobs.remove(providerUID)
            null
        }
    }

    /**
     * Checks the connection and gets authorisation before any import. Each early return ends the
     * run, and the finally in refresh then decides whether waiting accounts continue.
     */
    private suspend fun refreshConnection(providerUID: String) {

        logger.d(tag(this), "{refreshConnection} providerUID=$providerUID")

        // Reports the accounts currently queued for the provider, or an empty list when none are.
        eventEmitter.pushEvent(RefreshEvent.UpdateConnection(providerUID, synchronized(jobs) { accountsForRefresh[providerUID] }?.toList()?: listOf()))

        val settings = accountSettingsProvider.secureStorage()

        // If the fetch fails, it pushes ProviderRefreshFailed, adds the version event for
        // VersionNotSupportedException, logs the error and returns without fetching accounts.
        val connectionState = bankingLogic.connectionManager.fetchConnectionState(providerUID).onFailure {
            eventEmitter.pushEvent(RefreshEvent.ProviderRefreshFailed(providerUID))
            if (it is VersionNotSupportedException) {
                eventEmitter.pushEvent(MPPlatformShutdownManager.Event.VersionNotSupportedShowEvent)
            }
            log("{refreshConnection} connectionState fetch error: ${it.cause}")
            exception(it as Exception)
            return
        }.getOrThrow()

        log("{refreshConnection} connectionState=$connectionState")

        // Any state other than Success fails each queued account with its own event.
        if (connectionState !is ConnectionState.Success) {
            synchronized(jobs) { accountsForRefresh[providerUID] }?.forEach { accountID ->
                eventEmitter.pushEvent(RefreshEvent.AccountRefreshFailed(providerUID, accountID))
            }
            return
        }

        val connection = connectionState.connection as OBSEConnection
        val provider = connectionState.provider

        var shouldContinueIfSomeDataWasNotImport = false

        // The partial-data flag is stored under connection.id. The first partial attempt stores
        // true and stops with PartialDataDetected. If the stored flag was already true, the run
        // continues with needFetchAll true; a second partial attempt in a row therefore proceeds.
        // A non-partial attempt clears the flag, and a null value leaves it unchanged.
        connection.lastAttempt.partial?.let { partial ->
            if (partial) {
                log("{refreshConnection} partial data detected")
                val shouldRefuseFunctionality = settings.getPartialDataForConnectionId(connection.id) == true
                settings.putPartialDataForProviderId(connection.id, true)
                if (!shouldRefuseFunctionality) {
                    log("{refreshConnection} stop refresh / need show alert message")
                    eventEmitter.pushEvent(RefreshEvent.PartialDataDetected(providerUID))
                    return
                } else {
                    log("{refreshConnection} partial data was detected on last refresh")
                    shouldContinueIfSomeDataWasNotImport = true
                }
            } else {
                settings.putPartialDataForProviderId(connection.id, false)
            }
        }

        // An active connection asks for a REFRESH token and an inactive one for a RECONNECT token.
        // The provider's regulated flag and the fetched connection are passed along.
        val tokenResult = if (connection.isActive) {
            // Successfully refresh token can be if connection is Active
            bankingLogic.connectionManager.createSaltedgeToken(provider.regulated, providerUID, MPOnlineBankingConnectionManager.REFRESH, connection)
        } else {
            bankingLogic.connectionManager.createSaltedgeToken(provider.regulated, providerUID, MPOnlineBankingConnectionManager.RECONNECT, connection)
        }

        tokenResult.onFailure {
            if (it is VersionNotSupportedException) {
                eventEmitter.pushEvent(MPPlatformShutdownManager.Event.VersionNotSupportedShowEvent)
                return
            }
            // When the provider reports that the connection cannot be refreshed, the accounts are
            // still fetched and imported using the connection as fetched.
            if (it.isSaltedgeProviderError(SaltedgeBackendManager.ProviderError.Companion.Error.ConnectionCannotBeRefreshed)) {
                refreshAccounts(providerUID, shouldContinueIfSomeDataWasNotImport, connection)
                return
            }
            // create token error
            eventEmitter.pushEvent(RefreshEvent.ProviderRefreshFailed(providerUID))
            return
        }

        val token = tokenResult.getOrThrow()

        // A non-empty token needs user action. The coroutine suspends until a
        // ConnectionRefreshedByWeb event for this provider arrives on the refresh channel. An
        // empty token goes straight to the account fetch.
        if (token.isNotEmpty()) {
            // show token
            eventEmitter.pushEvent(RefreshEvent.NeedShowWebActivity(providerUID, token))
            log("{refreshConnection} for providerUID=$providerUID, wait for user actions on WebActivity...")
            // subscribe for WebActivity event
            eventProvider.subscribe(MPEventBus.Channel.OnlineBankingRefreshChannel)
                .filterIsInstance<RefreshEvent.ConnectionRefreshedByWeb>()
                .first { it.providerUID == providerUID }
            log("{refreshConnection} for providerUID=$providerUID, interactions on WebActivity have done")
        }

        refreshAccounts(providerUID, shouldContinueIfSomeDataWasNotImport, connection)
    }

    /**
     * Takes and removes the queued set; needFetchAll is forwarded unchanged to the transaction
     * fetch of every fetched account.
     */
    private suspend fun refreshAccounts(providerUID: String, needFetchAll: Boolean, connection: MPOBConnection? = null) {
        log("{refreshAccounts} for providerUID=$providerUID")
        val accounts = synchronized(jobs) { accountsForRefresh.remove(providerUID) }
        // The set is null when nothing was queued for the provider, and then nothing is fetched or
        // reported.
        if (accounts == null) {
            log("{refreshAccounts} for providerUID=$providerUID, no accounts for update!")
            return
        }
        eventEmitter.pushEvent(RefreshEvent.UpdateBalances(providerUID, accounts.toList()))


        log("{refreshAccounts} for providerUID=$providerUID, accounts: $accounts")
        // A failed fetch fails all requested accounts in one AccountsRefreshFailed event.
        val fetchedAccounts =
            bankingLogic.accountManager.fetchAccounts(
                accounts.toList(),
                providerUID,
                connection
            ).getOrNull()?: run {
                eventEmitter.pushEvent(RefreshEvent.AccountsRefreshFailed(providerUID, accounts.toList()))
                return
            }


        log("{refreshAccounts} for providerUID=$providerUID, accounts have fetched, count: ${fetchedAccounts.size}")

        // Each fetched account that has a local record gets the current user as owner when a user
        // id is known, then the fetched balance and the load time. Accounts with no local record
        // skip this step but still get their transactions refreshed.
        for (acc in fetchedAccounts) {
            val mpObAccount = onlineBalanceLogic.getOBAccount(acc.id)
            val userId = userIDProvider.userId
            if (mpObAccount != null && userId != null) {
                val str = String.format("user id %s added to balance %s", userId, mpObAccount.primaryKey)
                log(str)
                mpObAccount.obAccountOwnerUserId = userId
                balanceLogic.updateObject(mpObAccount)
            }
            if (mpObAccount != null) {
                mpObAccount.loadedSum = acc.balance
                mpObAccount.loadDate = Date()
                balanceLogic.updateObject(mpObAccount)
            }
        }

        // Refreshes the transactions of all fetched accounts in parallel. coroutineScope waits for
        // every one, and an exception thrown by one cancels the others and propagates.
        coroutineScope {
            fetchedAccounts.map {
                async { refreshTransactions(providerUID, it, needFetchAll) }
            }.awaitAll()
        }
    }

    /**
     * Fetches posted and then pending transactions. A failure other than an unsupported version is
     * logged and treated as an empty list, so the import still runs. An unsupported version on the
     * posted fetch stops this account before import, and no Done event is pushed for it.
     */
    internal suspend fun refreshTransactions(providerUID: String, account: MPOBAccount, needFetchAll: Boolean) {
        log("{refreshTransactions} for providerUID=${providerUID}, account=${account.id}, needFetchAll=${needFetchAll}, START")
        eventEmitter.pushEvent(RefreshEvent.UpdateTransactions(providerUID, account.id))
        val posted = transactionManager.fetchPostedTransactions(account.id, providerUID, needFetchAll).onFailure {
            exception(it as Exception)
            if (it is VersionNotSupportedException) {
                log("{refreshTransactions} for providerUID=${providerUID}, account=${account.id}, has stopped: version is not supported")
                eventEmitter.pushEvent(MPPlatformShutdownManager.Event.VersionNotSupportedShowEvent)
                return
            }
        }.getOrNull()

        posted?.let {
            log("{refreshTransactions} for providerUID=${providerUID}, account=${account.id}, posted transactions count: ${it.size}")
        }

        val pending = transactionManager.fetchPendingTransactions(account.id, providerUID).onFailure {
            exception(it as Exception)
        }.getOrNull()

        pending?.let {
            log("{refreshTransactions} for providerUID=${providerUID}, account=${account.id}, pending transactions count: ${it.size}")
        }

        // Posted transactions come first, then pending; if both fetches failed the list is empty
        // and the import still runs.
        val transactions = (posted?: listOf()) + (pending?: listOf())

        importTransactions(providerUID, account, transactions)
    }

    /**
     * Turns the fetched transactions into app transactions using the account's last online
     * transaction date, then imports them and reports Done.
     */
    private suspend fun importTransactions(providerUID: String, account: MPOBAccount, transactions: List<SETransaction>) {
        log("{importTransactions} for providerUID=${providerUID}, account=${account.id}, START, transactions for import count: ${transactions.size}")
        log("{importTransactions} List:${transactions.joinToString(prefix = "\n", separator = "\n"){it.toString()}}")
        eventEmitter.pushEvent(RefreshEvent.ImportTransactions(providerUID, account.id))
        val lastDate = onlineBankingTransactionLogic.fetchLastOnlineTransactionDateForAccount(account.id, false)
        val generatedTransactions = onlineBankingTransactionLogic.generateOBTransactions(transactions, account.id, account.providerId, lastDate)
        log("{importTransactions} for providerUID=${providerUID}, account=${account.id}, last import date: $lastDate")
        log("{importTransactions} for providerUID=${providerUID}, account=${account.id}, generated transactions count: ${generatedTransactions.size}")
        // wait until the import callback fires
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            onlineBankingTransactionLogic.importSETransactions(generatedTransactions, account, object: MPRunnable<Any?>() {
                override fun run() {
                    continuation.resume(Result.success(Unit))
                }
            })
        }
        log("{importTransactions} for providerUID=${providerUID}, account=${account.id}, COMPLETED")
        eventEmitter.pushEvent(RefreshEvent.Done(providerUID, account.id))
    }

    private fun log(msg: String) {
        logger.d(tag(this), msg)
    }

    private fun exception(e: Exception) {
        logger.exception(tag(this), e)
    }

    /**
     * Injected singleton that holds the shared dependencies. Each create call builds a new manager
     * with its own scope, maps and transaction manager for the given banking logic.
     */
    @Singleton
    class Factory @Inject constructor(
        private val logger: ILogger,
        private val eventEmitter: IEventEmitter,
        private val eventProvider: IEventProvider,
        private val userIDProvider: IAWSUserIdProvider,
        private val accountSettingsProvider: IAccountSettingsProvider,
        private val balanceLogic: MPBalanceLogic,
        private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
        private val onlineBankingTransactionLogic: MPOnlineBankingTransactionLogic
    ) {
        fun create(bankingLogic: IMPOBLogic): SaltedgeRefreshManager {
            return SaltedgeRefreshManager(
                logger,
                eventEmitter,
                eventProvider,
                userIDProvider,
                bankingLogic,
                accountSettingsProvider,
                balanceLogic,
                onlineBalanceLogic,
                onlineBankingTransactionLogic
            )
        }
    }
}
