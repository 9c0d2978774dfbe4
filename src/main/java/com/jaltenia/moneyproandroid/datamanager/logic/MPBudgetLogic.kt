/*
 * Builds budget summaries for a date range, one per category, from the app's SQLite database, with
 * currency, rollover, planned and actual sums. Public calls run inside the executor's database
 * blocks. budgetInfoForPeriod collects categories from plan items, and optionally from
 * transactions. generateBudgetInfo groups them into parent entries with child subItems, and
 * fillBudgetsInfoForPeriod fills in the numbers. Results are sorted by actual sum, then by plan
 * sum. The steps must run in this order: the entry tree has to exist before filling, and
 * currencies before rollover conversion. The callback variants run the same work on a background
 * scope and deliver results on the main thread.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.views.Progress
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class MPBudgetLogic @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val executor: IExecutor,
    private val categoryInteractor: CategoryInteractor,
    private val planItemLogic: MPPlanItemLogic,
    private val factoryBudgetInfo: MPBudgetInfo.Factory
): IBudgetProvider, IBudgetProviderJava {
    /**
     * The SupervisorJob keeps one failed callback load from cancelling other loads launched on
     * this scope; the work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Loads the current calendar month for the given ids, with all data (loadType all). Ids whose
     * category can't be fetched are dropped before building entries. Each id is then matched by
     * primary key against top-level entries and their children. For example, ids ["a","b"] where
     * only "a" resolves give {"a": its progress, "b": null}.
     */
    override suspend fun progressForCategories(categoryIds: List<String>): Map<String, Progress?> {
        return executor.withDatabase { database ->
            val categories = categoryIds.mapNotNull { categoryInteractor.fetchCategory(it) }

            val today = MPDateUtils.today()
            val beginDate = MPDateUtils.startOfMonth(today)
            val endDate = MPDateUtils.endOfMonth(today)

            val budgetsForPeriod = generateBudgetInfo(categories, beginDate, endDate)
            fillBudgetsInfoForPeriod(database, budgetsForPeriod, beginDate, endDate, loadType = MPBudgetInfo.LoadBudgetTypeAll)

            // Children are added to the search list so that a child category's id finds its own
            // entry rather than only its parent's.
            val allCategoriesInfo = budgetsForPeriod + budgetsForPeriod.flatMap { budgetInfo ->
                budgetInfo.subItems ?: emptyList()
            }

            categoryIds.associateWith { id ->
                val category = categoryInteractor.fetchCategory(id)
                allCategoriesInfo.firstOrNull { budgetInfo ->
                    budgetInfo.category.primaryKey == category?.primaryKey()
                }?.progress()
            }
        }
    }

    /**
     * Expense and income are loaded one after the other, each in its own read-only database block.
     */
    override suspend fun budgetData(
        beginDate: Date,
        endDate: Date,
        @MPBudgetInfo.MPLoadBudgetType loadType: Int
    ): BudgetData {
        val expenseBudgets = budgetsForPeriod(beginDate, endDate, false, loadType)
        val incomeBudgets = budgetsForPeriod(beginDate, endDate, true, loadType)

        return BudgetData(expenseBudgets, incomeBudgets)
    }

    /**
     * Categories that appear only in transactions are included only when loadType is
     * LoadBudgetTypeAll. toSet removes entries that are equal under MPBudgetInfo's equality. Each
     * entry's subItems are deduplicated and sorted the same way before the top level is sorted.
     */
    override suspend fun budgetsForPeriod(
        beginDate: Date,
        endDate: Date,
        isIncome: Boolean,
        loadType: Int
    ): List<MPBudgetInfo> {
        return executor.withDatabaseReadOnly { database ->
            val budgetsForPeriod = budgetInfoForPeriod(database, beginDate, endDate, isIncome,loadType == MPBudgetInfo.LoadBudgetTypeAll)

            fillBudgetsInfoForPeriod(database, budgetsForPeriod, beginDate, endDate, loadType)
            budgetsForPeriod
                .toSet()
                .map { budgetInfo ->
                    budgetInfo.subItems = sortedCategoryList(budgetInfo.subItems.toSet().toList()).toList()
                    budgetInfo
                }
                .let(::sortedCategoryList)
        }
    }

    private fun budgetInfoForPeriod(
        db: SQLiteDatabase,
        beginDate: Date,
        endDate: Date,
        isIncome: Boolean,
        showNotPlanBudget: Boolean,
    ): List<MPBudgetInfo> {
        // Extends the upper bound to the end of endDate's day so that plan items and transactions
        // on the last day count.
        val toDate = MPDateUtils.endOfDay(endDate)

        val planCategories = ArrayList<MPCategory>()
        // Selects the keys of plan items with a nonzero sum that overlap the period. An item
        // matches if it has no end (endDate = 0) and starts before the period ends, or if it ends
        // after the period starts and starts before it ends.
        val selectCategorysQuery = "SELECT DISTINCT parentPrimaryKey" +
                "\nFROM planItem " +
                "\nWHERE ((beginDate < ? AND endDate = 0) OR (endDate > ? AND beginDate < ?)) " +
                "\nAND isIncome = ? " +
                "\nAND sum <> 0 " +
                "\nORDER BY beginDate ASC"
        // The argument order must follow the placeholders: period end, period start, period end,
        // then the income flag.
        val selectCategorysArgs = arrayOf(
            MPDate.iosFormat(MPDateUtils.endOfGlobalDay(toDate)),
            MPDate.iosFormat(MPDateUtils.startOfGlobalDay(beginDate)),
            MPDate.iosFormat(MPDateUtils.endOfGlobalDay(toDate)),
            if (isIncome) "1" else "0"
        )

        // Null, empty, repeated and unknown keys are skipped. A category whose isIncome differs
        // from the requested flow is only logged, so a mismatched plan item never yields a budget.
        val existPlanCategories = db.rawQuery(selectCategorysQuery, selectCategorysArgs).use { cursor ->
            val categories = arrayListOf<MPCategory>()

            if (cursor.moveToFirst()) {
                do {
                    val categoryKey = cursor.getString(0)
                    if (!categoryKey.isNullOrEmpty()) {
                        val isAlreadyContains = categories.firstOrNull {
                            it.primaryKey == categoryKey
                        } != null

                        if (!isAlreadyContains) {
                            categoryInteractor.getObject(categoryKey)?.let {
                                if (it.isIncome == isIncome) {
                                    categories.add(it)
                                } else {
                                    logger.d(
                                        tag(),
                                        "WARNING! category $categoryKey is not correct flow type!\n" +
                                                "category.isIncome=${it.isIncome}, isIncome=$isIncome"
                                    )
                                }
                            }
                        }
                    }

                } while (cursor.moveToNext())
            }

            categories
        }
        planCategories.addAll(existPlanCategories)
        // Adds categories that have split transactions in the period but no plan. For the first
        // transactionType value an empty category key also matches, while the other two type
        // values require a non-empty key.
        if (showNotPlanBudget) {
            val transactionsForPeriodQuery = "SELECT DISTINCT splitTransaction.categoryPrimaryKey " +
                    "\nFROM transactions, splitTransaction " +
                    "\nWHERE isDeleted = 0 " +
                    "\nAND date <= ? AND date >= ? " +
                    "\nAND (transactionType = ? " +
                    "\nOR ((transactionType = ? \nOR transactionType = ?) " +
                    "\nAND splitTransaction.categoryPrimaryKey <> '')) " +
                    "\nAND (transactionClassType = ? OR transactionClassType = ?) " +
                    "\nAND splitTransaction.transactionsPrimaryKey = transactions.primarykey"

            // Transaction dates are compared as seconds since the epoch with a fraction, so a Date
            // of 1500 ms becomes "1.5". The upper bound comes first, matching the "date <= ?"
            // placeholder.
            val transactionsForPeriodArgs = arrayOf(
                (toDate.time / 1000.0).toString(),
                (beginDate.time / 1000.0).toString(),
                if (isIncome) "1" else "0", // transactionType
                if (isIncome) "4" else "3", // transactionType
                if (isIncome) "5" else "6", // transactionType
                "0", // transactionClassType
                "3" // transactionClassType
            )

            val categoryKeysFromTransaction = db.rawQuery(transactionsForPeriodQuery, transactionsForPeriodArgs).use { cursor ->
                val keys = arrayListOf<String>()

                // moveToNext alone is enough here because a new cursor is positioned before its
                // first row.
                while (cursor.moveToNext()) {
                    val categoryKey = cursor.getString(0)

                    // Only null keys are skipped; an empty key is kept and later becomes the
                    // uncategorized placeholder when no category is fetched for it.
                    if (categoryKey != null && !keys.contains(categoryKey)) {
                        keys.add(categoryKey)
                    }
                }

                keys
            }

            // Keys already covered by a plan category are removed so the same category doesn't
            // appear twice.
            val notPlannedCategoryKeys = categoryKeysFromTransaction.filterNot { categoryKey ->
                planCategories.map { it.primaryKey }.contains(categoryKey)
            }

                val noPlanCategories = mutableListOf<MPCategory>().apply {
                    for (categoryKey in notPlannedCategoryKeys) {
                        val category = categoryInteractor.fetchCategory(categoryKey)
                        if (category != null) {
                            if (category.isIncome == isIncome)
                                add(category)
                            else
                                logger.d(
                                    tag(),
                                    "WARNING! category $categoryKey is not correct flow type!\n" +
                                            "category.isIncome=${category.isIncome}, isIncome=$isIncome"
                                )
                        } else {
                            // Any key that resolves to no category becomes a placeholder whose
                            // primary key is "". If several keys fail, the distinctBy below keeps
                            // only the first placeholder.
                            val emptyCategory = emptyCategory(if (isIncome) 1 else 2)
                            add(emptyCategory)
                        }
                    }
                }

            planCategories.addAll(noPlanCategories)
        }

        // distinctBy keeps the first category for each key, so plan categories, which are added
        // first, win over ones taken from transactions.
        val budgetsForPeriod = generateBudgetInfo(planCategories.distinctBy { it.primaryKey }, beginDate, endDate)

        return budgetsForPeriod
    }

    /**
     * Builds a hidden, uncategorized category with an empty primary key, named from the
     * NoCategoryBudget string resource, to collect transactions whose category can't be resolved.
     */
    private fun emptyCategory(flowType: Int): MPCategory {
        return categoryInteractor.createObject().apply {
            name = applicationContext.getString(R.string.NoCategoryBudget)
            this.flowType = flowType
            primaryKey = ""
            imageName = defaultImageName()
            isHidden = true
            forUncategorized = true
        }
    }

    /**
     * Builds a two-level list: top-level categories are added directly, and a child is attached to
     * its parent's entry. The parent search only looks at entries added so far, so the input order
     * affects grouping. A missing parent entry is created from the parent category and gets only
     * that child, and a child whose parent can't be loaded gets no entry.
     */
    internal fun generateBudgetInfo(
        planCategories: List<MPCategory>,
        beginDate: Date,
        endDate: Date
    ): List<MPBudgetInfo> {
        return arrayListOf<MPBudgetInfo>().apply {
            planCategories.forEach { category ->
                val budgetInfo = factoryBudgetInfo.create(category)
                budgetInfo.beginDate = beginDate
                budgetInfo.endDate = endDate

                if (category.parentPrimaryKey.isNotEmpty()) {
                    val avaliableParentCategory = firstOrNull { it.primaryKey == category.parentPrimaryKey }
                    if (avaliableParentCategory != null) {
                        avaliableParentCategory.subItems.add(budgetInfo)
                    } else {
                        categoryInteractor.getObject(category.parentPrimaryKey)?.let { parent ->
                            val parentBudgetInfo = factoryBudgetInfo.create(parent)
                            parentBudgetInfo.beginDate = beginDate
                            parentBudgetInfo.endDate = endDate
                            parentBudgetInfo.subItems.add(budgetInfo)
                            add(parentBudgetInfo)
                        }
                    }

                } else {
                    add(budgetInfo)
                }
            }
        }
    }

    internal suspend fun fillBudgetsInfoForPeriod(
        db: SQLiteDatabase,
        budgetsForPeriod: List<MPBudgetInfo>,
        beginDate: Date,
        endDate: Date,
        loadType: Int
    ) {
        val now = Date()
        // The period counts as current when now lies between the start of beginDate's day and the
        // end of endDate's day; rollover is computed only then.
        val isCurrentPeriod = MPDateUtils.startOfDay(beginDate).time <= now.time
                && MPDateUtils.endOfDay(endDate).time >= now.time

        // Resolve the currency of each budget and the currency key of its category
        budgetsForPeriod.forEach { budgetInfo ->
            budgetInfo.currency = planItemLogic.currencyForCategory(budgetInfo.category, beginDate, endDate, db)
            // The budget gets the currency for this period, while the category's currencyKey comes
            // from the lookup without dates.
            budgetInfo.category.currencyKey = planItemLogic.currencyForCategory(category = budgetInfo.category, db = db).primaryKey

            budgetInfo.subItems.forEach { subItem ->
                subItem.currency = planItemLogic.currencyForCategory(subItem.category, beginDate, endDate, db)
                subItem.category.currencyKey = planItemLogic.currencyForCategory(category = subItem.category, db = db).primaryKey
            }
        }

        // Rollover is cleared on every entry first, so entries outside the current period or
        // without rollover show no stale values.
        budgetsForPeriod.forEach { budgetInfo ->
            budgetInfo.clearRollover()
            if (budgetInfo.category.hasRollover() && isCurrentPeriod) {
                // The rollover window ends at the end of the day before the period starts; for a
                // period beginning on 1 March it ends at the end of the last day of February.
                val rolloverEndDate = MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(beginDate, -1))

                // A childless entry computes its own rollover. A parent adds up the rollover of
                // its children that have isRollover, converted from each child's currency into the
                // parent's.
                if (budgetInfo.subItems.isEmpty()) {
                    fillRollover(db, budgetInfo, rolloverEndDate, loadType)
                } else {
                    budgetInfo.subItems.forEach { subItem ->
                        if (subItem.category.isRollover) {
                            fillRollover(db, subItem, rolloverEndDate, loadType)
                            budgetInfo.rolloverPlanSum += budgetInfo.currency.convertSum(subItem.rolloverPlanSum, subItem.currency)
                            budgetInfo.rolloverFactSum += budgetInfo.currency.convertSum(subItem.rolloverFactSum, subItem.currency)
                        }
                    }
                }
            }

            // fillPlan runs after rollover because fillRollover overwrites planSum with the sum
            // over the rollover window, so this call restores the period's plan.
            planItemLogic.fillPlan(db, budgetInfo, beginDate, endDate)
        }

        // Actual sums for all entries are filled in one call, and only for full loads, which also
        // restores factSum overwritten by fillSubItemFact.
        if (loadType == MPBudgetInfo.LoadBudgetTypeAll)
            planItemLogic.fillFacts(db, budgetsForPeriod, beginDate, endDate)
    }

    /**
     * Rollover starts at the first plan item of the category. If there is none, or it begins
     * exactly at the item's beginDate, the rollover stays zero. Otherwise the plan is loaded from
     * the start of that plan item's local day through endDate and copied into rolloverPlanSum.
     */
    private fun fillRollover(db: SQLiteDatabase, item: MPBudgetInfo, endDate: Date, loadType: Int) {
        item.clearRollover()

        val categoryKey = item.category.primaryKey
        val firstCategoryPlanItem = planItemLogic.fetchFirstPlanItemForCategory(categoryKey, item.category.flowType, true, db)

        if (firstCategoryPlanItem != null) {
            if (firstCategoryPlanItem.beginDate.time == item.beginDate.time) {
                item.clearRollover()
                return
            }

            val beginDate = MPDateUtils.startOfDay(MPDateUtils.toLocalTime(firstCategoryPlanItem.beginDate))
                planItemLogic.fillPlanForItem(db, item, beginDate, endDate)

            item.rolloverPlanSum = item.planSum

            if (loadType == MPBudgetInfo.LoadBudgetTypeAll) {
                // The actual sum over the same window is only loaded for full loads, so
                // rolloverFactSum stays cleared otherwise.
                fillSubItemFact(db, item, beginDate, endDate)
                item.rolloverFactSum = item.factSum
            }
        }
    }

    /**
     * Replaces the item's actual sum with the total for its single category over the range, using
     * the budget currency's rate.
     */
    fun fillSubItemFact(db: SQLiteDatabase, budgetItem: MPBudgetInfo, beginDate: Date, endDate: Date) {
        val categories = arrayOf(budgetItem.category)
        budgetItem.clearFact()
        budgetItem.factSum = planItemLogic.factSumForCategoryArray(categories, MPDate(beginDate), MPDate(endDate), budgetItem.currency.rate, MPBudgetInfo.BudgetContentTypeCategory, db)
    }

    /**
     * Sorts by actual sum in the default currency, largest first, and breaks ties by plan sum. For
     * example, A (actual 50, plan 10) and B (actual 50, plan 20) sort as B, A.
     */
    fun sortedCategoryList(source: List<MPBudgetInfo>): List<MPBudgetInfo> {
        return source.sortedWith(
            compareByDescending<MPBudgetInfo> { it.factDefaultCurrencySum() }
                .thenByDescending { it.planDefaultCurrencySum() }
        )
    }

    data class BudgetData(
        val expense: List<MPBudgetInfo>,
        val income: List<MPBudgetInfo>
    )

    /**
     * Runs the suspend budgetData on the IO scope and calls onResult on the main thread; if the
     * load throws, onResult is not called.
     */
    @Deprecated("Only for Java support")
    override fun budgetData(
        beginDate: Date,
        endDate: Date,
        loadType: Int,
        onResult: (BudgetData) -> Unit
    ) {
        scope.launch {
            val data = budgetData(beginDate, endDate, loadType)
            launch(Dispatchers.Main) {
                onResult(data)
            }
        }
    }

    /**
     * Same pattern as the callback budgetData, for one flow type.
     */
    @Deprecated("Only for Java support")
    override fun budgetsForPeriod(
        beginDate: Date,
        endDate: Date,
        isIncome: Boolean,
        loadType: Int,
        onResult: (List<MPBudgetInfo>) -> Unit
    ) {
        scope.launch {
            val budgetList = budgetsForPeriod(beginDate, endDate, isIncome, loadType)
            launch(Dispatchers.Main) {
                onResult(budgetList)
            }
        }
    }
}
