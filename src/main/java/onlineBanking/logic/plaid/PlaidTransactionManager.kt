/*
 * Loads Plaid transactions for an institution's online balances and reports them per account
 * through a Callback. fetchTransactions finds a connection, groups the institution's balances by
 * their stored Plaid cursor and runs loadTransactions once per group on an IO coroutine scope. A
 * non-empty cursor leads to a single incremental sync. An empty cursor leads to a migration:
 * balances that are not new in the database are first fetched by date range and then synced from
 * "now", while new balances are synced from "" and then from "now". The paged sync and fetch loops
 * gather every page before any callback fires, and results are then split by account identifier.
 */
package onlineBanking.logic.plaid

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.PlaidTransaction
import onlineBanking.logic.IMPOBLogic
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.objects.MPOBProvider
import onlineBanking.objects.MPOBTransaction
import onlineBanking.utils.OnlineBankingUtils

@TagPrefix(prefix = "OnlineBanking")
class PlaidTransactionManager(
    private val logger: ILogger,
    private val bankingLogic: IMPOBLogic,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val executor: IExecutor,
    private val factoryOnlineTransaction: MPOBTransaction.Factory
) {

    /**
     * Because of the SupervisorJob, an exception in one launched coroutine does not cancel the
     * scope or the other coroutines running in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("Plaid Transactions"))

    /**
     * Callbacks run on the IO dispatcher and can fire many times per request: once per balance for
     * each sync or fetch pass, and onFailure once per failed pass.
     */
    interface Callback {
        fun onFailure(e: Throwable)

        fun onFetched(
            accountId: String,
            obTransactions: List<MPOBTransaction>
        )

        fun onSynced(
            accountId: String,
            cursor: String,
            addedTransactions: List<MPOBTransaction>,
            modifiedTransactions: List<PlaidTransaction>,
            removedTransactions: List<PlaidTransaction>
        )
    }

    /**
     * Returns at once and does the work in the scope. When no connection is passed, it is looked
     * up by the provider UID built from the Plaid source and institutionId.
     */
    fun fetchTransactions(institutionId: String, connection: MPOBConnection? = null, callback: Callback) {
        val providerUID = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, institutionId)

        scope.launch {
            // A failed lookup is reported through onFailure and ends this request.
            val conn = connection ?: bankingLogic.connectionManager.fetchConnection(providerUID).getOrElse {
                callback.onFailure(it)
                return@launch
            }
            val balancesByCursor = onlineBalanceLogic.getOnlineBalances()
                .filter { it.obBankCode == institutionId }
            // When the institution has no balances, the request ends with only a log line, so the
            // callback gets neither a result nor a failure.
            if (balancesByCursor.isEmpty()) {
                logger.d(tag(), "{fetchTransactions} WARNING! Empty balance list for institutionId=$institutionId")
                return@launch
            }
            // Balances that share a cursor are loaded together, because one sync for the
            // connection serves all of them.
            val cursorMap = balancesByCursor.groupBy { it.obPlaidCursor }
            logger.d(tag(), "{fetchTransactions} cursorMap:\n${
                cursorMap.entries.joinToString("\n") { (cursor, balances) ->
                    "Cursor: '$cursor', Balances: [${balances.joinToString(", ") { it.primaryKey }}]"
                }
            }")
            // The groups are loaded one after another inside this child coroutine, in the map's
            // order.
            scope.launch {
                // The key count cannot be zero here because the list is non-empty, so this branch
                // means exactly one cursor, taken from the first balance.
                if (cursorMap.keys.size <= 1) {
                    loadTransactions(
                        conn.id,
                        balancesByCursor.first().obPlaidCursor,
                        balancesByCursor,
                        callback
                    )
                } else {
                    logger.d(tag(), "{fetchTransactions} WARNING! Different cursors! All balances will be migrated")
                    cursorMap.forEach { (cursor, balances) ->
                        loadTransactions(conn.id, cursor, balances, callback)
                    }
                }
            }
        }
    }


    private suspend fun loadTransactions(
        connectionId: String,
        cursor: String,
        balances: List<MPBalance>,
        callback: Callback
    ) {
        // An empty balance list returns without invoking any callback.
        val institutionId = balances.firstOrNull()?.obBankCode ?: return

        // On success, every balance gets its own onSynced call with the same new cursor, even when
        // all three lists are empty for it. Added items are turned into MPOBTransaction through
        // the factory, while modified and removed items are passed on as they are. On failure,
        // onFailure fires once.
        fun processSyncResult(result: Result<SyncTransactionResult>, balances: List<MPBalance>) {
            result.getOrNull()?.let { syncResult ->
                balances.forEach { obBalance ->
                    val accountId = obBalance.obAccountIdentifier
                    val addedTransactions = syncResult.addedTransactions
                        .filter { it.accountId == accountId }
                        .map { factoryOnlineTransaction.create(it, obBalance) }
                    val modifiedTransactions =
                        syncResult.modifiedTransactions.filter { it.accountId == accountId }
                    val removedTransactions =
                        syncResult.removedTransactions.filter { it.accountId == accountId }

                    callback.onSynced(
                        accountId,
                        syncResult.cursor,
                        addedTransactions,
                        modifiedTransactions,
                        removedTransactions
                    )
                }
            }

            result.exceptionOrNull()?.let { error -> callback.onFailure(error) }
        }

        // Returns false after reporting the failure, so the caller can stop the migration before
        // it syncs.
        fun processFetchResult(
            result: Result<List<PlaidTransaction>>,
            balances: List<MPBalance>
        ): Boolean {
            return if (result.isSuccess) {
                val transactions = result.getOrThrow()
                balances.forEach { obBalance ->
                    val obTransactions = transactions
                        .filter { it.accountId == obBalance.obAccountIdentifier }
                        .map { factoryOnlineTransaction.create(it, obBalance) }
                    callback.onFetched(obBalance.obAccountIdentifier, obTransactions)
                }
                true
            } else {
                callback.onFailure(result.exceptionOrNull()!!)
                false
            }
        }

        // An empty stored cursor means these balances have no sync position yet.
        if (cursor.isEmpty()) {
            logger.d(tag(), "{loadTransactions} empty cursor, need to migrate")
            // Example: with old balance A and new balance B, A receives onFetched, then onSynced
            // from the "now" sync. B receives onSynced from the "" sync and then again from the
            // "now" sync.
            executor.withDatabaseReadOnly { database ->
                val newBalances = balances.filter { it.isNewBalance(database) }
                // The subtraction removes by equality, so oldBalances keeps the input order minus
                // the new ones.
                val oldBalances = balances - newBalances.toSet()
                if (oldBalances.isNotEmpty()) {
                    val accountIds = oldBalances.map { it.obAccountIdentifier }
                    logger.d(tag(), "{loadTransactions} migrate with old functions for balances: $accountIds")
                    val fetchResult = fetchTransactions(connectionId, institutionId, accountIds)
                    if (processFetchResult(fetchResult, oldBalances).not()) {
                        logger.d(tag(), "{loadTransactions} WARNING! Migration hasn't finished! Fetch failed!")
                        // This return leaves the whole database block, so the new balances are not
                        // synced on this run either.
                        return@withDatabaseReadOnly
                    }
                    val migrationSyncResult = syncTransactions(connectionId, "now")
                    processSyncResult(migrationSyncResult, oldBalances)
                }

                if (newBalances.isEmpty()) {
                    return@withDatabaseReadOnly
                }

                // Each of the two syncs below makes its own onSynced call per balance. The second
                // call carries the later cursor.
                val syncResult = syncTransactions(connectionId, "")
                processSyncResult(syncResult, newBalances)
                val refreshResult = syncTransactions(connectionId, "now")
                processSyncResult(refreshResult, newBalances)
            }
        } else {
            // Balances that already have a cursor need only one incremental sync.
            val syncResult = syncTransactions(connectionId, cursor)
            processSyncResult(syncResult, balances)
        }
    }

    /**
     * Requests page after page, passing each page's nextCursor to the next request until hasMore
     * is false, and returns the pooled lists with the last cursor. Example: pages with 3 and 2
     * added items, where the first has hasMore true, yield 5 added items and the second page's
     * cursor. An error on any page drops the pages already gathered and returns only the failure.
     */
    private suspend fun syncTransactions(
        connectionId: String,
        cursor: String
    ): Result<SyncTransactionResult> {
        val addedTransactions = mutableListOf<PlaidTransaction>()
        val modifiedTransactions = mutableListOf<PlaidTransaction>()
        val removedTransactions = mutableListOf<PlaidTransaction>()
        var nextCursorItem = cursor

        while (true) {
            val syncResult = bankingLogic.onlineBackendManager.syncPlaidTransactions(
                connectionId,
                nextCursorItem
            )

            val error = syncResult.exceptionOrNull()
            if (error != null) return Result.failure(error)

            val result = syncResult.getOrThrow()
            val nextCursor = result.nextCursor
            addedTransactions.addAll(result.addedTransactions)
            modifiedTransactions.addAll(result.modifiedTransactions)
            removedTransactions.addAll(result.removedTransactions)

            if (!result.hasMore) {
                return Result.success(
                    SyncTransactionResult(
                        addedTransactions = addedTransactions,
                        modifiedTransactions = modifiedTransactions,
                        removedTransactions = removedTransactions,
                        cursor = nextCursor
                    )
                )
            }

            nextCursorItem = nextCursor
        }
    }

    /**
     * By default, the date range runs from two years and one day before today to tomorrow. A start
     * date stored for the institution in secure storage replaces the default start whenever its
     * value is not -1.
     */
    private suspend fun fetchTransactions(
        connectionId: String,
        institutionId: String,
        accountIds: List<String>
    ): Result<List<PlaidTransaction>> {
        var startDate: Date = run {
            // By default we will load transactions for the last 2 years
            var startDate = MPDateUtils.getDateByAddingYears(MPDateUtils.today(), -2)
            startDate = MPDateUtils.getDateByAddingDays(startDate, -1)
            startDate
        }
        val endDate: Date = MPDateUtils.getDateByAddingDays(MPDateUtils.today(), 1)
        val secureStorage = accountSettingsProvider.secureStorage()
        val previousStartDate = secureStorage.getStartDate(institutionId)

        if (previousStartDate != -1L) {
            startDate = Date(previousStartDate!!)
        } else {
            logger.d(tag(), "{fetchTransactions} load transactions for the last 2 years")
        }

        // The backend receives dates as yyyy-MM-dd text. The same format later parses the saved
        // pending date.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val stringStartDate = sdf.format(startDate)
        val stringEndDate = sdf.format(endDate)

        var fetchedTransactions = 0
        val allTransactions = mutableListOf<PlaidTransaction>()

        // The offset grows by 100 after every page, whatever the page size, and the loop stops
        // once the gathered count reaches the total reported by the latest page. Example: a total
        // of 250 takes requests at offsets 0, 100 and 200.
        do {
            val fetchResult = bankingLogic.onlineBackendManager.fetchPlaidTransactions(
                connectionId,
                stringStartDate,
                stringEndDate,
                fetchedTransactions,
                accountIds
            )

            fetchResult.exceptionOrNull()?.let { return Result.failure(it) }
            val transactionsResult = fetchResult.getOrThrow()
            val plaidTransactions = transactionsResult.transactions
            val totalTransactions =  transactionsResult.totalTransactions

            fetchedTransactions += 100
            allTransactions.addAll(plaidTransactions)
        } while (allTransactions.size < totalTransactions)

        logger.d(tag(), "{fetchTransactions} all transactions fetched: ${allTransactions.size}")

        // The date of the last pending transaction in list order becomes the institution's start
        // date for the next fetch. When nothing is pending, the stored date stays as it was.
        val newStartDate = allTransactions.lastOrNull { it.pending }?.date
        if (newStartDate != null) {
            val dateTime = sdf.parse(newStartDate)!!
            secureStorage.addStartDate(institutionId, dateTime.time)
            logger.d(
                tag(),
                "{fetchTransactions} save start date for next refresh ($institutionId: $dateTime)"
            )
        }

        return Result.success(allTransactions)
    }

    /**
     * Holds the pooled lists from every page of one sync run, along with the cursor of its final
     * page.
     */
    private class SyncTransactionResult(
        val addedTransactions: List<PlaidTransaction>,
        val modifiedTransactions: List<PlaidTransaction>,
        val removedTransactions: List<PlaidTransaction>,
        val cursor: String
    )

}
