/*
 * Wraps the Saltedge and Plaid backend calls for online banking behind one manager. Each public
 * suspend method writes a debug line, hands the call to a Saltedge or Plaid delegate, logs any
 * failure and returns the delegate's Result unchanged. Only the Saltedge provider connection and
 * customer creation are wrapped in a bounded retry loop. That loop retries only timeout-caused
 * failures and then logs the whole cause chain. All failure logging shares two once-only flags, so
 * a missing Saltedge customer or a missing Plaid user is logged just once per instance and is
 * never sent as an exception report.
 */
package onlineBanking.backend

import android.content.Context

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.isCausedByTimeout
import com.jaltenia.moneyproandroid.datamanager.utils.causeChain
import com.jaltenia.moneyproandroid.datamanager.utils.isSaltedgeProviderError
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

import onlineBanking.backend.objects.PlaidAccount
import onlineBanking.backend.objects.PlaidInstitution
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.backend.objects.SEConnection
import onlineBanking.backend.objects.SEProvider
import onlineBanking.backend.objects.SaltedgeAccount
import onlineBanking.backend.parsers.plaid.PlaidFetchTransactionsParser
import onlineBanking.backend.parsers.plaid.PlaidSyncTransactionsParser

import sync.logic.MPBackendManager

/**
 * Holds no mutable state beyond the two once-only log flags; the two delegate managers are built
 * from the constructor parameters when the instance is created.
 */
