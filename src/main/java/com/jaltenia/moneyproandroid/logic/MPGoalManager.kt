/*
 * Keeps the list of saving, debt, expense and income goals loaded from SQLite and writes changes
 * back to it. A shared flow of goals does one fetch at construction. It fetches again when the
 * database appears, when balance or transaction events arrive, after a local write, and when
 * accounts are added, removed or switched. Each write (create, update, complete, delete) runs on
 * an IO scope, pushes a goal event, signals the refresh trigger and, when asked, queues a sync
 * action. A fetch reads every goal row, attaches its balances and categories from two join tables,
 * then computes progression and derived fields for each goal type.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseStore
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalBalancesModel
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalCategoriesModel
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalModel
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.MPSyncItem
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

/**
 * Its scope and flows live as long as the instance, so goalsFlow keeps collecting from
 * construction on.
 */
@Singleton
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class MPGoalManager @Inject constructor(
    logger: ILogger,
    eventProvider: IEventProvider,
    databaseProvider: IDatabaseProvider,
    private val executor: IExecutor,
    internal val syncHelper: MPSyncHelper,
    private val eventEmitter: IEventEmitter,
    private val categoryInteractor: CategoryInteractor,
    private val balanceLogic: MPBalanceLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryGoal: MPGoal.Factory,
) : IGoalsProvider,
    IGoalDeleter,
    IGoalCreator,
    IGoalUpdater {

    /**
     * Says why a fetch runs: Refresh comes from the debounced sources and ResetAndRefresh from
     * account changes. goalsFlow handles the two on separate paths.
     */
    sealed class Trigger {
        object Refresh : Trigger()
        object ResetAndRefresh : Trigger()
    }

    /**
     * Published on the goals channel after each write. Delete carries only the id, since the row
     * is already gone when it is pushed.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.GoalsEventChannel) {
        data class Update(val goal: MPGoal) : Event()
        data class Create(val goal: MPGoal) : Event()
        data class Delete(val goalId: String) : Event()
    }

    /**
     * SupervisorJob keeps one failed write or fetch from cancelling the scope, so later launches
     * and the eager goalsFlow still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Fired after local writes. The single buffered slot lets the non-suspending tryEmit in update
     * succeed while a refresh is still pending. If the slot is full the extra signal is dropped,
     * and the pending one still triggers a refetch.
     */
    private val manualTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Four sources are merged into one stream. debounce(200) waits until 200 ms pass with no new
     * signal, so a balance event, a transaction event and a manual trigger arriving within 200 ms
     * cause one fetch, not three.
     */
    private val refreshEvents =
        merge(
            databaseProvider.databaseFlow.filterNotNull().map { Trigger.Refresh },
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel).map { Trigger.Refresh },
            eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel).map { Trigger.Refresh },
            manualTrigger.map { Trigger.Refresh }
        ).debounce(200)

    /**
     * Only insert, delete and active-account events cause a reset; every other account event is
     * filtered out.
     */
    private val resetEvents =
        eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
            .filter { event -> event is MPAccountManager.Event.InsertEvent || event is MPAccountManager.Event.DeleteEvent || event is MPAccountManager.Event.SetActiveEvent }
            .map { Trigger.ResetAndRefresh }

    /**
     * Holds null until the first fetch finishes, so callers can tell "not loaded" apart from an
     * empty list. Eagerly starts collecting at construction, whether or not anyone subscribes.
     */
    override val goalsFlow: StateFlow<List<MPGoal>?> = flow<List<MPGoal>> {
        println("GoalsDebug: Start initial Fetch")
        emit(fetchGoals())
        println("GoalsDebug: End Initial Fetch")

        // fetchGoals is called inside the transform, before the single-item flow is built, so
        // reset fetches run one after another and each completes. A later account change does not
        // cancel an earlier reset fetch.
        val resets = resetEvents.flatMapMerge { fetchGoals().let { list -> flow { emit(list) } } }
        // flatMapLatest cancels a refresh fetch that is still running when a newer debounced
        // signal arrives, so only the latest result is emitted.
        val refreshes = refreshEvents.flatMapLatest { flow { emit(fetchGoals()) } }
        merge(resets, refreshes)
            .collect { goals ->
                emit(goals)
            }
    }.flowOn(Dispatchers.IO).stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    init {
        logger.d(tag(), "{init}")
    }

    /**
     * Returns the first goal whose primaryKey matches, or null when none does.
     */
    override operator fun get(goalId: String): MPGoal? = goals?.firstOrNull { it.primaryKey == goalId }

    /**
     * Returns at once. The goal row is inserted first, then one join row per balance and one per
     * category, all inside one withDatabase block.
     */
    override fun create(goal: MPGoal, withSync: Boolean) {
        scope.launch {
            executor.withDatabase { db ->
                db.insert(MPGoalModel.tableID, null, goal.model.contentValues())
                goal.balances.forEach { balance ->
                    val values = ContentValues().apply {
                        put("goalPrimaryKey", goal.primaryKey)
                        put("balancePrimaryKey", balance.primaryKey)
                    }
                    db.insert(MPGoalBalancesModel.tableID, null, values)
                }

                goal.categories.forEach { category ->
                    val values = ContentValues().apply {
                        put("goalPrimaryKey", goal.primaryKey)
                        put("categoryPrimaryKey", category.primaryKey)
                    }
                    db.insert(MPGoalCategoriesModel.tableID, null, values)
                }
            }

            // The event and the refresh signal run only after the database block returns, so
            // listeners and the refetch come after the inserts.
            eventEmitter.pushEvent(Event.Create(goal))
            // emit suspends until the signal is buffered or delivered, unlike the tryEmit in
            // update.
            manualTrigger.emit(Unit)

            // The sync action is queued after the local write and the events. Passing false for
            // withSync keeps the change local.
            if (withSync) {
                executor.execute(object : MPDatabaseRunnable() {
                    override fun run() {
                        syncHelper.commitSyncAction(this, goal.primaryKey, MPGoalModel.tableID, MPSyncItem.SyncActionAdd)
                    }
                })
            }
        }
    }

    /**
     * Returns before anything is deleted; deleteGoal does the work in a launched coroutine.
     */
    override fun delete(goalId: String, withSync: Boolean) = deleteGoal(goalId, withSync)

    /**
     * The goal is marked completed (its achieved sum frozen) before the row is written. Completion is always synced.
     */
    override fun complete(goal: MPGoal) {
        scope.launch {
            executor.withDatabase { db ->
                goal.setCompleted(db)
                update(goal, true, db)
            }
        }
    }

    /**
     * Returns at once; the write runs later on the IO scope.
     */
    override fun update(goal: MPGoal, withSync: Boolean) {
        scope.launch {
            executor.withDatabase { db ->
                update(goal, withSync, db)
            }
        }
    }

    /**
     * Expects an open writable db from inside a withDatabase block. complete relies on this to
     * reuse the same db right after setCompleted.
     */
    internal fun update(
        goal: MPGoal,
        withSync: Boolean,
        db: SQLiteDatabase
    ) {
        // Changes only an existing row with this primaryKey. If there is none, nothing is
        // inserted, but the join tables below are still rewritten.
        db.update(MPGoalModel.tableID, goal.model.contentValues(), "primaryKey = ?", arrayOf(goal.primaryKey))

        updateGoalBalances(db, goal)
        updateGoalCategories(db, goal)

        // Here the event and the refresh signal fire inside the caller's database block, before it
        // returns, unlike in create and delete.
        eventEmitter.pushEvent(Event.Update(goal))
        // Uses tryEmit because this function does not suspend; see manualTrigger for what happens
        // when its slot is full.
        manualTrigger.tryEmit(Unit)

        if (withSync) {
            executor.execute(object : MPDatabaseRunnable() {
                override fun run() {
                    syncHelper.commitSyncAction(this, goal.primaryKey, MPGoalModel.tableID, MPSyncItem.SyncActionEdit)
                }
            })
        }
    }

    /**
     * The delete, the event, the refresh signal and the sync action run in that order inside one
     * launched coroutine.
     */
    private fun deleteGoal(goalId: String, withSync: Boolean) {
        scope.launch {
            executor.withDatabase { db ->
                db.delete(MPGoalModel.tableID, "primaryKey = ?", arrayOf(goalId))
            }

            eventEmitter.pushEvent(Event.Delete(goalId))
            manualTrigger.emit(Unit)

            if (withSync) {
                executor.execute(object : MPDatabaseRunnable() {
                    override fun run() {
                        syncHelper.commitSyncAction(this, goalId, MPGoalModel.tableID, MPSyncItem.SyncActionDelete)
                    }
                })
            }
        }
    }

    /**
     * A read-only pass that loads all goal rows, then fills in each goal in place before the list
     * is returned.
     */
    internal suspend fun fetchGoals(): List<MPGoal> {
        println("GoalsDebug: Start Fetch")
        return executor.withDatabaseReadOnly { db ->
            val result = buildList<MPGoal> {
                // With no WHERE clause, every goal row is read, whatever its type or completion.
                val store = MPDatabaseStore(db.rawQuery("SELECT * FROM ${MPGoalModel.tableID}", arrayOf()))
                try {
                    store.iterate { item ->
                        val goal = factoryGoal.create()
                        goal.read(item)
                        add(goal)
                        true
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if read or the factory
                    // throws.
                    store.close()
                }
            }
            // Balances and categories are attached before progression, because
            // fetchGoalProgression reads goal.balances and goal.categories.
            result.forEach { goal ->
                fetchGoalBalances(db, goal)

                fetchGoalCategories(db, goal)

                fetchGoalProgression(db, goal)

                // These four run after progression and achievementDate are set, so any of them
                // that reads those fields sees the values from this pass.
                goal.percent = goal.percent(db)
                goal.progress = goal.progress(db)
                goal.isNew = goal.isNew(db)
                goal.canBeCompleted = goal.canBeCompleted(db)
            }
            result
        }.also { println("GoalsDebug: End Fetch (${it.size})") }
    }

    /**
     * Replaces the goal's balances with those its join rows point to.
     */
    private suspend fun fetchGoalBalances(db: SQLiteDatabase, goal: MPGoal) {
        val store = MPDatabaseStore(
            db.rawQuery(
                "SELECT balancePrimaryKey FROM ${MPGoalBalancesModel.tableID} WHERE goalPrimaryKey = ?",
                arrayOf(goal.primaryKey)
            )
        )
        balanceLogic.safeBalances()

        val balances = try {
            buildList<MPBalance> {
                store.iterate {
                    val balanceId = store.getString("balancePrimaryKey")
                    // Ids with no known balance, and balances in deleted state, are skipped, so a
                    // goal can end up with fewer balances than join rows.
                    balanceLogic.getObject(balanceId)?.let {
                        if (!it.isInDeletedState) {
                            add(it)
                        }
                    }
                    true
                }
            }
        } finally {
            store.close()
        }
        goal.updateBalances(balances)
    }

    private suspend fun fetchGoalCategories(db: SQLiteDatabase, goal: MPGoal) {
        val store = MPDatabaseStore(
            db.rawQuery(
                "SELECT categoryPrimaryKey FROM ${MPGoalCategoriesModel.tableID} WHERE goalPrimaryKey = ?",
                arrayOf(goal.primaryKey)
            )
        )
        // first() suspends until the category source has emitted, so the lookups below run after
        // that.
        categoryInteractor.safeCategories().first()

        val categories = try {
            buildList<MPCategory> {
                store.iterate {
                    val categoryId = store.getString("categoryPrimaryKey")
                    // Join rows whose category is not found are dropped.
                    categoryInteractor.fetchCategory(db, categoryId)?.let {
                        add(it)
                    }
                    true
                }
            }
        } finally {
            store.close()
        }
        goal.updateCategories(categories)
    }

    /**
     * Sets goal.progression according to goal.type and may also set achievementDate. Saving and
     * debt goals use the net change of their balances over the last 30 days. Expense and income
     * goals use category totals over the goal period.
     */
    private fun fetchGoalProgression(db: SQLiteDatabase, goal: MPGoal) {
        val progression = when (goal.type) {
            MPGoal.Type.SaveMoney,
            MPGoal.Type.PayOffDebt -> {
                val balances = goal.balances.map { it.primaryKey }
                // With no balances the function returns here, and goal.progression keeps whatever
                // value it already had.
                if (balances.isEmpty()) {
                    return
                }
                // Last 30 days, transaction types 0 and 3 only
                val endDate = Date()
                val startDate = MPDateUtils.getDateByAddingDays(endDate, -30)
                // Fetches only registered and imported transactions that touch the goal's
                // balances, passing ReportClearedAll. Opening-balance transactions are then
                // filtered out.
                val transactions = transactionFetcher.fetchTransactionForCashFlow(
                    db,
                    startDate,
                    endDate,
                    arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
                    arrayOf<Int>(),
                    arrayOf<String>(),
                    arrayOf<String>(),
                    balances.toTypedArray(),
                    arrayOf<String>(),
                    MPReportItem.ReportClearedAll
                ).filter { it.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance }
                // Holds one running delta per goal balance, starting at 0.0, so a balance with no
                // transactions contributes zero.
                val deltaCalculator: MutableMap<String, Double> = balances.associateWith { 0.0 }.toMutableMap()
                // save ignores null, empty and non-goal keys, so a transfer between a goal balance
                // and an outside one counts only the goal side. For example, moving money from
                // outside into goal balance A adds secondSum to A and nothing else.
                val contains: (String?) -> Boolean = { !it.isNullOrEmpty() && balances.contains(it) }
                val save: (String, Double) -> Unit = { key, value ->
                    if (contains(key)) {
                        deltaCalculator[key] = deltaCalculator[key]?.let { it + value } ?: value
                    }
                }
                val findBalance: (String) -> MPBalance? = { key -> goal.balances.firstOrNull { it.primaryKey == key } }
                var progression = 0.0
                val goal_currency = goal.currency

                // A goal that is not yet completed but can already be completed gets the first
                // fetched transaction's date, or its creation date when the window holds no
                // transactions.
                if (!goal.isCompleted && goal.canBeCompleted(db)) {
                    goal.achievementDate = transactions.firstOrNull()?.date ?: goal.creationDate
                }

                for (transaction in transactions) {
                    when (transaction.transactionType) {
                        MPTransactionType.TransactionTypeIdentifierExpense ->
                            save(transaction.cashFlowPrimaryKey, - transaction.sum)

                        MPTransactionType.TransactionTypeIdentifierIncome ->
                            save(transaction.cashFlowPrimaryKey, transaction.sum)

                        // The source loses sum and the target gains secondSum, so a transfer of
                        // 100 between two goal balances in one currency nets to zero.
                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            save(transaction.cashFlowPrimaryKey, - transaction.sum)
                            save(transaction.secondCashFlowPrimaryKey, transaction.secondSum)
                        }

                        MPTransactionType.TransactionTypeIdentifierPaidAsset ->
                            save(transaction.cashFlowPrimaryKey, - transaction.sum)

                        MPTransactionType.TransactionTypeIdentifierSaleAsset ->
                            save(transaction.cashFlowPrimaryKey, transaction.sum)

                        // Paying a liability adds sum to the cash side. The liability key is
                        // reduced only when isBalanceChange is set.
                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            save(transaction.cashFlowPrimaryKey, transaction.sum)
                            if (transaction.isBalanceChange) {
                                save(transaction.liabilitiesPrimaryKey, - transaction.sum)
                            }
                        }

                        // The liability gains only extraPayment plus principal. For example, with
                        // sum 120, principal 100 and extra 10, the cash side drops 120 and the
                        // liability rises 110.
                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            save(transaction.cashFlowPrimaryKey, - transaction.sum)
                            save(
                                transaction.liabilitiesPrimaryKey,
                                transaction.extraPayment + transaction.principal
                            )
                        }

                        // Balance adjustments subtract on liability-type balances and add on all
                        // others. A key that is not found in goal.balances skips to the next
                        // transaction.
                        MPTransactionType.TransactionTypeIdentifierOpenBalance,
                        MPTransactionType.TransactionTypeIdentifierChangeBalance -> {
                            if (contains(transaction.cashFlowPrimaryKey)) {
                                val balance = findBalance(transaction.cashFlowPrimaryKey) ?: continue
                                if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities
                                    || balance.balanceType == MPBalanceBase.BalanceTypeLiabilities) {
                                    save(transaction.cashFlowPrimaryKey, - transaction.sum)
                                } else {
                                    save(transaction.cashFlowPrimaryKey, transaction.sum)
                                }
                            }
                        }

                        else -> {}
                    }

                    // Recomputed after every transaction, so the value left after the loop covers
                    // all of them; with no transactions progression stays 0.0. A foreign-currency
                    // delta is divided by the balance's rate and multiplied by the goal's rate: a
                    // delta of 50 at rate 2 with goal rate 1 counts as 25.
                    progression = deltaCalculator.entries.sumOf { entry ->
                        findBalance(entry.key)?.run {
                            if (TextUtils.equals(this.currencyKey, goal.currencyKey)) {
                                entry.value
                            } else {
                                entry.value / this.currency.rate * goal_currency.rate
                            }
                        } ?: 0.0
                    }
                }

                progression
            }

            MPGoal.Type.ReduceExpenses -> {
                // With no chosen categories and isAllCategories set, every outcome category and
                // all of its subcategories are used.
                var goalCategories = goal.categories.map { it.primaryKey }.toTypedArray()
                if (goalCategories.isEmpty() && goal.isAllCategories) {
                    goalCategories = (categoryInteractor.outcome.map { it.primaryKey } +
                            categoryInteractor.outcome.flatMap { it.subcategories.map { sub -> sub.primaryKey } }
                            ).toTypedArray()
                }
                if (goalCategories.isNotEmpty()) {
                    var progress_value = 0.0
                    // Only splits whose category is in the list count, each converted to the goal
                    // currency by MPGoal.convertSum. For example, splits of 30 and 20 in matching
                    // categories add 50.
                    transactionFetcher.fetchFactTransactionsForCategories(
                        db,
                        goal.startPeriodDate,
                        goal.endPeriodDate,
                        goalCategories
                    ).forEach { transaction ->
                        transaction.splitTransactions.forEach { splitTransaction ->
                            if (goalCategories.contains(splitTransaction.categoryPrimaryKey)) {
                                progress_value += MPGoal.convertSum(
                                    transaction,
                                    splitTransaction,
                                    goal.currency,
                                    balanceLogic
                                )
                            }
                        }
                        // achievementDate follows the running total. It is set to this
                        // transaction's date when the total can complete the goal and reset to
                        // Date(0) otherwise, so the value after the loop reflects the last
                        // transaction.
                        if (goal.canBeCompleted(progress_value)) {
                            goal.achievementDate = transaction.date
                        } else {
                            goal.achievementDate = Date(0)
                        }
                    }
                    // Date(0) means no date was found. If the goal can still be completed, the
                    // period start is used instead.
                    if (goal.canBeCompleted(db) && goal.achievementDate.time == 0L) {
                        goal.achievementDate = goal.startPeriodDate
                    }
                    progress_value
                } else {
                    0.0
                }
            }

            // Works like ReduceExpenses but over income categories, and without the period-start
            // fallback for achievementDate.
            MPGoal.Type.IncreaseIncome -> {
                var goalCategories = goal.categories.map { it.primaryKey }.toTypedArray()
                if (goalCategories.isEmpty() && goal.isAllCategories) {
                    goalCategories = (categoryInteractor.income.map { it.primaryKey } +
                            categoryInteractor.income.map { it.subcategories.map { sub -> sub.primaryKey } }.flatten()
                            ).toTypedArray()
                }
                if (goalCategories.isNotEmpty()) {
                    var progress_value = 0.0
                    transactionFetcher.fetchFactTransactionsForCategories(
                        db,
                        goal.startPeriodDate,
                        goal.endPeriodDate,
                        goalCategories
                    ).forEach { transaction ->
                        transaction.splitTransactions.forEach { splitTransaction ->
                            if (goalCategories.contains(splitTransaction.categoryPrimaryKey)) {
                                progress_value += MPGoal.convertSum(
                                    transaction,
                                    splitTransaction,
                                    goal.currency,
                                    balanceLogic
                                )
                            }
                        }
                        if (goal.canBeCompleted(progress_value)) {
                            goal.achievementDate = transaction.date
                        } else {
                            goal.achievementDate = Date(0)
                        }
                    }
                    progress_value
                } else {
                    0.0
                }
            }
        }
        // Not reached for saving or debt goals without balances, since those return earlier.
        goal.progression = progression
    }

    /**
     * Deletes and then reinserts, so the join rows end up matching goal.balances exactly,
     * including removals.
     */
    internal fun updateGoalBalances(database: SQLiteDatabase, goal: MPGoal) {
        database.delete(MPGoalBalancesModel.tableID, "goalPrimaryKey = ?", arrayOf(goal.primaryKey))

        goal.balances.forEach { balance ->
            val values = ContentValues().apply {
                put("goalPrimaryKey", goal.primaryKey)
                put("balancePrimaryKey", balance.primaryKey)
            }
            database.insert(MPGoalBalancesModel.tableID, null, values)
        }
    }

    /**
     * Uses the same replace pattern for categories; an empty list leaves the goal with no category
     * rows.
     */
    internal fun updateGoalCategories(database: SQLiteDatabase, goal: MPGoal) {
        database.delete(MPGoalCategoriesModel.tableID, "goalPrimaryKey = ?", arrayOf(goal.primaryKey))

        goal.categories.forEach { category ->
            val values = ContentValues().apply {
                put("goalPrimaryKey", goal.primaryKey)
                put("categoryPrimaryKey", category.primaryKey)
            }
            database.insert(MPGoalCategoriesModel.tableID, null, values)
        }
    }

}
