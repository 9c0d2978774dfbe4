/*
 * Keeps an in-memory, sorted list of balances in step with the SQLite `balance` table and
 * publishes it as the `balancesFlow` StateFlow. Database changes, transaction-channel events and
 * "Global.Update" observer notifications are merged and debounced into refresh triggers; local
 * edits use `manualTrigger` to skip the debounce; account-channel events clear the list and then
 * refetch. Each trigger runs `fetchData`, which reads all rows, sets fully deleted ones aside,
 * recomputes sums in one SQL transaction, sorts them and pushes a Connect event. The create,
 * update and delete methods write through the executor, then push an event and request a reload.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.MPSyncItem
import java.util.Locale
import java.util.Observer
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*

abstract class MPBalanceLogicKotlin(
    logger: ILogger,
    val executor: IExecutor,
    protected val connector: IMPObserverConnector,
    protected val dataManager: MPDataManager,
    val syncHelper: MPSyncHelper,
    private val factoryBalance: MPBalance.Factory,
    private val eventEmitter: IEventEmitter,
    private val eventProvider: IEventProvider,
    protected val currentAccountProvider: ICurrentAccountProvider
) : MPBaseLogicT<MPBalance>(logger), Observer, IBalancesProvider {
    // Events published on the balances channel: Connect carries the whole sorted list after every
    // fetch, SumReload is pushed for transaction-channel events, and Delete carries only the
    // primary key.
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.BalancesEventChannel) {
        data class Connect(val balances: List<MPBalance>) : Event()
        data class Create(val balance: MPBalanceBase) : Event()
        data class Update(val balance: MPBalanceBase) : Event()
        data object SumReload : Event()
        data class Delete(val balanceId: String) : Event()
    }

    // Split produced by fetchAll: a row goes to `deleted` only when its isFullDeleted is true, so
    // rows that are merely isDeleted stay in `alive`.
    data class BalancesFetchResult(val alive: List<MPBalance>, val deleted: List<MPBalance>)

    // Replaced on every fetchData with the fully deleted rows of that read, and used only as the
    // fallback in getObject.
    private var deletedBalances: List<MPBalance> = emptyList()

    // With a SupervisorJob, a failing child such as the SumReload collector does not cancel the
    // eager sharing of balancesFlow.
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Requests a reload after local changes (create, update, delete, clean)
    internal val manualTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Internal triggers that drive reloads of balancesFlow.
     */
    sealed class Trigger {
        /**
         * Refresh refetches and keeps the current list until the new one arrives; ResetAndRefresh
         * first publishes an empty list.
         */
        object Refresh : Trigger()
        object ResetAndRefresh : Trigger()
    }

    // Bridges "Global.Update" events of the observer connector into a flow
    private val globalUpdatesFlow: Flow<Trigger.Refresh> = callbackFlow {
        // Notifications whose argument is not an MPDataManagerEvent named "Global.Update" are
        // ignored. trySend never blocks the caller, and a refresh signal that cannot be buffered
        // is simply not delivered.
        val observer = Observer { _, o ->
            val event = o as? MPDataManagerEvent
            if (event != null && event.isEvent("Global.Update")) {
                trySend(Trigger.Refresh)
            }
        }
        // The observer stays registered only while the flow is collected; awaitClose disconnects
        // it when collection is cancelled.
        connector.addLogicObserver(observer)
        awaitClose { connector.disconnect(observer) }
    }

    // The three sources collapse into one refresh per burst: a database emission at 0 ms and a
    // transaction event at 150 ms produce a single Refresh at 350 ms. Null database values are not
    // counted as triggers.
    @OptIn(FlowPreview::class)
    private val debouncedTriggers: Flow<Trigger.Refresh> = merge(
        dataManager.databaseFlow.filterNotNull().map { Trigger.Refresh },
        eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel).map { Trigger.Refresh },
        globalUpdatesFlow.map { Trigger.Refresh },
    ).debounce(200.milliseconds)

    // manualTrigger is merged after the debounce, so local edits request a reload at once instead
    // of waiting 200 ms.
    private val refreshEvents: Flow<Trigger.Refresh> = merge(
        debouncedTriggers,
        manualTrigger.map { Trigger.Refresh }
    )

    // Every event on the accounts channel becomes a reset; filterIsInstance only narrows the type
    // and drops nothing of the bus event type.
    private val resetEvents: Flow<Trigger.ResetAndRefresh> = eventProvider
        .subscribe(MPEventBus.Channel.AccountsEventChannel)
        .filterIsInstance<MPEventBus.Event>()
        .map { Trigger.ResetAndRefresh }

    // Initial fetch, then a reload on every reset or refresh trigger
    @OptIn(ExperimentalCoroutinesApi::class)
    override val balancesFlow: StateFlow<List<MPBalance>?> =
        flow<List<MPBalance>> {
            // stateIn starts this flow eagerly in `scope` when the object is built. The value
            // stays null until the first fetch returns, and the trigger flows are subscribed only
            // after that first fetch.
            println("BalancesDebug: Start initial Fetch")
            emit(fetchData())
            println("BalancesDebug: End initial Fetch")
            // Resets use flatMapMerge, so concurrent resets all finish. The empty list lets
            // collectors see a cleared, non-null state before the new account's balances arrive.
            val resets = resetEvents.flatMapMerge {
                flow {
                    emit(emptyList())
                    emit(fetchData())
                }
            }
            merge(
                resets,
                refreshEvents.flatMapLatest {
                    flow { emit(fetchData()) }
                }
            ).collect {
                emit(it)
            }
        }.flowOn(Dispatchers.IO).stateIn(scope, SharingStarted.Eagerly, null)

    init {
        // Runs for the lifetime of `scope` and pushes one SumReload for each transaction-channel
        // event it receives.
        scope.launch {
            eventProvider
                .subscribe(MPEventBus.Channel.TransactionsChannel)
                .collectLatest {
                    pushEvent(Event.SumReload)
                }
        }
    }

    override val balances: List<MPBalance>?
        get() = super<IBalancesProvider>.balances

    override fun getLogicType(): MPLogicType {
        return MPLogicType.LogicBalance
    }

    override fun createObject(): MPBalance {
        return factoryBalance.create()
    }

    // Returns a fresh copy, so callers cannot change the list it was taken from; null passes
    // through unchanged.
    override fun getObjects(): List<MPBalance>? {
        val balances = balances
        if (balances != null) {
            return balances.toList()
        } else {
            return null
        }
    }

    // Suspends until balancesFlow holds a non-null list, that is, after the first fetch. An empty
    // list published during a reset counts as non-null and is returned.
    override suspend fun safeBalances(): List<MPBalance> = balancesFlow.filterNotNull().first()

    // Exact, case-sensitive match on primaryKey; null when no current balance matches.
    override suspend fun safeFetchBalance(balanceId: String): MPBalance? =
        safeBalances().firstOrNull { it.primaryKey == balanceId }

    // Goes through getObject, so it may return a fully deleted balance from the last fetch.
    override fun getBalance(balanceId: String): MPBalance? = getObject(balanceId)

    protected fun pushEvent(event: Event) {
        eventEmitter.pushEvent(event)
    }

    // Synchronous create for callers already holding a database runnable: everything runs on the
    // caller's thread against `owner.database`. Example: with A at index 0 and B at 1, the new N
    // gets 0, A 1 and B 2, which means three UPDATEs and three sync edit records.
    fun newObjectDirectly(item: MPBalance, owner: MPDatabaseRunnable, transactionLogic: MPTransactionLogic) {
        super.newObject(item)

        // Retrieve the current balances list or create an empty list if null
        val balances = balances ?: emptyList()

        // The new balance goes first, the others move down by one
        item.indexNumber = 0
        // map returns the same objects after incrementing them in place, so the in-memory indices
        // change before any database write.
        val updatedBalances = balances.map { existingBalance ->
            existingBalance.indexNumber += 1
            existingBalance
        }

        // Add the new balance to the list
        val finalBalances = listOf(item) + updatedBalances

        // Prepare index updates
        val indexUpdates = finalBalances.associateTo(HashMap(finalBalances.size)) { it.primaryKey to it.indexNumber }

        transactionLogic.addOpenBalanceTransactionDirectly(item, owner)
        item.commitDirectly(owner)

        val database = owner.database
        // Index rewrites and sync records commit together. An exception skips
        // setTransactionSuccessful, endTransaction rolls both back, and the Create event and
        // reload below are never reached.
        database.beginTransaction()
        try {
            // Update indices in SQLite
            indexUpdates.forEach { (primaryKey, index) ->
                owner.database.execSQL(
                    "UPDATE balance SET indexNumber = ? WHERE primaryKey = ?",
                    arrayOf(index.toString(), primaryKey)
                )
            }

            indexUpdates.keys.forEach { primaryKey ->
                syncHelper.commitSyncAction(owner, primaryKey, "balance", MPSyncItem.SyncActionEdit)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }

        pushEvent(Event.Create(item))
        manualTrigger.tryEmit(Unit)
    }

    // Asynchronous create: indices are computed and the cached objects renumbered at once on the
    // caller's thread. The commit and the index rewrite are queued as two separate executor calls.
    override fun newObject(item: MPBalance) {
        super.newObject(item)

        // Retrieve the current balances list or create an empty list if null
        val balances = balances ?: emptyList()

        // The new balance goes first, the others move down by one
        item.indexNumber = 0
        val updatedBalances = balances.map { existingBalance ->
            existingBalance.indexNumber += 1
            existingBalance
        }

        // Add the new balance to the list
        val finalBalances = listOf(item) + updatedBalances

        // Prepare index updates
        val indexUpdates = finalBalances.associateTo(HashMap(finalBalances.size)) { it.primaryKey to it.indexNumber }

        // DB Task: commit balance, then trigger a reload and notify observers
        val createBalanceTask = object : MPRunnableBase() {
            // Runs after the commit runnable, in the background because isRunInBackground is true.
            override fun run() {
                // Trigger a reload of the balances
                manualTrigger.tryEmit(Unit)
                // Inform main logic observers
                pushEvent(Event.Create(item))
            }

            override fun isRunInBackground(): Boolean = true
        }
        executor.execute(item.commit(), notify = false, createBalanceTask)

        // Update database for all balances for new indices
        executor.execute(object : MPDatabaseRunnable() {
            // Same single-transaction rewrite as newObjectDirectly, on this runnable's own
            // database; `this` is passed so the sync records go through the same runnable.
            override fun run() {
                database.beginTransaction()
                try {
                    indexUpdates.forEach { (primaryKey, index) ->
                        database.execSQL(
                            "UPDATE balance SET indexNumber = ? WHERE primaryKey = ?",
                            arrayOf(index.toString(), primaryKey)
                        )
                    }

                    indexUpdates.keys.forEach { primaryKey ->
                        syncHelper.commitSyncAction(this, primaryKey, "balance", MPSyncItem.SyncActionEdit)
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    // Once the update runnable has run, pushes Update and requests a reload on the non-background
    // path.
    override fun updateObject(item: MPBalance) {
        super.updateObject(item)

        val update = item.update()
        executor.execute(update, notify = true, object : MPRunnableBase() {
            override fun run() {
                pushEvent(Event.Update(item))
                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean {
                return false
            }
        })
    }

    // Resumes when the reload request has been emitted, not when the reload has finished, so
    // balancesFlow may still hold the old list at that point.
    suspend fun updateObjectSuspend(item: MPBalance) = suspendCancellableCoroutine<Unit> { continuation ->
        super.updateObject(item)

        val update = item.update()
        executor.execute(update, notify = true, object : MPRunnableBase() {
            override fun run() {
                pushEvent(Event.Update(item))
                scope.launch {
                    manualTrigger.emit(Unit)
                    continuation.resume(Unit)
                }
            }

            override fun isRunInBackground(): Boolean = false
        })
    }

    // Same renumbering and two queued tasks as newObject. Here the create task runs on the
    // non-background path and resumes the caller after the Create event and the reload request.
    suspend fun newObjectSuspend(item: MPBalance) = suspendCancellableCoroutine<Unit> { continuation ->
        super.newObject(item)

        // Retrieve the current balances list or create an empty list if null
        val balances = balances ?: emptyList()

        // The new balance goes first, the others move down by one
        item.indexNumber = 0
        val updatedBalances = balances.map { existingBalance ->
            existingBalance.indexNumber += 1
            existingBalance
        }

        // Add the new balance to the list
        val finalBalances = listOf(item) + updatedBalances

        // Prepare index updates
        val indexUpdates = finalBalances.associateTo(HashMap(finalBalances.size)) { it.primaryKey to it.indexNumber }

        // DB Task: commit balance, notify observers and resume once the reload is requested
        val createBalanceTask = object : MPRunnableBase() {
            override fun run() {
                // Inform main logic observers
                pushEvent(Event.Create(item))

                scope.launch {
                    manualTrigger.emit(Unit)
                    continuation.resume(Unit)
                }
            }

            override fun isRunInBackground(): Boolean = false
        }
        executor.execute(item.commit(), notify = false, createBalanceTask)

        // Update database for all balances for new indices
        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                database.beginTransaction()
                try {
                    indexUpdates.forEach { (primaryKey, index) ->
                        database.execSQL(
                            "UPDATE balance SET indexNumber = ? WHERE primaryKey = ?",
                            arrayOf(index.toString(), primaryKey)
                        )
                    }

                    indexUpdates.keys.forEach { primaryKey ->
                        syncHelper.commitSyncAction(this, primaryKey, "balance", MPSyncItem.SyncActionEdit)
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    // All update runnables go to the executor in one call. Each Update event is pushed while the
    // list is built, before any runnable has run, and this method emits no manualTrigger.
    override fun updateObjects(objects: List<MPBalance>) {
        super.updateObjects(objects)

        val runnables: MutableList<MPDatabaseRunnable> = ArrayList()
        for (balance in objects) {
            // create db task for each balance
            val runnable = balance.update()
            runnables.add(runnable)

            // Иниформируем всех об изменения баланса
            pushEvent(
                Event.Update(
                balance = balance
            ))
        }

        executor.execute(runnables)
    }

    // Groups balances in typesForSort order and keeps list order within a type. Types not listed
    // are dropped; a repeated type appears twice. Example: types [1, 0] with A(0), B(1), C(0)
    // gives B, A, C.
    fun getSortedObjects(typesForSort: IntArray): List<MPBalance> {
        val balances = objects ?: emptyList()
        val orderedBalances: MutableList<MPBalance> = ArrayList()

        for (balanceType in typesForSort) {
            for (balance in balances) {
                if (balance.balanceType == balanceType) {
                    orderedBalances.add(balance)
                }
            }
        }
        return orderedBalances
    }

    // The backup hook runs before the in-memory removal and the queued delete.
    override fun deleteObject(item: MPBalance) {
        createAutoBackupIfNeeded()

        super.deleteObject(item)
        val delete = item.delete()
        executor.execute(delete, notify = true, object : MPRunnableBase() {
            override fun run() {
                val deletedBalanceKey = item.primaryKey
                pushEvent(Event.Delete(deletedBalanceKey))

                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean {
                return false
            }
        })
    }

    abstract fun processTransactionUpdateEvent(transaction: MPTransactionBase, unregisterTransaction: Boolean)

    // Searches the current list first, then the fully deleted balances from the last fetch,
    // logging a warning on that fallback. The `return` inside `also` leaves getObject itself. Null
    // when neither list has the key.
    override fun getObject(key: String): MPBalance? {
        val balances = objects ?: emptyList()
        val deletedBalances = deletedBalances.toList()
        return balances.firstOrNull { it.primaryKey == key }
            .also {
                if (it == null) {
                    val deletedBalance =
                        deletedBalances.firstOrNull { deleted -> deleted.primaryKey == key }
                    if (deletedBalance != null) {
                        log("***** WARN **** GetObject(Balance) returns full deleted balance")
                        return deletedBalance
                    }
                }
            }
    }

    // Name matching ignores case, and the balance type must be one of balanceTypes, so an empty
    // vararg never matches. Null name or no loaded list gives null.
    fun getObjectByName(name: String?, vararg balanceTypes: Int): MPBalance? {
        if (name == null) return null
        val types = balanceTypes.toSet()
        val balances = objects ?: return null
        return balances.firstOrNull { balance ->
            types.contains(balance.balanceType) && balance.name.equals(name, ignoreCase = true)
        }
    }

    // Key comparison ignores case here, while getObject matches exactly. Balances flagged
    // isDeleted count as unavailable.
    override fun isObjectAvailable(key: String?): Boolean {
        if (key == null) return false
        val balances = objects ?: return false
        return balances.any { balance ->
            balance.primaryKey.equals(key, ignoreCase = true) && !balance.isDeleted
        }
    }

    // Requests a reload immediately after the data is cleared, so balancesFlow re-reads the table.
    override fun cleanData() {
        super.cleanData()

        manualTrigger.tryEmit(Unit)
    }

    // Only visible, non-deleted cash asset and liability balances are included, lowercased with
    // the default locale; duplicate names are kept.
    override fun getNamesForImport(): List<String> {
        val balances = balances?.toList() ?: return emptyList()
        return balances
            .asSequence()
            .filter { !it.isDeleted && !it.isHidden
                    && (it.balanceType == MPBalanceBase.BalanceTypeCashAssets || it.balanceType == MPBalanceBase.BalanceTypeCashLiabilities) }
            .map { it.name.lowercase(Locale.getDefault()) }
            .toList()
    }

    // Only the first matching non-deleted row is turned into a balance; null when there is none.
    fun getCashFlowByOfxAccountId(accountId: String, database: SQLiteDatabase): MPBalance? {
        val sql = "SELECT * FROM `balance` WHERE isDeleted = 0 AND ofxAccountId = ?"
        var balance: MPBalance? = null
        val cursor = database.rawQuery(sql, arrayOf(accountId))
        if (cursor.moveToFirst()) {
            balance = factoryBalance.create().apply {
                setContentValues(cursor, this@MPBalanceLogicKotlin.logger)
            }
        }
        cursor.close()
        return balance
    }

    // Recomputed from the current list on every read; an empty or null list gives "".
    val maxCurrencySymbol: String
        get() {
            val balances = balances ?: emptyList()
            return calculateMaxCurrencySymbol(balances)
        }

    abstract fun getLastObjectByCategory(
        category: MPCategory,
        db: SQLiteDatabase
    ): MPBalance?

    fun calculateMaxCurrencySymbol(balances: List<MPBalance>): String {
        // Longest symbol by character count, the first one winning ties. Example: "$", "CHF", "€"
        // gives "CHF"; no symbols gives "".
        val currencySymbols = balances.mapNotNull { it.currency?.symbol }

        return currencySymbols.maxByOrNull { it.length } ?: ""
    }

    // Runs on a read-only database. The category lookup falls back to
    // getLastObjectWithoutOBAccounts when the category is null or the lookup returns null.
    suspend fun substituteObjectForCategory(category: MPCategory?): MPBalance? =
        executor.withDatabaseReadOnly { database ->
            category?.let { getLastObjectByCategory(it, database) } ?: getLastObjectWithoutOBAccounts(database)
        }

    // Balance of the latest regular transaction, skipping opening-balance accounts
    internal fun getLastObjectWithoutOBAccounts(db: SQLiteDatabase): MPBalance? {
        // Walks the matching transactions newest first and returns the first whose balance is
        // loaded, not an opening-balance account, and a cash asset or liability.
        db.rawQuery(
            "SELECT cashFlowPrimaryKey FROM transactions WHERE (transactionClassType = 0 AND `transactionType`<> 7 AND `transactionType`<> 8 AND isDeleted = 0) ORDER BY (date) DESC",
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val primaryKey = cursor.getString(0)
                    if (isObjectAvailable(primaryKey)) {
                        // The `!!` relies on isObjectAvailable returning false for a null key.
                        val balance = getObject(primaryKey!!)
                        if (balance != null && !balance.isOBAccount
                            && (balance.balanceType == MPBalanceBase.BalanceTypeCashAssets || balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities)) {
                            return balance
                        }
                    }
                } while (cursor.moveToNext())
            }
        }
        // Fallback when no transaction qualified: a result flagged isOBAccount gives null, and
        // later rows are not tried.
        val anyObject = getAnyObject(db)
        if (anyObject != null && anyObject.isOBAccount) {
            return null
        }
        return anyObject
    }

    // Table rows must also pass isObjectAvailable, so rows missing from the loaded list are
    // skipped; null when none pass.
    protected fun getAnyObject(database: SQLiteDatabase): MPBalance? {
        database.rawQuery(
            "SELECT primaryKey FROM `balance` WHERE isDeleted = 0 AND (balanceType=0 OR balanceType=1)",
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val primaryKey = cursor.getString(0)
                    if (isObjectAvailable(primaryKey)) {
                        return getObject(primaryKey!!)
                    }
                } while (cursor.moveToNext())
            }
        }
        return null
    }

    // Reads every row, deleted ones included; an empty table returns two empty lists at once.
    private fun fetchAll(database: SQLiteDatabase): BalancesFetchResult {
        val alive = mutableListOf<MPBalance>()
        val deleted = mutableListOf<MPBalance>()
        database.rawQuery("SELECT * FROM balance", null).use { cursor ->
            if (!cursor.moveToFirst()) {
                return BalancesFetchResult(alive = emptyList(), deleted = emptyList())
            }
            do {
                val balance = factoryBalance.create()
                balance.setContentValues(cursor, balance.logger)
                if (balance.isFullDeleted) deleted.add(balance)
                else alive.add(balance)
            } while (cursor.moveToNext())
        }
        return BalancesFetchResult(alive = alive, deleted = deleted)
    }

    // Uses a writable database because calculateSums writes. deletedBalances is replaced inside
    // the database block, before the sorted list is returned.
    internal suspend fun fetchData(): List<MPBalance> {

        val fetchedBalances = executor.withDatabase {  database ->
            val result = fetchAll(database)
            deletedBalances = result.deleted
            calculateSums(database, result.alive)

            result.alive
        }

        // Sorted by type, then indexNumber, then name. Example: (type 1, idx 0, "Z"), (0, 2, "A"),
        // (0, 1, "B") gives B, A, Z.
        val balancesSorted = fetchedBalances
            .sortedWith(
                compareBy<MPBalance> { it.balanceType }
                    .thenBy { it.indexNumber }
                    .thenBy { it.name }
            )

        calculateMaxCurrencySymbol(balancesSorted)

        // Pushed on every fetch, including the refetch after a reset.
        pushEvent(Event.Connect(
            balances = balancesSorted
        ))

        return balancesSorted
    }

    // Called by deleteObject before any deletion work is done.
    protected abstract fun createAutoBackupIfNeeded()

    protected abstract fun updateSumForObject(balance: MPBalance)

    protected abstract fun updateSumForObject(balance: MPBalance, db: SQLiteDatabase)

    // All sum updates share one transaction: the subclass update, then updateSumDirect for each
    // balance. An exception from any balance rolls back the whole batch.
    private fun calculateSums(database: SQLiteDatabase, activeBalances: List<MPBalance>) {
        database.beginTransaction()
        try {
            for (currentBalance in activeBalances) {
                updateSumForObject(currentBalance, database)
                currentBalance.updateSumDirect(database)
            }

            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    abstract fun updateSumForTransactionDependings(transaction: MPTransactionBase): List<MPBalance>

}