@TagPrefix(prefix= "OnlineBanking")
class MPOnlineBankingBackendManager (
    private val logger: ILogger,
    @ApplicationContext applicationContext: Context,
    backendManager: MPBackendManager
) {
    /**
     * Set from false to true by compareAndSet in logError on the first CustomerNotFoundException
     * from any method, which silences every later one; it is never reset. Being atomic, it lets
     * only one of several concurrent coroutines win the first log.
     */
    private val customerNotFoundLogged = AtomicBoolean(false)
    /**
     * Same once-only rule as customerNotFoundLogged, kept separately for
     * PlaidUserNotFoundException so the two kinds of error don't silence each other.
     */
    private val plaidUserNotFoundLogged = AtomicBoolean(false)

    /**
     * Fetches booked transactions; unlike fetchPendingTransactions, fromId has no default, so
     * callers must pass it explicitly, even as null.
     */
    suspend fun fetchPostedTransactions(
        regulated: Boolean,
        accountId: String,
        connectionId: String,
        fromId: String?,
    ): Result<SaltedgeBackendManager.FetchTransactionResult> {
        logger.d(tag(), "{fetchPostedTransactions} connectionId=$connectionId, accountId=$accountId, fromId=$fromId")
        // Named arguments let the delegate's pending flag keep its own default here.
        val postedTransactions = saltedgeManager.fetchTransactions(regulated, connectionId, accountId, fromId = fromId)
        postedTransactions.onFailure { logError("{fetchPostedTransactions}", it) }
        return postedTransactions
    }

    /**
     * Same call as fetchPostedTransactions, except that pending = true is passed to the delegate
     * and fromId defaults to null.
     */
    suspend fun fetchPendingTransactions(
        regulated: Boolean,
        accountId: String,
        connectionId: String,
        fromId: String? = null,
    ): Result<SaltedgeBackendManager.FetchTransactionResult> {
        logger.d(tag(), "{fetchPendingTransactions} connectionId=$connectionId, accountId=$accountId")
        val pendingTransactions = saltedgeManager.fetchTransactions(regulated, connectionId, accountId, pending = true, fromId = fromId)
        pendingTransactions.onFailure { logError("{fetchPendingTransactions}", it) }
        return pendingTransactions
    }

    suspend fun fetchSaltedgeAccounts(
        regulated: Boolean,
        connectionId: String,
    ): Result<List<SaltedgeAccount>> {
        // The log label is "{fetchAccounts}", not the method name, so log searches must use that
        // string.
        logger.d(tag(), "{fetchAccounts} for connectionId=$connectionId")
        val fetchAccounts = saltedgeManager.fetchAccounts(regulated, connectionId)
        fetchAccounts.onFailure { logError("{fetchAccounts}", it) }
        return fetchAccounts
    }

    suspend fun fetchProvidersFile(): Result<String> {
        logger.d(tag(), "{fetchProvidersFile}")
        val fetchProviders = saltedgeManager.fetchProvidersFile()
        fetchProviders.onFailure { logError("{fetchProvidersFile}", it) }
        return fetchProviders
    }

    suspend fun fetchSaltedgeProvider(
        regulated: Boolean,
        providerId: String,
    ): Result<SEProvider> {
        logger.d(tag(), "{fetchSaltedgeProvider} for providerId=$providerId")
        val provider = saltedgeManager.fetchProvider(regulated, providerId)
        provider.onFailure { logError("{fetchSaltedgeProvider}", it) }
        return provider
    }

    /**
     * legacyV5 is forwarded as given and defaults to false.
     */
    suspend fun fetchConnections(legacyV5: Boolean = false): Result<List<SEConnection>> {
        logger.d(tag(), "{fetchConnections} forV5=$legacyV5")
        val connections = saltedgeManager.fetchConnections(legacyV5)
        connections.onFailure { logError("{fetchConnections}", it) }
        return connections
    }

    suspend fun deleteConnection(
        regulated: Boolean,
        connectionId: String
    ): Result<String> {
        logger.d(tag(), "{deleteConnection} connectionId=$connectionId, regulated=$regulated")

        val deleteConnection = saltedgeManager.deleteConnection(regulated, connectionId)
        deleteConnection.onFailure { logError("{deleteConnection}", it) }
        return deleteConnection
    }

    suspend fun fetchConnectionForId(
        regulated: Boolean,
        connectionId: String
    ): Result<SEConnection> {
        logger.d(tag(), "{fetchConnectionForId} connectionId=$connectionId, regulated=$regulated")
        val connection = saltedgeManager.fetchConnectionForId(regulated, connectionId)
        connection.onFailure { logError("{fetchConnectionForId}", it) }
        return connection
    }

    /**
     * Every optional setting defaults to null and is passed to the delegate as is; all of them
     * appear in the debug line even when null.
     */
    suspend fun updateConnection(
        regulated: Boolean,
        connectionId: String,
        automaticRefresh: Boolean? = null,
        categorization: String? = null,
        status: String? = null,
        storeCredentials: Boolean? = null,
    ): Result<SEConnection> {
        logger.d(tag(), "{updateConnection} connectionId=$connectionId, regulated=$regulated, automaticRefresh=$automaticRefresh, categorization=$categorization, status=$status, storeCredentials=$storeCredentials")
        val connection = saltedgeManager.updateConnection(regulated, connectionId, automaticRefresh, categorization, status, storeCredentials)
        connection.onFailure { logError("{updateConnection}", it) }
        return connection
    }

    /**
     * Tries the connection up to 3 times. For example, timeouts on attempts 0 and 1 each add a
     * one-second wait. A timeout on attempt 2 equals attempts - 1, so that failure is returned. At
     * most 3 calls and 2 waits occur, and any non-timeout failure ends the loop at once.
     */
    suspend fun connectSaltedgeProvider(regulated: Boolean, providerId: String): Result<SaltedgeBackendManager.SESessionCreateResult> {
        val betweenAttempts = 1.toDuration(DurationUnit.SECONDS)
        // Keeps the pause finite and not negative; a pause that fails this check throws
        // IllegalArgumentException before any attempt runs.
        require(betweenAttempts.isFinite() && !betweenAttempts.isNegative())
        val attempts = 3
        // Retries only failures caused by a timeout, waiting between attempts
        val connectProvider: Result<SaltedgeBackendManager.SESessionCreateResult> = run retry@{
            for (attempt in 0 until attempts) {
                // Throws if the coroutine was cancelled, so no new attempt starts after
                // cancellation.
                coroutineContext.ensureActive()
                val result: Result<SaltedgeBackendManager.SESessionCreateResult> = try {
                    logger.d(tag(), "{connectSaltedgeProvider} for providerId=$providerId, regulated=$regulated")
                    saltedgeManager.connectSEProvider(regulated, providerId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Checked again after the call, so a result that arrives after cancellation is
                // neither returned nor retried.
                coroutineContext.ensureActive()
                // A success leaves the loop at once with its Result.
                val failure = result.exceptionOrNull() ?: return@retry result
                // The delegate may also report cancellation inside a failed Result; that is
                // rethrown instead of logged or retried.
                if (failure is CancellationException) {
                    throw failure
                }
                // A failure not caused by a timeout, or the failure of the final attempt, is
                // returned as the method's result.
                if (!failure.isCausedByTimeout() || attempt == attempts - 1) {
                    return@retry result
                }
                delay(betweenAttempts)
            }
            // Reached only if the loop runs zero times, i.e. attempts below 1; the run block still
            // has to produce a value.
            throw IllegalStateException("No retry attempt executed")
        }
        // Uses logConnectionError so the nested causes behind a failed connection are logged too.
        connectProvider.onFailure { logConnectionError("{connectSaltedgeProvider}", it) }
        return connectProvider
    }

    suspend fun reconnectSaltedgeProvider(regulated: Boolean, providerId: String, connectionId: String): Result<SaltedgeBackendManager.SESessionCreateResult> {
        logger.d(tag(), "{reconnectSaltedgeProvider} for providerId=$providerId, regulated=$regulated")
        val reconnectProvider = saltedgeManager.reconnectSEProvider(regulated, providerId, connectionId)
        reconnectProvider.onFailure { logError("{reconnectSaltedgeProvider}", it) }
        return reconnectProvider
    }

    suspend fun refreshSaltedgeProvider(
        regulated: Boolean,
        providerId: String,
        connectionId: String,
    ): Result<SaltedgeBackendManager.SESessionCreateResult> {
        logger.d(tag(), "{refreshSaltedgeProvider} for providerId=$providerId, regulated=$regulated")
        val refreshSaltedgeProvider = saltedgeManager.refreshSEProvider(regulated, providerId, connectionId)
        refreshSaltedgeProvider.onFailure { logError("{refreshSaltedgeProvider}", it) }
        return refreshSaltedgeProvider
    }

    /**
     * Uses the same retry rules as connectSaltedgeProvider: 3 attempts, with a one-second pause
     * after each timeout except the last.
     */
    suspend fun createSaltedgeCustomer(regulated: Boolean): Result<Unit> {
        val betweenAttempts = 1.toDuration(DurationUnit.SECONDS)
        require(betweenAttempts.isFinite() && !betweenAttempts.isNegative())
        val attempts = 3
        // Retries only failures caused by a timeout, waiting between attempts
        val createCustomer: Result<Unit> = run retry@{
            for (attempt in 0 until attempts) {
                coroutineContext.ensureActive()
                val result: Result<Unit> = try {
                    logger.d(tag(), "{createSaltedgeCustomer} Customer not found, creating customer, regulated=$regulated")
                    // A DuplicatedCustomer provider error becomes success, so the caller can go on
                    // to connect. This also covers a retry after a timed-out attempt that did
                    // create the customer.
                    saltedgeManager.createCustomer(regulated).let { created ->
                        val createError = created.exceptionOrNull()
                        if (createError != null && createError.isSaltedgeProviderError(
                                SaltedgeBackendManager.ProviderError.Companion.Error.DuplicatedCustomer
                            )
                        ) {
                            logger.d(tag(), "{createSaltedgeCustomer} Customer already exists; continuing connection")
                            Result.success(Unit)
                        } else {
                            created
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                coroutineContext.ensureActive()
                val failure = result.exceptionOrNull() ?: return@retry result
                // Cancellation reported inside a Result is rethrown, as in
                // connectSaltedgeProvider.
                if (failure is CancellationException) throw failure
                if (!failure.isCausedByTimeout() || attempt == attempts - 1) {
                    return@retry result
                }
                delay(betweenAttempts)
            }
            throw IllegalStateException("No retry attempt executed")
        }
        // Any failure left, including a third timeout, is logged with its cause chain.
        createCustomer.onFailure { logConnectionError("{createSaltedgeCustomer}", it) }
        return createCustomer
    }

    suspend fun sandboxDeleteSaltedgeCustomer(customerId: String): Result<String> {
        logger.d(tag(), "{sandboxDeleteSaltedgeCustomer} customerId=$customerId")
        val deleteCustomer = saltedgeManager.deleteCustomer(customerId)
        deleteCustomer.onFailure { logError("{sandboxDeleteSaltedgeCustomer}", it) }
        return deleteCustomer
    }

    suspend fun createPlaidLinkToken(): Result<String> {
        logger.d(tag(), "{createPlaidLinkToken}")
        val linkToken = plaidManager.createLinkToken()
        linkToken.onFailure { logError("{createPlaidLinkToken}", it) }
        return linkToken
    }

    /**
     * Only institutionId goes to the debug line; publicToken is passed to the delegate but not
     * logged.
     */
    suspend fun createPlaidItem(publicToken: String, institutionId: String): Result<String> {
        logger.d(tag(), "{createItem} for institutionId=$institutionId")
        val item = plaidManager.createItem(publicToken, institutionId)
        item.onFailure { logError("{createItem}", it) }
        return item
    }

    suspend fun removePlaidItem(itemId: String): Result<String> {
        logger.d(tag(), "{removePlaidItem} itemId=$itemId")
        val removeItem = plaidManager.removeItem(itemId)
        removeItem.onFailure { logError("{removePlaidItem}", it) }
        return removeItem
    }

    suspend fun updatePlaidItem(itemId: String): Result<String> {
        logger.d(tag(), "{updatePlaidItem} id=$itemId")
        val updateItem = plaidManager.updateItem(itemId)
        updateItem.onFailure { logError("{updatePlaidItem}", it) }
        return updateItem
    }

    suspend fun sandboxPlaidResetItem(itemId: String): Result<Unit> {
        logger.d(tag(), "{sandboxPlaidResetItem} id=$itemId")
        val resetItem = plaidManager.sandboxResetItem(itemId)
        resetItem.onFailure { logError("{sandboxPlaidResetItem}", it) }
        return resetItem
    }

    suspend fun fetchPlaidItems(): Result<List<PlaidItem>> {
        logger.d(tag(), "{fetchPlaidItems}")
        val items = plaidManager.fetchItems()
        items.onFailure { logError("{fetchPlaidItems}", it) }
        return items
    }

    suspend fun fetchPlaidAccounts(itemId: String, accountIds: List<String>?): Result<List<PlaidAccount>> {
        logger.d(tag(), "{fetchPlaidAccounts} itemId=$itemId, accountIds=$accountIds")
        val accounts = plaidManager.fetchAccounts(itemId, accountIds)
        accounts.onFailure { logError("{fetchPlaidAccounts}", it) }
        return accounts
    }

    suspend fun fetchPlaidAccountWithBalances(itemId: String, accountIds: List<String>?): Result<List<PlaidAccount>> {
        logger.d(tag(), "{fetchPlaidAccountWithBalances} itemId=$itemId, accountIds=$accountIds")
        val accounts = plaidManager.fetchAccountsWithBalances(itemId, accountIds)
        accounts.onFailure { logError("{fetchPlaidAccountWithBalances}", it) }
        return accounts
    }

    suspend fun fetchPlaidInstitutions(): Result<List<String>> {
        logger.d(tag(), "{fetchPlaidInstitutions}")
        val institutions = plaidManager.fetchInstitutions()
        institutions.onFailure { logError("{fetchPlaidInstitutions}", it) }
        return institutions
    }

    suspend fun fetchPlaidInstitution(institutionId: String): Result<PlaidInstitution> {
        logger.d(tag(), "{fetchPlaidInstitution} institutionId=$institutionId")
        val institution = plaidManager.fetchInstitution(institutionId)
        institution.onFailure { logError("{fetchPlaidInstitution}", it) }
        return institution
    }

    /**
     * Pages by offset within a start and end date range; syncPlaidTransactions is the cursor-based
     * replacement.
     */
    @Deprecated("only for migration, use @syncPlaidTransactions")
    suspend fun fetchPlaidTransactions(
        itemId: String,
        startDate: String,
        endDate: String,
        offset: Int,
        accountIds: List<String>?,
    ): Result<PlaidFetchTransactionsParser.Data> {
        logger.d(tag(), "{fetchPlaidTransactions} itemId=$itemId, timeInterval=($startDate, $endDate), offset=$offset, accounts=$accountIds")
        val transactions = plaidManager.fetchTransactions(itemId, startDate, endDate, offset, accountIds)
        transactions.onFailure { logError("{fetchPlaidTransactions}", it) }
        return transactions
    }

    /**
     * Asks the Plaid delegate for changes after cursor; count is forwarded as null unless given.
     */
    suspend fun syncPlaidTransactions(
        itemId: String,
        cursor: String,
        count: Int? = null,
    ): Result<PlaidSyncTransactionsParser.Data> {
        logger.d(tag(), "{syncPlaidTransactions} itemId=$itemId, cursor=$cursor, count=$count")
        val transactions = plaidManager.syncTransactions(itemId, cursor, count)
        transactions.onFailure { logError("{syncPlaidTransactions}", it) }
        return transactions
    }

    /**
     * Unlike the other methods, this returns the delegate's Boolean directly and writes no log, so
     * a false result is not recorded here.
     */
    suspend fun updateWebhookForItem(itemId: String): Boolean {
        return plaidManager.updateWebhook(itemId)
    }

    /**
     * Rethrows cancellation before anything is logged, then logs the error itself through
     * logError. After that it writes one debug line for each later entry of causeChain, numbered
     * from 1. For example, an error with two nested causes adds cause[1] and cause[2], each with
     * its class name and stack trace.
     */
    private fun logConnectionError(functionName: String, error: Throwable) {
        if (error is CancellationException) throw error
        logError(functionName, error)
        error.causeChain()
            .drop(1)
            .forEachIndexed { index, cause ->
                logger.d(
                    tag(),
                    "$functionName cause[${index + 1}]: ${cause::class.java.name}\n${cause.stackTrace.joinToString("\n")}"
                )
            }
    }

    /**
     * Builds the description from the message, or from the qualified class name when the message
     * is null or empty. For example, CustomerNotFoundException gives "ObBase/CustomerNotFound".
     */
    private fun logError(functionName: String, error: Throwable) {
        val tag = tag()
        val description = error.message?.takeIf { it.isNotEmpty() } ?: error::class.qualifiedName
        // The two not-found errors get a plain debug line with no "ERROR:" marker and no exception
        // report, and only the first of each kind is written.
        if (error is CustomerNotFoundException || error is PlaidUserNotFoundException) {
            // A when over a Throwable needs an else branch; that branch counts as a first log.
            val firstLog = when (error) {
                is CustomerNotFoundException -> customerNotFoundLogged.compareAndSet(false, true)
                is PlaidUserNotFoundException -> plaidUserNotFoundLogged.compareAndSet(false, true)
                else -> true
            }
            if (firstLog) {
                logger.d(tag, "$functionName $description")
            }
            return
        }

        logger.d(tag, "$functionName ERROR: $description")
        // logger.exception takes an Exception, so any other Throwable is wrapped in a new
        // Exception built from its toString. The wrapper carries its own stack trace, not the
        // original's.
        logger.exception(tag, error as? Exception ?: Exception(error.toString()))
    }

    /**
     * These fixed messages become the description in logError; for the first two, they also pick
     * the once-only logging path.
     */
    class CustomerNotFoundException : Exception("ObBase/CustomerNotFound")
    class PlaidUserNotFoundException : Exception("ObBase/PlaidUserNotFound")
    class CanNotGetItemsException : Exception("ObConnections/CanNotGetItems")

    /**
     * Both delegates share the logger and backendManager; only the Plaid delegate receives
     * applicationContext.
     */
    private val plaidManager: PlaidBackendManager = PlaidBackendManager(applicationContext, logger, backendManager)
    private val saltedgeManager: SaltedgeBackendManager = SaltedgeBackendManager(logger, backendManager)
}
