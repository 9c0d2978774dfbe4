/*
 * Stores plan items in the planItem table and derives plan and actual totals from them for
 * budgets. On construction, a coroutine on the IO dispatcher reads all planItem rows into a state
 * flow, which planItems and getObject read. updateObject and deleteObject queue the row's runnable
 * on the executor and then emit an Update or Delete event. Saving a plan for a category goes
 * through savePlanItemForCategory, which trims overlapping parent-category plans and may
 * restructure categories; it then calls updatePlanItem, whose changeBudget reshapes the category's
 * other plans before the item's own write is queued. Plan totals come from
 * planSumForCategoryArray, fillPlan and generatePlanItemsForCategory, and actual totals from SQL
 * built in factSumForCategoryArray and getFactSumForCategories. createPlanItemForCategory combines
 * both to propose a sum for a new item.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.datamanager.utils.recordException
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableBase
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.toSqlFilter
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.IncorrectSQLQueryException
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Built only through the nested Factory, because the constructor is private. Each instance starts
 * loading the planItem table from its init block, so creating one already starts database work.
 */
@Singleton
class MPPlanItemLogic private constructor(
    logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val executor: IExecutor,
    private val databaseProvider: IDatabaseProvider,
    private val currencyLogic: MPCurrencyLogic,
    private val categoryInteractor: CategoryInteractor,
    private val factoryPlanItem: MPPlanItem.Factory,
    private val factoryCategory: MPCategory.Factory,
    private val factoryBudgetInfo: MPBudgetInfo.Factory,
) : MPBaseLogicT<MPPlanItem>(logger) {

    /**
     * Last item given to pushObject. getObject returns it for any key that is not in the loaded
     * list, whatever the pushed item's own key is. Only a later pushObject replaces it, and
     * cleanData here leaves it in place.
     */
    private var pushedObject: MPPlanItem? = null

    /**
     * Snapshot of the planItem table. It is set only by fetchData, which runs once from init, and
     * emptied by cleanData. The writes in this class do not modify it, so planItems reflects the
     * table as of that load.
     */
    private val itemsFlow: MutableStateFlow<List<MPPlanItem>> = MutableStateFlow(emptyList())
    /**
     * Scope on the IO dispatcher used by fetchData, the Java callback bridge and
     * deletePlanItemsForCategoryAsync. Work launched here is not awaited by any caller.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun getLogicType(): MPLogicType {
        return MPLogicType.LogicPlanItem
    }

    /**
     * Events pushed on the plan items channel from the executor callbacks after a commit, update
     * or delete. Create and Update carry the item instance itself, while Delete carries only its
     * primary key.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.PlanItemsChannel) {
        data class Create(val planItem: MPPlanItem) : Event()
        data class Delete(val id: String) : Event()
        data class Update(val planItem: MPPlanItem) : Event()
    }

    /**
     * Reads the flow's current value. It is empty until the load started in init completes, and
     * again after cleanData.
     */
    val planItems: List<MPPlanItem>
        get() {
            return itemsFlow.value
        }

    /**
     * Loads one row by primary key and returns null when no row matches. With loadSubobjects, the
     * item's related objects are loaded through load with currencyLogic on the same database
     * before it is returned. The cursor is closed on both the found and the not-found path.
     */
    fun fetchWithPK(primaryKey: String, loadSubobjects: Boolean, database: SQLiteDatabase): MPPlanItem?  {
        val cursor = database.rawQuery("SELECT * FROM planItem WHERE primaryKey = ?", arrayOf(primaryKey))

        val item = if (cursor.moveToFirst()) {
            val item = factoryPlanItem.create()
            item.setContentValues(cursor, logger)

            if (loadSubobjects) {
                item.load(currencyLogic, database)
            }
            item
        } else {
            null
        }
        cursor.close()
        return item
    }

    /**
     * fetchData only launches the coroutine and returns at once. Code that reads planItems right
     * after construction can therefore still see the empty initial list.
     */
    init {
        fetchData()
    }

    private fun fetchData() {
        scope.launch {
            // withDatabaseReadOnly returns the block's value, which becomes the new list. use
            // closes the cursor even if mapping a row throws.
            val planItems = executor.withDatabaseReadOnly { database ->
                database.rawQuery("SELECT * FROM `planItem`", null).use { cursor ->
                    createItemsFromCursor(cursor)
                }
            }
            // The whole list is replaced in one assignment, so readers of the flow see either the
            // old snapshot or the new one, never a partial list.
            itemsFlow.value = planItems
        }
    }

    /**
     * Maps rows from the first to the last into new items through setContentValues, without
     * loading sub-objects. It always starts at the first row, whatever the cursor's current
     * position. An empty cursor gives an empty list, because isAfterLast is true right after
     * moveToFirst fails. The caller remains responsible for closing the cursor.
     */
    fun createItemsFromCursor(cursor: Cursor): List<MPPlanItem> {
        val list: MutableList<MPPlanItem> = mutableListOf()
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val item = factoryPlanItem.create()
            item.setContentValues(cursor, logger)
            list.add(item)
            cursor.moveToNext()
        }
        return list
    }

    /**
     * Keeps an in-memory copy of the plan item that getObject falls back to
     * when the key is not among the loaded plan items.
     */
    fun pushObject(planItem: MPPlanItem) {
        // The stored value is the result of fieldsCopy into a fresh item from createObject, not
        // the caller's instance itself.
        pushedObject = planItem.fieldsCopy(createObject()) as MPPlanItem
    }

    /**
     * The base update runs first. Then obj.update() is queued with true as the second argument.
     * When the runnable passed third runs, it emits Event.Update carrying the same instance and
     * reports isRunInBackground as true.
     */
    override fun updateObject(obj: MPPlanItem) {
        super.updateObject(obj)

        val updateRunnable = obj.update()
        executor.execute(updateRunnable, true, object : MPRunnableBase() {
            override fun run() {
                eventEmitter.pushEvent(Event.Update(obj))
            }

            override fun isRunInBackground(): Boolean {
                return true
            }
        })
    }

    /**
     * Blank item from the factory. pushObject, cutParentPlan, changeBudget and
     * generatePlanItemsForCategory use it as the target of their copies.
     */
    override fun createObject(): MPPlanItem {
        val planItem = factoryPlanItem.create()
        return planItem
    }

    /**
     * Looks only in the loaded snapshot by primary key. When nothing matches, the pushed item is
     * returned regardless of its key, or null if nothing was pushed.
     */
    override fun getObject(key: String): MPPlanItem? {
        return planItems.firstOrNull{it.primaryKey == key} ?: pushedObject
    }

    /**
     * Returns an empty list whatever is stored. The loaded items are available through planItems.
     */
    override fun getObjects(): List<MPPlanItem> {
        return emptyList()
    }

    /**
     * The base deletion runs first. Then obj.delete() is queued with false as the second argument,
     * and Event.Delete with the key is emitted from the callback. cutParentPlan,
     * deleteAllPlanItemsForCategory and deletePlanItemsForCategory delete through this method, so
     * each removal they make produces its own event.
     */
    override fun deleteObject(obj: MPPlanItem) {
        super.deleteObject(obj)

        val deleteRunnable = obj.delete()
        executor.execute(deleteRunnable, false, object : MPRunnableBase() {
            override fun run() {
                eventEmitter.pushEvent(Event.Delete(obj.primaryKey))
            }

            override fun isRunInBackground(): Boolean {
                return true
            }
        })
    }

    /**
     * Clears the snapshot after the base cleanup. A coroutine from fetchData that is still running
     * can assign its list afterwards.
     */
    override fun cleanData() {
        super.cleanData()

        itemsFlow.value = emptyList()
    }

    /**
     * @param contentType MPBudgetInfo.BudgetContentType*: Category (the given categories), Income,
     *   Expense, All (income minus expenses)
     */
    fun factSumForCategoryArray(
        categories: Array<MPCategory>,
        beginPeriodDate: MPDate,
        endPeriodDate: MPDate,
        currencyRate: Double,
        contentType: Int,
        db: SQLiteDatabase
    ): Double {

        // Sums the split amounts of transactions that are not deleted, have class type 0 or 3, and
        // are dated from the begin date through the end of the end date's day. Each amount is
        // converted as sum * currencyRate / rate of the balance's currency. The Date millisecond
        // values are divided by 1000.0 so they compare with transactions.date in seconds. Example:
        // a split of 200 on a balance whose currency rate is 4, with currencyRate 2, contributes
        // 100.
        val endDate = endPeriodDate.endOfDay()

        var categoryFilter = ""
        var joinCondition = ""
        // Starts as contentType and changes only for the category type, where the block below
        // turns it into Income or Expense.
        var sumType = contentType

        // The category filter applies only to BudgetContentTypeCategory; the other types sum across
        // all categories.
        if (contentType == MPBudgetInfo.BudgetContentTypeCategory) {
            // toSqlFilter builds the condition on splitTransaction.categoryPrimaryKey from the
            // given categories. When it returns an empty string, no category condition is added at
            // all.
            categoryFilter = categories.toSqlFilter("splitTransaction.categoryPrimaryKey")
        }

        if (categoryFilter.isNotEmpty()) {
            // The parentheses keep any OR inside the filter from binding with the date and type
            // conditions it is appended to.
            joinCondition = "AND (" + categoryFilter + ")"
        }

        // With BudgetContentTypeCategory, only one side is summed, picked from the last category's
        // flowType: 1 sums income only, anything else sums expenses only.
        if (categories.isNotEmpty() && contentType == MPBudgetInfo.BudgetContentTypeCategory) {
            // Example: with two categories whose last one has FLOW_TYPE_IN, only income is summed,
            // even if the first is an expense category. With an empty array, sumType stays the
            // category type, so both sides are added below with +.
            sumType = if (categories.last().flowType == MPCategory.FLOW_TYPE_IN) {
                MPBudgetInfo.BudgetContentTypeIncome
            } else {
                MPBudgetInfo.BudgetContentTypeExpense
            }
        }

        val dateCondition = ("transactions.isDeleted = 0 " +
                "AND (transactions.transactionClassType = 0 " +
                "OR transactions.transactionClassType = 3) " +
                "AND transactions.date >= " + (beginPeriodDate.getTime() / 1000.0) + " " +
                "AND transactions.date <= " + (endDate.getTime() / 1000.0) + " ")
        // dateCondition is kept separate because the EXISTS probes reuse it and place the category
        // condition inside their own parentheses.
        val whereCondition = dateCondition + joinCondition

        // The main SUM joins each transaction to its balance through cashFlowPrimaryKey, to that
        // balance's currency and to its splits. The string ends in a space because each side's
        // type condition is appended right after it.
        val query =
            "SELECT SUM(`splitTransaction`.sum * " + currencyRate + " / currency.rate) FROM `transactions`, balance, currency, `splitTransaction` " +
                    "WHERE " +
                    "balance.primaryKey = transactions.cashFlowPrimaryKey AND currency.key = balance.currencyKey " +
                    "AND " +
                    "`splitTransaction`.transactionsPrimaryKey = `transactions`.primarykey AND " + whereCondition + " "

        // Row probe with the same date and category conditions but without the balance and
        // currency joins. With limit 1 appended below, it is used only inside EXISTS.
        var query2 = "SELECT * FROM `transactions`,`splitTransaction` WHERE " + dateCondition + " AND "
        query2 += "(`splitTransaction`.transactionsPrimaryKey = `transactions`.primarykey"
        if (joinCondition.length > 0) {
            query2 += (" " + joinCondition)
        }
        query2 += ")"

        // Income is type 1, or type 4 or 5 only when the split has a non-empty category key.
        // Expense applies the same rule to type 0 and to types 3 and 6.
        val incomeQuery = query2 + " AND (transactionType = 1 OR ((transactionType = 4 OR transactionType = 5) AND `splitTransaction`.categoryPrimaryKey <> ''))  limit 1"
        val expenceQuery = query2 + " AND (transactionType = 0 OR ((transactionType = 3 OR transactionType = 6) AND `splitTransaction`.categoryPrimaryKey <> ''))  limit 1"
        val incomeSummQuery = query + "AND (transactionType = 1 OR ((transactionType = 4 OR transactionType = 5) AND `splitTransaction`.categoryPrimaryKey <> '')) "
        val expenceSummQuery = query + "AND (transactionType = 0 OR ((transactionType = 3 OR transactionType = 6) AND `splitTransaction`.categoryPrimaryKey <> '')) "

        // Builds the expression after SELECT. The income part comes first, and the expense part
        // follows, joined by - for the All type and by + otherwise. For Expense the income part is
        // skipped, so the expression opens with a unary +, which SQLite accepts. Example: for All
        // with income 500 and expenses 320, the result is 180.
        val finalQueryBuilder = StringBuilder()

        if (sumType != MPBudgetInfo.BudgetContentTypeExpense) {
            finalQueryBuilder.append(existsThenSum(incomeQuery, incomeSummQuery))
        }

        if (sumType != MPBudgetInfo.BudgetContentTypeIncome) {
            val isFlow = sumType == MPBudgetInfo.BudgetContentTypeAll
            finalQueryBuilder.append(if (isFlow) " - " else " + ")
            finalQueryBuilder.append(existsThenSum(expenceQuery, expenceSummQuery))
        }


        // Сформировать и выполнить запрос
        val finalQuery = "SELECT " + finalQueryBuilder.toString()

        // All values are already embedded in the text, so the argument array is empty. A SELECT
        // without FROM yields one row, and column 0 holds the combined expression.
        db.rawQuery(finalQuery, arrayOf<String>()).use { cursor ->
            if (cursor.moveToFirst()) {
              return  cursor.getDouble(0)
            } else {
                return 0.0
            }
        }
    }

    /**
     * Turns a side into 0 when it has no matching rows, instead of the NULL that SUM gives over no
     * rows. A NULL on either side would make the whole sum or difference NULL. EXISTS evaluates to
     * 1 or 0 in SQLite, which matches the two WHEN branches.
     */
    private fun existsThenSum(query: String, summQuery: String) =
        "CASE EXISTS (" + query + ") WHEN 1 THEN (" + summQuery + ") WHEN 0 THEN 0 END"

    /**
     * @param contentType MPBudgetInfo.BudgetContentType*: Category (the given categories), Income,
     *   Expense, All (income minus expenses)
     */
    fun planSumForCategoryArray(
        categories: Array<MPCategory>,
        beginPeriodDate: MPDate,
        endPeriodDate: MPDate,
        currencyRate: Double,
        contentType: Int,
        db: SQLiteDatabase
    ): Double {

        // For each category key, totals the plan amounts of active items in the period, converted
        // to the requested currency. A rollover carry is added only when betweenBeginDate holds.
        // Only positive per-category totals count. For the All type, positive expense totals per
        // category are then subtracted. betweenBeginDate gates the category lookups and rollover
        // carries below.
        val betweenBeginDate = MPDateUtils.betweenBeginDate(beginPeriodDate, endPeriodDate.endOfDay())

        var flowCondition = ""

        // Outside the category type, rows are selected by isIncome. Only Expense gives 0, so
        // Income and All both start with income plans, and All reads expenses in a second query.
        if (contentType != MPBudgetInfo.BudgetContentTypeCategory) {
            flowCondition = "AND `isIncome` = " + (if (contentType == MPBudgetInfo.BudgetContentTypeExpense) "0" else "1")
        } else {
            // For the category type, rows are matched on parentPrimaryKey through toSqlFilter.
            // isIncome is constrained only when exactly one category is given, using that
            // category's flow type.
            flowCondition = "AND " + categories.toSqlFilter("`parentPrimaryKey`")

            if (categories.size == 1) {
                val isFlow = categories.last().flowType == MPCategory.FLOW_TYPE_IN
                flowCondition += " AND `isIncome` = " + (if (isFlow) "1" else "0")
            }
        }

        // Bound in order to the overlap test. A row qualifies if it starts before the end of the
        // period's last global day and has endDate 0, meaning no end. It also qualifies if it ends
        // after the start of the first global day and starts before that same end.
        val params = arrayOf(
            endPeriodDate.endOfGlobalDay().toIosFormat(),
            beginPeriodDate.startOfGlobalDay().toIosFormat(),
            endPeriodDate.endOfGlobalDay().toIosFormat()
        )

        // Plans grouped by parentPrimaryKey, so each category is summed and clamped at zero on its
        // own.
        val allPlans: MutableMap<String, MutableList<MPPlanItem>> = mutableMapOf()
        // Expense plans grouped by category. This map is filled only for the All type, and its
        // positive totals are subtracted from the result.
        val onlyFlowPlans: MutableMap<String, MutableList<MPPlanItem>> = mutableMapOf()

        db.rawQuery(
            "SELECT * FROM `planItem` WHERE ((beginDate < ? AND endDate = 0) OR (endDate > ? AND beginDate < ?)) $flowCondition",
            params
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val item = factoryPlanItem.create()
                item.setContentValues(cursor, logger)
                item.load(currencyLogic, db)
                val pk = item.parentPrimaryKey
                // getOrPut creates a category's list the first time one of its items appears.
                val pis = allPlans.getOrPut(pk) { mutableListOf() } as MutableList
                pis.add(item)
            }
        }

        // The first query held isIncome = 1 for All, so expense plans are fetched again here with
        // the same date parameters.
        if (contentType == MPBudgetInfo.BudgetContentTypeAll) {
            db.rawQuery(
                "SELECT * FROM `planItem` WHERE ((beginDate < ? AND endDate = 0) OR (endDate > ? AND beginDate < ?)) AND `isIncome` = 0",
                params
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val item = factoryPlanItem.create()
                    item.setContentValues(cursor, logger)
                    item.load(currencyLogic, db)
                    val pk = item.parentPrimaryKey
                    val pis = onlyFlowPlans.getOrPut(pk) {
                        mutableListOf()
                    } as MutableList
                    pis.add(item)
                }
            }
        }

        // Rollover carries are measured up to the end of the day before the period. The period's
        // own plan is then added separately through sum2.
        val prevDate: Date = beginPeriodDate.byAddingDays(-1).endOfDay()

        var result = 0.0

        // For each category, sum holds the rollover carry if there is one, and sum2 holds the plan
        // for the period. A zero sum2 discards the carry, and a non-positive total is ignored.
        // Examples: carry 40 with plan 100 adds 140; carry −150 with plan 100 gives −50, which is
        // skipped; carry 40 with plan 0 gives 0, which is skipped.
        for ((pk, items) in allPlans) {
            var sum = 0.0

            // budget plan item
            if (betweenBeginDate) {
                // While betweenBeginDate holds, a key with no matching category is skipped
                // entirely, including its plan amounts. When it does not hold, no lookup is made
                // and the plans still count.
                val category = categoryInteractor.getObject(pk)

                if (category == null) {
                    continue
                }

                if (category.isRollover) {
                    // Falls back to the default currency when the category's currency key is not
                    // found. The carry, computed in that currency, is then scaled by currencyRate
                    // / currency.rate like the plan sums.
                    val currency = currencyLogic.getObject(category.currencyKey) ?: currencyLogic.getDefaultCurrency()!!
                    sum = rolloverPlanForCategory(category, prevDate, db) * currencyRate / currency.rate
                }
            }

            var sum2 = 0.0
            // regular income & expences plan
            for (item in items) {
                // sumForPeriodFrom gives the item's plan amount for the period, which is then
                // rescaled from the item's currency. Example: 300 in a currency with rate 2, with
                // currencyRate 1, adds 150.
                sum2 += item.sumForPeriodFrom(beginPeriodDate, endPeriodDate) * currencyRate / item.currency.rate
            }
            if (MPUtils.fequal(sum2, 0.0)) {
                sum = 0.0
            }
            sum += sum2
            if (sum > 0) {
                result += sum
            }
        }

        // Same per-category computation as the loop above, applied to expense plans. Here a
        // positive total is subtracted, so the All result is planned income minus planned
        // expenses.
        for ((pk, items) in onlyFlowPlans) {
            var sum = 0.0

            // budget plan item
            if (betweenBeginDate) {
                val category = categoryInteractor.getObject(pk)
                if (category == null) {
                    continue
                }

                if (category.isRollover) {
                    val currency = currencyLogic.getObject(category.currencyKey) ?: currencyLogic.getDefaultCurrency()!!
                    sum = rolloverPlanForCategory(category, prevDate, db) * currencyRate / currency.rate
                }
            }

            var sum2 = 0.0

            // regular income & expences plan
            for (item in items) {
                sum2 += item.sumForPeriodFrom(beginPeriodDate, endPeriodDate) * currencyRate / item.currency.rate
            }
            if (MPUtils.fequal(sum2, 0.0)) {
                sum = 0.0
            }
            sum += sum2
            if (sum > 0) {
                result -= sum
            }
        }

        return result
    }

    /**
     * Carry for a rollover category. It is the plan accumulated from the begin date of the
     * category's first non-zero plan through endDate, minus the actual amount over the same range,
     * both in the category's currency. It returns 0 when the category has no non-zero plan.
     * Example: plans totalling 500 against a fact sum of 420 give a carry of 80.
     */
    private fun rolloverPlanForCategory(category: MPCategory, endDate: Date, database: SQLiteDatabase): Double {
        val pk = category.primaryKey
        val firstPlanItem = fetchFirstPlanItemForCategory(pk, category.flowType, true, database) ?: return 0.0
        val currency = currencyLogic.getObject(category.currencyKey) ?: currencyLogic.getDefaultCurrency()!!
        // The fact range starts at the start of the first plan's begin day. Passing the category
        // currency's rate as currencyRate makes factSumForCategoryArray return amounts in that
        // currency.
        val incomeExpences = factSumForCategory(category, MPDateUtils.startOfDay(firstPlanItem.beginDate), endDate, currency, database)

        // get plan and income-expences
        val planItems = planItemsForCategory(
            category.primaryKey,
            category.flowType,
            firstPlanItem.beginDate,
            endDate,
            true,
            database
        )


        var sumFromPlan = 0.0
        for (planItem in planItems) {
            sumFromPlan += currency.convertSum(
                planItem.sumForPeriodFrom(
                    firstPlanItem.beginDate,
                    endDate
                ),
                planItem.currency
            )
        }

        // A negative value is possible when the actual amount exceeds the plan.
        // planSumForCategoryArray adds it to the period's plan before deciding whether the
        // category total counts.
        return sumFromPlan - incomeExpences
    }

    /**
     * Without a begin date there is no starting point, so the fact is 0. Otherwise it makes a
     * single-category call with the category type, which picks income or expenses from the
     * category's flow type.
     */
    private fun factSumForCategory(category: MPCategory, beginPeriodDate: Date?, endPeriodDate: Date, currency: MPCurrency, database: SQLiteDatabase): Double {
        if (beginPeriodDate == null) {
            return 0.0
        }

        val categoriesArray = arrayOf(category)
        return factSumForCategoryArray(
            categoriesArray,
            MPDate(beginPeriodDate),
            MPDate(endPeriodDate),
            currency.rate,
            MPBudgetInfo.BudgetContentTypeCategory,
            database
        )
    }

    /**
     * Returns the given item when it is not null. Otherwise it returns the first non-zero plan of
     * the category overlapping the range, and failing that, a proposal from
     * createPlanItemForCategory. The proposal is not written to the database here. The whole
     * lookup runs inside one read-only database block.
     */
    suspend fun fetchPlanItemForEdit(planItem: MPPlanItem?, category: MPCategory, startDate: Date, endDate: Date): MPPlanItem? {
        return executor.withDatabaseReadOnly { database ->
            planItem
                ?: fetchFirstOverlappingPlanItemForCategory(category, MPDate(startDate), MPDate(endDate), database)
                ?: createPlanItemForCategory(category, MPDate(startDate), database)
        }
    }

    /**
     * Same lookup without a given item. The result is never null, because
     * createPlanItemForCategory always returns an item.
     */
    suspend fun fetchPlanItemForEdit(category: MPCategory, startDate: Date, endDate: Date): MPPlanItem {
        return executor.withDatabaseReadOnly { database ->
            fetchFirstOverlappingPlanItemForCategory(category, MPDate(startDate), MPDate(endDate), database)
                ?: createPlanItemForCategory(category, MPDate(startDate), database)
        }
    }

    /**
     * Runs the lookup on the IO scope and posts the result to the main dispatcher, so onDone is
     * called on the main thread. onDone is called only if the lookup completes without throwing.
     */
    @Deprecated("Only for Java Support")
    fun fetchPlanItemForEditJava(planItem: MPPlanItem?, category: MPCategory, startDate: Date, endDate: Date, onDone: ((MPPlanItem?) -> Unit)) {
        scope.launch {
            val returning = fetchPlanItemForEdit(planItem, category, startDate, endDate)
            launch(Dispatchers.Main) {
                onDone(returning)
            }
        }
    }

    /**
     * Saves a plan and its category inside one database block, in a fixed order. First, parent
     * plans that overlap the item are trimmed. Next, a parent category without subcategories is
     * restructured. Then the category is created or updated. Finally, updatePlanItem links the
     * item, reshapes the other plans and writes it.
     */
    suspend fun savePlanItemForCategory(planItem: MPPlanItem, category: MPCategory, needToCreateCategory: Boolean) {
        executor.withDatabase { database ->
            val hasOverlap = hasOverlapWithParentPlan(planItem, category.parentPrimaryKey)
            val isRoot = category.parentPrimaryKey.isEmpty()
            // cutParentPlan runs only when the read-only check found an overlap with the parent
            // category's plans.
            if (hasOverlap) {
                cutParentPlan(planItem, category, database)
            }
            if (!isRoot) {
                val parentCategory = categoryInteractor.getObject(category.parentPrimaryKey)!!
                // When the parent has no subcategories yet, a new category is created above it,
                // copying the parent's name, image, flow type and index. The old parent moves
                // under the new category at index 0, and the edited category is placed under the
                // new one too, so the two become siblings.
                if (parentCategory.subcategories.isEmpty()) {
                    val newParentCategory = factoryCategory.create()
                    newParentCategory.name = parentCategory.name
                    newParentCategory.imageName = parentCategory.imageName
                    newParentCategory.flowType = parentCategory.flowType
                    newParentCategory.indexNumber = parentCategory.indexNumber
                    categoryInteractor.newObject(newParentCategory)

                    parentCategory.parentPrimaryKey = newParentCategory.primaryKey
                    parentCategory.indexNumber = 0
                    categoryInteractor.updateObject(parentCategory)

                    category.parentPrimaryKey = newParentCategory.primaryKey
                    category.indexNumber = 1
                } else if (needToCreateCategory) {
                    category.indexNumber = parentCategory.subcategories.size - 1
                }
            }
            if (needToCreateCategory) {
                // For a new category, the index is the current number of categories of its flow
                // type. This overrides the indexes set in the block above.
                if (category.flowType == MPCategory.FLOW_TYPE_OUT) {
                    category.indexNumber = categoryInteractor.outcome.size
                } else {
                    category.indexNumber = categoryInteractor.income.size
                }
                categoryInteractor.newObject(category)
            } else {
                // For an existing category, the edited fields are copied into the stored instance,
                // which must exist because of the !!, and that instance is then updated.
                val categoryToUpdate = categoryInteractor.getObject(category.primaryKey)!!
                categoryToUpdate.updateFromCopy(category)
                categoryInteractor.updateObject(categoryToUpdate)
            }
            updatePlanItem(planItem, category, database)
        }
    }

    /**
     * Links the item to the category and copies the item's currency key onto the category. It sets
     * isIncome from the category's flow type and calls changeBudget for the category's other
     * plans. It then queues writes for the item and its periodicity, and marks the item's currency
     * as favorite.
     */
    fun updatePlanItem(planItem: MPPlanItem, category: MPCategory?, db: SQLiteDatabase) {
        if (category != null) {
            category.currencyKey = planItem.currencyKey
            planItem.parentPrimaryKey = category.primaryKey
        } else {
            planItem.parentPrimaryKey = ""
        }
        planItem.isIncome = category!!.flowType == MPCategory.FLOW_TYPE_IN
        // changeBudget runs before the item's own write is queued, so it reads the category's
        // plans as they stand before this save.
        changeBudget(planItem, db)
        // updateOrCommit is queued for the item and then for its periodicity, both with true and
        // without a completion callback, so no event is emitted for this write.
        executor.execute(planItem.updateOrCommit(), true, null)
        executor.execute(planItem.periodicity.updateOrCommit(), true, null)
        val planCurrency = currencyLogic.getObject(planItem.currencyKey)
        // The currency is updated only when it was not yet a favorite, so repeated saves do not
        // rewrite it.
        if (planCurrency != null && !planCurrency.isFavorite) {
            planCurrency.isFavorite = true
            currencyLogic.updateObject(planCurrency)
        }
    }

    /**
     * Checks for another plan of the same category and flow type, compared by primary key. That
     * plan either starts at or after the end of this item's begin day, or has a non-zero sum and
     * overlaps the item's range. Returns false when the parent category is not found. Without an
     * end date, only the first check runs.
     */
    suspend fun hasNextOrOverlappingPlanItem(planItem: MPPlanItem): Boolean = executor.withDatabaseReadOnly { database ->
        val category = categoryInteractor.getObject(planItem.parentPrimaryKey) ?: return@withDatabaseReadOnly false
        val beginDate = MPDate(planItem.beginDate)
        val nextPlanItem = fetchFirstPlanItemAfterDate(category, beginDate, database)
        val overlappingPlanItem = planItem.endDate?.let {
            fetchFirstOverlappingPlanItemForCategory(category, beginDate, MPDate(it), database)
        }
        (nextPlanItem != null && nextPlanItem.primaryKey != planItem.primaryKey) ||
                (overlappingPlanItem != null && overlappingPlanItem.primaryKey != planItem.primaryKey)
    }

    /**
     * Loads the parent category's plans around the item's dates. Returns true when any of them
     * strictly overlaps the item, treating open ends as Long.MAX_VALUE. Returns false when the
     * parent category is not found.
     */
    suspend fun hasOverlapWithParentPlan(plan: MPPlanItem, parentCategoryPrimaryKey: String): Boolean {
        return executor.withDatabaseReadOnly { database ->
            val parentCategory = categoryInteractor.getObject(parentCategoryPrimaryKey) ?: return@withDatabaseReadOnly false
            val parentPlans = planItemsForCategory(
                parentCategory.primaryKey, parentCategory.flowType, plan.beginDate, plan.endDate, false, database
            )
            val planInterval = plan.toInterval()
            val parentIntervals = parentPlans.map { it.toInterval() }
            hasIntersection(planInterval, parentIntervals)
        }
    }

    /**
     * Trims the parent category's plans so they stop overlapping the child's range. Each
     * intersecting parent is tested against the cases in order: lying inside the child, containing
     * the child strictly, sharing its start, sharing its end, and overlapping on one side. Open
     * ends compare as Long.MAX_VALUE, so an open child deletes every parent that starts at or
     * after it.
     */
    private fun cutParentPlan(childPlan: MPPlanItem, childCategory: MPCategory, database: SQLiteDatabase) {
        log("{cutParentPlan} for category ${childCategory.primaryKey}, plan ${childPlan.logInterval()}")
        val parentCategory = categoryInteractor.getObject(childCategory.parentPrimaryKey) ?: return
        val parentPlans = planItemsForCategory(
            parentCategory.primaryKey, parentCategory.flowType, childPlan.beginDate, childPlan.endDate, false, database
        )
        log("{cutParentPlan} parentPlanItems: ${parentPlans.size}")
        for (parent in parentPlans) {
            val intersects = hasIntersection(childPlan.toInterval(), parent.toInterval())
            if (intersects) {
                log("{cutParentPlan} has intersection with ${parent.logInterval()}")
                val childBeginDate = childPlan.beginDate.time
                val childEndDate = if (childPlan.endDate != null) childPlan.endDate!!.time else Long.MAX_VALUE
                val parentBeginDate = parent.beginDate.time
                val parentEndDate = if (parent.endDate != null) parent.endDate!!.time else Long.MAX_VALUE
                if (parentBeginDate >= childBeginDate && parentEndDate <= childEndDate) {
                    log("{cutParentPlan} parent inside child, delete parent")
                    deleteObject(parent)
                } else if (parentBeginDate < childBeginDate && parentEndDate > childEndDate) {
                    log("{cutParentPlan} child strictly inside parent, split parent")
                    // split the parent into two parts around the child
                    val parentSeg2 = createObject()
                    parent.copy(parentSeg2)
                    // The second part gets a new random key, so the two parts carry different
                    // primary keys.
                    parentSeg2.primaryKey = UUID.randomUUID().toString()
                    // 1. update first part of plan
                    parent.endDate = MPDate(childPlan.beginDate).endOfDay().byAddingDays(-1).toGlobalTime() as Date
                    // Each part is saved through updatePlanItem, which also runs changeBudget for
                    // the parent category with that part.
                    updatePlanItem(parent, parentCategory, database)
                    // 2. and update second part of plan
                    parentSeg2.beginDate = MPDate(childPlan.endDate).startOfDay().toGlobalTime() as Date
                    updatePlanItem(parentSeg2, parentCategory, database)
                    log("{cutParentPlan} parts: ${parent.logInterval()}, ${parentSeg2.logInterval()}")
                } else if (parentBeginDate == childBeginDate) {
                    log("{cutParentPlan} child cuts start of parent")
                    parent.beginDate = MPDate(childPlan.endDate).startOfDay().toGlobalTime() as Date
                    updatePlanItem(parent, parentCategory, database)
                    log("{cutParentPlan} updated parent: ${parent.logInterval()}")
                } else if (parentBeginDate < childBeginDate && parentEndDate == childEndDate) {
                    log("{cutParentPlan} child cuts end of parent")
                    parent.endDate = MPDate(childPlan.beginDate).endOfDay().byAddingDays(-1).toGlobalTime() as Date
                    updatePlanItem(parent, parentCategory, database)
                    log("{cutParentPlan} updated parent: ${parent.logInterval()}")
                } else if (parentBeginDate < childBeginDate && parentEndDate > childBeginDate) {
                    log("{cutParentPlan} child is right from parent")
                    parent.endDate = MPDate(childPlan.beginDate).endOfDay().byAddingDays(-1).toGlobalTime() as Date
                    updatePlanItem(parent, parentCategory, database)
                    log("{cutParentPlan} parent has been cut: ${parent.logInterval()}")
                } else if (parentBeginDate > childBeginDate && parentBeginDate < childEndDate) {
                    log("{cutParentPlan} child is left from parent")
                    parent.beginDate = MPDate(childPlan.endDate).startOfDay().toGlobalTime() as Date
                    updatePlanItem(parent, parentCategory, database)
                    log("{cutParentPlan} parent has been cut: ${parent.logInterval()}")
                } else {
                    // Any other intersection shape leaves the parent unchanged and is only logged.
                    log("{cutParentPlan} intersection but no case matched for parent=${parent.logInterval()}")
                }
            } else {
                log("{cutParentPlan} no intersection with ${parent.logInterval()}")
            }
        }
    }

    /**
     * Pair of the begin date and the optional end date used by hasIntersection, where a null end
     * means the plan has no end.
     */
    fun MPPlanItem.toInterval(): Pair<Date, Date?> {
        return beginDate to endDate
    }

    /**
     * Log text for an interval, with ∞ in place of a missing end.
     */
    fun MPPlanItem.logInterval(): String {
        val endText = this.endDate?.toString() ?: "∞"
        return "[${this.beginDate}, $endText]"
    }

    /**
     * True if any row names the category as its parent, whatever its dates or sum. moveToFirst
     * returns false on an empty result.
     */
    suspend fun hasPlanItems(category: MPCategory): Boolean = executor.withDatabaseReadOnly { database ->
        database.rawQuery(
            "SELECT `primaryKey` FROM `planItem` WHERE `parentPrimaryKey` = ? LIMIT 1",
            arrayOf(category.primaryKey)
        ).use { cursor ->
            cursor.moveToFirst()
        }
    }

    /**
     * Loads all items of the category and removes each through deleteObject, so each gets its
     * runnable and a Delete event. The raw DELETE runs only when the load found no rows.
     */
    fun deleteAllPlanItemsForCategory(db: SQLiteDatabase, category: MPCategory) {
        val planItems = db.rawQuery(
            "SELECT * FROM `planItem` WHERE `parentPrimaryKey` = ?",
            arrayOf(category.primaryKey)
        ).use { cursor ->
            createItemsFromCursor(cursor)
        }
        if (planItems.isEmpty()) {
            db.execSQL(
                "DELETE FROM `planItem` WHERE `parentPrimaryKey` = ?",
                arrayOf(category.primaryKey)
            )
        } else {
            for (planItem in planItems) {
                deleteObject(planItem)
            }
        }
    }

    /**
     * Launches the deletion on the IO scope and returns immediately. The caller gets no completion
     * signal and no error.
     */
    fun deletePlanItemsForCategoryAsync(categoryPrimaryKey: String, categoryFlowType: Int, beginDate: Date, endDate: Date?) {
        scope.launch {
            deletePlanItemsForCategory(categoryPrimaryKey, categoryFlowType, beginDate, endDate)
        }
    }

    /**
     * Deletes plans of the category that lie wholly inside the range. When endDate is null, these
     * are plans that start at or after beginDate and also have no end. Every other overlapping
     * plan triggers changeBudget with an unsaved item spanning the range, which trims the plans
     * around it. Example: for Mar 1–Mar 31, a plan from Mar 5 to Mar 20 is deleted, while a plan
     * from Feb 1 to Apr 30 leads to a changeBudget call.
     */
    suspend fun deletePlanItemsForCategory(categoryPrimaryKey: String, categoryFlowType: Int, beginDate: Date, endDate: Date?) {
        executor.withDatabase { database ->
            val planItems = planItemsForCategory(categoryPrimaryKey, categoryFlowType, beginDate, endDate, false, database)
            val changeBudgetPlanItem = factoryPlanItem.create()
            changeBudgetPlanItem.beginDate = beginDate
            changeBudgetPlanItem.endDate = endDate
            changeBudgetPlanItem.parentPrimaryKey = categoryPrimaryKey
            changeBudgetPlanItem.isIncome = categoryFlowType == MPCategory.FLOW_TYPE_IN
            val firstPlanItem = fetchFirstPlanItemForCategory(categoryPrimaryKey, categoryFlowType, false, database)
            if (firstPlanItem != null) {
                // The range item takes a copy of the periodicity of the category's first plan, or
                // a per-month periodicity when the category has no plan.
                changeBudgetPlanItem.periodicity = firstPlanItem.periodicity.fieldsCopy(MPPeriodicity()) as MPPeriodicity
            } else {
                changeBudgetPlanItem.periodicity = MPPeriodicity()
                changeBudgetPlanItem.periodicity.periodicityType = MPPeriodicity.PeriodicityTypePerMonth
            }
            for (item in planItems) {
                if (item.beginDate.time >= beginDate.time && ((endDate != null && item.endDate != null && item.endDate!!.time <= endDate.time) || (endDate == null && item.endDate == null))) {
                    deleteObject(item)
                } else {
                    // changeBudget is called once for each plan that is not deleted, and each call
                    // reprocesses all of the category's plans.
                    changeBudget(changeBudgetPlanItem, database)
                }
            }
        }
    }

    /**
     * Returns the plans of one category and flow type that are active in the range, newest begin
     * date first, each with its sub-objects loaded. With an end date, a plan qualifies if it has
     * no end and starts before the range end, or if it starts before the range end and ends after
     * the range begin. Without an end date, a plan qualifies if it ends after beginDate or has no
     * end, whatever its start. filterZeroSums drops rows with sum 0.
     */
    fun planItemsForCategory(categoryPrimaryKey: String, categoryFlowType: Int, beginDate: Date, endDate: Date?, filterZeroSums: Boolean, db: SQLiteDatabase): MutableList<MPPlanItem> {
        val fetchedPlans = mutableListOf<MPPlanItem>()
        val dateQuery: String
        val addition = if (filterZeroSums) "AND sum <> 0 " else ""
        val cursor: Cursor
        if (endDate != null) {
            dateQuery = "SELECT * FROM `planItem` WHERE ((beginDate < ? AND endDate = 0) OR (beginDate < ? AND endDate > ?)) AND `parentPrimaryKey` = ? AND `isIncome` = ? " +
                    addition +
                    "ORDER BY `beginDate` DESC "
            cursor = db.rawQuery(
                dateQuery,
                arrayOf(
                    MPDate.iosFormat(endDate),
                    MPDate.iosFormat(endDate),
                    MPDate.iosFormat(beginDate),
                    categoryPrimaryKey,
                    if (categoryFlowType == MPCategory.FLOW_TYPE_IN) "1" else "0"
                )
            )
        } else {
            dateQuery = "SELECT * FROM `planItem` WHERE " +
                    "(endDate > ? OR endDate = 0) AND " +
                    "`parentPrimaryKey`= ? AND `isIncome` = ? " +
                    addition +
                    "ORDER BY `beginDate` DESC"
            cursor = db.rawQuery(dateQuery, arrayOf(MPDate.iosFormat(beginDate), categoryPrimaryKey, if (categoryFlowType == MPCategory.FLOW_TYPE_IN) "1" else "0"))
        }

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val item = factoryPlanItem.create()
            item.setContentValues(cursor, logger)
            fetchedPlans.add(item)
            cursor.moveToNext()
        }
        cursor.close()

        for (planItem in fetchedPlans) {
            planItem.load(currencyLogic, db)
        }
        return fetchedPlans
    }

    /**
     * Returns the earliest-starting plan of the category and flow type, counting only rows with
     * endDate 0 or a begin before the end, with its sub-objects loaded. Returns null when there is
     * none.
     */
    fun fetchFirstPlanItemForCategory(categoryPrimaryKey: String, categoryFlowType: Int, filterZeroSums: Boolean = false, db: SQLiteDatabase): MPPlanItem? {
        val fetchQuery = "SELECT * FROM `planItem` " +
                "WHERE `parentPrimaryKey` = ? AND `isIncome` = ? AND (beginDate < endDate OR endDate = 0) " +
                (if (filterZeroSums) "AND sum <> 0 " else "") +
                "ORDER BY `beginDate` ASC"

        val cursor = db.rawQuery(
            fetchQuery,
            arrayOf(categoryPrimaryKey, if (categoryFlowType == MPCategory.FLOW_TYPE_IN) "1" else "0")
        )

        val fetchedPlanItem = if (cursor.moveToFirst()) {
            val fetchedPlanItem = factoryPlanItem.create()
            fetchedPlanItem.setContentValues(cursor, logger)
            fetchedPlanItem.load(currencyLogic, db)
            fetchedPlanItem
        } else {
            null
        }
        cursor.close()
        return fetchedPlanItem
    }

    /**
     * Builds a new open-ended plan item for the category, based on the category's first plan item
     * or, if there is none, on the periodicity from the account settings. Its sum is taken from the
     * plan of the period, or from the actual amounts of that period or of the previous one.
     */
    suspend fun createPlanItemForCategory(
        category: MPCategory,
        beginPeriodDate: MPDate,
        database: SQLiteDatabase
    ): MPPlanItem {
        // The account settings are used only when the category has no plan to serve as a template.
        val accountSettings = accountSettingsProvider.accountSettings()
        val context = MPContext(database, executor)

        var defaultItem = fetchFirstPlanItemForCategory(
            category.primaryKey,
            category.flowType,
            false,
            database
        )

        // Stays false whenever an existing plan is the template. In that case the
        // beginPeriodDateWithCalendarUnit adjustment below is always applied.
        var periodicityTypeSettings = false
        // With no existing plan, a template is built from the account's periodicity. If that
        // periodicity's type equals the account's periodicity type, the template begins exactly at
        // beginPeriodDate. Otherwise it begins at the date beginPeriodDateWithCalendarUnit derives
        // from it.
        if (defaultItem == null) {
            defaultItem = factoryPlanItem.create()

            val settingsPeriodicity = accountSettings.fetchPeriodicity()

            defaultItem.setPeriodicity(settingsPeriodicity)
            periodicityTypeSettings = accountSettings.periodicityType() == defaultItem.periodicity.periodicityType

            defaultItem.beginDate = if (periodicityTypeSettings) beginPeriodDate.toGlobalTime() else {
                defaultItem.periodicity.beginPeriodDateWithCalendarUnit(
                    beginPeriodDate,
                    defaultItem.periodicity.calendarUnit()
                ).toGlobalTime()
            }

            defaultItem.isIncome = category.flowType == MPCategory.FLOW_TYPE_IN
            // currencyForCategory returns the single currency of the category's non-zero plans, or
            // else the category's currency, or else the default.
            defaultItem.setCurrency(currencyForCategory(category, db = database))
        }

        val planForAdd = factoryPlanItem.create()

        planForAdd.updateFromCopy(defaultItem)

        // The proposal is attached to the category and has no end, whatever the template's own end
        // was.
        planForAdd.parentPrimaryKey = category.primaryKey
        planForAdd.endDate = null

        // Advanced by count − 1 periods from the derived start. With count 1 the loop does not
        // run, and with count 3 it moves two periods ahead. The result is used only for the
        // same-period fact lookup below.
        var beginPeriodDateForChange = if (periodicityTypeSettings) beginPeriodDate else {
            defaultItem.periodicity.beginPeriodDateWithCalendarUnit(
                beginPeriodDate,
                defaultItem.periodicity.calendarUnit()
            )
        }

        for (i in 0..<defaultItem.periodicity.count - 1) {
            beginPeriodDateForChange = defaultItem.periodicity.nextPeriodDateWithCalendarUnit(
                beginPeriodDateForChange,
                defaultItem.periodicity.calendarUnit()
            )
        }

        // The proposal begins at the requested date itself, not at the derived period start.
        planForAdd.beginDate = beginPeriodDate.toGlobalTime()

        // The period end computed from beginPeriodDate. It serves as the budget end and as the end
        // of the same-period fact range.
        var endPeriodDateForChange = defaultItem.periodicity.endPeriodDateWithCalendarUnit(
            beginPeriodDate,
            defaultItem.periodicity.calendarUnit()
        )

        // Budget for the category over the proposal's first period. fillPlan and fillFact write
        // their totals into it.
        val budgetForPeriod = factoryBudgetInfo.create(category)
        budgetForPeriod.beginDate = planForAdd.beginDate
        budgetForPeriod.endDate = endPeriodDateForChange
        budgetForPeriod.currency = currencyLogic.getObject(planForAdd.currencyKey)

        // fill plan only for period of newly created plan item
        fillPlan(
            context.database,
            budgetForPeriod,
            budgetForPeriod.beginDate,
            budgetForPeriod.endDate
        )

        // if we get any plan item for this or exact period - this plan item is the one we are going to create
        if (!budgetForPeriod.planItems.isEmpty()) {
            // When the category has subcategories, planSum already includes their plans, converted
            // into the budget's currency.
            planForAdd.sum = budgetForPeriod.planSum

            return planForAdd
        } else {
            // fill out from for the same period
            fillFact(database, budgetForPeriod, beginPeriodDateForChange, endPeriodDateForChange)
            planForAdd.sum = budgetForPeriod.factSum

            // A zero fact falls back to the previous period: one step back from beginPeriodDate,
            // plus count − 1 more steps for custom periodicities. The period's end is recomputed
            // in the same way, and the budget dates are set to that range's day bounds.
            if (MPUtils.fequal(planForAdd.sum, 0.0)) {
                // fill out from for previous period
                beginPeriodDateForChange = defaultItem.periodicity.previousPeriodDateWithCalendarUnit(
                    beginPeriodDate,
                    defaultItem.periodicity.calendarUnit()
                )
                if (defaultItem.periodicity.isCustom) {
                    for (i in 0..<defaultItem.periodicity.count - 1) {
                        beginPeriodDateForChange = defaultItem.periodicity.previousPeriodDateWithCalendarUnit(
                            beginPeriodDateForChange,
                            defaultItem.periodicity.calendarUnit()
                        )
                    }
                }

                endPeriodDateForChange = defaultItem.periodicity.endPeriodDateWithCalendarUnit(
                    beginPeriodDateForChange,
                    defaultItem.periodicity.calendarUnit()
                )
                if (defaultItem.periodicity.isCustom) {
                    for (i in 0..<defaultItem.periodicity.count - 1) {
                        endPeriodDateForChange = defaultItem.periodicity.endPeriodDateWithCalendarUnit(
                            endPeriodDateForChange,
                            defaultItem.periodicity.calendarUnit()
                        )
                    }
                }
                budgetForPeriod.beginDate = beginPeriodDateForChange.startOfDay().toGlobalTime()
                budgetForPeriod.endDate = endPeriodDateForChange.endOfDay().toGlobalTime()

                fillFact(database, budgetForPeriod, beginPeriodDateForChange, endPeriodDateForChange)
                planForAdd.sum = budgetForPeriod.factSum
            }
        }
        return planForAdd
    }

    /**
     * Finds the key of the earliest-starting non-zero plan of the category that overlaps the range
     * widened to whole days. It then loads that plan in full through fetchWithPK. Returns null
     * when there is no match.
     */
    fun fetchFirstOverlappingPlanItemForCategory(category: MPCategory, beginDate: MPDate, endDate: MPDate, database: SQLiteDatabase): MPPlanItem? {
        val beginPeriodDate = beginDate.startOfDay().startOfGlobalDay()
        val endPeriodDate = endDate.endOfDay().endOfGlobalDay().endOfDay()
        val query = "SELECT DISTINCT `primaryKey` FROM `planItem` " +
                "WHERE ((beginDate < ? AND endDate = 0) OR (endDate > ? AND beginDate < ?)) " +
                "AND `parentPrimaryKey` = ? AND `isIncome` = ? AND `sum` <> 0 " +
                "ORDER BY `beginDate` ASC"

        val cursor = database.rawQuery(query, arrayOf(endPeriodDate.toIosFormat().toString(), beginPeriodDate.toIosFormat().toString(), endPeriodDate.toIosFormat().toString(), category.primaryKey, if (category.flowType == MPCategory.FLOW_TYPE_IN) "1" else "0"))

        val fetchedPlanItem = if (cursor.moveToFirst()) {
            fetchWithPK(cursor.getString(0), true, database)
        } else {
            null
        }
        cursor.close()
        return fetchedPlanItem
    }

    /**
     * Returns the earliest plan of the category starting at or after the end of date's day, loaded
     * with sub-objects. Plans with a zero sum are not excluded here.
     */
    fun fetchFirstPlanItemAfterDate(category: MPCategory, date: MPDate, database: SQLiteDatabase): MPPlanItem? {
        val cursor = database.rawQuery(
            "SELECT DISTINCT `primaryKey` FROM `planItem` " +
                    "WHERE beginDate >= ? AND " +
                    "`parentPrimaryKey` = ? AND " +
                    "`isIncome`= ? " +
                    "ORDER BY `beginDate` ASC limit 1",
            arrayOf(date.endOfDay().toGlobalTime().toIosFormat(), category.primaryKey, if (category.flowType == MPCategory.FLOW_TYPE_IN) "1" else "0")
        )

        val fetchedPlanItem = if (cursor.moveToFirst()) {
            fetchWithPK(cursor.getString(0), true, database)
        } else {
            null
        }
        cursor.close()
        return fetchedPlanItem
    }

    /**
     * Chooses one currency for a category's plans. It collects the distinct currency keys of
     * non-zero plans of the category and of its direct subcategories, optionally only those
     * overlapping the range. One key gives that currency, none gives the category's own currency,
     * and several give the default. A failed currency lookup, a query error or a placeholder
     * mismatch also yields the default.
     */
    suspend fun currencyForCategory(
        category: MPCategory,
        beginDate: Date? = null,
        endDate: Date? = null,
        db: SQLiteDatabase
    ): MPCurrency {
        val categoryFlowTypeValue = if (category.flowType == MPCategory.FLOW_TYPE_IN) "1" else "0"

        val query: String
        val params: Array<String>

        // The range filter applies only when both dates are given. If either is null, all
        // qualifying plans count.
        if (beginDate != null && endDate != null) {
            query = "SELECT DISTINCT `currencyKey` FROM `planItem` " +
                    "WHERE (`parentPrimaryKey`= ?1 OR `parentPrimaryKey` in (SELECT `primaryKey` FROM `category` WHERE `category`.`parentPrimaryKey` = ?2)) " +
                    "AND `isIncome` = ?3 AND `sum` <> 0 " +
                    "AND (`beginDate` < `endDate` OR `endDate` == 0) " +
                    "AND ((beginDate < ?4 AND endDate = 0) OR (endDate > ?5 AND beginDate < ?6))"

            params = arrayOf(
                category.primaryKey, // ?1
                category.primaryKey, // ?2
                categoryFlowTypeValue, // ?3
                MPDate.iosFormat(endDate), // ?4
                MPDate.iosFormat(MPDateUtils.startOfGlobalDay(beginDate)), // ?5
                MPDate.iosFormat(MPDateUtils.endOfGlobalDay(endDate)) // ?6
            )
        } else {
            query = "SELECT DISTINCT `currencyKey` FROM `planItem` " +
                    "WHERE (`parentPrimaryKey`= ?1 OR `parentPrimaryKey` in (SELECT `primaryKey` FROM `category` WHERE `category`.`parentPrimaryKey` = ?2)) " +
                    "AND `isIncome` = ?3 AND `sum` <> 0 " +
                    "AND (`beginDate` < `endDate` OR `endDate` == 0)"

            params = arrayOf(
                category.primaryKey, // ?1
                category.primaryKey, // ?2
                categoryFlowTypeValue // ?3
            )
        }

        // Metadata attached to any Crashlytics report made by this method.
        val debugMetadata = CustomKeysAndValues.Builder()
            .putString("Query", query)
            .putInt("ParamsCount", params.size)
            .build()

        // Проверить корректность запроса
        val expectedCount = params.size
        // Counts the '?' characters, so each numbered ?N placeholder counts once, and compares the
        // total with the parameter count. On a mismatch the error is reported and the default
        // currency is returned without running the query. Example: the ranged query has six
        // placeholders against six parameters.
        var actualCount = 0
        for (char in query) {
            if (char == '?') {
                actualCount++
            }
        }
        if (actualCount != expectedCount) {
            val throwable = IncorrectSQLQueryException(expectedCount, actualCount)
            FirebaseCrashlytics.getInstance().recordException(throwable, debugMetadata)
            return currencyLogic.safeDefaultCurrency()
        }

        val primaryKeys = mutableListOf<String>()

        // A failing query is reported with the same metadata and also falls back to the default
        // currency.
        try {
            // Выполнить запрос
            val cursor = db.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                primaryKeys.add(cursor.getString(0))
                cursor.moveToNext()
            }
            cursor.close()
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error, debugMetadata)
            return currencyLogic.safeDefaultCurrency()
        }

        when {
            primaryKeys.size == 1 -> {
                val pk = primaryKeys[0]
                val currency = currencyLogic.getObject(pk) ?: return currencyLogic.safeDefaultCurrency()
                return currency
            }
            primaryKeys.isEmpty() -> {
                val currency = currencyLogic.getObject(category.currencyKey) ?: return currencyLogic.safeDefaultCurrency()
                return currency
            }
            else -> {
                // if different plan items have different currencies
                return currencyLogic.safeDefaultCurrency()
            }
        }
    }

    /**
     * Passes the item's own class type, payee, currency, dates and periodicity as the values to
     * apply, so the item is saved as it stands.
     */
    fun savePlanItem(planItem: MPPlanItem, category: MPCategory?, db: SQLiteDatabase) {
        savePlanItem(
            planItem, category, planItem.classTypePrimaryKey,
            planItem.payeePrimaryKey, planItem.currency,
            planItem.beginDate, planItem.endDate,
            planItem.periodicity, db
        )
    }

    private fun savePlanItem(
        planItem: MPPlanItem,
        category: MPCategory?,
        classTypePK: String,
        payeePK: String,
        currency: MPCurrency,
        beginDate: Date,
        endDate: Date?,
        periodicity: MPPeriodicity,
        database: SQLiteDatabase
    ) {
        // The item is saved only when there is no category or the category has no subcategories.
        // For a category with subcategories the call does nothing.
        if (category == null || category.subcategories.isEmpty()) {
            if (category != null) {
                category.currencyKey = planItem.currency.primaryKey
                planItem.parentPrimaryKey = category.primaryKey
                planItem.isIncome = category.flowType == MPCategory.FLOW_TYPE_IN
            } else {
                planItem.parentPrimaryKey = ""
            }

            planItem.classTypePrimaryKey = classTypePK

            planItem.payeePrimaryKey = payeePK

            planItem.currency = currency

            planItem.beginDate = beginDate

            planItem.endDate = endDate

            planItem.periodicity.count = periodicity.count

            planItem.periodicity.isCustom = periodicity.isCustom

            planItem.periodicity.periodicityType = periodicity.periodicityType

            // The category's other plans are reshaped before the item is added through the base
            // newObject.
            changeBudget(planItem, database)

            newObject(planItem)

            if (!planItem.currency.isFavorite) {
                planItem.currency.isFavorite = true
                currencyLogic.updateObject(planItem.currency)
            }
        }
    }


    /**
     * Makes room for planItem among the other plans of its category and does nothing when the
     * category has no plan yet. An item with no end deletes plans starting on or after its begin
     * day and ends earlier plans just before that day. A bounded item trims or splits overlapping
     * plans around its range, deletes those lying wholly inside it, and moves later ones to the
     * day after its end. Updates are queued with false as the second argument and emit events once
     * they run.
     */
    fun changeBudget(planItem: MPPlanItem, db: SQLiteDatabase) {
        // When the parent key matches no category, a new category object with that key and a
        // flowType chosen from isIncome is used instead, so the queries still have a category to
        // work with.
        val parentCategory = categoryInteractor.getObject(planItem.parentPrimaryKey) ?: run {
            val newCategory = factoryCategory.create()
            newCategory.primaryKey = planItem.parentPrimaryKey
            newCategory.flowType = if (planItem.isIncome) 1 else 2
            newCategory
        }
        val endTime = planItem.endDate?.time ?: Long.MAX_VALUE
        val hasPlanItem = fetchFirstPlanItemForCategory(parentCategory.primaryKey, parentCategory.flowType, false, db)
        if (hasPlanItem != null) {
            // The budget's dates come from budgetInfoFrom. fillPlanItemsForBudgetInfo then loads
            // the category's plans overlapping them, or all of its plans when the end is null.
            val parentBudget = parentCategory.budgetInfoFrom(planItem.beginDate, planItem.endDate)
            if (planItem.endDate == null) {
                // плановая операция бесконечна вперед
                deletePlanItemsFrom(MPDate(planItem.beginDate), parentCategory, db)
                parentBudget.clearPlan()
                fillPlanItemsForBudgetInfo(db, parentBudget, parentCategory)
                for (parentItem in parentBudget.planItems) {
                    // Example: for an item from Mar 10 with no end, a plan starting Jan 1 with no
                    // end is cut to end just before Mar 10 in local time. A plan from Jan 1 to Feb
                    // 28 has already ended by then and is skipped.
                    if (parentItem.beginDate.time - planItem.beginDate.time < 0) {
                        if (parentItem.endDate != null && parentItem.endDate!!.time - planItem.beginDate.time <= 0) {
                            continue
                        }
                        // финишная дата - конец дня перед началом текущей операции
                        parentItem.endDate =
                            MPDate(planItem.beginDate).toLocalTime()
                                .startOfDay().byAddingTimeInterval(-1).toGlobalTime() as Date
                        executor.execute(parentItem.update(), false, object : MPRunnableBase() {
                            override fun run() {
                                eventEmitter.pushEvent(Event.Update(parentItem))
                            }

                            override fun isRunInBackground(): Boolean = true
                        })
                    } else if (parentItem.endDate != null && parentItem.endDate!!.time - planItem.endDate!!.time <= 0) {
                        executor.execute(parentItem.delete(), false, object : MPRunnableBase() {
                            override fun run() {
                                eventEmitter.pushEvent(Event.Delete(parentItem.primaryKey))
                            }

                            override fun isRunInBackground(): Boolean = true
                        })
                    } else {
                        // сдвигаем дату начала следующей операции на день вперед чем редактируемая текущая
                        parentItem.beginDate =
                            MPDate(planItem.endDate).toLocalTime().startOfNextDay()
                                .toGlobalTime() as Date
                        executor.execute(parentItem.update(), false, object : MPRunnableBase() {
                            override fun run() {
                                eventEmitter.pushEvent(Event.Update(parentItem))
                            }

                            override fun isRunInBackground(): Boolean = true
                        })
                    }
                }
            } else {
                parentBudget.clearPlan()
                fillPlanItemsForBudgetInfo(db, parentBudget, parentCategory)
                for (item in parentBudget.planItems) {
                    // Example: for an item from Mar 10 to Mar 20, a plan from Mar 1 with no end is
                    // split. A copy from the start of Mar 21 with no end is committed, and the
                    // original is cut to end just before Mar 10. The copy takes item.endDate
                    // before that field is overwritten below, so the order of these steps matters.
                    if (item.beginDate.time - planItem.beginDate.time < 0) {
                        if (item.endDate == null || item.endDate!!.time - endTime > 0) {
                            // нужно разбить операцию и к "закрытой" вкинуть "открытую" остаток
                            val newItem = item.fieldsCopy(createObject()) as MPPlanItem
                            newItem.beginDate =
                                MPDate(planItem.endDate).toLocalTime().startOfNextDay()
                                    .toGlobalTime() as Date
                            newItem.endDate = item.endDate
                            executor.execute(newItem.commit(), false, object : MPRunnableBase() {
                                override fun run() {
                                    eventEmitter.pushEvent(Event.Create(newItem))
                                }

                                override fun isRunInBackground(): Boolean = true
                            })
                            // The copy's periodicity is queued separately from the copy's commit.
                            executor.execute(newItem.periodicity.updateOrCommit())
                        }
                        // сдвигаем конечную дату этой плановой операции на конец дня перед началом текущей
                        item.endDate = MPDate(planItem.beginDate).toLocalTime()
                            .startOfDay().byAddingTimeInterval(-1).toGlobalTime() as Date
                        executor.execute(item.update(), false, object : MPRunnableBase() {
                            override fun run() {
                                eventEmitter.pushEvent(Event.Update(item))
                            }

                            override fun isRunInBackground(): Boolean = true
                        })
                    } else {
                        // Example: with the item from Mar 10 to Mar 20, a plan from Mar 12 to Mar
                        // 18 is deleted. A plan from Mar 15 to Apr 30 is moved to start on Mar 21.
                        if (item.endDate != null && item.endDate!!.time - endTime <= 0) {
                            // операция целиком внутри новой - ее стоит удалить
                            executor.execute(item.delete(), false, object : MPRunnableBase() {
                                override fun run() {
                                    eventEmitter.pushEvent(Event.Delete(item.primaryKey))
                                }

                                override fun isRunInBackground(): Boolean = true
                            })
                        } else {
                            // сдвигаем дату начала следующей операции на день вперед чем редактируемая текущая
                            item.beginDate = MPDate(planItem.endDate).toLocalTime()
                                .startOfNextDay().toGlobalTime() as Date
                            executor.execute(item.update(), false, object : MPRunnableBase() {
                                override fun run() {
                                    eventEmitter.pushEvent(Event.Update(item))
                                }

                                override fun isRunInBackground(): Boolean = true
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Expands each non-zero plan of the category into one item per period inside the range, sorted
     * newest first, and returns an empty list when no database is available. Each generated item
     * is a field copy of its plan with that period's dates. Its sum is the plan's own sum when the
     * period equals the plan's whole range, and sumForPeriodFrom for that period otherwise. The
     * generated items are not saved.
     */
    fun generatePlanItemsForCategory(
        category: MPCategory,
        beginDate: MPDate,
        endDate: MPDate,
        db: SQLiteDatabase? = databaseProvider.database
    ): List<MPPlanItem> {
        if (db == null) {
            return emptyList()
        }

        // The range is widened to whole local days and converted with toGlobalTime before the
        // plans are queried.
        val globalBeginDate = beginDate.startOfDay().toGlobalTime()
        val globalEndDate = endDate.endOfDay().toGlobalTime()

        val parentPlans = planItemsForCategory(
            category.primaryKey, category.flowType, globalBeginDate, globalEndDate, true, db
        )

        val planItems = mutableListOf<MPPlanItem>()

        for (parentPlan in parentPlans) {
            // if parent plan has been started earlier then begin date for query results
            // and parent plan is not open-only plan (single-time plan)
            var adorableBeginDate = MPDate(parentPlan.beginDate).laterDate(parentPlan.nearestBeginDate(globalBeginDate))
            // When the first period would start after the range start, one period earlier is
            // tried. It is kept only if it does not start before the plan itself, so a period that
            // straddles the range start is included.
            if (adorableBeginDate.time > globalBeginDate.time) {
                // trying to get earlier start period date
                val earlierBeginDate =
                    MPDate(parentPlan.periodicity.previousPeriodDate(adorableBeginDate.toLocalTime())).toGlobalTime()
                if (earlierBeginDate.time >= parentPlan.beginDate.time) {
                    adorableBeginDate = earlierBeginDate
                }
            }
            // End of the period that starts at adorableBeginDate. It is clipped to the plan's end
            // below.
            var adorableEndDate = parentPlan.getEndPeriodDateFor(adorableBeginDate.toLocalTime()).toGlobalTime()

            val parentEndDate = if (parentPlan.endDate != null) MPDate(parentPlan.endDate) else null
            if (parentEndDate != null) {
                // if parent plan has been ended earlier then end date for query results
                // covering plan ends inside single period
                adorableEndDate = parentEndDate.earlierDate(adorableEndDate)

                if (adorableBeginDate.endOfDay().time >= parentEndDate.time &&
                    (parentPlan.periodicity.periodicityType != MPPeriodicity.PeriodicityTypePerDay)
                ) {
                    // stop issuing adorable plans since it meet parent begin date and end date
                    continue
                }
            }
            // Stops at the range end or the plan end, whichever comes first. Each next period
            // starts right after the end of the previous period's last local day and takes its end
            // from getEndPeriodDateFor.
            while (adorableBeginDate.time < globalEndDate.time &&
                (parentEndDate == null || adorableBeginDate.time < parentEndDate.time)
            ) {
                // create adorable plan item
                val newItem = parentPlan.fieldsCopy(createObject()) as MPPlanItem
                newItem.beginDate = adorableBeginDate
                newItem.endDate = adorableEndDate

                // A period matching the plan's whole range uses the plan's sum directly instead of
                // sumForPeriodFrom.
                if (parentPlan.beginDate?.time == newItem.beginDate?.time
                    && parentPlan.endDate?.time == newItem.endDate?.time
                ) {
                    newItem.sum = parentPlan.sum
                } else {
                    val begin = adorableBeginDate.toLocalTime().date()
                    val end = adorableEndDate.toLocalTime().date()
                    newItem.sum = parentPlan.sumForPeriodFrom(begin, end)
                }

                planItems.add(newItem)

                adorableBeginDate =
                    adorableEndDate.toLocalTime().endOfDay().byAddingTimeInterval(1)
                        .toGlobalTime()
                adorableEndDate = MPDate(
                    parentPlan.getEndPeriodDateFor(adorableBeginDate.toLocalTime().date() as Date)
                ).endOfDay().toGlobalTime()

                if (parentEndDate != null) {
                    // if parent plan has been ended earlier then end date for query results
                    // covering plan ends inside single period
                    adorableEndDate = parentEndDate.earlierDate(adorableEndDate)

                    if (adorableBeginDate.toLocalTime().endOfDay().time > parentEndDate.toLocalTime().time
                        && parentPlan.periodicity.periodicityType != MPPeriodicity.PeriodicityTypePerDay
                    ) {
                        break
                    }
                }
            }
        }
        // Items from all plans are sorted together by begin date, latest first.
        planItems.sortWith { item1: MPPlanItem, item2: MPPlanItem ->
            item2.beginDate.compareTo(item1.beginDate)
        }

        return planItems
    }

    /**
     * Replaces budgetInfo.planItems with the category's plans of the same flow type that overlap
     * the budget dates, oldest first, each loaded. Without an end date, all plans of the category
     * and flow type are taken, whatever their dates.
     */
    private fun fillPlanItemsForBudgetInfo(database: SQLiteDatabase, budgetInfo: MPBudgetInfo, category: MPCategory) {
        val query: String
        val params: Array<String>

        if (budgetInfo.endDate != null) {
            query =
                "SELECT * FROM `planItem` WHERE ((beginDate < ? AND endDate = 0) OR (endDate > ? AND beginDate < ?)) AND `parentPrimaryKey`= ? AND `isIncome` = ? ORDER BY `beginDate` ASC"
            params = arrayOf(
                MPDate.iosFormat(budgetInfo.endDate),
                MPDate.iosFormat(budgetInfo.beginDate),
                MPDate.iosFormat(budgetInfo.endDate),
                category.primaryKey,
                (if (category.flowType == MPCategory.FLOW_TYPE_IN) "1" else "0")
            )
        } else {
            query =
                "SELECT * FROM `planItem` WHERE `parentPrimaryKey` = ? AND `isIncome` = ? ORDER BY `beginDate` ASC"
            params = arrayOf(category.primaryKey, (if (category.flowType == MPCategory.FLOW_TYPE_IN) "1" else "0"))
        }

        val cursor = database.rawQuery(query, params)

        val planItems: MutableList<MPPlanItem> = mutableListOf()
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val planItem = factoryPlanItem.create()
            planItem.setContentValues(cursor, logger)
            planItem.load(currencyLogic, database)
            planItems.add(planItem)
            cursor.moveToNext()
        }

        cursor.close()

        budgetInfo.planItems = planItems.toList()
    }

    /**
     * Fills the budget's own plan. For a category with subcategories, it then fills each
     * sub-budget, adds its plan sum converted into the parent's currency, and appends its items to
     * the parent's list.
     */
    fun fillPlan(db: SQLiteDatabase, budgetItem: MPBudgetInfo, beginDate: Date, endDate: Date?) {
        fillPlanForItem(db, budgetItem, beginDate, endDate)

        if (budgetItem.category.subcategories.isNotEmpty()) {
            for (subBudget in budgetItem.subItems) {
                fillPlanForItem(db, subBudget, beginDate, endDate)
                budgetItem.planSum += budgetItem.currency.convertSum(subBudget.planSum, subBudget.currency)
                budgetItem.planItems.addAll(subBudget.planItems)
            }
        }
    }

    /**
     * Clears the budget's plan first, so calling it again does not double the totals. It then adds
     * each non-zero plan of the category that is active in the range. Each plan's sumForPeriodFrom
     * goes through the budget currency's convertSum with the plan's currency.
     */
    fun fillPlanForItem(db: SQLiteDatabase, budgetItem: MPBudgetInfo, beginDate: Date, endDate: Date?) {
        budgetItem.clearPlan()

        val planItems = planItemsForCategory(
            budgetItem.category.primaryKey,
            budgetItem.category.flowType,
            beginDate, endDate, true,
            db

        )

        for (planItem in planItems) {
            val itemCurrency = currencyLogic.getObject(planItem.currencyKey)
            budgetItem.planItems.add(planItem)
            budgetItem.planSum += budgetItem.currency.convertSum(
                planItem.sumForPeriodFrom(
                    beginDate,
                    endDate
                ), itemCurrency
            )
        }
    }

    /**
     * Single-budget form of fillFacts, with the same date range.
     */
    suspend fun fillFact(db: SQLiteDatabase, info: MPBudgetInfo, beginDate: Date, endDate: Date?) {
        fillFacts(db, listOf(info), beginDate, endDate)
    }

    /**
     * Sets factSum on each budget. Budgets without subcategories take their category's value from
     * one grouped query over all the budgets' categories. A budget with subcategories runs a
     * second query for its subcategories, sets each sub-budget's factSum, and adds the parts.
     * Missing keys count as 0.
     */
    suspend fun fillFacts(db: SQLiteDatabase, budgets: List<MPBudgetInfo>, startDate: Date, endDate: Date?) {
        val facts = getFactSumForCategories(db, budgets.map { it.category }, startDate, endDate)
        val defaultCurrency = currencyLogic.safeDefaultCurrency()

        budgets.forEach { budget ->
            budget.factSum = if (budget.category.subcategories.isNotEmpty()) {
                val subCategories = budget.category.subcategories
                val subcategoriesFacts = getFactSumForCategories(db, subCategories, startDate, endDate)

                var budgetFact = 0.0

                for (subBudget in budget.subItems) {
                    var subFact = subcategoriesFacts[subBudget.category.primaryKey] ?: 0.0

                    // A sub-budget in a currency other than the default converts its fact with
                    // convertSum before storing it.
                    if (subBudget.currency != null && defaultCurrency.primaryKey != subBudget.currency.primaryKey) {
                        subFact = subBudget.currency.convertSum(subFact, defaultCurrency)
                    }

                    subBudget.factSum = subFact

                    // The amount added to the parent is converted again only when the parent's
                    // currency differs from the sub-budget's.
                    if (budget.currency != null && subBudget.currency != null && budget.currency.primaryKey != subBudget.currency.primaryKey) {
                        subFact = budget.currency.convertSum(subFact, subBudget.currency)
                    }

                    budgetFact += subFact
                }
                budgetFact
            } else {
                var fact = facts[budget.category.primaryKey] ?: 0.0

                if (budget.currency != null && budget.currency.primaryKey != defaultCurrency.primaryKey) {
                    fact = budget.currency.convertSum(fact, defaultCurrency)
                }

                fact
            }
        }
    }

    /**
     * Maps each category key to the sum of split amounts divided by the currency rate, within the
     * inclusive date range. Categories with no matching splits are absent from the map. Income or
     * expense types are chosen from the first category's flow type, and that choice applies to all
     * categories in the call. Empty input or a placeholder mismatch returns an empty map, and a
     * query error returns what was read so far.
     */
    protected fun getFactSumForCategories(
        db: SQLiteDatabase,
        categories: List<MPCategory>,
        startDate: Date,
        endDate: Date?
    ): Map<String, Double> {
        // Проверка входных данных
        if (categories.isEmpty()) return mapOf()

        val orderedCategories = categories.toList()

        val result = HashMap<String, Double>()
        val query = queryForFactSumForCategories(orderedCategories.size)
        val isIncome = orderedCategories.first().flowType == MPCategory.FLOW_TYPE_IN

        // Создать параметры для запроса
        val beginDateString = MPDate.iosFormat(startDate)
        // With no end date, the text of Double.MAX_VALUE is bound as the upper date bound.
        val endDateString = endDate?.let { MPDate.iosFormat(it) } ?: Double.MAX_VALUE.toString()
        val commonParams = arrayOf(beginDateString, endDateString)
        val typeParams = if (isIncome) {
            arrayOf("1", "4", "5") // Доход
        } else {
            arrayOf("0", "3", "6") // Расход
        }
        // Uncategorized categories bind an empty string instead of their primary key.
        val categoryParams = orderedCategories.map { category ->
            if (category.forUncategorized) {
                ""
            } else {
                category.primaryKey
            }
        }.toTypedArray()

        // Параметры для запроса
        val queryParams: Array<String> = commonParams + typeParams + categoryParams

        val categoriesPlaceholder = placeholder(orderedCategories.size)

        val debugMetadata = CustomKeysAndValues.Builder()
            .putInt("CategoriesCount", orderedCategories.size)
            .putLong("StartDate", startDate.time)
            .putLong("EndDate", endDate?.time ?: 0L)
            .putInt("BaseParamsCount", commonParams.size)
            .putInt("TypeParamsCount", typeParams.size)
            .putInt("CategoryParamsCount", categoryParams.size)
            .putBoolean("IsIncome", isIncome)
            .putString("CategoriesPlaceholder", categoriesPlaceholder)
            .putString("Query", query)
            .build()

        // Проверить корректность запроса
        val expectedCount = queryParams.size
        // As in currencyForCategory, the query runs only when the count of '?' characters matches
        // the parameter count. With n categories that count is 5 + n, for example 8 for three
        // categories.
        var actualCount = 0
        for (char in query) {
            if (char == '?') {
                actualCount++
            }
        }
        if (actualCount != expectedCount) {
            val throwable = IncorrectSQLQueryException(expectedCount, actualCount)
            FirebaseCrashlytics.getInstance().recordException(throwable, debugMetadata)
            return result
        }

        try {
            val cursor = db.rawQuery(query, queryParams)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                // Column 0 is the summed amount and column 1 is the category key, in the order the
                // query selects them.
                val category = cursor.getString(1)
                val sum = cursor.getDouble(0)
                result[category] = sum
                cursor.moveToNext()
            }
            cursor.close()
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error, debugMetadata)
        }

        return result
    }

    /**
     * Deletes all plan items
     * for chosen category
     * from (and including ) specific date
     */
    private fun deletePlanItemsFrom(date: MPDate, category: MPCategory, database: SQLiteDatabase) {
        // Removes rows directly with SQLiteDatabase.delete, together with each row's periodicity,
        // bypassing deleteObject. No runnables or Delete events are produced, and the snapshot is
        // not changed. Rows are matched on beginDate at or after the start of the global day,
        // compared in seconds.
        log("{deletePlanItemsFrom} from=$date for category=${category.primaryKey}")
		val cursor = database.rawQuery(
            "SELECT primaryKey, periodicityPrimaryKey FROM `planItem` WHERE `parentPrimaryKey` = ? AND `beginDate` >= ?",
			arrayOf(category.primaryKey, (date.startOfGlobalDay().time / 1000.0).toString())
		)

		cursor.moveToFirst()
		while (!cursor.isAfterLast) {
			val planItemPrimaryKey = cursor.getString(0)

            val deletedPlanItemCount = database.delete("planItem", "primaryKey = ?", arrayOf(planItemPrimaryKey))
			log("PlanItem ($planItemPrimaryKey) was deleted = $deletedPlanItemCount")

			val periodicityPrimaryKey = cursor.getString(1)

			// A row without a periodicity key loses only its plan row.
			if (!periodicityPrimaryKey.isNullOrEmpty()) {
				val deletedPeriodicityCount =
					database.delete(MPPeriodicity.TABLE_NAME, "primaryKey = ?", arrayOf(periodicityPrimaryKey))
				log("Periodicity ($periodicityPrimaryKey) for PlanItem ($planItemPrimaryKey) was deleted = $deletedPeriodicityCount")
			}
			cursor.moveToNext()
		}
		cursor.close()
	}

    /**
     * Fact and plan totals returned together by the two sumForCategoryArray overloads.
     */
    data class SumForCategoryArrayResult(val fact: Double, val plan: Double)

    /**
     * Totals over all categories. fact is income minus expenses from the All type. plan is planned
     * income minus planned expenses, where each side keeps only the categories with a positive
     * total. Example: planned income 900 and planned expenses 700 give a plan of 200.
     */
    suspend fun sumForCategoryArray(
        startDate: MPDate,
        endDate: MPDate,
        currency: MPCurrency,
        db: SQLiteDatabase
    ): SumForCategoryArrayResult = withContext(Dispatchers.IO) {
        val expensePlanned = planSumForCategoryArray(emptyArray(), startDate, endDate, currency.rate, MPBudgetInfo.BudgetContentTypeExpense, db)
        val incomePlanned = planSumForCategoryArray(emptyArray(), startDate, endDate, currency.rate, MPBudgetInfo.BudgetContentTypeIncome, db)

        SumForCategoryArrayResult(
            factSumForCategoryArray(emptyArray(), startDate, endDate, currency.rate, MPBudgetInfo.BudgetContentTypeAll, db),
            incomePlanned - expensePlanned
        )
    }

    /**
     * Totals for the given categories. Both sums use the category type, so the income or expense
     * side is taken from the categories' flow types as the two methods describe.
     */
    suspend fun sumForCategoryArray(
        startDate: MPDate,
        endDate: MPDate,
        currency: MPCurrency,
        categories: Array<MPCategory>,
        database: SQLiteDatabase
    ): SumForCategoryArrayResult = withContext(Dispatchers.IO) {
        val planned = planSumForCategoryArray(categories, startDate, endDate, currency.rate, MPBudgetInfo.BudgetContentTypeCategory, database)
        val fact = factSumForCategoryArray(categories, startDate, endDate, currency.rate, MPBudgetInfo.BudgetContentTypeCategory, database)
        SumForCategoryArrayResult(fact, planned)
    }

    companion object {
        /**
         * Strict overlap test in which ranges that only touch at one instant do not intersect, and
         * null ends count as Long.MAX_VALUE. Example: [10, 20] against [20, no end] gives 10 < MAX
         * but 20 < 20 is false, so there is no overlap.
         */
        private fun hasIntersection(firstPlan: Pair<Date, Date?>, secondPlan: Pair<Date, Date?>): Boolean {
            val begin1 = firstPlan.first.time
            val end1 = firstPlan.second?.time ?: Long.MAX_VALUE
            val begin2 = secondPlan.first.time
            val end2 = secondPlan.second?.time ?: Long.MAX_VALUE

            return begin1 < end2 && begin2 < end1
        }

        /**
         * False for an empty list, and true as soon as any range in it overlaps the plan.
         */
        private fun hasIntersection(plan: Pair<Date, Date?>, list: List<Pair<Date, Date?>>): Boolean {
            if (list.isEmpty()) return false
            if (list.any { hasIntersection(plan, it) }) return true
            return false
        }

        /**
         * Exposes the list form of the overlap check with internal visibility.
         */
        internal fun plansHasIntersection(plan: Pair<Date, Date?>, planItems: List<Pair<Date, Date?>>)
                = hasIntersection(plan, planItems)

        /**
         * Строит строку запроса суммы факта по категориям.
         * Массив параметров должен иметь следующий порядок:
         * - Дата от запроса (1 элемент - startDate)
         * - Дата до запроса (2 элемент - endDate)
         * - Для дохода: 1 и 4, 5 / Для расхода: 0 и 3, 6 (3 элемента)
         * - Массив категорий (categoriesCount элементов)
         *
         * @param categoriesCount количество элементов в списке категорий
         * @return запрос для суммы факта по категориям
         */
        private fun queryForFactSumForCategories(categoriesCount: Int): String {
            // Because AND binds tighter than OR, the balance join matches a transaction whose
            // cashFlowPrimaryKey is the balance. It also matches one whose obCashFlowPrimaryKey is
            // non-empty and whose liabilitiesPrimaryKey is the balance.
            val categoriesPlaceholder = placeholder(categoriesCount)
            val query = "SELECT " +
                    "SUM(st.sum / c.rate), " +
                    "st.categoryPrimaryKey " +
                    "FROM splitTransaction " +
                    "AS st INNER JOIN transactions " +
                    "AS t ON st.transactionsPrimaryKey = t.primaryKey " +
                    "INNER JOIN balance " +
                    "AS b ON t.cashFlowPrimaryKey = b.primaryKey OR t.obCashFlowPrimaryKey <> '' AND t.liabilitiesPrimaryKey = b.primaryKey " +
                    "INNER JOIN currency " +
                    "AS c ON b.currencyKey = c.key " +
                    "WHERE t.isDeleted = 0 " +
                    "AND t.date >= ?1 AND t.date <= ?2 " +
                    "AND (t.transactionClassType = 0 OR t.transactionClassType = 3) " +
                    "AND (t.transactionType = ?3 OR t.transactionType = ?4 OR t.transactionType = ?5) " +
                    "AND st.categoryPrimaryKey IN $categoriesPlaceholder " +
                    "GROUP BY st.categoryPrimaryKey"

            return query
        }

        // Функция для построения строки "(?6, ?7, ...)"
        private fun placeholder(size: Int) = (0 until size).map { "?${it + 6}" }.joinToString(", ", "(", ")")

        /**
         * Exposes the fact query text with internal visibility.
         */
        internal fun buildFactSumQuery(categoriesCount: Int) = queryForFactSumForCategories(categoriesCount)
    }

    /**
     * Supplies every dependency through injection except CategoryInteractor, which is passed to
     * create instead.
     */
    class Factory @Inject constructor(
        private val logger: ILogger,
        private val eventEmitter: IEventEmitter,
        private val accountSettingsProvider: IAccountSettingsProvider,
        private val executor: IExecutor,
        private val databaseProvider: IDatabaseProvider,
        private val currencyLogic: MPCurrencyLogic,
        private val factoryPlanItem: MPPlanItem.Factory,
        private val factoryCategory: MPCategory.Factory,
        private val factoryBudgetInfo: MPBudgetInfo.Factory
    ) {
        fun create(categoryLogic: CategoryInteractor): MPPlanItemLogic {
            return MPPlanItemLogic(
                logger,
                eventEmitter,
                accountSettingsProvider,
                executor,
                databaseProvider,
                currencyLogic,
                categoryLogic,
                factoryPlanItem,
                factoryCategory,
                factoryBudgetInfo
            )
        }
    }
}
