/*
 * Keeps a sorted parent–child tree of categories in memory and publishes it through a StateFlow.
 * It also answers lookups and runs SQL checks against transactions. fetchData loads every category
 * row on a background coroutine. loadData then drops deleted and import rows, links children to
 * their parents and replaces the flow value. Until that happens, safeCategories suspends, and
 * cleanData resets the flow to null so that callers wait for the next load.
 * getFactSumForCategories builds a numbered-parameter query and checks that its placeholder count
 * matches the argument count before running it.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.datamanager.utils.recordException
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.utils.IncorrectSQLQueryException

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Category logic based on coroutines and StateFlow.
 */
abstract class MPCategoryLogicBaseKotlin(
    logger: ILogger,
    private val databaseProvider: IDatabaseProvider,
    private val factoryCategory: MPCategory.Factory
) : MPBaseLogicT<MPCategory>(logger), ICategoriesProvider {

    companion object {
        /**
         * These two keys are compared ignoring case in loadData, and rows with them never enter
         * the published tree; they do stay in the raw list used by isObjectAvailable.
         */
        private const val INCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW = "IIA0E5DC-2BED-11DE-A1C2-7DA455D89593"
        private const val OUTCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW = "IEA0E5DC-2BED-11DE-A1C2-7DA455D89593"

        /**
         * Parameters ?1 and ?2 bind the date bounds and ?3 to ?5 bind the transaction types. The
         * IN list takes the remaining numbered parameters, and rows are grouped so that each
         * category key yields one summed row.
         */
        private fun queryForFactSumForCategories(categoriesCount: Int): String {
            val categoriesPlaceholder = placeholder(categoriesCount)
            return StringBuilder(
                "SELECT SUM(st.sum / c.rate), st.categoryPrimaryKey FROM splitTransaction AS st INNER JOIN transactions AS t ON st.transactionsPrimaryKey = t.primaryKey INNER JOIN balance AS b ON t.cashFlowPrimaryKey = b.primaryKey OR t.obCashFlowPrimaryKey <> '' AND t.liabilitiesPrimaryKey = b.primaryKey INNER JOIN currency AS c ON b.currencyKey = c.key WHERE t.isDeleted = 0 AND t.date >= ?1 AND t.date <= ?2 AND (t.transactionClassType = 0 OR t.transactionClassType = 3) AND (t.transactionType = ?3 OR t.transactionType = ?4 OR t.transactionType = ?5) AND st.categoryPrimaryKey IN " +
                    categoriesPlaceholder + " GROUP BY st.categoryPrimaryKey"
            ).toString()
        }

        // Numbered parameters for categories start after the five date/type parameters.
        private fun placeholder(size: Int): String {
            // For size 3 this gives "(?6, ?7, ?8)", so the full query has 8 question marks, one
            // for each of the 2 + 3 + 3 bound arguments.
            return (1..size).map { "?${it + 5}" }.joinToString(", ", prefix = "(", postfix = ")")
        }

        /**
         * Builds the fact sum query for given number of categories.
         */
        internal fun buildFactSumQuery(categoriesCount: Int): String {
            // Returns the same text that getFactSumForCategories executes, built for the given
            // category count.
            return queryForFactSumForCategories(categoriesCount)
        }
    }

    // All Kotlin state
    private var all: List<MPCategory> = emptyList()
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later fetchData calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var fetchJob: Job? = null

    /**
     * A null value means "not loaded yet", which is different from an empty list of categories.
     */
    private val _categoriesFlow = MutableStateFlow<List<MPCategory>?>(null)
    override val categoriesFlow: StateFlow<List<MPCategory>?> = _categoriesFlow

    /**
     * Orders categories by indexNumber, and by name when indexNumbers are equal; this is used for
     * both top-level categories and their direct subcategories.
     */
    private val categoryComparator = compareBy<MPCategory>({ it.indexNumber }, { it.name })

    /**
     * Waits until categories are loaded and returns them.
     */
    override suspend fun safeCategories(): List<MPCategory> {
        // Suspends until loadData first publishes a non-null list; after cleanData sets the flow
        // back to null, callers wait again.
        return _categoriesFlow.filterNotNull().first()
    }

    fun isAllCategoriesSelected(flowType: Int, categoryIds: List<String>): Boolean {
        // A flowType of 2 selects outcome, and any other value selects income.
        val all = if (flowType == 2) outcome else income
        val allSubcategories = all.flatMap { listOf(it) + it.subcategories }
            .filter { isObjectAvailable(it.primaryKey) }

        // With no available categories, the method returns false rather than the vacuous true that
        // all() would give.
        if (allSubcategories.isEmpty()) {
            return false
        }
        val categoriesForCheck = categoryIds.toSet()

        // Duplicate or extra IDs in categoryIds don't matter; the method only checks that every
        // available top-level category and direct subcategory is present.
        return allSubcategories.all { categoriesForCheck.contains(it.primaryKey) }
    }

    /**
     * Gets fact sums for given categories within date range.
     */
    protected fun getFactSumForCategories(
        db: SQLiteDatabase,
        categories: List<MPCategory>,
        startDate: Date,
        endDate: Date?
    ): Map<String, Double> {
        // An empty input returns before any query is built, so the IN list never becomes "()".
        if (categories.isEmpty()) {
            return emptyMap()
        }
        val categoriesList: List<MPCategory> = categories.toList()
        val result = HashMap<String, Double>()
        val query = queryForFactSumForCategories(categoriesList.size)
        // The flow type of the first category picks the type arguments for the whole list.
        val expenseOrIncome = categoriesList.first().flowType == 1
        // When endDate is null, the upper bound becomes the string form of Double.MAX_VALUE.
        val baseArg = arrayOf(
            MPDate.iosFormat(startDate),
            endDate?.let { MPDate.iosFormat(it) } ?: Double.MAX_VALUE.toString()
        )
        val typeArg = if (expenseOrIncome) arrayOf("1", "4", "5") else arrayOf("0", "3", "6")
        // Categories marked forUncategorized bind an empty key, so their sum comes back under the
        // "" key in the result map.
        val categoriesArg = categoriesList.map { if (it.forUncategorized) "" else it.primaryKey }.toTypedArray()
        val arguments = baseArg + typeArg + categoriesArg
        val categoriesPlaceholder = placeholder(categoriesList.size)
        val customKeysBuilder = CustomKeysAndValues.Builder()
            .putInt("CategoriesCount", categoriesList.size)
            .putLong("StartDate", startDate.time)
            .putLong("EndDate", (endDate?.time ?: 0))
            .putInt("BaseParamsCount", baseArg.size)
            .putInt("TypeParamsCount", typeArg.size)
            .putInt("CategoryParamsCount", categoriesArg.size)
            .putBoolean("IsIncome", expenseOrIncome)
            .putString("CategoriesPlaceholder", categoriesPlaceholder)
            .putString("Query", query)
            .build()

        // Counts every '?' in the query and compares the count with the argument count. With n
        // categories both come to 5 + n; on a mismatch, the method records the exception and
        // returns an empty map without querying.
        val argumentsSize = arguments.size
        var sqlParametersSize = 0
        for (char in query) {
            if (char == '?') {
                sqlParametersSize++
            }
        }

        if (sqlParametersSize != argumentsSize) {
            FirebaseCrashlytics.getInstance().recordException(
                IncorrectSQLQueryException(argumentsSize, sqlParametersSize),
                customKeysBuilder
            )
            return result
        }

        try {
            // Each result row holds the summed amount in column 0 and the category key in column
            // 1. Any exception is recorded together with the same custom keys, and whatever was
            // read up to that point is returned.
            val cursor = db.rawQuery(query, arguments)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val categoryKey = cursor.getString(1)
                val sum = cursor.getDouble(0)
                result[categoryKey] = sum
                cursor.moveToNext()
            }
            cursor.close()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e, customKeysBuilder)
        }

        return result
    }

    override fun getNamesForImport(): List<String> {
        // Flattens one level of subcategories and lowercases each name with the default locale;
        // duplicate names are kept.
        return categories
            .asSequence()
            .flatMap { sequenceOf(it) + it.subcategories.asSequence() }
            .map { it.name.lowercase(Locale.getDefault()) }
            .toList()
    }

    fun getObjectByName(name: String, flowType: Int): MPCategory? {
        // The flowType filter applies to top-level categories, so a subcategory is matched through
        // its parent's flow type. The name comparison ignores case, and the first match in tree
        // order wins.
        return categories
            .asSequence()
            .filter { it.flowType == flowType }
            .flatMap { sequenceOf(it) + it.subcategories.asSequence() }
            .firstOrNull { it.name.equals(name, true) }
    }

    /**
     * Searches the in-memory tree only, at top level and one level below; the method never queries
     * the database.
     */
    override fun getObject(key: String): MPCategory? {
        return categories
            .asSequence()
            .flatMap { sequenceOf(it) + it.subcategories.asSequence() }
            .firstOrNull { it.primaryKey == key }
    }

    override fun fetchCategory(categoryId: String): MPCategory? = getObject(categoryId)

    override fun createObject(): MPCategory = factoryCategory.create()

    override fun getObjects(): List<MPCategory> = categories.toList()

    /**
     * Uses the raw fetched list, so categories excluded from the tree (import keys, orphans
     * already promoted) still count when they are not deleted.
     */
    override fun isObjectAvailable(key: String): Boolean {
        if (all.isEmpty()) {
            return false
        }
        return all.any { it.primaryKey == key && !it.isDeleted }
    }

    /**
     * Reloads categories from the database, cancelling any fetch in progress.
     */
    protected fun fetchData(): Job {
        // Cancelling the previous job keeps an older fetch from publishing over a newer one.
        fetchJob?.cancel()
        return scope.launch {
            val fetched = databaseProvider.withDatabase { db ->
                fetchAll(db)
            }
            loadData(fetched)
        }.also { fetchJob = it }
    }

    private fun loadData(fetchedCategories: List<MPCategory>) {
        log("{loadData} Fetched count = ${fetchedCategories.size}")
        // Keeps every fetched row, including deleted ones, for isObjectAvailable.
        all = fetchedCategories

        val allCategories = fetchedCategories
            .filter { !it.isDeleted }
            .filter {
                !it.primaryKey.equals(INCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW, ignoreCase = true) &&
                !it.primaryKey.equals(OUTCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW, ignoreCase = true)
            }
        // Child lists are rebuilt from parentPrimaryKey on each load, so they are cleared first.
        allCategories.forEach { it.subcategories.clear() }

        val map = allCategories.associateBy { it.primaryKey }
        val topContainers = mutableListOf<MPCategory>()

        for (cat in allCategories) {
            val parentId = cat.parentPrimaryKey
            if (parentId.isEmpty()) {
                topContainers += cat
                continue
            }

            // A parent that is deleted or is an import row isn't in the map, so its children take
            // the orphan path below.
            val parent = map[parentId]
            if (parent != null) {
                parent.subcategories.add(cat)
                continue
            }

            // An orphan gets its parent key cleared and is passed to updateObject, then it is
            // shown at top level.
            log("No parent with key $parentId for category=${cat.primaryKey}")
            cat.parentPrimaryKey = ""
            updateObject(cat)
            topContainers += cat
        }

        // Only top-level categories and their direct subcategories are sorted; deeper lists keep
        // fetch order.
        topContainers.sortWith(categoryComparator)
        topContainers.forEach { it.subcategories.sortWith(categoryComparator) }

        // Publishing the list resumes any safeCategories callers waiting on the flow.
        _categoriesFlow.value = topContainers
    }

    /**
     * Fetches all categories from database.
     */
    private fun fetchAll(db: SQLiteDatabase): List<MPCategory> {
        val results = mutableListOf<MPCategory>()

        // The SQL ordering is only the fetch order, because loadData re-sorts with
        // categoryComparator.
        db.query(
            "category",
            MPObject.getFields(MPCategory::class.java),
            null, null, null, null,
            "`indexNumber`, `name` ASC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                factoryCategory.create().apply {
                    setContentValues(cursor, logger)
                    results.add(this)
                }
            }
        }

        return results
    }

    /**
     * Checks if a category has any transactions.
     */
    suspend fun hasTransactions(categoryId: String): Boolean {
        // Checks the category and its direct subcategories; an unknown ID returns false without
        // querying.
        return databaseProvider.withDatabase { db ->
            val category = getObject(categoryId) ?: return@withDatabase false
            val categoryIds = mutableListOf(category.primaryKey).apply {
                addAll(category.subcategories.map { it.primaryKey })
            }
            if (categoryIds.isEmpty()) {
                return@withDatabase false
            }
            val placeholders = categoryIds.joinToString(",") { "?" }
            val query = """
        SELECT 1 FROM splitTransaction 
        WHERE splitTransaction.categoryPrimaryKey IN ($placeholders)
        AND EXISTS (
            SELECT 1 FROM transactions 
            WHERE transactions.primaryKey = splitTransaction.transactionsPrimaryKey 
            AND transactions.isDeleted = 0
        ) LIMIT 1
        """.trimIndent()

            // LIMIT 1 caps the count at 1, so any row at all means a non-deleted transaction uses
            // one of these categories.
            db.rawQuery(query, categoryIds.toTypedArray()).use { cursor ->
                cursor.count > 0
            }
        }
    }

    /**
     * Fetches a single category from the database.
     *
     * @param db Open database connection
     * @param primaryKey The primary key of the category to fetch
     * @return The category, or null if not found
     */
    fun fetchCategory(db: SQLiteDatabase, primaryKey: String): MPCategory? {
        // Reads straight from the table without going through the cached tree, so the returned
        // object's subcategories aren't filled in here.
        return db.rawQuery("SELECT * FROM category WHERE primaryKey = ?", arrayOf(primaryKey)).use { cursor ->
            if (cursor.moveToFirst()) {
                factoryCategory.create().apply {
                    setContentValues(cursor, logger)
                }
            } else null
        }
    }

    /**
     * Creates a new category with default values and specified flow type.
     *
     * @param flowType Category flow type (income or expense)
     * @return A new MPCategory instance with empty primary key
     */
    fun emptyCategory(flowType: Int): MPCategory {
        // Builds the object from the factory, then overwrites only primaryKey and flowType.
        return factoryCategory.create().apply {
            primaryKey = ""
            this.flowType = flowType
        }
    }

    override fun cleanData() {
        super.cleanData()
        all = emptyList()
        // Setting the flow to null makes safeCategories suspend until the next fetchData
        // completes.
        _categoriesFlow.value = null
    }
}
