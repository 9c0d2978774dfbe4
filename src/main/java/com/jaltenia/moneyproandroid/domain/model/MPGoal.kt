/*
 * Represents a financial goal whose stored fields live in an immutable GoalEntity; every setter
 * swaps in an updated copy, and the linked balances and categories are kept beside it as resolved
 * objects. saveToJson and restoreFromJSON merge the entity's fields into the base JSON and write
 * or read those links as arrays of primary keys, looking each key up again through the injected
 * logic objects. Progress comes from one of two sources. SaveMoney and PayOffDebt add up balances
 * converted into the goal currency, while ReduceExpenses and IncreaseIncome add up category splits
 * of transactions in the current period. percent, canBeCompleted and setCompleted all build on
 * that figure, and the period helpers turn periodicityType into date windows.
 */
package com.jaltenia.moneyproandroid.domain.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.data.entity.GoalEntity
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.roundTo
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MPGoal : MPGuideObject {

    /**
     * Creates a blank goal: the entity starts as a default GoalEntity and the base key, name and
     * image are left as the base class sets them.
     */
    constructor(
        @ApplicationContext applicationContext: Context,
        categoryInteractor: CategoryInteractor,
        balanceLogic: MPBalanceLogic,
        logger: ILogger,
        transactionFetcher: MPTransactionFetcher,
    ) : super(logger) {
        this.applicationContext = applicationContext
        this.categoryInteractor = categoryInteractor
        this.balanceLogic = balanceLogic
        this.transactionFetcher = transactionFetcher
        this.entity = GoalEntity()
    }

    /**
     * Creates a goal from stored data: the entity must be assigned before the overridden setters
     * run, because each of them copies the current entity.
     */
    constructor(
        @ApplicationContext applicationContext: Context,
        categoryInteractor: CategoryInteractor,
        balanceLogic: MPBalanceLogic,
        entity: GoalEntity,
        logger: ILogger,
        transactionFetcher: MPTransactionFetcher,
    ) : super(logger) {
        this.applicationContext = applicationContext
        this.categoryInteractor = categoryInteractor
        this.balanceLogic = balanceLogic
        this.transactionFetcher = transactionFetcher
        this.entity = entity
        // Pushes the entity's key, name and image into the base MPGuideObject fields; each
        // override also writes the same value back into the entity.
        setPrimaryKey(entity.primaryKey)
        setName(entity.name)
        setImageName(entity.imageName)
    }

    /**
     * Hilt-injected holder of the goal's dependencies, so callers can build goals without passing
     * the context, logger and logic objects themselves.
     */
    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger,
        private val categoryInteractor: CategoryInteractor,
        private val balanceLogic: MPBalanceLogic,
        private val transactionFetcher: MPTransactionFetcher,
    ) {
        fun create(): MPGoal = MPGoal(
            applicationContext = applicationContext,
            logger = logger,
            categoryInteractor = categoryInteractor,
            balanceLogic = balanceLogic,
            transactionFetcher = transactionFetcher,
        )

        fun create(entity: GoalEntity): MPGoal = MPGoal(
            applicationContext = applicationContext,
            logger = logger,
            categoryInteractor = categoryInteractor,
            balanceLogic = balanceLogic,
            entity = entity,
            transactionFetcher = transactionFetcher,
        )
    }

    @ApplicationContext
    private val applicationContext: Context
    private val categoryInteractor: CategoryInteractor
    private val balanceLogic: MPBalanceLogic
    private val transactionFetcher: MPTransactionFetcher

    override fun tableID(): String = "goal"

    /**
     * Keeps the base key and the entity's key equal; setName and setImageName below follow the
     * same pattern.
     */
    override fun setPrimaryKey(primaryKey: String) {
        super.setPrimaryKey(primaryKey)
        entity = entity.copy(primaryKey = primaryKey)
    }

    override fun setName(name: String) {
        super.setName(name)
        entity = entity.copy(name = name)
    }

    override fun setImageName(imageName: String) {
        super.setImageName(imageName)
        entity = entity.copy(imageName = imageName)
    }

    /**
     * Reads the name from the entity; setName and restoreFromJSON keep it equal to the base value.
     */
    override fun getName(): String = entity.name

    /**
     * Holds the goal's stored fields; the property setters below replace it with an updated copy.
     */
    var entity: GoalEntity
        private set

    /**
     * isNew, percent, progress, canBeCompleted and progression are plain stored values that no
     * method in this class writes; the functions with the same names compute fresh results
     * instead.
     */
    var isNew: Boolean = false

    var percent: Double = 0.0

    var progress: Double = 0.0

    var canBeCompleted: Boolean = false

    var progression: Double = 0.0

    /**
     * The id is what the entity stores; fromId maps it back, so 2 gives ReduceExpenses and an
     * unknown id such as 9 throws IllegalArgumentException.
     */
    sealed class Type(val id: Int) {
        data object SaveMoney : Type(0)
        data object PayOffDebt : Type(1)
        data object ReduceExpenses : Type(2)
        data object IncreaseIncome : Type(3)

        companion object {
            val all: List<Type> by lazy { listOf(SaveMoney, PayOffDebt, ReduceExpenses, IncreaseIncome) }

            fun fromId(id: Int): Type = all.firstOrNull { it.id == id }
                ?: throw IllegalArgumentException("Unknown Type id: $id")
        }
    }

    /**
     * Decoded from entity.type on every read, so a stored id outside 0..3 makes every read of type
     * throw.
     */
    var type: Type
        get() = Type.fromId(entity.type)
        set(value) {
            entity = entity.copy(type = value.id)
        }

    /**
     * Raw Int matched against the Periodicity constants in the companion; any other value makes
     * the period helpers return the current moment.
     */
    var periodicityType: Int
        get() = entity.periodicityType
        set(value) {
            entity = entity.copy(periodicityType = value)
        }

    var isAllCategories: Boolean
        get() = entity.isAllCategories
        set(value) {
            entity = entity.copy(isAllCategories = value)
        }

    var sum: Double
        get() = entity.sum
        set(value) {
            entity = entity.copy(sum = value)
        }

    var creationDate: Date
        get() = entity.creationDate
        set(value) {
            entity = entity.copy(creationDate = value)
        }

    /**
     * For type PayOffDebt, [updateBalances] sets this from the balances' common currency.
     */
    var currencyKey: String
        get() = entity.currencyKey
        set(value) {
            entity = entity.copy(currencyKey = value)
        }

    var isCompleted: Boolean
        get() = entity.isCompleted
        /**
         * setCompleted sets it to true alongside achievementSum; GoalInteractor.complete sets it
         * alone.
         */
        set(value) {
            entity = entity.copy(isCompleted = value)
        }

    /**
     * Written only by setCompleted; once the goal is completed, progress returns this frozen value
     * instead of recomputing.
     */
    private var achievementSum: Double
        get() = entity.achievementSum
        set(value) {
            entity = entity.copy(achievementSum = value)
        }

    var achievementDate: Date
        get() = entity.achievementDate
        set(value) {
            entity = entity.copy(achievementDate = value)
        }

    override fun defaultImageName(): String = DefaultImageName

    /**
     * Builds an empty goal with this goal's dependencies; no entity data, balances or categories
     * are carried over.
     */
    override fun newObject(): IMPObject =
        MPGoal(
            applicationContext = applicationContext,
            logger = logger,
            categoryInteractor = categoryInteractor,
            balanceLogic = balanceLogic,
            transactionFetcher = transactionFetcher,
        )

    /**
     * Hard cast: a missing or differently typed info throws instead of replacing.
     */
    override fun replace(context: MPSyncContext, userID: String, syncAction: Int, version: Int, info: IMPObject.ReplacementInfo?) {
        (info as GoalReplacementInfo).goalInteractor.replace(this, context, userID, syncAction, version)
    }

    /**
     * Safe cast: returns null when info is missing or is not a GoalDependenciesInfo.
     */
    override fun factoryFetchWithDependencies(context: MPContext, primaryKey: String, info: IMPObject.DependenciesInfo?, logger: ILogger): IMPObject? =
        (info as? GoalDependenciesInfo)?.goalInteractor?.fetchGoal(primaryKey)

    override fun withChangedPrimaryKey(primaryKey: String): MPObject {
        val goal = super.withChangedPrimaryKey(primaryKey) as MPGoal
        // The base copy does not touch the entity, balances or categories, so they are copied from this goal under the new key.
        goal.entity = entity.copy(primaryKey = primaryKey)
        // Runs after the entity copy so that type is already set; for PayOffDebt this also derives
        // currencyKey from the copied balances.
        goal.updateBalances(balances)
        goal.updateCategories(categories)
        return goal
    }

    /**
     * Starts from the base JSON, overlays every entity field, then adds balances and categories as
     * arrays of their primary keys.
     */
    override fun saveToJson(context: MPContext): JSONObject {
        val json = super.saveToJson(context)

        return try {
            // Writes fields even when they hold default values, so the stored JSON carries every
            // entity field for restoreFromJSON.
            val jsonFormat = Json {
                encodeDefaults = true
            }

            val dictionary = jsonFormat.encodeToString(entity)
            val jsonObject = JSONObject(dictionary)

            // Entity keys overwrite any base key with the same name.
            jsonObject.keys().forEach { key ->
                json.put(key, jsonObject.get(key))
            }

            val balancesJsonArray = JSONArray()
            balances.forEach { balance ->
                balancesJsonArray.put(balance.primaryKey)
            }
            json.put("balances", balancesJsonArray)

            val categoriesJsonArray = JSONArray()
            categories.forEach { category ->
                categoriesJsonArray.put(category.primaryKey)
            }
            json.put("categories", categoriesJsonArray)

            json
        } catch (e: Exception) {
            // The error is logged and the JSON is returned with whatever keys were put before the
            // failure.
            exception(e)
            json
        }
    }

    /**
     * Decodes the entity from the whole JSON object, then resolves the stored key arrays back into
     * objects.
     */
    @Throws(JSONException::class)
    override fun restoreFromJSON(json: JSONObject) {
        super.restoreFromJSON(json)

        try {
            // Lets keys that GoalEntity does not declare, such as the balances and categories
            // arrays, pass without failing the decode.
            val jsonFormat = Json {
                ignoreUnknownKeys = true
            }

            val entityFromJson: GoalEntity = jsonFormat.decodeFromString(json.toString())
            entity = entityFromJson
            // Syncs the base key, name and image with the decoded entity.
            setPrimaryKey(entityFromJson.primaryKey)
            setName(entityFromJson.name)
            setImageName(entityFromJson.imageName)

            // Each key is looked up through categoryInteractor and unknown keys are dropped, so
            // ["a","b"] with only "a" known yields one category. If the key is absent, the current
            // list is kept.
            if (json.has("categories")) {
                val categoriesJsonArray = json.getJSONArray("categories")

                val categoriesPKs = mutableListOf<String>()
                for (index in 0 until categoriesJsonArray.length()) {
                    val pk = categoriesJsonArray.getString(index)
                    categoriesPKs.add(pk)
                }

                val categories = mutableListOf<MPCategory>()
                categoriesPKs.forEach { pk ->
                    val category = categoryInteractor.getObject(pk)
                    if (category != null) {
                        categories.add(category)
                    }
                }

                updateCategories(categories)
            }

            // Restored after the entity because updateBalances reads type to decide whether to
            // recompute currencyKey.
            if (json.has("balances")) {
                val balancesJsonArray = json.getJSONArray("balances")

                val balanceIds = mutableListOf<String>()
                for (index in 0 until balancesJsonArray.length()) {
                    val id = balancesJsonArray.getString(index)
                    balanceIds.add(id)
                }

                val balances = mutableListOf<MPBalance>()
                balanceIds.forEach { pk ->
                    val balance = balanceLogic.getObject(pk)
                    if (balance != null) {
                        balances.add(balance)
                    }
                }

                updateBalances(balances)
            }
        } catch (e: Exception) {
            // Logged and swallowed: the entity may already be replaced while the lists still hold
            // their earlier contents.
            exception(e)
        }
    }

    /**
     * Replaced as a whole by updateBalances; balances exposes this same list as read-only.
     */
    private var _balances: MutableList<MPBalance> = mutableListOf()
    val balances: List<MPBalance>
        get() = _balances

    /**
     * Unknown keys are ignored, duplicates are not checked, and currencyKey is not recomputed
     * here.
     */
    fun addBalance(balancePK: String) {
        balanceLogic.getObject(balancePK)?.let { balance ->
            _balances.add(balance)
        }
    }

    /**
     * Replaces the list and, for PayOffDebt only, sets currencyKey to the single currency the
     * balances share. USD and USD give "USD", USD and EUR give "", and an empty list gives "".
     */
    fun updateBalances(balances: List<MPBalance>) {
        _balances = balances.toMutableList()

        if (type != Type.PayOffDebt) return

        // fold is inline, so the return at a mismatch leaves updateBalances itself after clearing
        // currencyKey.
        val balanceCurrency = _balances.fold<MPBalance, String?>(null) { accumulator, balance ->
            when (accumulator) {
                null -> balance.currencyKey

                else -> when (TextUtils.equals(accumulator, balance.currencyKey)) {
                    true -> accumulator
                    false -> {
                        currencyKey = ""
                        return
                    }
                }
            }
        }
        currencyKey = balanceCurrency ?: ""
    }

    private var _categories: MutableList<MPCategory> = mutableListOf()
    val categories: List<MPCategory>
        get() = _categories

    fun addCategory(categoryPK: String) {
        categoryInteractor.getObject(categoryPK)?.let { category ->
            _categories.add(category)
        }
    }

    fun updateCategories(categories: List<MPCategory>) {
        _categories = categories.toMutableList()
    }

    /**
     * A goal counts as new while it is less than a week old and its balances have no transactions
     * in the last 30 days, apart from a single one of transaction type 7.
     */
    fun isNew(database: SQLiteDatabase): Boolean {
        // Goals aged seven days or more are never new, whatever their transactions.
        val isTechnicalDate = MPDateUtils.daysCountBetweenDates(creationDate, Date()) < 7

        if (!isTechnicalDate) return false

        val endDate = Date()
        val startDate = MPDateUtils.getDateByAddingDays(endDate, -30)

        // Looks back 30 days from now over registered and imported transactions on this goal's
        // balances, with all cleared states.
        val transactions = transactionFetcher.fetchTransactionForCashFlow(
            database,
            startDate,
            endDate,
            arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
            arrayOf<Int>(),
            arrayOf<String>(),
            arrayOf<String>(),
            balances.map { balance -> balance.primaryKey }.toTypedArray(),
            arrayOf<String>(),
            MPReportItem.ReportClearedAll
        )

        if (transactions.isEmpty()) return true

        // A lone opening-balance transaction still counts as new; any other single transaction, or
        // more than one, does not.
        if (transactions.size == 1) {
            val transaction = transactions.first()
            if (transaction.transactionType == MPTransactionType.TransactionTypeIdentifierOpenBalance) return true
        }

        return false
    }

    /**
     * Completed goals report the sum frozen by setCompleted; open goals recompute the current
     * period's total.
     */
    suspend fun progress(db: SQLiteDatabase, goalCurrencyUseCase: GetGoalCurrencyUseCase): Double =
        when (isCompleted) {
            true -> achievementSum
            false -> total(db, goalCurrencyUseCase)
        }

    /**
     * Returns 0 when progress or sum is NaN or infinite, or when sum is 0. Otherwise the result is
     * clamped to 0..1. For SaveMoney, progress 750 and sum 1000 give 0.75, progress -200 gives 0,
     * and 1200 gives 1.
     */
    suspend fun percent(db: SQLiteDatabase, goalCurrencyUseCase: GetGoalCurrencyUseCase): Double {
        val progress = progress(db, goalCurrencyUseCase)

        if (!progress.isFinite() || !sum.isFinite() || sum == 0.0) return 0.0

        return when (type) {
            Type.SaveMoney, Type.ReduceExpenses, Type.IncreaseIncome -> (max(progress, 0.0) / sum).coerceIn(0.0, 1.0)
            Type.PayOffDebt -> (progress / sum).coerceIn(0.0, 1.0)
        }
    }

    /**
     * Balance-based types sum the visible, undeleted balances converted to the goal currency.
     * Category-based types sum the matching splits of fact transactions between startPeriodDate
     * and endPeriodDate.
     */
    private suspend fun progressForPeriod(db: SQLiteDatabase, goalCurrencyUseCase: GetGoalCurrencyUseCase, startDate: Date, endDate: Date): Double {
        return when (type) {
            Type.SaveMoney, Type.PayOffDebt -> {
                var result = 0.0
                val goalCurrency = goalCurrencyUseCase(this)
                balances.forEach { item ->
                    if (!item.isDeleted && !item.isHidden) {
                        result += convertSum(item, goalCurrency)
                    }
                }

                result
            }

            Type.ReduceExpenses, Type.IncreaseIncome -> {
                var selectedCategoriesPKs = categories.map { item -> item.primaryKey }.toTypedArray()
                goalCurrencyUseCase(this)

                // Having no picked categories with isAllCategories set means every outcome or
                // income category plus all of its subcategories.
                if (selectedCategoriesPKs.isEmpty() && isAllCategories) {
                    when (type) {
                        Type.ReduceExpenses -> {
                            selectedCategoriesPKs = categoryInteractor.outcome.map { category -> category.primaryKey }
                                .plus(categoryInteractor.outcome
                                    .flatMap { category -> category.subcategories.map { subcategory -> subcategory.primaryKey } })
                                .toTypedArray()
                        }

                        Type.IncreaseIncome -> {
                            selectedCategoriesPKs = categoryInteractor.income.map { category -> category.primaryKey }
                                .plus(categoryInteractor.income
                                    .flatMap { category -> category.subcategories.map { subcategory -> subcategory.primaryKey } })
                                .toTypedArray()
                        }

                        else -> {}
                    }
                }

                // Having no picked categories without isAllCategories means there is nothing to
                // count, so the result is 0.
                if (selectedCategoriesPKs.isEmpty()) return 0.0

                var result = 0.0

                transactionFetcher.fetchFactTransactionsForCategories(db, startPeriodDate, endPeriodDate, selectedCategoriesPKs).forEach { transaction ->
                    transaction.splitTransactions.forEach { splitTransaction ->
                        if (selectedCategoriesPKs.contains(splitTransaction.categoryPrimaryKey)) {
                            result += convertSum(transaction, splitTransaction, goalCurrencyUseCase(this), balanceLogic)
                        }
                    }
                }

                result
            }
        }
    }

    /**
     * The goal's progress over the current period, as bounded by startPeriodDate and
     * endPeriodDate.
     */
    suspend fun total(db: SQLiteDatabase, goalCurrencyUseCase: GetGoalCurrencyUseCase): Double = progressForPeriod(db, goalCurrencyUseCase, startPeriodDate, endPeriodDate)

    /**
     * Biweekly starts at the start of the previous week, so with endPeriodDate the window covers
     * last week and this week. Unknown periodicity gives the current moment.
     */
    val startPeriodDate: Date
        get() = when (periodicityType) {
            PeriodicityTypeWeek -> MPDateUtils.startOfWeek(Date())
            PeriodicityTypeBiweekly -> MPDateUtils.startOfWeek(MPDateUtils.getDateByAddingWeeks(Date(), -1))
            PeriodicityTypeMonth -> MPDateUtils.startOfMonth(Date())
            PeriodicityTypeQuarterly -> MPDateUtils.startOfQuarter(Date())
            PeriodicityTypeYear -> MPDateUtils.startOfYear(Date())
            else -> Date()
        }

    val endPeriodDate: Date
        get() = when(periodicityType) {
            PeriodicityTypeWeek, PeriodicityTypeBiweekly -> MPDateUtils.endOfWeek(Date())
            PeriodicityTypeMonth -> MPDateUtils.endOfMonth(Date())
            PeriodicityTypeQuarterly -> MPDateUtils.endOfQuarter(Date())
            PeriodicityTypeYear -> MPDateUtils.endOfYear(Date())
            else -> Date()
        }

    /**
     * Start of the period containing date. Biweekly steps in two-week jumps from startPeriodDate
     * S: date S+20 days gives S+14 days, and date S-3 days gives S-14 days.
     */
    fun startPeriod(date: Date): Date = when (periodicityType) {
        PeriodicityTypeWeek -> MPDateUtils.startOfWeek(date)
        PeriodicityTypeBiweekly -> {
            var result = startPeriodDate
            when (date.before(startPeriodDate)) {
                true -> while (result.after(date)) {
                    result = MPDateUtils.getDateByAddingWeeks(result, -2)
                }

                false -> while (!MPDateUtils.getDateByAddingWeeks(result, 2).after(date)) {
                    result = MPDateUtils.getDateByAddingWeeks(result, 2)
                }
            }
            result
        }
        PeriodicityTypeMonth -> MPDateUtils.startOfMonth(date)
        PeriodicityTypeQuarterly -> MPDateUtils.startOfQuarter(date)
        PeriodicityTypeYear -> MPDateUtils.startOfYear(date)
        else -> Date()
    }

    fun endPeriod(date: Date): Date = when (periodicityType) {
        PeriodicityTypeWeek -> MPDateUtils.endOfWeek(date)
        // Biweekly periods end at the end of the 13th day after their start, giving 14 calendar
        // days.
        PeriodicityTypeBiweekly -> MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(startPeriod(date), 13))
        PeriodicityTypeMonth -> MPDateUtils.endOfMonth(date)
        PeriodicityTypeQuarterly -> MPDateUtils.endOfQuarter(date)
        PeriodicityTypeYear -> MPDateUtils.endOfYear(date)
        else -> Date()
    }

    /**
     * Week and biweekly add 1 or 2 weeks to date as given, without aligning. Month, quarter and
     * year add 1, 3 or 12 months and snap to the start of that month or year.
     */
    fun startNextPeriod(date: Date): Date = when (periodicityType) {
        PeriodicityTypeWeek -> MPDateUtils.getDateByAddingWeeks(date, 1)
        PeriodicityTypeBiweekly -> MPDateUtils.getDateByAddingDays(date, 14)
        PeriodicityTypeMonth -> MPDateUtils.startOfMonth(MPDateUtils.getDateByAddingMonths(date, 1))
        PeriodicityTypeQuarterly -> MPDateUtils.startOfMonth(MPDateUtils.getDateByAddingMonths(date, 3))
        PeriodicityTypeYear -> MPDateUtils.startOfYear(MPDateUtils.getDateByAddingYears(date, 1))
        else -> Date()
    }

    /**
     * Mirrors startNextPeriod but snaps to the end of the month or year; week simply adds a week
     * to date.
     */
    fun endNextPeriod(date: Date): Date = when (periodicityType) {
        PeriodicityTypeWeek -> MPDateUtils.getDateByAddingWeeks(date, 1)
        PeriodicityTypeBiweekly -> MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(date, 14))
        PeriodicityTypeMonth -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(date, 1))
        PeriodicityTypeQuarterly -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(date, 3))
        PeriodicityTypeYear -> MPDateUtils.endOfYear(MPDateUtils.getDateByAddingYears(date, 1))
        else -> Date()
    }

    /**
     * For category goals, isAllCategories gives the generic outcome or income title. Otherwise the
     * category names are joined, so Food and Taxi give "Food, Taxi"; a limit of -1 means no
     * truncation.
     */
    fun defaultName(): String = when (type) {
        Type.SaveMoney -> applicationContext.getString(R.string.Goal_SaveMoney)
        Type.PayOffDebt -> applicationContext.getString(R.string.Goal_PayOffDebt)
        Type.ReduceExpenses -> when (isAllCategories) {
            true -> applicationContext.getString(R.string.OutcomeTitle)
            false -> when (categories.isNotEmpty()) {
                true -> categories.joinToString(", ", limit = -1, truncated = "...") { category -> category.name }
                false -> applicationContext.getString(R.string.ReduceExpensesTitle)
            }
        }
        Type.IncreaseIncome -> when (isAllCategories) {
            true -> applicationContext.getString(R.string.IncomeTitle)
            false -> when (categories.isNotEmpty()) {
                true -> categories.joinToString(", ", limit = -1, truncated = "...") { category -> category.name }
                false -> applicationContext.getString(R.string.IncreaseIncomeTitle)
            }
        }
    }

    /**
     * Compares against percent, which is always within 0..1. SaveMoney and IncreaseIncome need 1,
     * and PayOffDebt needs 0 after rounding to six places, so progress 0 qualifies but 300 of 1000
     * does not. ReduceExpenses depends on whether endPeriodDate is already past.
     */
    suspend fun canBeCompleted(db: SQLiteDatabase, goalCurrencyUseCase: GetGoalCurrencyUseCase): Boolean {
        val percent = percent(db, goalCurrencyUseCase)

        return when (type) {
            Type.SaveMoney, Type.IncreaseIncome -> percent >= 1.0
            Type.PayOffDebt -> percent.roundTo(6) <= 0.0
            Type.ReduceExpenses -> {
                val endPeriodDate = endPeriodDate
                endPeriodDate.before(Date()) && percent <= 1.0
            }
        }
    }

    /**
     * Same rules as above but for a caller-supplied amount. For PayOffDebt the percent is 1 -
     * value/sum, so value 1000 with sum 1000 gives 0 and qualifies, while 400 gives 0.6 and does
     * not.
     */
    fun canBeCompleted(value: Double): Boolean {
        val percent = when (type) {
            Type.SaveMoney -> min(max(value, 0.0) / sum, 1.0)
            Type.PayOffDebt -> max(min(1.0 - value / sum, 1.0), 0.0)
            Type.ReduceExpenses -> min(max(value, 0.0) / sum, 1.0)
            Type.IncreaseIncome -> min(max(value, 0.0) / sum, 1.0)
        }

        return when (type) {
            Type.SaveMoney, Type.IncreaseIncome -> percent >= 1.0
            Type.PayOffDebt -> percent <= 0.0
            Type.ReduceExpenses -> {
                val endPeriodDate = endPeriodDate
                endPeriodDate.before(Date()) && percent <= 1.0
            }
        }
    }

    /**
     * Freezes the current period's total before setting the flag, so progress afterwards returns
     * this stored sum.
     */
    suspend fun setCompleted(db: SQLiteDatabase, goalCurrencyUseCase: GetGoalCurrencyUseCase) {
        achievementSum = total(db, goalCurrencyUseCase)
        isCompleted = true
    }

    companion object {
        /**
         * Values stored in entity.periodicityType and matched by the period helpers.
         */
        const val PeriodicityTypeWeek = 0
        const val PeriodicityTypeBiweekly = 1
        const val PeriodicityTypeMonth = 2
        const val PeriodicityTypeQuarterly = 3
        const val PeriodicityTypeYear = 4

        const val DefaultImageName = "1661"

        /**
         * A balance already in the goal currency keeps its own sum; otherwise its default-currency
         * sum is scaled, so 100 at rate 0.9 gives 90.
         */
        fun convertSum(balance: MPBalance, currency: MPCurrency): Double = when (TextUtils.equals(balance.currencyKey, currency.primaryKey)) {
            true -> balance.sum
            false -> balance.defaultCurrencySum() * currency.rate
        }

        /**
         * A split in the goal currency is used as-is; otherwise its default-currency amount is
         * multiplied by the goal currency's rate.
         */
        fun convertSum(transaction: MPTransactionBase, split: MPSplitTransaction, currency: MPCurrency, balanceLogic: MPBalanceLogic): Double {
            // The transaction's currency is resolved through balanceLogic and compared by primary
            // key with the goal currency.
            val currencyPK = transaction.getCurrency(balanceLogic).primaryKey

            return when (TextUtils.equals(currencyPK, currency.primaryKey)) {
                true -> split.sum
                false -> transaction.defaultCurrencySplitSum(split, balanceLogic) * currency.rate
            }
        }

        /**
         * Maps a stored type id to its analytics label; an unknown id returns an empty string.
         */
        fun typeForAnalytic(goalType: Int): String {
            when (goalType) {
                Type.SaveMoney.id -> return "goalSaveMoney"
                Type.PayOffDebt.id -> return "goalPayOffDebt"
                Type.ReduceExpenses.id -> return "goal\u0421utExpenses"
                Type.IncreaseIncome.id -> return "goalIncreaseIncome"
            }

            return ""
        }
    }

    /**
     * Carries the GoalInteractor that factoryFetchWithDependencies uses to load a goal by key.
     */
    class GoalDependenciesInfo(
        val goalInteractor: GoalInteractor,
    ) : IMPObject.DependenciesInfo()

    /**
     * Carries the GoalInteractor that replace delegates to.
     */
    class GoalReplacementInfo(
        val goalInteractor: GoalInteractor,
    ) : IMPObject.ReplacementInfo()
}
