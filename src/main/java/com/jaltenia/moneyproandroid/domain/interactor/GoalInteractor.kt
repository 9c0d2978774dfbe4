/*
 * Maintains the user's savings, debt, income and expense goals as a live list and writes goal
 * changes to the database. A combined flow rebuilds every goal from repository entities: it
 * resolves linked balances and categories, computes progression from transactions, then fills in
 * the derived fields. Create, update and delete calls run on a background scope and push a bus
 * event once their database block returns. Sync replays go through replace, which writes straight
 * to the sync context's database.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.data.entity.GoalEntity
import com.jaltenia.moneyproandroid.data.repository.GoalRepository
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.logic.ISyncItemsWriter
import sync.logic.MPSyncItem
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoalInteractor @Inject constructor(
    logger: ILogger,
    eventProvider: IEventProvider,
    private val executor: IExecutor,
    internal val repository: GoalRepository,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    internal val goalCurrencyUseCase: GetGoalCurrencyUseCase,
    private val transactionFetcher: MPTransactionFetcher,
    private val eventEmitter: IEventEmitter,
    internal val syncItemWriter: ISyncItemsWriter,
    private val factoryGoal: MPGoal.Factory,
) : MPBaseLogicT<MPGoal>(logger), IGoalsProvider, Interactor<MPGoal> {
    override fun getLogicType(): MPLogicType {
        return MPLogicType.LogicGoals
    }
    /**
     * Pushed on the goals channel after the matching database write returns, carrying the whole
     * goal, or only its key for deletes.
     */
    sealed class Event: MPEventBus.Event(MPEventBus.Channel.GoalsEventChannel) {
        data class Create(val goal: MPGoal): Event()
        data class Update(val goal: MPGoal): Event()
        data class Delete(val goalId: String): Event()
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. The scope also hosts the
     * eager goalsFlow collection, which stays active as long as the scope does.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Goals are rebuilt whenever the entities change or a transaction, balance or sync event arrives
    override val goalsFlow: StateFlow<List<MPGoal>?> = combine(repository.entitiesFlow, merge(
        eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel).map { },
        eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel).map { },
        eventProvider.subscribe(MPEventBus.Channel.SyncChannel).map { }
    ).onStart {
        // Without this seed tick, combine would wait for the first bus event before building any
        // goals, even after entities arrive.
        emit(Unit)
    }) { entities, _ ->
        if (entities == null) return@combine null
        // The whole rebuild runs in one read-only database block, so balance, category and
        // transaction lookups for every goal use the same db handle.
        executor.withDatabaseReadOnly {
            configureGoals(it, entities)
        }
    }
        .onEach {
            // Fires on each emission that reaches stateIn; the StateFlow itself then skips values
            // equal to the current one.
            log("GoalsInteractDebug: Data actually changed! New size: ${it?.size}")
        }
        .flowOn(Dispatchers.IO)
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Null until goalsFlow has produced its first non-null list.
     */
    override val goals: List<MPGoal>?
        get() = super<IGoalsProvider>.goals

    /**
     * Non-suspending lookup in the current snapshot; returns null if the goals are not loaded yet
     * or the key is absent.
     */
    override fun fetchGoal(goalId: String): MPGoal? {
        return goals?.find { it.primaryKey == goalId }
    }

    /**
     * Suspends until goalsFlow holds a non-null list, so callers never see the not-loaded state.
     */
    override suspend fun safeGoals(): List<MPGoal> {
        return goalsFlow
            .filterNotNull()
            .first()
    }

    override suspend fun safeFetchGoal(goalId: String): MPGoal? {
        return safeGoals()
            .find { it.primaryKey == goalId }
    }

    override fun createObject(): MPGoal {
        return factoryGoal.create()
    }

    override fun getObjects(): List<MPGoal>? {
        return goals
    }

    /**
     * Fire and forget: the method returns before the row is written, so an immediate fetchGoal may
     * not yet find the goal.
     */
    override fun newObject(obj: MPGoal) {
        super.newObject(obj)
        scope.launch { newObjectSuspend(obj) }
    }

    private suspend fun newObjectSuspend(goal: MPGoal) {
        // NonCancellable lets the insert and the Create event finish even if the scope is
        // cancelled mid-write.
        withContext(Dispatchers.IO + NonCancellable) {
            executor.withDatabase {
                repository.insert(it, goal.entity)
                // the goal's balances and categories are stored beside its row (under the key the row is stored with)
                repository.updateGoalBalances(it, goal.entity.primaryKey, goal.balances.map { b -> b.primaryKey })
                repository.updateGoalCategories(it, goal.entity.primaryKey, goal.categories.map { c -> c.primaryKey })
            }
            eventEmitter.pushEvent(Event.Create(goal))
        }
    }

    override fun getObject(key: String): MPGoal? {
        return fetchGoal(key)
    }

    override fun updateObject(obj: MPGoal) {
        super.updateObject(obj)
        scope.launch { updateObjectSuspend(obj) }
    }
    /**
     * Internal and suspending, so code in the module can await the write, unlike the launched
     * updateObject.
     */
    internal suspend fun updateObjectSuspend(goal: MPGoal) {
        withContext(Dispatchers.IO + NonCancellable) {
            executor.withDatabase {
                updateInDatabase(it, goal)
                repository.updateGoalBalances(it, goal.entity.primaryKey, goal.balances.map { b -> b.primaryKey })
                repository.updateGoalCategories(it, goal.entity.primaryKey, goal.categories.map { c -> c.primaryKey })
            }
            eventEmitter.pushEvent(Event.Update(goal))
        }
    }

    override fun deleteObject(obj: MPGoal) {
        super.deleteObject(obj)
        scope.launch { deleteObjectSuspend(obj.primaryKey) }
    }
    /**
     * Deletes only when the row still exists; the Delete event is pushed either way.
     */
    private suspend fun deleteObjectSuspend(goalId: String) {
        withContext(Dispatchers.IO + NonCancellable) {
            executor.withDatabase {
                repository.get(it, goalId)?.let { entity -> repository.delete(it, entity) }
            }
            eventEmitter.pushEvent(Event.Delete(goalId))
        }
    }

    /**
     * Changes the cached goal instance in place and writes only its row. Link tables are left
     * alone, no bus event is pushed, and nothing happens if the goal is not in the current
     * snapshot.
     */
    fun complete(goalId: String) {
        scope.launch {
            executor.withDatabase {
                fetchGoal(goalId)?.let { goal ->
                    goal.isCompleted = true
                    updateInDatabase(it, goal)
                }
            }
        }
    }

    override fun replace(
        obj: MPGoal,
        context: MPSyncContext,
        userID: String,
        syncAction: Int,
        version: Int
    ) {
        log("Replace[${obj.tableID()}] ObjectID=${obj.primaryKey()}, action=$syncAction")
        
        // A delete removes the goal and its balance and category links; any other action upserts
        // it and rewrites both link lists.
        if (syncAction == MPSyncItem.SyncActionDelete) {
            // Both the row and its link rows are removed in the sync context's database, inside
            // the caller's transaction rather than through the executor.
            repository.delete(context.database, obj.entity)
            repository.deleteGoalRelations(context.database, obj.primaryKey)
        }
        else {
            // An existence check picks update or insert, so replaying the same non-delete item
            // twice leaves one row.
            val entity = repository.get(context.database, obj.primaryKey)
            if (entity != null) {
                repository.update(context.database, obj.entity)
            }
            else {
                repository.insert(context.database, obj.entity)
            }

            repository.updateGoalBalances(context.database, obj.primaryKey, obj.balances.map { it.primaryKey })
            repository.updateGoalCategories(context.database, obj.primaryKey, obj.categories.map { it.primaryKey })
        }
    }

    /**
     * Tags the item with this repository's table id, so the sync layer can route it back to
     * replace.
     */
    internal fun syncItem(objectId: String, action: Int): MPSyncItem {
        return MPSyncItem(objectId, repository.tableID, action, logger)
    }

    fun updateInDatabase(db: SQLiteDatabase, goal: MPGoal) {
        repository.updateInDatabase(goal.entity, db)
    }

    /**
     * Goals come out in the same order as the entities. Balance or category keys that no longer
     * resolve, or that point to deleted objects, are dropped silently.
     */
    internal suspend fun configureGoals(db: SQLiteDatabase, entities: List<GoalEntity>): List<MPGoal> {
        val goals = mutableListOf<MPGoal>()
        entities.forEach { entity ->
            val goal = factoryGoal.create(entity)
            
            repository.getGoalBalanceKeys(db, entity.primaryKey).let { balancesPrimaryKeys ->
                val balances = balancesPrimaryKeys.mapNotNull { balancePrimaryKey -> balanceLogic.getObject(balancePrimaryKey) }
                    .filter { !it.isInDeletedState }
                goal.updateBalances(balances)
            }
            
            repository.getGoalCategoryKeys(db, entity.primaryKey).let { categoryPrimaryKeys ->
                val categories = categoryPrimaryKeys.mapNotNull { categoryPrimaryKey ->
                    categoryInteractor.fetchCategory(db, categoryPrimaryKey)
                }
                    .filter { !it.isDeleted }
                goal.updateCategories(categories)
            }

            // Progression and achievementDate are stored before the derived fields below are
            // computed, so those calls see this pass's values.
            fetchGoalProgression(db, goal)

            goal.isNew = goal.isNew(db)
            goal.percent = goal.percent(db, goalCurrencyUseCase)
            goal.progress = goal.progress(db, goalCurrencyUseCase)
            goal.canBeCompleted = goal.canBeCompleted(db, goalCurrencyUseCase)
            
            goals.add(goal)
        }
        
        return goals
    }

    private suspend fun fetchGoalProgression(db: SQLiteDatabase, goal: MPGoal) {
        // Stays 0.0 unless a branch accumulates into it. The early return for a goal with no
        // balances skips the final assignment, so that goal keeps its previous progression.
        var progression = 0.0
            when (val type = goal.type) {
                MPGoal.Type.SaveMoney,
                MPGoal.Type.PayOffDebt -> {

                    val balancesPrimaryKeys = goal.balances.map { it.primaryKey }
                    if (balancesPrimaryKeys.isEmpty()) return

                    val today = Date()
                    // Progress for balance goals covers a rolling window from 30 days before now
                    // to now, measured when the flow rebuilds.
                    val fromDate = MPDateUtils.getDateByAddingDays(today, -30)
                    val transactions = transactionFetcher
                        .fetchTransactionForCashFlow(
                            db,
                            fromDate,
                            today,
                            arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
                            arrayOf<Int>(),
                            arrayOf<String>(),
                            arrayOf<String>(),
                            balancesPrimaryKeys.toTypedArray(),
                            arrayOf<String>(),
                            MPReportItem.ReportClearedAll
                        )
                        .filter { transaction ->
                            transaction.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance
                        }

                    // Every goal balance starts at 0.0, so a balance with no transactions in the
                    // window still counts as zero and is not skipped.
                    val transactionsPosPositives = mutableMapOf<String, Double>()
                    balancesPrimaryKeys.forEach {balancePrimaryKey ->
                        transactionsPosPositives[balancePrimaryKey] = 0.0
                    }

                    // Only amounts on the goal's own balances are accumulated
                    val isGoalBalance = { primaryKey: String? ->
                        !primaryKey.isNullOrEmpty() && balancesPrimaryKeys.contains(primaryKey)
                    }
                    // Adds into the running net per balance. For example, an expense of 50
                    // followed by an income of 20 on the same balance leaves -30.
                    val addToBalance = { primaryKey: String, value: Double ->
                        if (isGoalBalance(primaryKey)) {
                            val current = transactionsPosPositives[primaryKey]
                            transactionsPosPositives[primaryKey] = if (current != null) value + current else value
                        }
                    }
                    val findBalance = { primaryKey: String ->
                        goal.balances.firstOrNull { balance -> balance.primaryKey == primaryKey }
                    }

                    // Set before the loop only for goals that are not completed but can be. It
                    // takes the first fetched transaction's date, or the creation date when the
                    // window is empty.
                    if (!goal.isCompleted) {
                        if (goal.canBeCompleted(db, goalCurrencyUseCase)) {
                            goal.achievementDate = transactions.firstOrNull()?.date ?: goal.creationDate
                        }
                    }

                    transactions.forEach {transaction ->

                        when (transaction.transactionType) {
                            MPTransactionType.TransactionTypeIdentifierExpense -> addToBalance(transaction.cashFlowPrimaryKey, -transaction.sum)
                            MPTransactionType.TransactionTypeIdentifierIncome -> addToBalance(transaction.cashFlowPrimaryKey, transaction.sum)
                            // A transfer debits the source and credits the second balance with
                            // secondSum, which may be in a different currency. Only the sides that
                            // belong to this goal change the map.
                            MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                addToBalance(transaction.cashFlowPrimaryKey, -transaction.sum)
                                addToBalance(transaction.secondCashFlowPrimaryKey, transaction.secondSum)
                            }
                            MPTransactionType.TransactionTypeIdentifierPaidAsset -> addToBalance(transaction.cashFlowPrimaryKey, -transaction.sum)
                            MPTransactionType.TransactionTypeIdentifierSaleAsset -> addToBalance(transaction.cashFlowPrimaryKey, transaction.sum)
                            // A liability payment credits the cash-flow side. It reduces the
                            // liability balance only when isBalanceChange is set.
                            MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                addToBalance(transaction.cashFlowPrimaryKey, transaction.sum)
                                if (transaction.isBalanceChange) {
                                    addToBalance(transaction.liabilitiesPrimaryKey, -transaction.sum)
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                addToBalance(transaction.cashFlowPrimaryKey, -transaction.sum)
                                // Only principal plus extra payment goes to the liability, while
                                // the full sum leaves the cash-flow balance.
                                addToBalance(transaction.liabilitiesPrimaryKey, transaction.extraPayment + transaction.principal)
                            }
                            // Opening-balance transactions were filtered out after fetching, so in
                            // practice only change-balance transactions reach this branch.
                            MPTransactionType.TransactionTypeIdentifierOpenBalance, MPTransactionType.TransactionTypeIdentifierChangeBalance -> {
                                if (isGoalBalance(transaction.cashFlowPrimaryKey)) {
                                    // Skips this transaction when the key passed isGoalBalance but
                                    // matches no balance object.
                                    val balance = findBalance(transaction.cashFlowPrimaryKey) ?: return@forEach
                                    // Liability balances (types 1 and 3) grow in the opposite direction
                                    if (balance.balanceType != MPBalanceBase.BalanceTypeCashLiabilities && balance.balanceType != MPBalanceBase.BalanceTypeLiabilities) {
                                        addToBalance(transaction.cashFlowPrimaryKey, transaction.sum)
                                    }
                                    else {
                                        addToBalance(transaction.cashFlowPrimaryKey, -transaction.sum)
                                    }
                                }
                            }
                        }

                        // Recomputed after every transaction, so progression ends as the converted
                        // total after the last one, and stays 0.0 if none were fetched.
                        val goalCurrency = goalCurrencyUseCase.invoke(goal)
                        var total = 0.0
                        goal.balances.forEach { balance ->
                            val value = transactionsPosPositives[balance.primaryKey] ?: return@forEach
                            var balanceValue = value
                            if (!TextUtils.equals(balance.currencyKey, goal.currencyKey)) {
                                // Divides by the balance currency's rate and multiplies by the
                                // goal currency's rate. For example, 100 at rate 2 into a goal
                                // currency at rate 1 gives 50; same currency keys add unconverted.
                                balanceValue = balanceValue / balance.currency.rate * goalCurrency.rate
                            }
                            total += balanceValue
                        }
                        progression = total
                    }
                }
                MPGoal.Type.ReduceExpenses,
                MPGoal.Type.IncreaseIncome -> {
                    // Income and expense goals both count only the matching splits.
                    val isIncomeGoal = type == MPGoal.Type.IncreaseIncome
                    // Explicit categories win. The income or expense lists are used only when none
                    // are linked and isAllCategories is set.
                    var allCategoryIds = goal.categories.map { it.primaryKey }.toTypedArray()

                    if (allCategoryIds.isEmpty() && goal.isAllCategories) {
                        val categories = if (isIncomeGoal) {
                            // Top-level categories plus their subcategories, so splits booked to a
                            // subcategory also match.
                            categoryInteractor.income.map { it.primaryKey } + categoryInteractor.income.flatMap { c -> c.subcategories.map { it.primaryKey } }
                        } else {
                            categoryInteractor.outcome.map { it.primaryKey } + categoryInteractor.outcome.flatMap { c -> c.subcategories.map { it.primaryKey } }
                        }
                        allCategoryIds = categories.toTypedArray()
                    }

                    // Sets progression to 0 directly, because returning here skips the assignment
                    // at the end.
                    if (allCategoryIds.isEmpty()) {
                        goal.progression = 0.0
                        return
                    }
                    val transactions = transactionFetcher.fetchFactTransactionsForCategories(
                        db,
                        goal.startPeriodDate,
                        goal.endPeriodDate,
                        allCategoryIds
                    )
                    transactions.forEach { transaction ->
                        transaction.splitTransactions.forEach { split ->
                            if (allCategoryIds.contains(split.categoryPrimaryKey)) {
                                // Only splits whose category is in the set count, so one
                                // transaction can add part of its amount. Each split is converted
                                // into the goal currency.
                                progression += MPGoal.convertSum(
                                    transaction,
                                    split,
                                    goalCurrencyUseCase.invoke(goal),
                                    balanceLogic
                                )
                            }
                        }

                        // Checked against the running total after each transaction. The final date
                        // therefore reflects only the state after the last transaction:
                        // completable gives its date, otherwise the epoch-zero date.
                        if (goal.canBeCompleted(progression)) {
                            goal.achievementDate = transaction.date
                        }
                        else {
                            goal.achievementDate = Date(0L)
                        }
                    }

                    if (!isIncomeGoal) {
                        // Epoch zero means no transaction left the goal completable. An expense
                        // goal that can still be completed then dates its achievement to the
                        // period start.
                        if (goal.canBeCompleted(db, goalCurrencyUseCase) && goal.achievementDate.time == 0L) {
                            goal.achievementDate = goal.startPeriodDate
                        }
                    }
                }
            }
        goal.progression = progression
    }

}
