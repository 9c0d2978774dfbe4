/*
 * Models a financial goal of four kinds: saving money, paying off debt, reducing expenses or
 * increasing income. It wraps an MPGoalModel that holds the stored fields, plus in-memory lists of
 * linked balances and categories. Progress comes from one of two sources. Saving and debt goals
 * sum the current amounts of their visible balances, while expense and income goals sum the
 * matching split amounts from fetched category transactions; both are converted into the goal
 * currency. percent and canBeCompleted build on that total, and setCompleted freezes it into the
 * model so later progress reads return the stored figure instead of querying the database.
 */
package com.jaltenia.moneyproandroid.datamanager.goals

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IMPGuideObject
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorable
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableDestination
import com.jaltenia.moneyproandroid.datamanager.base.IMPStorableSource
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.roundTo
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MPGoal : IMPStorable, IMPGuideObject {
    /**
     * Reads and writes go straight to the model; only code in this module may reassign the key, as
     * clone does.
     */
    var primaryKey: String
        get() = model.primaryKey
        internal set(value) {
            model.primaryKey = value
        }

    override var name: String
        get() = model.name.ifEmpty { defaultName() }
        set(value) {
            model.name = value
        }

    override var imageName: String
        get() = model.imageName
        set(value) {
            model.imageName = value
        }

    var type: Type
        get() = Type.fromId(model.type)
        set(value) {
            model.type = value.id
        }

    val typeId: Int get() = model.type

    /**
     * Plain cached value, separate from percent(db); nothing in this class assigns it except
     * clone, so callers must refresh it themselves.
     */
    var percent: Double = 0.0

    var progress: Double = 0.0

    var periodicityType: Int
        get() = model.periodicityType
        set(value) {
            model.periodicityType = value
        }

    var isAllCategories: Boolean
        get() = model.isAllCategories
        set(value) {
            model.isAllCategories = value
        }

    var sum: Double
        get() = model.sum
        set(value) {
            model.sum = value
        }

    var creationDate: Date
        get() = model.creationDate
        set(value) {
            model.creationDate = value
        }

    var currencyKey: String
        get() = model.currencyKey
        set(value) {
            model.currencyKey = value
        }

    val currency: MPCurrency
        get() {
            // Falls back to the default currency when the stored key no longer resolves, logging
            // the miss first.
            return currencyLogic.getObject(currencyKey) ?: run {
                logger.d(tag(), "MPGoal.getCurrency() get currency failed")
                return currencyLogic.getDefaultCurrency()!!
            }
        }

    var isCompleted: Boolean
        get() = model.isCompleted
        /**
         * Only setCompleted flips this, which keeps achievementSum and the completed flag in step.
         */
        private set(value) {
            model.isCompleted = value
        }

    private var achievementSum: Double
        get() = model.achievementSum
        private set(value) {
            model.achievementSum = value
        }

    fun fetchAchievementSum(database: SQLiteDatabase): Double {
        // Once completed, the frozen sum is returned, so later balance or transaction changes no
        // longer move a finished goal.
        return if (model.isCompleted) model.achievementSum else total(database)
    }

    var achievementDate: Date
        get() = model.achievementDate
        set(value) {
            model.achievementDate = value
        }

    /**
     * Held only in memory; read() restores the model alone, and these lists change through
     * addBalance, addCategory and the update methods.
     */
    private var _balances = ArrayList<MPBalance>()
    private var _categories = ArrayList<MPCategory>()

    val model: MPGoalModel
    private val logger: ILogger

    /**
     * Injected factory that carries the app-wide dependencies, so callers need only choose between
     * a fresh goal and one wrapping an existing model.
     */
    class Factory @Inject constructor(
            @param:ApplicationContext private val applicationContext: Context,
            private val logger: ILogger,
            private val categoryInteractor: CategoryInteractor,
            private val balanceLogic: MPBalanceLogic,
            private val currencyLogic: MPCurrencyLogic,
            private val transactionFetcher: MPTransactionFetcher
    ) {
        fun create(): MPGoal {
            return MPGoal(applicationContext, categoryInteractor, balanceLogic, currencyLogic, logger, transactionFetcher)
        }

        fun create(model: MPGoalModel): MPGoal {
            return MPGoal(applicationContext, categoryInteractor, balanceLogic, currencyLogic, model, logger, transactionFetcher)
        }
    }

    constructor(
            @ApplicationContext applicationContext: Context,
            categoryInteractor: CategoryInteractor,
            balanceLogic: MPBalanceLogic,
            currencyLogic: MPCurrencyLogic,
            logger: ILogger,
            transactionFetcher: MPTransactionFetcher
    ) {
        this.applicationContext = applicationContext
        this.categoryInteractor = categoryInteractor
        this.balanceLogic = balanceLogic
        this.currencyLogic = currencyLogic
        // New goals start as saving goals in the default currency, with the epoch as a placeholder
        // achievement date until completion.
        model = MPGoalModel().apply {
            type = Type.SaveMoney.id
            imageName = DefaultImageName
            sum = 0.0
            currencyKey = defaultCurrencyKey
            creationDate = Date()
            isCompleted = false
            achievementSum = 0.0
            achievementDate = Date(0)
        }
        this.logger = logger
        this.transactionFetcher = transactionFetcher
    }

    constructor(
            @ApplicationContext applicationContext: Context,
            categoryInteractor: CategoryInteractor,
            balanceLogic: MPBalanceLogic,
            currencyLogic: MPCurrencyLogic,
            model: MPGoalModel,
            logger: ILogger,
            transactionFetcher: MPTransactionFetcher
    ) {
        this.applicationContext = applicationContext
        this.categoryInteractor = categoryInteractor
        this.balanceLogic = balanceLogic
        this.currencyLogic = currencyLogic
        this.model = model
        this.logger = logger
        this.transactionFetcher = transactionFetcher
    }

    fun clone(): MPGoal {
        // The copy gets a fresh random key so it can be stored beside the source. The lists are
        // new ArrayLists holding the same balance and category objects, and the cached display
        // fields are copied by value.
        return MPGoal(applicationContext, categoryInteractor, balanceLogic, currencyLogic, model.clone(), logger, transactionFetcher).apply {
            primaryKey = UUID.randomUUID().toString()
            _balances = ArrayList<MPBalance>().apply {
                addAll(this@MPGoal._balances)
            }
            _categories = ArrayList<MPCategory>().apply {
                addAll(this@MPGoal._categories)
            }
            progression = this@MPGoal.progression
            isNew = this@MPGoal.isNew
            percent = this@MPGoal.percent
            progress = this@MPGoal.progress
            canBeCompleted = this@MPGoal.canBeCompleted
        }
    }

    // MARK: IMPGuideObject
    override fun getDefaultImageName(): String {
        return DefaultImageName
    }

    val balances: List<MPBalance>
        get() = _balances

    fun addBalance(balancePK: String) {
        // Unknown keys are skipped silently, and repeated keys are added again because there is no
        // duplicate check.
        balanceLogic.getObject(balancePK)?.also {
            _balances.add(it)
        }
    }

    fun updateBalances(balances: List<MPBalance>) {
        _balances = ArrayList(balances)
        // Example: balances in K and K give K; balances in K and L give the default key; an empty
        // list also gives the default key. Other goal types keep their currency untouched.
        if (type == Type.PayOffDebt) {
            // A debt goal takes the common currency of its balances, or the default one if they differ
            var currencyKey: String? = null
            for (balance in _balances) {
                if (currencyKey == null) {
                    currencyKey = balance.currencyKey
                } else if (!TextUtils.equals(currencyKey, balance.currencyKey)) {
                    this.currencyKey = defaultCurrencyKey
                    return
                }
            }
            this.currencyKey = currencyKey ?: defaultCurrencyKey
        }
    }

    val categories: List<MPCategory>
        get() = _categories

    fun addCategory(categoryPK: String) {
        categoryInteractor.getObject(categoryPK)?.also {
            _categories.add(it)
        }
    }

    fun updateCategories(categories: List<MPCategory>) {
        _categories = ArrayList<MPCategory>().apply {
            addAll(categories)
        }
    }

    fun progress(database: SQLiteDatabase): Double {
        // Same rule as fetchAchievementSum: a frozen sum when completed, the live total otherwise.
        return if (isCompleted) achievementSum else total(database)
    }

    /**
     * Cached field set by clone; like percent, it is not computed anywhere in this class.
     */
    var progression = 0.0

    var isNew = false

    // A goal counts as new during its first week while its balances had no cash flow in the last 30 days
    fun isNew(database: SQLiteDatabase): Boolean {
        // Goals older than six full days return false without querying.
        if (MPDateUtils.daysCountBetweenDates(creationDate, Date()) < 7) {
            // fromDate is now and toDate is thirty days earlier; they are passed as the range
            // start and end in that order, covering registered and imported transactions of this
            // goal's balances only.
            val fromDate = Date()
            val toDate = MPDateUtils.getDateByAddingDays(fromDate, -30)
            val balancesPrimaryKeys = balances.map {
                it.primaryKey
            }.toTypedArray()
            val transactions = transactionFetcher.fetchTransactionForCashFlow(
                    database,
                    toDate,
                    fromDate,
                    arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
                    emptyArray(),
                    emptyArray(),
                    emptyArray(),
                    balancesPrimaryKeys,
                    emptyArray(),
                    MPReportItem.ReportClearedAll
            )
            return if (transactions.isNotEmpty()) {
                // One transaction still counts as new only if it is the opening-balance entry, so
                // a freshly created account keeps the goal marked new.
                transactions.size == 1 && transactions.first().transactionType == MPTransactionType.TransactionTypeIdentifierOpenBalance
            } else {
                true
            }
        } else {
            return false
        }
    }

    var canBeCompleted = false

    fun percent(db: SQLiteDatabase): Double {
        val progress = progress(db)
        // The magnitude checks reject infinite and NaN values, and a zero target also returns 0.0
        // rather than dividing. Example: progress 250, sum 1000 gives 0.25; progress 1500 clamps
        // to 1.0; progress -50 on a saving goal gives 0.0.
        return if (abs(progress) <= Double.MAX_VALUE && abs(sum) <= Double.MAX_VALUE && sum != 0.0) {
            when (type) {
                Type.SaveMoney -> (max(progress, 0.0) / sum).coerceIn(0.0, 1.0)
                // No lower floor before dividing, but coerceIn still bounds the result to 0..1, so
                // a progress of zero or below gives 0.0.
                Type.PayOffDebt -> (progress / sum).coerceIn(0.0, 1.0)
                Type.ReduceExpenses -> (max(progress, 0.0) / sum).coerceIn(0.0, 1.0)
                Type.IncreaseIncome -> (max(progress, 0.0) / sum).coerceIn(0.0, 1.0)
            }
        } else {
            0.0
        }
    }

    /**
     * The startDate and endDate parameters are not read; category transactions are fetched for the
     * current period from startPeriodDate and endPeriodDate.
     */
    private fun progressForPeriod(db: SQLiteDatabase, startDate: Date, endDate: Date): Double {
        var total = 0.0
        when (type) {
            // Balance goals use each balance's current sum, so the result does not depend on the
            // period. Deleted or hidden balances are left out.
            Type.SaveMoney, Type.PayOffDebt -> {
                val currency = currency
                for (balance in balances) {
                    if (!balance.isDeleted && !balance.isHidden) {
                        total += convertSum(balance, currency)
                    }
                }
            }

            Type.ReduceExpenses, Type.IncreaseIncome -> {
                var categoriesPrimaryKeys = categories.map { it.primaryKey }.toTypedArray()
                // An explicit category list wins over the all-categories flag. The flag expands to
                // every top-level outcome or income category plus each of their subcategories.
                if (categoriesPrimaryKeys.isEmpty() && isAllCategories) {
                    if (type == Type.ReduceExpenses) {
                        categoriesPrimaryKeys = (
                                categoryInteractor.outcome.map { it.primaryKey } +
                                        categoryInteractor.outcome
                                                .flatMap { category ->
                                                    category.subcategories.map { it.primaryKey }
                                                }
                                ).toTypedArray()

                    } else if (type == Type.IncreaseIncome) {
                        categoriesPrimaryKeys = (
                                categoryInteractor.income.map { it.primaryKey } +
                                        categoryInteractor.income
                                                .flatMap { category ->
                                                    category.subcategories.map { it.primaryKey }
                                                }
                                ).toTypedArray()
                    }
                }
                // With no keys at all the total stays 0.0 and no fetch is made.
                if (categoriesPrimaryKeys.isNotEmpty()) {
                    val transactions = transactionFetcher.fetchFactTransactionsForCategories(
                            db,
                            startPeriodDate,
                            endPeriodDate,
                            categoriesPrimaryKeys,
                    )
                    for (transaction in transactions) {
                        for (split in transaction.splitTransactions) {
                            // A transaction can mix categories, so only the splits in the selected
                            // set are added, each converted on its own.
                            if (categoriesPrimaryKeys.contains(split.categoryPrimaryKey)) {
                                total += convertSum(transaction, split, currency, balanceLogic)
                            }
                        }
                    }
                }
            }
        }
        return total
    }

    fun total(db: SQLiteDatabase): Double {
        return progressForPeriod(db, startPeriodDate, endPeriodDate)
    }

    val startPeriodDate: Date
        get() = when (periodicityType) {
            // Biweekly periods start at the beginning of last week and end at the end of this
            // week, giving a two-week window that ends with the current week.
            PeriodicityTypeWeek -> MPDateUtils.startOfWeek(Date())
            PeriodicityTypeBiweekly -> MPDateUtils.startOfWeek(MPDateUtils.getDateByAddingWeeks(Date(), -1))
            PeriodicityTypeMonth -> MPDateUtils.startOfMonth(Date())
            PeriodicityTypeQuarterly -> MPDateUtils.startOfQuarter(Date())
            PeriodicityTypeYear -> MPDateUtils.startOfYear(Date())
            else -> Date()
        }

    val endPeriodDate: Date
        get() = when (periodicityType) {
            PeriodicityTypeWeek -> MPDateUtils.endOfWeek(Date())
            PeriodicityTypeBiweekly -> MPDateUtils.endOfWeek(Date())
            PeriodicityTypeMonth -> MPDateUtils.endOfMonth(Date())
            PeriodicityTypeQuarterly -> MPDateUtils.endOfQuarter(Date())
            PeriodicityTypeYear -> MPDateUtils.endOfYear(Date())
            else -> Date()
        }

    fun startPeriod(date: Date): Date {
        return when (periodicityType) {
            PeriodicityTypeWeek -> MPDateUtils.startOfWeek(date)
            // Walks from the current anchor in two-week steps. For an earlier date it moves back
            // until the start is not after the date; for a later one it moves forward while the
            // next start is not after it. Example: a date twenty days after the anchor gives
            // anchor plus fourteen days.
            PeriodicityTypeBiweekly -> {
                var startWeek = startPeriodDate
                if (date.before(startPeriodDate)) {
                    while (startWeek.after(date)) {
                        startWeek = MPDateUtils.getDateByAddingWeeks(startWeek, -2)
                    }
                } else {
                    while (!MPDateUtils.getDateByAddingWeeks(startWeek, 2).after(date)) {
                        startWeek = MPDateUtils.getDateByAddingWeeks(startWeek, 2)
                    }
                }
                return startWeek
            }

            PeriodicityTypeMonth -> MPDateUtils.startOfMonth(date)
            PeriodicityTypeQuarterly -> MPDateUtils.startOfQuarter(date)
            PeriodicityTypeYear -> MPDateUtils.startOfYear(date)
            else -> Date()
        }
    }

    fun endPeriod(date: Date): Date {
        return when (periodicityType) {
            PeriodicityTypeWeek -> MPDateUtils.endOfWeek(date)
            PeriodicityTypeBiweekly -> {
                val startWeek = startPeriod(date)
                // Start plus thirteen days at end of day makes a fourteen-day span that closes
                // just before the next start.
                MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(startWeek, 13))
            }

            PeriodicityTypeMonth -> MPDateUtils.endOfMonth(date)
            PeriodicityTypeQuarterly -> MPDateUtils.endOfQuarter(date)
            PeriodicityTypeYear -> MPDateUtils.endOfYear(date)
            else -> Date()
        }
    }

    fun startNextPeriod(date: Date): Date {
        return when (periodicityType) {
            // Weekly and biweekly steps add to the given date without snapping to a period
            // boundary, while month, quarter and year snap to a start.
            PeriodicityTypeWeek -> MPDateUtils.getDateByAddingWeeks(date, 1)
            PeriodicityTypeBiweekly -> {
                MPDateUtils.getDateByAddingDays(date, 14)
            }

            PeriodicityTypeMonth -> MPDateUtils.startOfMonth(MPDateUtils.getDateByAddingMonths(date, 1))
            // Adds three months and takes the start of that month, so a quarter's first day yields
            // the next quarter's first day.
            PeriodicityTypeQuarterly -> MPDateUtils.startOfMonth(MPDateUtils.getDateByAddingMonths(date, 3))
            PeriodicityTypeYear -> MPDateUtils.startOfYear(MPDateUtils.getDateByAddingYears(date, 1))
            else -> Date()
        }
    }

    fun endNextPeriod(date: Date): Date {
        return when (periodicityType) {
            PeriodicityTypeWeek -> MPDateUtils.getDateByAddingWeeks(date, 1)
            PeriodicityTypeBiweekly -> MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(date, 14))
            PeriodicityTypeMonth -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(date, 1))
            // Adds three months and takes the end of that month, so an input in a quarter's last
            // month lands on the next quarter's last day.
            PeriodicityTypeQuarterly -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(date, 3))
            PeriodicityTypeYear -> MPDateUtils.endOfYear(MPDateUtils.getDateByAddingYears(date, 1))
            else -> Date()
        }
    }

    private val applicationContext: Context
    private val categoryInteractor: CategoryInteractor
    private val balanceLogic: MPBalanceLogic
    private val transactionFetcher: MPTransactionFetcher

    fun defaultName(): String =
            when (type) {
                Type.SaveMoney -> applicationContext.getString(R.string.Goal_SaveMoney)
                Type.PayOffDebt -> applicationContext.getString(R.string.Goal_PayOffDebt)
                Type.ReduceExpenses -> when {
                    isAllCategories -> applicationContext.getString(R.string.OutcomeTitle)
                    // A limit of -1 means no limit, so every category name is joined and the "..."
                    // marker is never added.
                    categories.isNotEmpty() -> categories.joinToString(", ", "", "", -1, "...") { it.name }
                    else -> applicationContext.getString(R.string.ReduceExpensesTitle)
                }

                Type.IncreaseIncome -> when {
                    isAllCategories -> applicationContext.getString(R.string.IncomeTitle)
                    categories.isNotEmpty() -> categories.joinToString(", ", "", "", -1, "...") { it.name }
                    else -> applicationContext.getString(R.string.IncreaseIncomeTitle)
                }
            }

    fun canBeCompleted(db: SQLiteDatabase): Boolean {
        val percent = percent(db)
        return when (type) {
            Type.SaveMoney -> percent >= 1.0
            // percent() is already clamped to 0..1, so this holds when progress divided by the
            // target is zero or below. Rounding to six places absorbs tiny floating-point
            // remainders.
            Type.PayOffDebt -> percent.roundTo(6) <= 0.0
            // percent() never exceeds 1.0, so in practice this depends only on whether the current
            // period has ended.
            Type.ReduceExpenses -> endPeriodDate.before(Date()) && percent <= 1.0
            Type.IncreaseIncome -> percent >= 1.0
        }
    }

    /**
     * Checks a candidate value without touching the database.
     */
    fun canBeCompleted(value: Double): Boolean {
        val percent = when (type) {
            Type.SaveMoney -> min(max(value, 0.0) / sum, 1.0)
            // Debt progress is measured as the share still owed. Example: sum 1000, value 1000
            // gives 0.0 and completes; value 0 gives 1.0 and does not.
            Type.PayOffDebt -> max(min(1.0 - value / sum, 1.0), 0.0)
            Type.ReduceExpenses -> min(max(value, 0.0) / sum, 1.0)
            Type.IncreaseIncome -> min(max(value, 0.0) / sum, 1.0)
        }
        return when (type) {
            Type.SaveMoney -> percent >= 1.0
            Type.PayOffDebt -> percent <= 0.0
            Type.ReduceExpenses -> endPeriodDate.before(Date()) && percent <= 1.0
            Type.IncreaseIncome -> percent >= 1.0
        }
    }

    fun setCompleted(database: SQLiteDatabase) {
        // Freezes the current period total before setting the flag, so progress readers switch
        // over to a consistent stored value.
        model.achievementSum = total(database)
        isCompleted = true
    }

    /**
     * True when the goal has nothing to measure yet: no balances for balance goals, or no
     * categories and no all-categories flag for category goals.
     */
    fun needSelectObjects(): Boolean {
        return when (type) {
            Type.SaveMoney -> {
                balances.isEmpty()
            }

            Type.PayOffDebt -> {
                balances.isEmpty()
            }

            Type.ReduceExpenses -> {
                categories.isEmpty() && !isAllCategories
            }

            Type.IncreaseIncome -> {
                categories.isEmpty() && !isAllCategories
            }
        }
    }

    override fun read(src: IMPStorableSource) = model.read(src)

    override fun write(dst: IMPStorableDestination) {
        model.write(dst)
        // The links are written only as primary keys; readers rebuild the objects through
        // addBalance and addCategory.
        dst.setStringList("balances", _balances.map { it.primaryKey })
        dst.setStringList("categories", categories.map { it.primaryKey })
    }

    fun updateInDatabase(db: SQLiteDatabase) {
        // Updates only the row whose key matches; if no row exists, nothing is written, because
        // this does not insert.
        val values = model.contentValues()
        db.update(
                MPGoalModel.tableID,
                values,
                "primaryKey = ?",
                arrayOf(primaryKey)
        )
    }

    private val currencyLogic: MPCurrencyLogic

    private val defaultCurrencyKey: String
        get() {
            // Uses the fixed key from MPCurrencyLogic when no default currency is available, so
            // this getter always returns a key.
            return currencyLogic.getDefaultCurrency()?.primaryKey ?: MPCurrencyLogic.AssertionDefaultCurrencyKey
        }

    /**
     * The ids are stored in the model's type column, so each one must stay stable.
     */
    sealed class Type(val id: Int) {
        data object SaveMoney : Type(0)
        data object PayOffDebt : Type(1)
        data object ReduceExpenses : Type(2)
        data object IncreaseIncome : Type(3)

        companion object {
            /**
             * all is built lazily on first use, so the data objects already exist when the list is
             * created.
             */
            fun fromId(id: Int): Type = all.find { it.id == id }
                    ?: throw IllegalArgumentException("Unknown Type id: $id")

            val all by lazy {
                listOf(SaveMoney, PayOffDebt, ReduceExpenses, IncreaseIncome)
            }
        }
    }

    companion object {
        const val DefaultImageName = "1661"

        const val PeriodicityTypeWeek = 0
        const val PeriodicityTypeBiweekly = 1
        const val PeriodicityTypeMonth = 2
        const val PeriodicityTypeQuarterly = 3
        const val PeriodicityTypeYear = 4

        /**
         * Maps a raw stored type id to an analytics label; ids outside the four known types give
         * an empty string.
         */
        fun typeForAnalytic(goalType: Int): String {
            return if (goalType == Type.SaveMoney.id) {
                "goalSaveMoney"
            } else if (goalType == Type.PayOffDebt.id) {
                "goalPayOffDebt"
            } else if (goalType == Type.ReduceExpenses.id) {
                "goal\u0421utExpenses"
            } else if (goalType == Type.IncreaseIncome.id) {
                "goalIncreaseIncome"
            } else {
                ""
            }
        }

        /**
         * Matching currencies return the raw balance sum. Otherwise the default-currency amount is
         * multiplied by the target rate. Example: a default-currency amount of 100 with rate 0.9
         * gives 90.
         */
        fun convertSum(balance: MPBalance, currency: MPCurrency) =
                if (TextUtils.equals(balance.currencyKey, currency.primaryKey))
                    balance.sum
                else
                    balance.defaultCurrencySum() * currency.rate

        fun convertSum(transaction: MPTransactionBase, split: MPSplitTransaction, currency: MPCurrency, balanceLogic: MPBalanceLogic) =
                if (TextUtils.equals(transaction.getCurrency(balanceLogic).primaryKey, currency.primaryKey))
                    split.sum
                else
                    transaction.defaultCurrencySplitSum(split, balanceLogic) * currency.rate
    }
}
