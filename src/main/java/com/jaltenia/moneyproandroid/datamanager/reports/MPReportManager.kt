package com.jaltenia.moneyproandroid.datamanager.reports

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyDecimalPlacesUseCase
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceDefaultCurrencySumUseCase
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import onlineBanking.logic.MPOnlineBankingBalanceLogic

import android.database.Cursor
import android.text.TextUtils
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.roundToDecimalPlaces
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.filters.MPFilterManager.ReportType
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import com.jaltenia.moneyproandroid.newReports.MPReportUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Hilt keeps one instance for the application component, so every screen that injects the manager
 * shares the cached report fields below, and they stay set until a *Free method clears them.
 */
@Singleton
class MPReportManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val accountSettingProvider: IAccountSettingsProvider,
    private val themeManager: MPThemeManager,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val classTypeLogic: MPClassTypeLogic,
    private val payeeLogic: MPPayeeLogic,
    private val categoryInteractor: CategoryInteractor,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionLogic: MPTransactionLogic,
    private val planItemLogic: MPPlanItemLogic,
    private val currencyLogic: MPCurrencyLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
    private val factoryMPReportAssetsLiabilities: MPReportAssetsLiabilities.Factory,
    private val executor: IExecutor,
    private val dataManager: IMPDataManager,
    private val balanceCurrencyDecimalPlacesUseCase: GetBalanceCurrencyDecimalPlacesUseCase,
    private val balanceDefaultCurrencySumUseCase: GetBalanceDefaultCurrencySumUseCase,
    private val goalCurrencyUseCase: GetGoalCurrencyUseCase,
    logger: ILogger
) : MPBaseLogic(logger) {
    // Cached results of the last generated reports
    var reportFact: MPReportFact? = null
        /**
         * Only this class assigns reportFact: generateFactReport stores each new fact report here
         * and factReportFree clears it. updateReportFact reads its from and to to rebuild the same
         * period.
         */
        private set

    /**
     * Last list built by generateTransactionsReport; transactionsReportFree sets it back to null.
     */
    private var reportTransactions: MPReportTransactions? = null

    /**
     * Last planned list built by generatePlannedTransactionsReport (overdue occurrences plus
     * upcoming ones, oldest first); cleared by plannedTransactionsReportFree.
     */
    private var reportPlannedTransactions: MPReportTransactions? = null

    var reportAssetsLiabilities: MPReportAssetsLiabilities? = null
        /**
         * Readable from outside but assigned only by generateAssetsLiabilitiesReportNew and
         * cleared by assetsLiabilitiesReportFree; generateAssetsLiabilitiesReportForAR returns its
         * report without storing it here.
         */
        private set

    /**
     * Written by generateCashFlowReport; generateNewCashFlowReport builds chart data and does not
     * touch this field.
     */
    private var reportCashFlow: MPReportCashFlow? = null

    /**
     * Written by both generateDebtBalanceReport and generateDebtBalanceReportForGoals, so
     * whichever of the two ran last is the one held here.
     */
    private var reportDebtBalance: MPReportDebtBalance? = null

    /**
     * Set by generateReportIncomeExpenseComparison and cleared by
     * incomeExpenseComparisonReportFree.
     */
    private var reportIncomeExpenseComparison: MPReportIncomeExpenseComparison? = null

    /**
     * Set by generateReportNetWorth; the monthly summary generateReportNetWorthForAR keeps its own
     * local report and does not write it.
     */
    private var reportNetWorth: MPReportNetWorth? = null

    /**
     * Written by both generateProjectedBalanceReport and generateProjectedBalanceReportForGoals,
     * so a goal projection replaces the regular one here and the reverse.
     */
    private var reportProjectedBalance: MPReportProjectedBalance? = null

    /**
     * Scope for the callback-style methods. SupervisorJob stops one failing report coroutine from
     * cancelling its siblings, Default keeps the work off the main thread, and the name labels the
     * coroutines. This class never cancels the scope, so launched work runs to completion even if
     * the caller has gone.
     */
    private val scope = CoroutineScope(
        Dispatchers.Default + SupervisorJob() + CoroutineName("Reports")
    )

    /**
     * Reports get no dedicated logic type of their own; MPBaseLogic receives the undefined value.
     */
    override fun getLogicType() = MPLogicType.LogicUndefined

    // Regenerates the fact report for the cached period and hands the result over on the main thread
    fun updateReportFact(onResult: (MPReportFact?) -> Unit) {
        // Runs on the Default dispatcher of scope; factReport suspends inside it while executor
        // holds the read-only database.
        scope.launch {
            // Nothing to rebuild when no fact report is cached or when the cached one lacks from
            // or to; reportFactUpdate is then null and the callback still fires with null.
            // Otherwise generateFactReport recomputes the same period and also replaces reportFact
            // on the way.
            val reportFactUpdate = reportFact?.let {
                it.from?.let { from ->
                    it.to?.let { to ->
                        factReport(from, to)
                    }
                }
            }
            // The callback is switched to the main thread so UI code can use the report directly.
            withContext(Dispatchers.Main) {
                onResult(reportFactUpdate)
            }
        }
    }

    /**
     * Opens a read-only database through executor and runs generateFactReport inside it; besides
     * returning the report, the generator caches it in reportFact and raises Fetched.
     */
    suspend fun factReport(from: Date, to: Date): MPReportFact {
        return executor.withDatabaseReadOnly { db ->
            generateFactReport(db, from, to)
        }
    }

    /**
     * Read-only database wrapper around generateTransactionsReport, which caches the list in
     * reportTransactions.
     */
    suspend fun transactionsReport(from: Date, to: Date): MPReportTransactions {
        return executor.withDatabaseReadOnly { db ->
            generateTransactionsReport(db, from, to)
        }
    }

    /**
     * Read-only database wrapper around generatePlannedTransactionsReport; the result mixes
     * overdue occurrences with upcoming ones.
     */
    suspend fun plannedTransactionsReport(from: Date, to: Date): MPReportTransactions {
        return executor.withDatabaseReadOnly { db ->
            generatePlannedTransactionsReport(db, from, to)
        }
    }

    /**
     * Needs no database handle: the values come from balance objects and balance use cases instead
     * of a query, so executor is not involved.
     */
    suspend fun assetsLiabilitiesReport(): MPReportAssetsLiabilities {
        return generateAssetsLiabilitiesReportNew()
    }

    /**
     * Read-only database wrapper around generateCashFlowReport, which caches its result in
     * reportCashFlow.
     */
    suspend fun cashFlowReport(from: Date, to: Date): MPReportCashFlow {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateCashFlowReport(db, from, to)
        }
    }

    /**
     * Read-only database wrapper around generateProjectedBalanceReport; one chart series per
     * selected or cash balance.
     */
    suspend fun projectedBalanceReport(from: Date, to: Date): MPReportProjectedBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateProjectedBalanceReport(db, from, to)
        }
    }

    /**
     * Same as projectedBalanceReport but for a goal; the result holds a single series named after
     * the goal and also replaces reportProjectedBalance.
     */
    suspend fun projectedBalanceReportForGoals(from: Date, to: Date, goal: MPGoal): MPReportProjectedBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateProjectedBalanceReportForGoals(db, from, to, goal)
        }
    }

    /**
     * Read-only database wrapper around generateReportNetWorth, which caches its result in
     * reportNetWorth.
     */
    suspend fun netWorthReport(from: Date, to: Date): MPReportNetWorth {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateReportNetWorth(db, from, to)
        }
    }

    /**
     * Read-only database wrapper around generateReportIncomeExpenseComparison; the comparison type
     * comes from settings, not from the arguments.
     */
    suspend fun incomeExpenseComparisonReport(from: Date, to: Date): MPReportIncomeExpenseComparison {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateReportIncomeExpenseComparison(db, from, to)
        }
    }

    /**
     * Read-only database wrapper around generateDebtBalanceReport; that generator may write a
     * periodicity back into the account settings.
     */
    suspend fun debtBalanceReport(from: Date, to: Date): MPReportDebtBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateDebtBalanceReport(db, from, to)
        }
    }

    /**
     * Returns chart lines and date labels instead of an MPReportDebtBalance; nothing is cached,
     * but the settings periodicity can be rewritten as a side effect.
     */
    suspend fun debtBalanceReportNew(from: Date, to: Date): MPReportChartData {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateNewDebtBalanceReport(db, from, to)
        }
    }

    /**
     * Goal version of the debt balance report; the single resulting series also replaces
     * reportDebtBalance.
     */
    suspend fun debtBalanceReportForGoals(from: Date, to: Date, goal: MPGoal): MPReportDebtBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateDebtBalanceReportForGoals(db, from, to, goal)
        }
    }

    /**
     * Callback version for callers that cannot suspend: launches on scope, awaits the suspend
     * overload and posts the result on the main thread. The callback type is nullable, yet
     * factReport always returns a report, so null is never delivered here.
     */
    @Deprecated(message = "Only for Java legacy use")
    fun factReport(from: Date, to: Date, onResult: (MPReportFact?) -> Unit) {
        scope.launch {
            val report = factReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    /**
     * Callback version of transactionsReport; like the other wrappers it posts a non-null report
     * on the main thread once the database read finishes.
     */
    @Deprecated(message = "Only for Java legacy use")
    fun transactionsReport(from: Date, to: Date, onResult: (MPReportTransactions?) -> Unit) {
        scope.launch {
            val report = transactionsReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    /**
     * Callback version of plannedTransactionsReport, launched on scope with the result delivered
     * on the main thread.
     */
    @Deprecated(message = "Only for Java legacy use")
    fun plannedTransactionsReport(from: Date, to: Date, onResult: (MPReportTransactions?) -> Unit) {
        scope.launch {
            val report = plannedTransactionsReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    /**
     * Callback version of assetsLiabilitiesReport; no database is opened on this path either.
     */
    @Deprecated(message = "Only for Java legacy use")
    fun assetsLiabilitiesReport(onResult: (MPReportAssetsLiabilities?) -> Unit) {
        scope.launch {
            val report = assetsLiabilitiesReport()
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    /**
     * Callback version of cashFlowReport; the callback runs on the main thread after the
     * background build.
     */
    @Deprecated(message = "Only for Java legacy use")
    fun cashFlowReport(from: Date, to: Date, onResult: (MPReportCashFlow?) -> Unit) {
        scope.launch {
            val report = cashFlowReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    /**
     * Callback version of projectedBalanceReport, same launch and main-thread handoff as the
     * wrappers above.
     */
    @Deprecated(message = "Only for Java legacy use")
    fun projectedBalanceReport(from: Date, to: Date, onResult: (MPReportProjectedBalance?) -> Unit) {
        scope.launch {
            val report = projectedBalanceReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    /**
     * Callback version of projectedBalanceReportForGoals; unlike the older wrappers its callback
     * takes a non-null report.
     */
    @Deprecated("Only for Java legacy use")
    fun projectedBalanceReportForGoals(from: Date, to: Date, goal: MPGoal, onResult: (MPReportProjectedBalance) -> Unit) {
        scope.launch {
            val result = projectedBalanceReportForGoals(from, to, goal)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Callback version of netWorthReport with a non-null callback parameter.
     */
    @Deprecated("Only for Java legacy use")
    fun netWorthReport(from: Date, to: Date, onResult: (MPReportNetWorth) -> Unit) {
        scope.launch {
            val result = netWorthReport(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Callback version of incomeExpenseComparisonReport with a non-null callback parameter.
     */
    @Deprecated("Only for Java legacy use")
    fun incomeExpenseComparisonReport(from: Date, to: Date, onResult: (MPReportIncomeExpenseComparison) -> Unit) {
        scope.launch {
            val result = incomeExpenseComparisonReport(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Callback version of debtBalanceReport with a non-null callback parameter.
     */
    @Deprecated("Only for Java legacy use")
    fun debtBalanceReport(from: Date, to: Date, onResult: (MPReportDebtBalance) -> Unit) {
        scope.launch {
            val result = debtBalanceReport(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Callback version of debtBalanceReportNew, delivering chart data on the main thread.
     */
    @Deprecated("Only for Java legacy use")
    fun debtBalanceReportNew(from: Date, to: Date, onResult: (MPReportChartData) -> Unit) {
        scope.launch {
            val result = debtBalanceReportNew(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Event names raised through dataManager; every generator that finishes a report raises
     * Fetched, except the *ForAR helpers and generateReportForReduceIncreaseGoals.
     */
    object Events {
        @JvmField
        var Fetched: String = "MPReportManager.Fetched"
    }

    /**
     * Callback version of debtBalanceReportForGoals, launched on scope with the result passed back
     * on the main thread.
     */
    @Deprecated("Only for Java legacy use")
    fun debtBalanceReportForGoals(
        from: Date,
        to: Date,
        goal: MPGoal,
        onResult: (MPReportDebtBalance) -> Unit
    ) {
        scope.launch {
            val result = debtBalanceReportForGoals(from, to, goal)
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }

    /**
     * Moves the work onto the Default pool even when called from inside executor's database block;
     * the database handle passed in is used on that pool. The flow is: read report filters, fetch
     * matching transactions newest first, sort each one into the income or outcome chapter,
     * optionally into a payee or class-type item, then fill per split.
     */
    private suspend fun generateFactReport(database: SQLiteDatabase, from: Date, to: Date): MPReportFact = withContext(Dispatchers.Default) {
        // The report gets the context and the category interactor, which it needs to turn category
        // keys and resource strings into display data when filled.
        val report = MPReportFact(applicationContext,categoryInteractor)

        // Settings are read once; every filter below comes from this one snapshot.
        val accountSettings = accountSettingProvider.accountSettings()

        // Kept in its own array because the split loop filters on it again. Keys whose category is
        // no longer available are dropped first, so a selection made only of unavailable
        // categories behaves like no category filter at all.
        val reportCategories = accountSettings.reportsCategory()
            .filter { categoryInteractor.isObjectAvailable(it) }
            .toTypedArray()

        // Registered and imported transactions between from and to, newest first, narrowed by the
        // user's report filters for transaction type, class type, payee, cash-flow balance,
        // category and cleared state. Each key list is first reduced to objects that are still
        // available. The int array names the open-balance and change-balance type identifiers for
        // the fetcher.
        val transactions = transactionFetcher.fetchTransactionsWithParams(
            database, from, to, false,
            null,
            arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
            accountSettings.reportsTransactionType(),
            accountSettings.reportsClassType()
                .filter { classTypeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsPayee()
                .filter { payeeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsCashFlow()
                .filter { balanceLogic.isObjectAvailable(it) }.toTypedArray(),
            reportCategories,
            accountSettings.reportsClearedType(),
            intArrayOf(MPTransactionType.TransactionTypeIdentifierOpenBalance, MPTransactionType.TransactionTypeIdentifierChangeBalance),
            " ORDER BY date DESC", -1
        )
        // Group-by setting decides whether items are built per payee or per class type; any other
        // value leaves only the chapter totals.
        val groupBy = accountSettings.reportsGroupBy()

        // Each transaction is processed independently: chapter choice, optional item, then one
        // fill per split or a single fill when it has no splits.
        for (transaction in transactions) {
            // Skip type 2, and types 3-6 unless their first split has a category
            if (transaction.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer ||
                ((transaction.transactionType == MPTransactionType.TransactionTypeIdentifierPaidAsset ||
                        transaction.transactionType == MPTransactionType.TransactionTypeIdentifierSaleAsset ||
                        transaction.transactionType == MPTransactionType.TransactionTypeIdentifierPaidLiabilities ||
                        transaction.transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) &&
                        (transaction.splitTransactions.size == 0 || TextUtils.isEmpty(transaction.splitTransactions[0].categoryPrimaryKey)))
            ) {
                // Only the first split decides for asset and liability payments; a payment whose
                // first split has no category is skipped even if a later split has one.
                continue
            }

            // isIncomeType picks one chapter for the whole transaction, so all of its splits land
            // in the same chapter.
            var reportChapter: MPReportItem = if (transaction.isIncomeType()) {
                report.income
            } else {
                report.outcome
            }
            // item stays null unless groupBy is payee or class type. In that case fill receives a
            // null item and only the chapter is credited.
            var item: MPReportItem? = null
            when (groupBy) {
                // Payee grouping: transactions without a payee share one item keyed by the empty
                // string and named with the NotPayee resource.
                MPReportItem.ReportGroupByPayee -> {
                    val payee = transaction.getPayee(payeeLogic)
                    var primaryKey = ""
                    if (payee != null) primaryKey = payee.primaryKey

                    // Items are looked up within the chosen chapter only, so one payee can own an
                    // item under income and another under outcome.
                    item = reportChapter.getItemWithKey(primaryKey)

                    if (item == null) {
                        val name = if (payee != null) payee.name else applicationContext.getString(
                            R.string.NotPayee
                        )
                        // A new item takes the payee name and is appended to the chapter's list;
                        // later transactions of the same payee reuse it through getItemWithKey.
                        item = MPReportItem(name)
                        item.primaryKey = primaryKey
                        // isIncome matches the chapter picked above, since the item was looked up
                        // inside that chapter.
                        item.isIncome = transaction.isIncomeType()

                        reportChapter.items.add(item)
                    }
                }
                // Class-type grouping works like payee grouping: a missing class type falls into
                // one empty-key item named with the NotClassType resource.
                MPReportItem.ReportGroupByClassType -> {
                    val classType = transaction.getClassType(classTypeLogic)
                    var primaryKey = ""
                    if (classType != null) primaryKey = classType.primaryKey

                    // Lookup is again per chapter, so the same class type may appear under both
                    // income and outcome.
                    item = reportChapter.getItemWithKey(primaryKey)

                    if (item == null) {
                        val name =
                            if (classType != null) classType.name else applicationContext.getString(
                                R.string.NotClassType
                            )
                        // Created once per class type and chapter; subsequent transactions find it
                        // by primary key.
                        item = MPReportItem(name)
                        item.primaryKey = primaryKey
                        item.isIncome = transaction.isIncomeType()

                        reportChapter.items.add(item)
                    }
                }
            }


            // A transaction without splits is filled once, with no category and its whole sum in
            // the default currency.
            if (transaction.splitTransactions.size == 0) {
                report.fill(
                    reportChapter,
                    item,
                    transaction,
                    null,
                    transaction.defaultCurrencySum(balanceLogic),
                    from,
                    to
                )
            }


            // One fill per split. For expense and income the split's own share is converted to the
            // default currency; for any other type fill receives the whole transaction sum for
            // each split.
            for (ts in transaction.splitTransactions) {
                // Category object for the split's key, handed to fill together with the amount.
                val category = categoryInteractor.getObject(ts.categoryPrimaryKey)

                // Categories filter
                if (reportCategories.isNotEmpty() && ts.categoryPrimaryKey.isNotEmpty() && !reportCategories.contains(
                        ts.categoryPrimaryKey
                    )
                ) {
                    continue
                }

                report.fill(
                    reportChapter,
                    item,
                    transaction,
                    category,
                    if ((transaction.transactionType == MPTransactionType.TransactionTypeIdentifierExpense) || (transaction.transactionType == MPTransactionType.TransactionTypeIdentifierIncome)) transaction.defaultCurrencySplitSum(
                        ts,
                        balanceLogic
                    ) else transaction.defaultCurrencySum(balanceLogic),
                    from,
                    to
                )
            }
        }

        // Sorted once, after every transaction and split has been filled.
        report.sort()

        // Cached before the event so Fetched listeners can read reportFact straight away;
        // updateReportFact later reuses this report's period.
        reportFact = report
        // The event is raised from the background coroutine, not from the main thread.
        dataManager.raise(MPDataManagerEvent(Events.Fetched),null)
        report
    }

    /**
     * Uses the same fetch and filters as the fact report but stores the raw list, newest first,
     * without grouping or summing.
     */
    private suspend fun generateTransactionsReport(db: SQLiteDatabase, from: Date, to: Date) : MPReportTransactions {
        // Settings snapshot for the report filters.
        val accountSettings = accountSettingProvider.accountSettings()

        val report = MPReportTransactions()
        // Registered and imported transactions in the range, each filter key list reduced to
        // available objects, ordered by date descending.
        report.transactions = transactionFetcher.fetchTransactionsWithParams(
            db, from, to, false,
            null,
            arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
            accountSettings.reportsTransactionType(),
            accountSettings.reportsClassType()
                .filter { classTypeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsPayee()
                .filter { payeeLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsCashFlow()
                .filter { balanceLogic.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsCategory()
                .filter { categoryInteractor.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsClearedType(),
            intArrayOf(MPTransactionType.TransactionTypeIdentifierOpenBalance, MPTransactionType.TransactionTypeIdentifierChangeBalance),
            " ORDER BY date DESC", -1
        )

        // Cached, then Fetched is raised, in the same order as the other generators.
        reportTransactions = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched),null)

        return report
    }

    /**
     * Returns overdue planned occurrences up to now combined with generated occurrences from just
     * after now (or from `from`, if later) up to `to`, sorted oldest first, using the
     * planned-report filters.
     */
    private suspend fun generatePlannedTransactionsReport(db: SQLiteDatabase, from: Date, to: Date): MPReportTransactions {
        // Settings snapshot; only the reportsPlanned* filters are used below.
        val accountSettings = accountSettingProvider.accountSettings()

        // Report object that receives the merged list at the end.
        val transactions = MPReportTransactions()

        // get overdue transactions up to now
        val overdueTransactions: MutableList<MPTransaction> = ArrayList()
        // Start of the window for upcoming occurrences; moved to just after now when the requested
        // range reaches back to today or earlier.
        var fromDate: Date = from

        // When from is not after today, overdue occurrences are gathered first. Occurrences
        // between from and now that are not overdue are not kept, because the second window starts
        // after now.
        if (!fromDate.after(MPDateUtils.today())) {
            // Captured once so the overdue window and the start of the upcoming window use the
            // same instant.
            val now = Date(System.currentTimeMillis())

            // Planned and automatic class types with any date up to now, oldest first. The
            // reportsPlanned* filters are passed as stored, without the availability filtering the
            // other reports apply.
            val allTransactions = transactionFetcher.fetchTransactionsWithParams(
                db, Date(Long.MIN_VALUE), MPDate(System.currentTimeMillis()), false, null, arrayOf(MPTransactionBase.TransactionClassTypePlanned, MPTransactionBase.TransactionClassTypeAutomatic),
                accountSettings.reportsPlannedTransactionType(), accountSettings.reportsPlannedClassType(),
                accountSettings.reportsPlannedPayee(), accountSettings.reportsPlannedCashFlow(),
                accountSettings.reportsPlannedCategory(), accountSettings.reportsPlannedClearedType(),
                intArrayOf(MPTransactionType.TransactionTypeIdentifierOpenBalance, MPTransactionType.TransactionTypeIdentifierChangeBalance), " ORDER BY date ASC", -1
            )

            // Expands every fetched plan into occurrences from the epoch up to now; the overdue
            // check below decides which to keep.
            val generatedTransactions: List<MPTransaction> = transactionGenerator.generateTransactionsFor(db, allTransactions, Date(0), now, false).toMutableList()

            // Only overdue occurrences from this pass reach the result.
            for (tt in generatedTransactions) {
                if (tt.isOverdue()) {
                    overdueTransactions.add(tt)
                }
            }

            // One millisecond after now, so the upcoming window never overlaps the overdue window.
            fromDate = Date(now.getTime() + 1)
        }

        // Same filters, but the upper bound is now `to`, so plans dated between now and `to` are
        // also fetched for expansion.
        val allTransactions2 = transactionFetcher.fetchTransactionsWithParams(
            db, Date(Long.MIN_VALUE), to, false, null, arrayOf(MPTransactionBase.TransactionClassTypePlanned, MPTransactionBase.TransactionClassTypeAutomatic),
            accountSettings.reportsPlannedTransactionType(), accountSettings.reportsPlannedClassType(),
            accountSettings.reportsPlannedPayee(), accountSettings.reportsPlannedCashFlow(),
            accountSettings.reportsPlannedCategory(), accountSettings.reportsPlannedClearedType(),
            intArrayOf(MPTransactionType.TransactionTypeIdentifierOpenBalance, MPTransactionType.TransactionTypeIdentifierChangeBalance), " ORDER BY date ASC", -1
        )

        // Occurrences between fromDate and `to`; fromDate is either the original from or the
        // instant just after now.
        val generatedTransactions = transactionGenerator.generateTransactionsFor(db, allTransactions2, fromDate, to, false)

        // Overdue items first, upcoming after, before the date sort below mixes them.
        val allTransactions = mutableListOf<MPTransaction>()
        allTransactions.addAll(overdueTransactions)
        allTransactions.addAll(generatedTransactions)

        // order by date
        allTransactions.sortWith { lhs, rhs -> lhs.date.compareTo(rhs.date) }

        // setTransactions stores the sorted list in the report.
        transactions.setTransactions(allTransactions)

        // Cached for later reads and cleared by plannedTransactionsReportFree.
        reportPlannedTransactions = transactions

        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)

        return transactions
    }

    /**
     * Sorts balances into four type buckets with their rounded default-currency values, builds the
     * all-assets and all-liabilities totals from those buckets, and orders every level by value,
     * largest first.
     */
    private suspend fun generateAssetsLiabilitiesReportNew(): MPReportAssetsLiabilities = withContext(Dispatchers.Default) {
        // Fresh report from the injected factory; its bucket items start empty.
        val reportAL = factoryMPReportAssetsLiabilities.create()

        // Copied into a mutable list so filtering does not change the list balanceLogic holds.
        val balances = balanceLogic.safeBalances().toMutableList()
        // Hidden and deleted balances never appear here; generateAssetsLiabilitiesReportForAR
        // drops only deleted ones.
        balances.removeIf { it.isHidden || it.isDeleted }

        for (tb in balances) {
            // Decimal places of the balance's currency, used to round the item value.
            val scale = balanceCurrencyDecimalPlacesUseCase(tb)
            // Balance total in the default currency from the use case, converted to Double before
            // rounding.
            val balanceValue = balanceDefaultCurrencySumUseCase(tb).toDouble()

            // One item per balance carrying its name, key, rounded value and description.
            val reportItem = MPReportItem(tb.name)
            reportItem.primaryKey = tb.primaryKey
            // Each item value is rounded before it is added to its bucket, so bucket totals are
            // sums of rounded values.
            reportItem.value = balanceValue.roundToDecimalPlaces(scale)
            reportItem.description = tb.description

            // balance types: 0 cash assets, 1 cash liabilities, 2 assets, 3 liabilities
            when (tb.balanceType) {
                // A balance whose type matches none of the four constants gets an item that is
                // added to no bucket.
                MPBalanceBase.BalanceTypeCashAssets -> {
                    reportAL.cashAssetsItem.items.add(reportItem)
                    reportAL.cashAssetsItem.value += reportItem.value
                }
                MPBalanceBase.BalanceTypeCashLiabilities -> {
                    reportAL.cashLiabilitiesItem.items.add(reportItem)
                    reportAL.cashLiabilitiesItem.value += reportItem.value
                }
                MPBalanceBase.BalanceTypeAssets -> {
                    reportAL.assetsItem.items.add(reportItem)
                    reportAL.assetsItem.value += reportItem.value
                }
                MPBalanceBase.BalanceTypeLiabilities -> {
                    reportAL.liabilitiesItem.items.add(reportItem)
                    reportAL.liabilitiesItem.value += reportItem.value
                }
            }
        }

        // Assets summary
        reportAL.allAssetsItem.items.add(reportAL.cashAssetsItem)
        reportAL.allAssetsItem.items.add(reportAL.assetsItem)
        // Totals come from the bucket values after the loop; for example cash assets 100 and
        // assets 250 give all assets 350.
        reportAL.allAssetsItem.value = reportAL.cashAssetsItem.value + reportAL.assetsItem.value

        // Liabilities summary
        reportAL.allLiabilitiesItem.items.add(reportAL.cashLiabilitiesItem)
        reportAL.allLiabilitiesItem.items.add(reportAL.liabilitiesItem)
        // Liability total built the same way; for example cash liabilities 40 and liabilities 900
        // give 940.
        reportAL.allLiabilitiesItem.value = reportAL.cashLiabilitiesItem.value + reportAL.liabilitiesItem.value

        // sort
        if (reportAL.allAssetsItem.items.size > 1) {
            // On this level the two bucket items are reordered, not the balances inside them.
            // sortByDescending is stable, so equal values keep their insertion order.
            reportAL.allAssetsItem.items.sortByDescending { it.value }
        }
        if (reportAL.allLiabilitiesItem.items.size > 1) {
            reportAL.allLiabilitiesItem.items.sortByDescending { it.value }
        }
        if (reportAL.cashAssetsItem.items.size > 1) {
            // Balances inside each bucket are sorted separately; a list of zero or one entries is
            // left as is.
            reportAL.cashAssetsItem.items.sortByDescending { it.value }
        }
        if (reportAL.assetsItem.items.size > 1) {
            reportAL.assetsItem.items.sortByDescending { it.value }
        }
        if (reportAL.cashLiabilitiesItem.items.size > 1) {
            reportAL.cashLiabilitiesItem.items.sortByDescending { it.value }
        }
        if (reportAL.liabilitiesItem.items.size > 1) {
            reportAL.liabilitiesItem.items.sortByDescending { it.value }
        }

        // Stored only once the report is complete, so readers never see a half-built report.
        reportAssetsLiabilities = reportAL

        // Listeners of Fetched are told after the cache field is updated.
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)

        reportAL
    }

    // region Private
    private suspend fun generateCashFlowReport(database: SQLiteDatabase,
                                               from: Date,
                                               to: Date): MPReportCashFlow {
        // Builds one daily series of cumulative cash movement for the selected cash-flow balances
        // over from..to: each transaction changes its day's slot by a signed default-currency
        // amount, and a running sum then turns the changes into totals.
        val settings = accountSettingProvider.accountSettings()

        // startFuture is set to -1 because this report has no forecast part.
        val reportCashFlow = MPReportCashFlow()
        reportCashFlow.cashFlow = MPChartData()
        reportCashFlow.cashFlow.startFuture = -1
        // Cash-flow keys from settings; only those whose balance is still available are kept, in
        // settings order.
        val cashFlowTmp = settings.reportsCashFlow()
        // A read-only List with +=, so each addition builds a new list.
        var cashFlow: List<String> = ArrayList()
        for (obj in cashFlowTmp) {
            if (balanceLogic.isObjectAvailable(obj)) {
                cashFlow += obj
            }
        }

        // No usable cash-flow accounts selected: fall back to all cash balances
        if (cashFlow.isEmpty()) {
            // Hidden cash balances are included in this fallback, since no hidden check is made
            // here.
            var balances = balanceLogic.safeBalances().toList()
            balances = balances.filter { i -> (i as MPBalance).isCash }
            cashFlow = balances.map { i -> (i as MPBalance).primaryKey }
        }

        // This fixed class type array goes to the fetcher alongside the transaction types from the
        // settings.
        val transactionClassTypes = arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported)
        // Transaction types from settings, passed to the fetcher unchanged.
        val transactionTypes_settings: Array<Int> = settings.reportsTransactionType()
        // Class-type keys reduced to available ones, the same way as the cash-flow keys.
        val classTypesTmp = settings.reportsClassType()
        var classTypes: List<String> = ArrayList()
        for (obj in classTypesTmp) {
            if (classTypeLogic.isObjectAvailable(obj)) {
                classTypes += obj
            }
        }
        // Payee keys reduced to available ones.
        val payeesTmp = settings.reportsPayee()
        var payees: List<String> = ArrayList()
        for (obj in payeesTmp) {
            if (payeeLogic.isObjectAvailable(obj)) {
                payees += obj
            }
        }
        // Category keys reduced to available ones for the fetch.
        val categories = settings.reportsCategory()
        var categories_filtered: List<String> = ArrayList()
        for(obj in categories) {
            if(categoryInteractor.isObjectAvailable(obj)) {
                categories_filtered += obj
            }
        }
        // Transactions of the registered and imported class types within the range, restricted by
        // all the filters above.
        val transactions: List<MPTransaction> =
                transactionFetcher.fetchTransactionForCashFlow(
                        database,
                        from,
                        to,
                        transactionClassTypes,
                        transactionTypes_settings,
                        classTypes.toTypedArray(),
                        payees.toTypedArray(),
                        cashFlow.toTypedArray(),
                        categories_filtered.toTypedArray(),
                        settings.reportsClearedType())

        // Inclusive day count: from day 1 00:00 to day 3 23:59 is about 2.99 days, toDays
        // truncates to 2, and the +1 gives 3 slots.
        val diff: Long = to.time - from.time
        val days = TimeUnit.MILLISECONDS.toDays(diff).toInt() + 1

        // One zero per day, so every valid day slot exists before any transaction is applied.
        reportCashFlow.cashFlow.values.addAll(MutableList(days) { _ -> 0.0 })

        // The same availability-filtered category list as categories_filtered, built again for the
        // split sums below.
        val categoriesTmp = settings.reportsCategory()
        var categoriesForFiltering: List<String> = ArrayList()
        for(obj in categoriesTmp) {
            if(categoryInteractor.isObjectAvailable(obj)) {
                categoriesForFiltering += obj
            }
        }

        for (transaction in transactions) {
            val transactionType: Int = transaction.transactionType
            // Slot index is the whole days since from, truncated; a transaction on day 2 at 10:00
            // with from at day 1 00:00 lands in slot 1.
            val day =
                    TimeUnit.MILLISECONDS.toDays(transaction.date.time - from.time).toInt()

            when (transactionType) {
                MPTransactionType.TransactionTypeIdentifierExpense -> {
                    // Without a category filter the whole sum counts; with one, only splits in the
                    // selected categories add up. The amount is divided by the transaction
                    // currency's rate. Example: filter {Food}, an expense with splits Food 30 and
                    // Rent 70 at rate 1 lowers the day by 30.
                    if (categoriesForFiltering.isEmpty()) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    } else {
                        var transactionSum = 0.0
                        for (splitTransaction in transaction.splitTransactions) {
                            if (categoriesForFiltering.contains(splitTransaction.categoryPrimaryKey)) {
                                transactionSum += splitTransaction.sum
                            }
                        }
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transactionSum / transaction.getCurrency(balanceLogic).rate
                    }
                }
                // Income mirrors expense with the opposite sign and the same split filtering.
                MPTransactionType.TransactionTypeIdentifierIncome -> {
                    if (categoriesForFiltering.isEmpty()) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    } else {
                        var transactionSum = 0.0
                        for (splitTransaction in transaction.splitTransactions) {
                            if (categoriesForFiltering.contains(splitTransaction.categoryPrimaryKey)) {
                                transactionSum += splitTransaction.sum
                            }
                        }
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transactionSum / transaction.getCurrency(balanceLogic).rate
                    }
                }
                // A transfer counts only on the sides that are among the chosen cash flows:
                // leaving one subtracts the first sum, arriving adds the second sum. A transfer
                // between two chosen balances therefore nets to the difference between the two
                // converted sums.
                MPTransactionType.TransactionTypeIdentifierTransfer -> {
                    if (transaction.cashFlowPrimaryKey.isNotEmpty() &&
                            cashFlow.contains(transaction.cashFlowPrimaryKey)) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] - transaction.defaultCurrencySum(balanceLogic)
                    }
                    if (transaction.secondCashFlowPrimaryKey.isNotEmpty() &&
                            cashFlow.contains(transaction.secondCashFlowPrimaryKey)) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] + transaction.defaultCurrencySecondSum(balanceLogic)
                    }
                }
                // Asset purchases and sales move the total unconditionally, without checking which
                // balance is involved.
                MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                    reportCashFlow.cashFlow.values[day] =
                            reportCashFlow.cashFlow.values[day] -
                                    transaction.sum / transaction.getCurrency(balanceLogic).rate
                }
                MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                    reportCashFlow.cashFlow.values[day] =
                            reportCashFlow.cashFlow.values[day] +
                                    transaction.sum / transaction.getCurrency(balanceLogic).rate
                }
                // Liability payments: the cash-flow side adds the sum; the liability side
                // subtracts it only when isBalanceChange is set. Both apply when both keys are
                // among the chosen cash flows.
                MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                    if (cashFlow.contains(transaction.cashFlowPrimaryKey)) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                    if (cashFlow.contains(transaction.liabilitiesPrimaryKey) &&
                            transaction.isBalanceChange) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                }
                // The cash side subtracts the sum and the liability side adds principal plus extra
                // payment, leaving interest out. Example: sum 110, principal 100, extra 0 gives
                // -110 and +100, net -10 when both keys are chosen.
                MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                    if (cashFlow.contains(transaction.cashFlowPrimaryKey)) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                    if (cashFlow.contains(transaction.liabilitiesPrimaryKey)) {
                        reportCashFlow.cashFlow.values[day] = reportCashFlow.cashFlow.values[day] +
                                (transaction.extraPayment + transaction.principal) /
                                transaction.getCurrency(balanceLogic).rate
                    }
                }
                else -> {
                    // Any other type is signed by its cash-flow balance: positive for an asset
                    // balance, negative otherwise, including when no balance is found.
                    val balance = balanceLogic.getObject(transaction.cashFlowPrimaryKey)
                    if (balance != null && balance.isAsset) {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    } else {
                        reportCashFlow.cashFlow.values[day] =
                                reportCashFlow.cashFlow.values[day] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                    }
                }
            }
        }

        // Turn the daily changes into a running total
        for (i in 1 until reportCashFlow.cashFlow.values.size) {
            // Example: daily changes [5, -2, 0, 3] become [5, 3, 3, 6].
            reportCashFlow.cashFlow.values[i] =
                    reportCashFlow.cashFlow.values[i] +
                            reportCashFlow.cashFlow.values[i - 1]
        }

        // Cached before raising Fetched, like the other generators.
        this.reportCashFlow = reportCashFlow
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return reportCashFlow
    }

    /**
     * Builds one chart series per balance key: past days hold the running balance from fact
     * transactions, and when the range ends after today the days from today on are projected from
     * overdue and upcoming planned occurrences and future fact transactions. Assets add their
     * balances and other accounts subtract them, so liabilities plot below zero.
     */
    private suspend fun generateProjectedBalanceReport(
        db: SQLiteDatabase,
        startDate: Date,
        endDate: Date
    ): MPReportProjectedBalance = withContext(Dispatchers.Default) {
        // cashFlows collects one MPChartData per processed key.
        val chartData = MPReportProjectedBalance()
        chartData.cashFlows = ArrayList()

        val settings: MPAccountSettings = accountSettingProvider.accountSettings()
        // Balances chosen for the projected balance; an empty selection falls back to all cash
        // balances.
        var keys = settings.futureBalanceArray()
        if (keys.isEmpty()) {
            // A null balance list becomes an empty list, giving no keys and an empty report.
            val balances = ArrayList<MPBalance>(balanceLogic.balances ?: emptyList())
            balances.removeIf { b -> !b.isCash }

            // Hidden balances are removed from the fallback only when the settings do not ask to
            // show them.
            if (!settings.reportsShowHiddenAccounts()) {
                // Exclude hidden accounts
                balances.removeIf { b -> b.isHidden }
            }
            keys = balances.map { b -> b.primaryKey }.toTypedArray()
        }

        // One instant for the whole report, so every key uses the same notion of today.
        val today = Date(System.currentTimeMillis())
        // 86400000 ms is one day
        val days: Int = ((endDate.time - startDate.time) / 86400000L).toInt() + 1

        // Keys are processed in order, each producing its own series.
        for (key in keys) {
            // Calculate projected balance
            val breakdown = Array(days) { 0.0 }
            // A key with no balance object ends the whole method with the report built so far;
            // later keys are not processed, and neither reportProjectedBalance nor the event is
            // updated.
            val balance = balanceLogic.getObject(key) ?: return@withContext chartData

            // Шаг 1. Получаем все проведённые операции
            var transactions: MutableList<MPTransaction> = ArrayList()
            // Past fact transactions are fetched only when today is after the start, capped at
            // whichever of today and endDate comes first.
            if (today.after(startDate)) {
                transactions = transactionFetcher.fetchFactTransactionsForCashFlows(db, startDate, if (today.after(endDate)) endDate else today, arrayOf(key))
            }
            // The fill loops below read the list as newest first, so the last index holds the
            // oldest transaction in range.
            val lastTransaction = if (transactions.isNotEmpty()) transactions[transactions.size - 1] else null

            // Decides whether the starting balance must come from before the range. With nothing
            // in range this holds when the open-balance transaction is dated on or before endDate;
            // otherwise it holds unless the oldest in-range transaction is itself the open
            // balance.
            val realOpenBalanceExists = if (lastTransaction == null) {
                val openBalanceTransaction = onlineBalanceLogic.getOpenBalanceTransactionForBalance(balance, transactionLogic, db)
                !endDate.before(openBalanceTransaction.date)
            } else {
                lastTransaction.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance
            }

            if (realOpenBalanceExists) {
                // shift starts as the in-range count. After a reload it becomes the number of
                // older transactions minus one, so index size-1-shift is the newest one before the
                // range. Example: 3 in range, 5 after reload gives shift 1 and a start index of 3.
                var shift = transactions.size
                // Asks for the first transaction date before the earlier of today and startDate.
                val firstTransactionDate = transactionLogic.getFirstTransactionDateBeforeCurrent(db, if (today.before(startDate)) today else startDate, balance)
                if (firstTransactionDate != null) {
                    transactions.clear()
                    // Reloads from that earlier date, so the list now also holds transactions
                    // before the range whose balances set the starting value.
                    transactions.addAll(transactionFetcher.fetchFactTransactionsForCashFlows(db, firstTransactionDate, if (today.after(endDate)) endDate else today, arrayOf(key)))
                    shift = transactions.size - shift - 1
                } else {
                    // With no earlier date, one new transaction from the factory is appended and
                    // shift is 0; it receives a balance in the next step.
                    transactions.add(factoryTransaction.create())
                    shift = 0
                }
                // Fills in the running balance for each transaction in the list; the chart reads
                // it back through defaultCurrencyBalance.
                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)

                // Заполняем график
                if (transactions.size == 1) {
                    // A single transaction sets the value of every day: added for an asset,
                    // subtracted otherwise.
                    if (balance.isAsset) {
                        for (j in breakdown.indices) {
                            breakdown[j] = breakdown[j] + transactions[0].defaultCurrencyBalance(key, balanceLogic)
                        }
                    } else {
                        for (j in breakdown.indices) {
                            breakdown[j] = breakdown[j] - transactions[0].defaultCurrencyBalance(key, balanceLogic)
                        }
                    }
                } else {
                    // Walks from the newest pre-range transaction toward the newest: each balance
                    // fills the days from the previous boundary up to the day of the next newer
                    // transaction, and the newest fills to the end. Example with 10 slots, newer
                    // transaction on slot 4 and newest on slot 7: slots 0-3 get the pre-range
                    // balance, 4-6 the next, 7-9 the newest.
                    var i = transactions.size - 1 - shift
                    var prevIndex = 0
                    if (balance.isAsset) {
                        while (i > -1) {
                            val nextIndex = if (i - 1 >= 0) ((transactions[i - 1].date.time - startDate.time) / 86400000L).toInt() else breakdown.size
                            for (j in prevIndex until nextIndex) {
                                breakdown[j] = breakdown[j] + transactions[i].defaultCurrencyBalance(key, balanceLogic)
                            }

                            --i
                            prevIndex = nextIndex
                        }
                    } else {
                        while (i > -1) {
                            val nextIndex = if (i - 1 >= 0) ((transactions[i - 1].date.time - startDate.time) / 86400000L).toInt() else breakdown.size
                            for (j in prevIndex until nextIndex) {
                                breakdown[j] = breakdown[j] - transactions[i].defaultCurrencyBalance(key, balanceLogic)
                            }

                            --i
                            prevIndex = nextIndex
                        }
                    }
                }
            } else {
                // Recalculate the balances of the fetched transactions
                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)

                // Fill graph
                if (balance.isAsset) {
                    // The oldest in-range transaction is the open balance, so days before it stay
                    // 0 and each transaction fills from its own day up to the next newer one; an
                    // empty list leaves the series at 0.
                    for (i in transactions.indices.reversed()) {
                        val b = (((transactions[i].date.time - startDate.time) / 86400000L)).toInt()
                        val e = if (i - 1 >= 0) (((transactions[i - 1].date.time - startDate.time) / 86400000L)).toInt() else breakdown.size
                        for (j in b until e) {
                            breakdown[j] = breakdown[j] + transactions[i].defaultCurrencyBalance(key, balanceLogic)
                        }
                    }
                } else {
                    for (i in transactions.indices.reversed()) {
                        val b = (((transactions[i].date.time - startDate.time) / 86400000L)).toInt()
                        val e = if (i - 1 >= 0) (((transactions[i - 1].date.time - startDate.time) / 86400000L)).toInt() else breakdown.size
                        for (j in b until e) {
                            breakdown[j] = breakdown[j] - transactions[i].defaultCurrencyBalance(key, balanceLogic)
                        }
                    }
                }
            }

            // Forecast only if the period ends in the future
            if (today.before(endDate)) {
                // Шаг 2. Получаем все отложенные операции, в том числе просроченные
                val oTransactions = ArrayList<MPTransaction>()
                // Planned transactions for this key with any start up to endDate.
                val plannedTransactions = transactionFetcher.fetchPlanTransactionsForCashFlows(db, Date(Long.MIN_VALUE), endDate, arrayOf(key), true)
                // Expanded into dated occurrences up to endDate; overdue occurrences come back
                // marked and are taken out below.
                val transactions1 = transactionGenerator.generateTransactionsFor(db, plannedTransactions, null, endDate, false).toMutableList()
                // Нужно посчитать баланс на момент T = now
                // Для этого вытащим из массива все транзакции, что просрочены, чтобы не мешали считать
                // ниже уже отдельно полученные отложенные транзакции
                val iterator = transactions1.iterator()
                while (iterator.hasNext()) {
                    val transaction = iterator.next()
                    if (transaction.isOverdue) {
                        oTransactions.add(transaction)
                        iterator.remove()
                    }
                }
                // Теперь получаем проведённые транзакии из текущего периода
                val factTransactions = transactionFetcher.fetchFactTransactionsForCashFlows(db, today, endDate, arrayOf(key))
                // Смешиваем их с отложенными
                transactions1.addAll(factTransactions)
                // Считаем баланс на момент T
                var d = 0.0
                // d holds overdue effects with the opposite sign to the chart and is later
                // subtracted at today's slot, so an overdue expense of 20 lowers the projection
                // from today by 20.
                for (ot in oTransactions) {
                    when (ot.transactionType) {
                        MPTransactionType.TransactionTypeIdentifierExpense -> d += ot.sum / ot.getCurrency(balanceLogic).rate
                        MPTransactionType.TransactionTypeIdentifierIncome -> d -= ot.sum / ot.getCurrency(balanceLogic).rate
                        // A transfer adds to d when it leaves this key and subtracts when it
                        // arrives, both measured by the first sum.
                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            if (!TextUtils.isEmpty(ot.cashFlowPrimaryKey) && ot.cashFlowPrimaryKey == key) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (!TextUtils.isEmpty(ot.secondCashFlowPrimaryKey) && ot.secondCashFlowPrimaryKey == key) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        // Both sides may apply; the asset side counts only when isBalanceChange is
                        // set.
                        MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        // On the liability side principal plus extra payment is used rather than
                        // the full sum.
                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d -= ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.liabilitiesPrimaryKey == key && ot.isBalanceChange) {
                                d += (ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        // Sale of liabilities: the cash side and the liability side move d in
                        // opposite directions.
                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                d += ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.liabilitiesPrimaryKey == key) {
                                d -= (ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        else -> {}
                    }
                }
                // Cleared once d holds the total; the list is not read again.
                oTransactions.clear()

                // Transactions dated before the start of the chart are summed up here and removed from the list
                var interest = 0
                if (today.before(endDate)) {
                    val itA = transactions1.iterator()
                    while (itA.hasNext()) {
                        val ot = itA.next()
                        // Occurrences and fact transactions dated before startDate have no slot,
                        // so they are summed here instead of being plotted.
                        if (ot.date.before(startDate)) {
                            when (ot.transactionType) {
                                MPTransactionType.TransactionTypeIdentifierExpense -> interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                MPTransactionType.TransactionTypeIdentifierIncome -> interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (!TextUtils.isEmpty(ot.cashFlowPrimaryKey) && ot.cashFlowPrimaryKey == key) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (!TextUtils.isEmpty(ot.secondCashFlowPrimaryKey) && ot.secondCashFlowPrimaryKey == key) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                    // this transaction will be deleted from history, so we should add it as expanse or income
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest -= (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.liabilitiesPrimaryKey == key && ot.isBalanceChange) {
                                        interest += ((ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                    if (ot.cashFlowPrimaryKey == key) {
                                        interest += (ot.sum / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (ot.liabilitiesPrimaryKey == key) {
                                        interest -= ((ot.principal + ot.extraPayment) / ot.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                else -> {}
                            }
                            // this transaction will be deleted from history, so we should add it as expanse or income
                            itA.remove()
                        }
                    }
                }

                // Today's slot, or 0 when the range starts after today.
                val index = if (today.after(startDate)) (((today.time - startDate.time) / 86400000L)).toInt() else 0
                // ts is the historical value at today's slot. Every later slot already holds that
                // same value from the fill, so it is taken off again after each accumulation step.
                val ts = breakdown[index]
                // Добавляем отложенные операции
                for (ot in transactions1) {
                    // Slot of the item; items before startDate were removed above, so the index is
                    // not negative.
                    val i = ((ot.date.time - startDate.time) / 86400000L).toInt()
                    when (ot.transactionType) {
                        MPTransactionType.TransactionTypeIdentifierExpense -> breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                        MPTransactionType.TransactionTypeIdentifierIncome -> breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            if (!TextUtils.isEmpty(ot.cashFlowPrimaryKey) && ot.cashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] - ot.defaultCurrencySum(balanceLogic)
                            }
                            if (!TextUtils.isEmpty(ot.secondCashFlowPrimaryKey) && ot.secondCashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] + ot.defaultCurrencySecondSum(balanceLogic)
                            }
                        }

                        // Only one side applies here: a matching cash-flow key wins over the asset
                        // side.
                        MPTransactionType.TransactionTypeIdentifierPaidAsset -> if (ot.cashFlowPrimaryKey == key) {
                            breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                        } else if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                            breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                        }

                        // Asset sale mirrors the purchase: the cash side gains and the asset side
                        // loses, again exclusively.
                        MPTransactionType.TransactionTypeIdentifierSaleAsset -> if (ot.cashFlowPrimaryKey == key) {
                            breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                        } else if (ot.assetsPrimaryKey == key && ot.isBalanceChange) {
                            breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                        }

                        // Unlike the overdue sums above, the liability side here subtracts the
                        // full sum and both sides may apply.
                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] + ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                            if (ot.liabilitiesPrimaryKey == key && ot.isBalanceChange) {
                                breakdown[i] = breakdown[i] - ot.sum / ot.getCurrency(balanceLogic).rate
                            }
                        }

                        // The liability side adds principal plus extra payment, leaving interest
                        // out.
                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            if (ot.cashFlowPrimaryKey == key) {
                                breakdown[i] = breakdown[i] - (ot.sum / ot.getCurrency(balanceLogic).rate)
                            }
                            if (ot.liabilitiesPrimaryKey == key) {
                                breakdown[i] = breakdown[i] + ((ot.extraPayment + ot.principal) / ot.getCurrency(balanceLogic).rate)
                            }
                        }

                        else -> {}
                    }
                }
                // Overdue and pre-start sums are applied once at today's slot, so they carry into
                // every later day through the accumulation.
                breakdown[index] = breakdown[index] - d - interest
                // Running projection from today: each later slot adds the previous slot and
                // removes ts. Example: historical 100, expense 20 two days after today: today 100,
                // next day 100, the day after 80, and so on.
                for (i in index + 1 until breakdown.size) {
                    breakdown[i] = breakdown[i] + breakdown[i - 1]
                    breakdown[i] = breakdown[i] - ts
                }
            }

            // Wraps the finished array as one chart series.
            val nbData = MPChartData(breakdown)

            // A range entirely in the past gets startFuture -1; otherwise calcStartFuture sets it
            // from startDate.
            if (today.after(endDate)) {
                nbData.startFuture = -1
            } else {
                nbData.calcStartFuture(startDate)
            }

            // The series is labelled with the balance's name.
            nbData.balanceName = balance.name
            chartData.cashFlows.add(nbData)
        }
        // Cached after the last key; an early return above skips this.
        reportProjectedBalance = chartData

        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        chartData
    }

    // Builds the debt balance report: one daily cash-flow series per balance over the report's date range.
    private suspend fun generateDebtBalanceReport(
        db: SQLiteDatabase,
        from: Date,
        to: Date
    ): MPReportDebtBalance {
        // Derives the range covered by all fact transactions of the chosen balances, picks a
        // periodicity from it, then builds one daily series per balance using the same
        // history-plus-forecast steps as the projected balance report. Every series is negated
        // before it is stored.
        val accountSettings = accountSettingProvider.accountSettings()
        val report = MPReportDebtBalance()
        // Stored periodicity; replaced below when periodType is 0 to 4.
        var periodicity = accountSettings.debtBalancePeriodicity()
        val periodType = accountSettings.periodTypeDebtBalance()

        // Chosen debt balances; an empty selection falls back to every balance, assets included.
        var primaryKeys = accountSettings.debtBalanceArray();
        if (primaryKeys.isEmpty()) {
            // The copy keeps balanceLogic's own list unchanged; !! throws when balanceLogic has no
            // list.
            val filteredBalances = ArrayList<MPBalance>(balanceLogic.balances!!)
            // Hidden balances stay only when the debt balance settings ask for hidden accounts.
            if (!accountSettings.debtBalanceHiddenAccounts()) {
                filteredBalances.removeIf { balance: MPBalance ->  balance.isHidden }
            }

            primaryKeys = filteredBalances.map { it.primaryKey }.toTypedArray()
        }

        // All fact transactions of these balances with no date bounds, used only to compute
        // calculatedBeginDate and calculatedEndDate.
        val transactions =
                transactionFetcher.fetchFactTransactionsForCashFlows(
                    db, null, null, primaryKeys
                )!!
        // Sorted oldest first so index 0 and the last index bound the span.
        transactions.sortWith { transaction1: MPTransaction, transaction2: MPTransaction ->  transaction1.date.compareTo(transaction2.date)}
        log("transactions size: " + transactions.size)

        // No transactions: the current month. One transaction: that day padded by one day on each
        // side.
        if (transactions.isEmpty()) {
            report.calculatedBeginDate = MPDateUtils.startOfMonth(Date())
            report.calculatedEndDate = MPDateUtils.endOfMonth(Date())
        } else if (transactions.size == 1) {
            val firstTransactionDate = transactions[0].date
            log("transaction date=$firstTransactionDate")
            report.calculatedBeginDate =
                MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(firstTransactionDate, -1))
            report.calculatedEndDate =
                MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(firstTransactionDate, 1))
        } else  {
            // Several transactions: from the start of the first day to the end of the last; if
            // both fall on the same day, the one-day padding is used again.
            report.calculatedBeginDate = MPDateUtils.startOfDay(transactions[0].date)
            report.calculatedEndDate =
                MPDateUtils.endOfDay(transactions[transactions.size - 1].date)
            if (MPDateUtils.daysEquals(report.calculatedBeginDate, report.calculatedEndDate, logger)) {
                log("equals dates")
                val firstTransactionDate = transactions[0].date
                report.calculatedBeginDate =
                    MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(firstTransactionDate, -1))
                report.calculatedEndDate =
                    MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(firstTransactionDate, 1))
            }
        }

        // periodType 4 chooses the periodicity from the calculated range: under 70 days daily, 70
        // to 210 weekly, above that monthly; 100 days gives weekly. Other values outside 0-4 keep
        // the stored periodicity.
        when (periodType) {
            0 -> periodicity = MPReportDebtBalance.PERIODICITY_DAY

            1 -> periodicity = MPReportDebtBalance.PERIODICITY_MONTH

            2, 3 -> periodicity = MPReportDebtBalance.PERIODICITY_DAY

            4 -> {
                val days = MPDateUtils.daysCountBetweenDates(report.calculatedBeginDate, report.calculatedEndDate)
                periodicity = if (days < 70) {
                    MPReportDebtBalance.PERIODICITY_DAY
                } else if (days <= 210) {
                    MPReportDebtBalance.PERIODICITY_WEEK
                } else {
                    MPReportDebtBalance.PERIODICITY_MONTH
                }
            }

            else -> {}
        }

        // Written back to settings whenever periodType is not -1, including values outside 0-4
        // where it stays unchanged.
        if (periodType != -1) {
            accountSettings.setDebtBalancePeriodicity(periodicity)
        }

        // Recorded on the report so the chart can group points.
        report.periodicity = periodicity
        // A monthly periodicity widens the range to the whole months of the first and last
        // transactions, overriding the one-day padding.
        if (periodicity == MPReportDebtBalance.PERIODICITY_MONTH && transactions.isNotEmpty()) {
            report.calculatedBeginDate = MPDateUtils.startOfMonth(transactions[0].date)
            report.calculatedEndDate = MPDateUtils.endOfMonth(
                transactions[transactions.size - 1].date
            )
        }

        val endDate: Date
        val beginDate: Date
        // Only periodType 4 charts the calculated range; every other type charts the requested
        // from..to and records it in beginDate and endDate.
        if (periodType == 4) {
            beginDate = report.calculatedBeginDate!!
            endDate = report.calculatedEndDate!!
        } else {
            report.beginDate = from
            report.endDate = to

            beginDate = from
            endDate = to
        }

        // One instant for all balances in this report.
        val currentDate = Date(System.currentTimeMillis())

        val oneDayMillis = 24 * 60 * 60 * 1000L
        // Inclusive number of day slots between beginDate and endDate.
        val allDays = ((endDate.time - beginDate.time) / oneDayMillis).toInt() + 1
        var balancePrimaryKey: String

        for (i in primaryKeys.indices) {
            var prevBalanceAmount = 0.0
            // Nullable array, but every slot is set to 0.0 straight away, so the !! reads below
            // succeed.
            val dailyAmounts: Array<Double?> = arrayOfNulls(allDays)
            for (x in dailyAmounts.indices) {
                dailyAmounts[x] = prevBalanceAmount
            }

            balancePrimaryKey = primaryKeys[i]

            // The balance may be null; it is still passed to the history and balance calls below.
            val balance =
                balanceLogic.getObject(balancePrimaryKey)

            // This local shadows the field of the same name; nothing here touches the cached
            // transactions report.
            var reportTransactions: MutableList<MPTransaction> = ArrayList()
            if (currentDate.after(beginDate)) {
                reportTransactions =
                    transactionFetcher.fetchFactTransactionsForCashFlows(
                        db, beginDate,
                        if (currentDate.after(endDate)) endDate else currentDate,
                        arrayOf(balancePrimaryKey)
                    )
            }

            // Same start-balance decision as the projected balance report, with an added null
            // check on the open-balance date.
            var useOpeningTransaction = false
            val reportLastTransaction: MPTransaction? = reportTransactions.lastOrNull()
            if (reportLastTransaction != null) {
                if (reportLastTransaction.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance) {
                    useOpeningTransaction = true
                }
            } else {
                if (balance != null) {
                    val openTransaction =
                        onlineBalanceLogic.getOpenBalanceTransactionForBalance(
                            balance,
                            transactionLogic,
                            db
                        )
                    val openTransactionDate: Date? = openTransaction.date
                    if (openTransactionDate != null && !endDate.before(openTransactionDate)) {
                        useOpeningTransaction = true
                    }
                }
            }

            // History must start before beginDate, so the list is reloaded from the first earlier
            // transaction.
            if (useOpeningTransaction) {
                val reportCountBeforeBegin = reportTransactions.size
                val firstAfterEqualOrBeforeCurrent =
                    transactionLogic.getFirstTransactionDateBeforeCurrent(
                        db,
                        if (currentDate.before(beginDate)) currentDate else beginDate,
                        balance
                    )
                // Number of transactions loaded before the report range, minus one
                val beginOffset: Int
                if (firstAfterEqualOrBeforeCurrent != null) {
                    reportTransactions.clear()

                    val r = transactionFetcher.fetchFactTransactionsForCashFlows(
                        db,
                        firstAfterEqualOrBeforeCurrent,
                        if (currentDate.after(endDate)) endDate else currentDate,
                        arrayOf(balancePrimaryKey)
                    )

                    reportTransactions.addAll(r)
                    // Example: 2 in range and 5 after reload give beginOffset 2, so the walk
                    // starts at index 5-1-2 = 2, the newest transaction before the range.
                    beginOffset = reportTransactions.size - reportCountBeforeBegin - 1
                } else {
                    // No earlier transaction: one factory transaction is appended and receives a
                    // balance below.
                    reportTransactions.add(factoryTransaction.create())
                    beginOffset = 0
                }

                // Fills in each transaction's running balance for this account.
                balanceLogic.setBalanceForTransactionsInArray(reportTransactions, balance, db)
                // A single transaction sets every slot. Every account type is subtracted here; the
                // negation at the end turns a historical day back into the balance itself.
                if (reportTransactions.size == 1) {
                    for (j in dailyAmounts.indices) {
                        val value = dailyAmounts[j]!!
                        dailyAmounts[j] = value - reportTransactions[0].defaultCurrencyBalance(
                            balancePrimaryKey,
                            balanceLogic
                        )
                    }
                } else {
                    // Index of the newest transaction before the range; the walk moves toward
                    // index 0, the newest in range.
                    var transactionCountBeforeBegin =
                        reportTransactions.size - 1 - beginOffset
                    var start = 0

                    while (transactionCountBeforeBegin >= 0) {
                        val nextIndex = transactionCountBeforeBegin - 1
                        // The boundary is the slot of the next newer transaction, or the end of
                        // the array for the newest one.
                        val stop = if (nextIndex >= 0) {
                            val nextDate = reportTransactions[nextIndex].date
                            ((nextDate.time - beginDate.time) / oneDayMillis).toInt()
                        } else {
                            dailyAmounts.size
                        }

                        // Example with 10 slots and newer transactions on slots 3 and 8: slots 0-2
                        // get the pre-range balance, 3-7 the next, 8-9 the newest.
                        for (j in start until stop) {
                            val value = dailyAmounts[j]!!
                            dailyAmounts[j] = value - reportTransactions[transactionCountBeforeBegin].defaultCurrencyBalance(
                                balancePrimaryKey,
                                balanceLogic
                            )
                        }

                        transactionCountBeforeBegin--
                        start = stop
                    }
                }
            } else {
                balanceLogic.setBalanceForTransactionsInArray(reportTransactions, balance, db)
                // Starting balance is inside the range: days before the oldest transaction stay 0,
                // and each transaction fills from its own slot to the next newer one.
                for (j in reportTransactions.indices.reversed()) {
                    val start = ((reportTransactions[j].date.time - beginDate.time) / oneDayMillis).toInt()
                    val stop = if (j - 1 >= 0) {
                        ((reportTransactions[j - 1].date.time - beginDate.time) / oneDayMillis).toInt()
                    } else {
                        dailyAmounts.size
                    }

                    for (d in start until stop) {
                        val value = dailyAmounts[d]!!
                        dailyAmounts[d] = value - reportTransactions[j]
                            .defaultCurrencyBalance(balancePrimaryKey, balanceLogic)
                    }
                }
            }

            // Project the rest of the range from planned, overdue and future fact transactions
            if (currentDate.before(endDate)) {
                // Holds the overdue occurrences taken out of the generated list below.
                val plannedTransactions: MutableList<MPTransaction> =
                    ArrayList<MPTransaction>()
                // All plans for this balance up to endDate, whatever their start.
                val pendingTransactions =
                    transactionFetcher.fetchPlanTransactionsForCashFlows(
                        db, Date(Long.MIN_VALUE), endDate,
                        arrayOf(balancePrimaryKey), true
                    )

                // The !! requires the fetcher to return a list; the expansion runs up to endDate.
                val generateTransactionsFor =
                    transactionGenerator.generateTransactionsFor(
                        db, pendingTransactions!!, null,
                        endDate, false
                    ).toMutableList()

                val overdueIterator: MutableIterator<MPTransaction> =
                    generateTransactionsFor.iterator()
                while (overdueIterator.hasNext()) {
                    val tx = overdueIterator.next()
                    if (tx.isOverdue) {
                        plannedTransactions.add(tx)
                        overdueIterator.remove()
                    }
                }

                // Fact transactions from now to endDate count as future changes alongside the
                // planned ones.
                val factTransactions =
                    transactionFetcher.fetchFactTransactionsForCashFlows(
                        db, currentDate, endDate, arrayOf(balancePrimaryKey)
                    )

                generateTransactionsFor.addAll(factTransactions)

                // Accumulates overdue effects: expense and paid asset add, income and sale asset
                // subtract, and the other types depend on which key matches this balance.
                var beforeBeginSum = 0.0
                for (pendingTransaction in plannedTransactions) {
                    when (pendingTransaction.transactionType) {
                        MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset ->
                            beforeBeginSum += pendingTransaction.sum / pendingTransaction.getCurrency(balanceLogic).rate

                        MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> beforeBeginSum -= pendingTransaction.sum / pendingTransaction.getCurrency(
                            balanceLogic
                        ).rate

                        // Transfer sides are compared with this balance's key; an empty key never
                        // matches.
                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            if (!TextUtils.isEmpty(pendingTransaction.cashFlowPrimaryKey) && (pendingTransaction.cashFlowPrimaryKey == balancePrimaryKey)) {
                                beforeBeginSum += pendingTransaction.sum / pendingTransaction.getCurrency(balanceLogic).rate
                            }

                            if (!TextUtils.isEmpty(pendingTransaction.secondCashFlowPrimaryKey) && (pendingTransaction.secondCashFlowPrimaryKey == balancePrimaryKey)
                            ) {
                                beforeBeginSum -= pendingTransaction.sum / pendingTransaction.getCurrency(balanceLogic).rate
                            }
                        }

                        // Payment of a liability: the cash side subtracts, and the liability side
                        // adds only with isBalanceChange set.
                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            if (pendingTransaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                beforeBeginSum -= pendingTransaction.sum / pendingTransaction.getCurrency(
                                    balanceLogic
                                ).rate
                            }

                            if ((pendingTransaction.liabilitiesPrimaryKey == balancePrimaryKey) && pendingTransaction.isBalanceChange) {
                                beforeBeginSum += pendingTransaction.sum / pendingTransaction.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                        }

                        // The liability side removes principal plus extra payment, not the whole
                        // sum.
                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            if (pendingTransaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                beforeBeginSum += pendingTransaction.sum / pendingTransaction.getCurrency(
                                    balanceLogic
                                ).rate
                            }

                            if (pendingTransaction.liabilitiesPrimaryKey == balancePrimaryKey) {
                                beforeBeginSum -= (pendingTransaction.principal + pendingTransaction.extraPayment) / pendingTransaction.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                        }
                    }
                }

                plannedTransactions.clear()

                // Int sum: each pre-begin amount is truncated before adding, e.g. 9.9 contributes
                // 9.
                var paymentTransactionsBeforeBegin = 0
                if (currentDate.before(endDate)) {
                    val iterator = generateTransactionsFor.iterator()
                    while (iterator.hasNext()) {
                        val transaction = iterator.next()
                        val transactionDate = transaction.date
                        // Items dated before beginDate cannot be plotted; they are summed here and
                        // removed from the list.
                        if (transactionDate.before(beginDate)) {
                            when (transaction.transactionType) {
                                MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> paymentTransactionsBeforeBegin += (transaction.sum / transaction.getCurrency(
                                    balanceLogic
                                ).rate).toInt()

                                MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> paymentTransactionsBeforeBegin -= (transaction.sum / transaction.getCurrency(
                                    balanceLogic
                                ).rate).toInt()

                                MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                    if (!TextUtils.isEmpty(transaction.cashFlowPrimaryKey) && (transaction.cashFlowPrimaryKey == balancePrimaryKey)) {
                                        paymentTransactionsBeforeBegin += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (!TextUtils.isEmpty(transaction.secondCashFlowPrimaryKey) && (transaction.secondCashFlowPrimaryKey == balancePrimaryKey)
                                    ) {
                                        paymentTransactionsBeforeBegin -= (transaction.sum / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                    if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                        paymentTransactionsBeforeBegin -= (transaction.sum / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }

                                    if ((transaction.liabilitiesPrimaryKey == balancePrimaryKey) && transaction.isBalanceChange) {
                                        paymentTransactionsBeforeBegin += ((transaction.principal + transaction.extraPayment) / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                    if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                        paymentTransactionsBeforeBegin += (transaction.sum / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }

                                    if (transaction.liabilitiesPrimaryKey == balancePrimaryKey) {
                                        paymentTransactionsBeforeBegin -= ((transaction.principal + transaction.extraPayment) / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }
                                }
                            }

                            iterator.remove()
                        }
                    }
                }

                // Today's slot, or 0 when today is not after beginDate.
                var todayIndex = ((currentDate.time - beginDate.time) / oneDayMillis).toInt()
                if (!currentDate.after(beginDate)) {
                    todayIndex = 0
                }

                // Historical value at today's slot, taken off each later slot after accumulation.
                val currentBalance = dailyAmounts[todayIndex]!!
                val transactionIterator: MutableIterator<MPTransaction> =
                    generateTransactionsFor.iterator()
                while (transactionIterator.hasNext()) {
                    val transaction = transactionIterator.next()
                    val transactionDate = transaction.date
                    // Items before beginDate were removed above, so the slot is not negative.
                    val index = ((transactionDate.time - beginDate.time) / oneDayMillis).toInt()
                    when (transaction.transactionType) {
                        // Expense and paid asset lower the day, income and sale asset raise it,
                        // with no check of which key they touch.
                        MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> dailyAmounts[index] =
                            dailyAmounts[index]!! - (transaction.sum / transaction.getCurrency(
                                balanceLogic
                            ).rate)

                        MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> dailyAmounts[index] =
                            dailyAmounts[index]!! + (transaction.sum / transaction.getCurrency(
                                balanceLogic
                            ).rate)

                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            if (!TextUtils.isEmpty(transaction.cashFlowPrimaryKey) && (transaction.cashFlowPrimaryKey == balancePrimaryKey)) {
                                dailyAmounts[index] =
                                    dailyAmounts[index]!! - transaction.defaultCurrencySum(balanceLogic)
                            }

                            if (!TextUtils.isEmpty(transaction.secondCashFlowPrimaryKey) && (transaction.secondCashFlowPrimaryKey == balancePrimaryKey)
                            ) {
                                dailyAmounts[index] =
                                    dailyAmounts[index]!! + transaction.defaultCurrencySecondSum(balanceLogic)
                            }
                        }

                        // The cash side raises the day and the liability side lowers it only with
                        // isBalanceChange.
                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                dailyAmounts[index] = dailyAmounts[index]!! + (transaction.sum / transaction.getCurrency(
                                    balanceLogic
                                ).rate)
                            }

                            if ((transaction.liabilitiesPrimaryKey == balancePrimaryKey) && transaction.isBalanceChange) {
                                dailyAmounts[index] = dailyAmounts[index]!! - (transaction.sum / transaction.getCurrency(
                                    balanceLogic
                                ).rate)
                            }
                        }

                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                dailyAmounts[index] = dailyAmounts[index]!! - (transaction.sum / transaction.getCurrency(
                                    balanceLogic
                                ).rate)
                            }

                            if (transaction.liabilitiesPrimaryKey == balancePrimaryKey) {
                                dailyAmounts[index] = dailyAmounts[index]!! + ((transaction.extraPayment + transaction.principal) / transaction.getCurrency(
                                    balanceLogic
                                ).rate)
                            }
                        }
                    }
                }

                // Overdue and pre-begin sums land on today's slot and carry forward through the
                // loop below.
                dailyAmounts[todayIndex] = dailyAmounts[todayIndex]!! - beforeBeginSum - paymentTransactionsBeforeBegin
                for (j in todayIndex + 1 until dailyAmounts.size) {
                    // Example: history -300, a planned payment adding 50 two days later: slots
                    // from today read -300, -300, -250 before negation.
                    dailyAmounts[j] = dailyAmounts[j]!! + dailyAmounts[j - 1]!! - currentBalance
                }
            }

            // MPChartData is built from the nullable array; every slot has a value by now.
            val chartData = MPChartData(dailyAmounts)
            // Fully past ranges get startFuture -1; otherwise the future start is derived from
            // beginDate.
            if (currentDate.after(endDate)) {
                chartData.startFuture = -1
            } else {
                chartData.calcStartFuture(beginDate)
            }

            // Empty label when the balance object is missing.
            chartData.balanceName = balance?.name ?: ""
            // Negation undoes the subtraction used while filling, so a historical day equals the
            // balance from defaultCurrencyBalance.
            for (j in chartData.values.indices) {
                chartData.values[j] = -chartData.values[j]
            }

            report.cashFlows.add(chartData)
        }

        // Cached and announced after all balances are processed.
        reportDebtBalance = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)

        return report
    }

    /**
     * Sums the balances of the chosen net-worth accounts per day over fromDate..toDate, adding
     * assets and subtracting other accounts, with no forecast part.
     */
    private suspend fun generateReportNetWorth(database: SQLiteDatabase, fromDate: Date, toDate: Date): MPReportNetWorth {
        val settings = accountSettingProvider.accountSettings()

        val netWorthReport = MPReportNetWorth()
        // startFuture -1: every value in this chart is historical.
        val chartData = MPChartData()
        chartData.startFuture = -1
        netWorthReport.cashFlow = chartData

        // One fetch for all chosen balances; each balance later picks out its own rows.
        val factTransactions = transactionFetcher.fetchFactTransactionsForCashFlows(database, fromDate, toDate, settings.netWorthBalanceArray())

        val balances = ArrayList<MPBalance>()
        // An empty selection means every balance; otherwise only the keys that still resolve to a
        // balance.
        if (settings.netWorthBalanceArray().isEmpty()) {
            val allBalances = balanceLogic.balances
            if (allBalances != null) {
                balances.addAll(allBalances)
            }
        } else {
            for (pk in settings.netWorthBalanceArray()) {
                val balance = balanceLogic.getObject(pk)
                if (balance != null) {
                    balances.add(balance)
                }
            }
        }

        // Hidden balances are dropped unless the settings ask to show them.
        if (!settings.reportsShowHiddenAccounts()) {
            balances.removeAll{ it.isHidden }
        }

        // number of days in the range, both ends included
        val rangeDigit = ((toDate.time - fromDate.time) / 86400000L).toInt() + 1

        // One slot per day, shared by all balances; each balance adds its own contribution.
        val netWorthByDayArray = ArrayList<Double>()
        for (i in 0 until rangeDigit) {
            netWorthByDayArray += 0.0
        }

        for (balance in balances) {
            val balancePk = balance.primaryKey
            val transactions = ArrayList<MPTransaction>()
            // A row belongs to this balance when it is the cash flow, second cash flow, liability
            // or asset key, so one transfer feeds both of its balances.
            for (transaction in factTransactions) {
                if (transaction.cashFlowPrimaryKey == balancePk
                        || transaction.secondCashFlowPrimaryKey == balancePk
                        || transaction.liabilitiesPrimaryKey == balancePk
                        || transaction.assetsPrimaryKey == balancePk) {
                    transactions += transaction
                }
            }
            val lastTransactionInRange = if (transactions.size == 0) null else transactions[transactions.size - 1]
            // type 7 is the opening balance transaction
            var shouldFetchAllTransactions = if (lastTransactionInRange == null) {
                val openBalanceTransaction = onlineBalanceLogic.getOpenBalanceTransactionForBalance(balance, transactionLogic, database)
                !toDate.before(openBalanceTransaction.date)
            } else {
                lastTransactionInRange.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance
            }

            if (shouldFetchAllTransactions) {
                // In-range count before the reload, used to locate the newest pre-range
                // transaction afterwards.
                val factTransactionsBeforeAddCount = transactions.size
                // Unlike the projected reports, fromDate is passed directly rather than the
                // earlier of today and the start.
                val firstTransactionDateBeforeCurrent = transactionLogic.getFirstTransactionDateBeforeCurrent(database, fromDate, balance)
                // Starts at 1 so that, without an earlier date, the walk begins at the appended
                // factory transaction.
                var countOfAddedTransactions = 1

                if (firstTransactionDateBeforeCurrent != null) {
                    transactions.clear()
                    val updatedFactTransactions = transactionFetcher.fetchFactTransactionsForCashFlows(database, firstTransactionDateBeforeCurrent, toDate, arrayOf(balancePk))
                    transactions.addAll(updatedFactTransactions)
                    // After the reload this is the number of older transactions, and size minus it
                    // indexes the newest one before fromDate. Example: 3 in range and 5 after
                    // reload give 2, so the walk starts at index 3.
                    countOfAddedTransactions = transactions.size - factTransactionsBeforeAddCount
                } else {
                    transactions.add(factoryTransaction.create())
                }

                // Fills in running balances, read back through defaultCurrencyBalance.
                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, database)
                if (transactions.size == 1) {
                    //we should place this single transaction balance to the intervals period
                    for (i in 0 until netWorthByDayArray.size) {
                        val value = if (balance.isAsset) {
                            netWorthByDayArray[i] + transactions[0].defaultCurrencyBalance(balancePk, balanceLogic)
                        } else {
                            netWorthByDayArray[i] - transactions[0].defaultCurrencyBalance(balancePk, balanceLogic)
                        }
                        netWorthByDayArray[i] = value
                    }
                } else {
                    //count of transaction in range
                    var i = transactions.size - countOfAddedTransactions
                    var startAddIndex = 0
                    // Same walk as in the projected balance report: each balance fills from the
                    // previous boundary to the next newer transaction's slot.
                    while (i > -1) {
                        val nextIndex = i - 1
                        val nextTransactionDayIndex = if (nextIndex >= 0) {
                            ((transactions[nextIndex].date!!.time - fromDate.time) / 86400000L).toInt()
                        } else {
                            netWorthByDayArray.size
                        }

                        for (arrayIndex in startAddIndex until nextTransactionDayIndex) {
                            val value = if (balance.isAsset) {
                                netWorthByDayArray[arrayIndex] + transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                            } else {
                                netWorthByDayArray[arrayIndex] - transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                            }
                            netWorthByDayArray[arrayIndex] = value
                        }
                        startAddIndex = nextTransactionDayIndex
                        i -= 1

                    }
                }
            } else {
                // Opening balance is inside the range: days before the oldest transaction stay
                // untouched for this balance.
                balanceLogic.setBalanceForTransactionsInArray(transactions, balance, database)
                for (i in transactions.size - 1 downTo 0) {
                    var startAddIndex = ((transactions[i].date.time - fromDate.time) / 86400000L).toInt()
                    val nextTransactionDayIndex = if (i - 1 < 0) {
                        netWorthByDayArray.size
                    } else {
                        ((transactions[i - 1].date.time - fromDate.time) / 86400000L).toInt()
                    }
                    for (arrayIndex in startAddIndex until nextTransactionDayIndex) {
                        val value = if (balance.isAsset) {
                            netWorthByDayArray[arrayIndex] + transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                        } else {
                            netWorthByDayArray[arrayIndex] - transactions[i].defaultCurrencyBalance(balancePk, balanceLogic)
                        }
                        netWorthByDayArray[arrayIndex] = value
                    }
                }
            }
        }

        // The daily totals are copied into the chart only after every balance has contributed.
        chartData.values.addAll(netWorthByDayArray)

        // Cached, then Fetched is raised.
        reportNetWorth = netWorthReport
        dataManager.raise(MPDataManagerEvent(MPReportManager.Events.Fetched), null)

        return netWorthReport
    }

    // Builds the income/expense comparison: type 0 and 1 compare with an earlier period, type 2 with the plan.
    private suspend fun generateReportIncomeExpenseComparison(database: SQLiteDatabase, _startDate: Date, _endDate: Date): MPReportIncomeExpenseComparison {
        // startDate and endDate are reassigned to the comparison period and end up in
        // otherPeriodStartDate and otherPeriodEndDate.
        var startDate = _startDate
        var endDate = _endDate
        // Settings snapshot; every filter in this report comes from the
        // reportsIncomeExpenseComparison* group.
        val ase = accountSettingProvider.accountSettings()
        val report = MPReportIncomeExpenseComparison()
        val incomeRows = arrayListOf<MPReportIncomeExpenseComparison.Row>()
        val expenseRows = arrayListOf<MPReportIncomeExpenseComparison.Row>()
        // Selected categories are both passed to the fetcher and used to seed the sums below.
        val selectedCategories = ase.reportsIncomeExpenseComparisonCategory()
        // Registered and imported transactions of the current period. The type array adds the
        // transfer type to the open-balance and change-balance types used elsewhere, and the
        // filters are passed without availability checks.
        val transactions = transactionFetcher.fetchTransactionsWithParams(database, startDate, endDate, false, false, arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
                ase.reportsIncomeExpenseComparisonTransactionType(),
                ase.reportsIncomeExpenseComparisonClassType(),
                ase.reportsIncomeExpenseComparisonPayee(),
                ase.reportsIncomeExpenseComparisonBalanceArray(),
                selectedCategories,
                ase.reportsIncomeExpenseComparisonClearedType(),
                intArrayOf(MPTransactionType.TransactionTypeIdentifierOpenBalance, MPTransactionType.TransactionTypeIdentifierChangeBalance, MPTransactionType.TransactionTypeIdentifierTransfer), " ORDER BY date DESC", -1)
        val currentSums = mutableMapOf<String, Double>()
        val referenceSums = mutableMapOf<String, Double>()
        // The keys seeded with 0.0 define which categories are counted: the selected ones, or
        // every income and outcome category with its subcategories.
        if (selectedCategories.isNotEmpty()) {
            for(key in selectedCategories) {
                currentSums[key] = 0.0
                referenceSums[key] = 0.0
            }
        } else {
            for(category in categoryInteractor.outcome) {
                currentSums[category.primaryKey] = 0.0
                referenceSums[category.primaryKey] = 0.0
                for(subcategory in category.subcategories) {
                    currentSums[subcategory.primaryKey] = 0.0
                    referenceSums[subcategory.primaryKey] = 0.0
                }
            }
            for(category in categoryInteractor.income) {
                currentSums[category.primaryKey] = 0.0
                referenceSums[category.primaryKey] = 0.0
                for(subcategory in category.subcategories) {
                    currentSums[subcategory.primaryKey] = 0.0
                    referenceSums[subcategory.primaryKey] = 0.0
                }
            }
        }
        for(transaction in transactions) {
            for(splitTransaction in transaction.splitTransactions) {
                val categoryPK = splitTransaction.categoryPrimaryKey
                // A split with a tracked category adds its converted share; a subcategory also
                // adds the same amount to its parent, creating the parent's entry if missing.
                // Example: only Groceries selected under Food, a 40 split gives Groceries 40 and
                // Food 40.
                if (!TextUtils.isEmpty(categoryPK) && currentSums.containsKey(categoryPK)) {
                    currentSums[categoryPK] = currentSums[categoryPK]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                    // getObject must return a category for every tracked key; !! throws otherwise.
                    val category = categoryInteractor.getObject(categoryPK)!!
                    if (category.parentPrimaryKey.isNotEmpty()) {
                        val parentCategory = categoryInteractor.getObject(category.parentPrimaryKey)!!
                        if (currentSums.containsKey(parentCategory.primaryKey)) {
                            currentSums[parentCategory.primaryKey] = currentSums[parentCategory.primaryKey]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                        } else {
                            currentSums[parentCategory.primaryKey] = transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                        }
                    }
                }
            }
        }
        // Types 0 and 1 compare with an earlier period, type 2 with the plan; any other value
        // produces no rows.
        when (ase.reportsIncomeExpenseComparisonType()) {
            0, 1 -> {
                if (ase.reportsIncomeExpenseComparisonType() == 0) {
                    // A whole calendar month compares with the previous month, a whole calendar
                    // year with the previous year.
                    if (MPDateUtils.equals(startDate, MPDateUtils.startOfMonth(startDate)) && MPDateUtils.equals(endDate, MPDateUtils.endOfMonth(startDate))) { //if the same month
                        val prevMonth = MPDateUtils.getDateByAddingDays(startDate, -1)
                        startDate = MPDateUtils.startOfMonth(prevMonth)
                        endDate = MPDateUtils.endOfMonth(prevMonth)
                    } else if (MPDateUtils.equals(startDate, MPDateUtils.startOfYear(startDate)) && MPDateUtils.equals(endDate, MPDateUtils.endOfYear(startDate))) { //if the same year
                        val prevYear = MPDateUtils.getDateByAddingDays(startDate, -1)
                        startDate = MPDateUtils.startOfYear(prevYear)
                        endDate = MPDateUtils.endOfYear(prevYear)
                    } else {
                        // Any other span: the reference ends the day before startDate and starts
                        // daysCountBetweenDates(startDate, endDate) days before that.
                        val date = MPDateUtils.getDateByAddingDays(startDate, -1)
                        startDate = MPDateUtils.getDateByAddingDays(date, - MPDateUtils.daysCountBetweenDates(startDate, endDate)) //subtract from the lower end by the number of days
                        endDate = date
                    }
                } else {
                    // Type 1 moves both ends back one year.
                    startDate = MPDateUtils.getDateByAddingYears(startDate, -1)
                    endDate = MPDateUtils.getDateByAddingYears(endDate, -1)
                }
                // Same filters as the current period, applied to the reference dates.
                val referenceTransactions = transactionFetcher.fetchTransactionsWithParams(database, startDate, endDate, false, false, arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
                        ase.reportsIncomeExpenseComparisonTransactionType(),
                        ase.reportsIncomeExpenseComparisonClassType(),
                        ase.reportsIncomeExpenseComparisonPayee(),
                        ase.reportsIncomeExpenseComparisonBalanceArray(),
                        selectedCategories,
                        ase.reportsIncomeExpenseComparisonClearedType(),
                        intArrayOf(MPTransactionType.TransactionTypeIdentifierOpenBalance, MPTransactionType.TransactionTypeIdentifierChangeBalance, MPTransactionType.TransactionTypeIdentifierTransfer), " ORDER BY date DESC", -1)
                // Reference sums follow the same split and parent rules; parent entries created
                // only here are ignored, because rows are built from currentSums keys.
                for(transaction in referenceTransactions) {
                    for(splitTransaction in transaction.splitTransactions) {
                        val categoryPK = splitTransaction.categoryPrimaryKey
                        if (!TextUtils.isEmpty(categoryPK) && referenceSums.containsKey(categoryPK)) {
                            referenceSums[categoryPK] = referenceSums[categoryPK]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                            val category = categoryInteractor.getObject(categoryPK)!!
                            if (category.parentPrimaryKey.isNotEmpty()) {
                                val parentCategory = categoryInteractor.getObject(category.parentPrimaryKey)!!
                                if (referenceSums.containsKey(parentCategory.primaryKey)) {
                                    referenceSums[parentCategory.primaryKey] = referenceSums[parentCategory.primaryKey]!! + transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                                } else {
                                    referenceSums[parentCategory.primaryKey] = transaction.defaultCurrencySplitSum(splitTransaction, balanceLogic)
                                }
                            }
                        }
                    }
                }
                for (categoryPK in currentSums.keys) {
                    val category = categoryInteractor.getObject(categoryPK)!!
                    // A row appears when either period is non-zero; diff is current minus
                    // reference, e.g. 120 now and 100 before gives +20.
                    if (currentSums[categoryPK] != 0.0 || (referenceSums[categoryPK] ?: 0.0) != 0.0) {
                        val diff = currentSums[categoryPK]!! - (referenceSums[categoryPK] ?: 0.0)
                        val row = MPReportIncomeExpenseComparison.Row(category, diff, currentSums[categoryPK]!!, currencyLogic.getDefaultCurrencySymbol())
                        if (category.isIncome) {
                            incomeRows.add(row)
                        } else {
                            expenseRows.add(row)
                        }
                    }
                }
            }
            // The plan is the reference. A top-level category with subcategories adds up the first
            // plan item of each subcategory; any other category uses its own first plan item. Only
            // index 0 of each generated list is read.
            2 -> {
                for (categoryPK in currentSums.keys) {
                    val category = categoryInteractor.getObject(categoryPK)!!
                    var referenceSum = 0.0
                    if (category.parentPrimaryKey.isEmpty()) {
                        if (category.subcategories.size > 0) {
                            for (subcategory in category.subcategories) {
                                val planItems = planItemLogic.generatePlanItemsForCategory(subcategory, MPDate(startDate), MPDate(endDate), database)
                                referenceSum += if (planItems.size > 0) planItems[0].sum else 0.0
                            }
                        } else {
                            val planItems = planItemLogic.generatePlanItemsForCategory(category, MPDate(startDate), MPDate(endDate), database)
                            referenceSum = if (planItems.size > 0) planItems[0].sum else 0.0
                        }
                    } else {
                        val planItems = planItemLogic.generatePlanItemsForCategory(category, MPDate(startDate), MPDate(endDate), database)
                        referenceSum = if (planItems.size > 0) planItems[0].sum else 0.0
                    }
                    // Same row rule: shown when either the actual or the planned sum is non-zero.
                    if (currentSums[categoryPK] != 0.0 || referenceSum != 0.0) {
                        val diff = currentSums[categoryPK]!! - referenceSum
                        val row = MPReportIncomeExpenseComparison.Row(category, diff, currentSums[categoryPK]!!, currencyLogic.getDefaultCurrencySymbol())
                        if (category.isIncome) {
                            incomeRows.add(row)
                        } else {
                            expenseRows.add(row)
                        }
                    }
                }
            }
        }
        // Parents ordered by size of difference, each followed by its own subcategories.
        report.incomeRows = sort(incomeRows)
        report.expenseRows = sort(expenseRows)
        // For every type except 0 and 1 these are the requested dates.
        report.otherPeriodStartDate = startDate
        report.otherPeriodEndDate = endDate
        reportIncomeExpenseComparison = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return report
    }

    /**
     * Produces a single series named after the goal. Goals other than SaveMoney use
     * generateReportForReduceIncreaseGoals. SaveMoney goals build one projected series per goal
     * balance, using the same history, overdue and forecast steps as
     * generateProjectedBalanceReport, and then add them slot by slot. The per-balance series are
     * replaced by the goal series before caching.
     */
    private suspend fun generateProjectedBalanceReportForGoals(
        db: SQLiteDatabase,
        from: Date,
        to: Date,
        goal: MPGoal
    ): MPReportProjectedBalance {
        val report = MPReportProjectedBalance()
        report.cashFlows = ArrayList()
        val now = Date(System.currentTimeMillis())
        // Inclusive day count; every per-balance array has this many slots, which the summing step
        // below relies on.
        val daysCount: Int = ((to.time - from.time) / 86400000L).toInt() + 1
        val balances = goal.balances
        val results: MPChartData
        // Category-based goals: the series comes from plan and fact category totals, not from
        // balances.
        if (goal.type != MPGoal.Type.SaveMoney) {
            results = generateReportForReduceIncreaseGoals(db, from, to, goal)
            // calcStartFuture runs only when `to` is after today; otherwise startFuture is not set
            // here.
            if (to.after(MPDateUtils.today())) {
                results.calcStartFuture(from)
            }
        } else {
            // SaveMoney: each goal balance is processed like a key in the projected balance
            // report.
            for (balance in balances) {
                val values = Array(daysCount) { 0.0 }
                var transactions: MutableList<MPTransaction> = ArrayList()
                val key = balance.primaryKey
                // Past facts are fetched only when now is after from, capped at the earlier of now
                // and `to`.
                if (now.after(from)) {
                    transactions = transactionFetcher.fetchFactTransactionsForCashFlows(
                        db,
                        from,
                        if (now.after(to)) to else now,
                        arrayOf(key)
                    )
                }
                val last: MPTransaction? =
                    if (transactions.isNotEmpty()) transactions[transactions.size - 1] else null

                // Earlier history is needed unless the oldest transaction in range is the open
                // balance, or, with nothing in range, unless the open balance is dated after `to`.
                val recalculate: Boolean = if (last == null) {
                    !to.before(
                        onlineBalanceLogic.getOpenBalanceTransactionForBalance(
                            balance,
                            transactionLogic,
                            db
                        ).date
                    )
                } else {
                    last.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance
                }

                if (recalculate) {
                    val factCount = transactions.size
                    // First transaction before the earlier of now and from.
                    val firstDate = transactionLogic.getFirstTransactionDateBeforeCurrent(
                        db,
                        if (now.before(from)) now else from,
                        balance
                    )
                    val skipped: Int
                    if (firstDate != null) {
                        // Reload starting from the last transaction before the period
                        transactions.clear()
                        transactions.addAll(
                            transactionFetcher.fetchFactTransactionsForCashFlows(
                                db,
                                firstDate,
                                if (now.after(to)) to else now,
                                arrayOf(key)
                            )
                        )
                        // Same offset rule as shift in the projected report: older transactions
                        // loaded minus one.
                        skipped = transactions.size - factCount - 1
                    } else {
                        transactions.add(factoryTransaction.create())
                        skipped = 0
                    }
                    balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)
                    // A single transaction sets every slot, added for assets and subtracted
                    // otherwise.
                    if (transactions.size == 1) {
                        if (balance.isAsset) {
                            for (j in values.indices) {
                                values[j] = values[j] + transactions[0].defaultCurrencyBalance(key, balanceLogic)
                            }
                        } else {
                            for (j in values.indices) {
                                values[j] = values[j] - transactions[0].defaultCurrencyBalance(key, balanceLogic)
                            }
                        }
                    } else if (transactions.size != 0) {
                        if (balance.isAsset) {
                            // Walk from the newest pre-range transaction toward index 0, each
                            // balance filling up to the next newer transaction's slot.
                            var t = transactions.size - 1 - skipped
                            var end = 0
                            while (-1 < t) {
                                val start = end
                                end = if (t - 1 >= 0) {
                                    ((transactions[t - 1].date!!.time - from.time) / 86400000L).toInt()
                                } else {
                                    values.size
                                }
                                for (d in start until end) {
                                    values[d] = values[d] + transactions[t].defaultCurrencyBalance(key, balanceLogic)
                                }
                                t--
                            }
                        } else {
                            var t = transactions.size - 1 - skipped
                            var start = 0
                            while (-1 < t) {
                                val end = if (t - 1 >= 0) {
                                    ((transactions[t - 1].date!!.time - from.time) / 86400000L).toInt()
                                } else {
                                    values.size
                                }
                                for (d in start until end) {
                                    values[d] = values[d] - transactions[t].defaultCurrencyBalance(key, balanceLogic)
                                }
                                t--
                                start = end
                            }
                        }
                    }
                } else {
                    // Opening balance inside the range: each transaction fills from its own slot
                    // to the next newer one.
                    balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)
                    if (balance.isAsset) {
                        for (t in transactions.size - 1 downTo 0) {
                            val start = ((transactions[t].date!!.time - from.time) / 86400000L).toInt()
                            val end = if (t - 1 >= 0) {
                                ((transactions[t - 1].date!!.time - from.time) / 86400000L).toInt()
                            } else {
                                values.size
                            }
                            for (d in start until end) {
                                values[d] = values[d] + transactions[t].defaultCurrencyBalance(key, balanceLogic)
                            }
                        }
                    } else {
                        for (t in transactions.size - 1 downTo 0) {
                            val start = ((transactions[t].date!!.time - from.time) / 86400000L).toInt()
                            val end = if (t - 1 >= 0) {
                                ((transactions[t - 1].date!!.time - from.time) / 86400000L).toInt()
                            } else {
                                values.size
                            }
                            for (d in start until end) {
                                values[d] = values[d] - transactions[t].defaultCurrencyBalance(key, balanceLogic)
                            }
                        }
                    }
                }

                // Forecast runs only when the range ends after now.
                if (now.before(to)) {
                    val overdue: MutableList<MPTransaction> = ArrayList()
                    val plans = transactionFetcher.fetchPlanTransactionsForCashFlows(
                        db,
                        Date(Long.MIN_VALUE),
                        to,
                        arrayOf(key),
                        true
                    )
                    // Occurrences up to `to`; overdue ones are moved out just below.
                    val generated = transactionGenerator.generateTransactionsFor(db, plans, null, to, false).toMutableList()
                    // Overdue planned transactions are taken out and handled separately
                    val iterator = generated.iterator()
                    while (iterator.hasNext()) {
                        val transaction = iterator.next()
                        if (transaction.isOverdue) {
                            overdue.add(transaction)
                            iterator.remove()
                        }
                    }
                    // Fact transactions between now and `to` are treated like planned ones.
                    generated.addAll(
                        transactionFetcher.fetchFactTransactionsForCashFlows(db, now, to, arrayOf(key))
                    )

                    // Overdue effects, signed opposite to the chart and subtracted at today's slot
                    // afterwards.
                    var overdueSum = 0.0
                    for (transaction in overdue) {
                        when (transaction.transactionType) {
                            MPTransactionType.TransactionTypeIdentifierExpense -> overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                            MPTransactionType.TransactionTypeIdentifierIncome -> overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                            MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                if (!TextUtils.isEmpty(transaction.cashFlowPrimaryKey)
                                    && transaction.cashFlowPrimaryKey == key
                                ) {
                                    overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (!TextUtils.isEmpty(transaction.secondCashFlowPrimaryKey)
                                    && transaction.secondCashFlowPrimaryKey == key
                                ) {
                                    overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.liabilitiesPrimaryKey == key && transaction.isBalanceChange) {
                                    overdueSum += (transaction.principal + transaction.extraPayment) /
                                        transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.liabilitiesPrimaryKey == key) {
                                    overdueSum -= (transaction.principal + transaction.extraPayment) /
                                        transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            else -> {}
                        }
                    }
                    overdue.clear()

                    // Transactions dated before the period are summed up and dropped
                    var pastSum: Int
                    // Always true here, so pastSum always comes from the loop; amounts are
                    // truncated to Int before adding.
                    if (now.before(to)) {
                        val pastIterator = generated.iterator()
                        pastSum = 0
                        while (pastIterator.hasNext()) {
                            val transaction = pastIterator.next()
                            // Items dated before from have no slot; they are summed and removed.
                            if (transaction.date!!.before(from)) {
                                when (transaction.transactionType) {
                                    MPTransactionType.TransactionTypeIdentifierExpense -> pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                    MPTransactionType.TransactionTypeIdentifierIncome -> pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                    MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                        if (!TextUtils.isEmpty(transaction.cashFlowPrimaryKey)
                                            && transaction.cashFlowPrimaryKey == key
                                        ) {
                                            pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (!TextUtils.isEmpty(transaction.secondCashFlowPrimaryKey)
                                            && transaction.secondCashFlowPrimaryKey == key
                                        ) {
                                            pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                                        if (transaction.cashFlowPrimaryKey == key) {
                                            pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                            pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                                        if (transaction.cashFlowPrimaryKey == key) {
                                            pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                            pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                        if (transaction.cashFlowPrimaryKey == key) {
                                            pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (transaction.liabilitiesPrimaryKey == key && transaction.isBalanceChange) {
                                            pastSum += ((transaction.principal + transaction.extraPayment) /
                                                transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                        if (transaction.cashFlowPrimaryKey == key) {
                                            pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (transaction.liabilitiesPrimaryKey == key) {
                                            pastSum -= ((transaction.principal + transaction.extraPayment) /
                                                transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    else -> {}
                                }
                                pastIterator.remove()
                            }
                        }
                    } else {
                        pastSum = 0
                    }

                    // Today's slot, or 0 when now is not after from.
                    var nowIndex = ((now.time - from.time) / 86400000L).toInt()
                    if (!now.after(from)) {
                        nowIndex = 0
                    }
                    // Historical value at today's slot, taken off each later slot after
                    // accumulation.
                    val nowValue = values[nowIndex]
                    for (transaction in generated) {
                        val index = ((transaction.date!!.time - from.time) / 86400000L).toInt()
                        when (transaction.transactionType) {
                            MPTransactionType.TransactionTypeIdentifierExpense -> values[index] = values[index] -
                                transaction.sum / transaction.getCurrency(balanceLogic).rate
                            MPTransactionType.TransactionTypeIdentifierIncome -> values[index] = values[index] +
                                transaction.sum / transaction.getCurrency(balanceLogic).rate
                            MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                if (!TextUtils.isEmpty(transaction.cashFlowPrimaryKey)
                                    && transaction.cashFlowPrimaryKey == key
                                ) {
                                    values[index] = values[index] - transaction.defaultCurrencySum(balanceLogic)
                                }
                                if (!TextUtils.isEmpty(transaction.secondCashFlowPrimaryKey)
                                    && transaction.secondCashFlowPrimaryKey == key
                                ) {
                                    values[index] = values[index] + transaction.defaultCurrencySecondSum(balanceLogic)
                                }
                            }
                            // A matching cash-flow key wins; the asset side counts only when the
                            // cash side does not match.
                            MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    values[index] = values[index] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                } else if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    values[index] = values[index] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    values[index] = values[index] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                } else if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    values[index] = values[index] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    values[index] = values[index] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.liabilitiesPrimaryKey == key && transaction.isBalanceChange) {
                                    values[index] = values[index] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    values[index] = values[index] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.liabilitiesPrimaryKey == key) {
                                    values[index] = values[index] +
                                        (transaction.extraPayment + transaction.principal) /
                                        transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            else -> {}
                        }
                    }
                    // Overdue and pre-start totals are applied once at today's slot.
                    values[nowIndex] = values[nowIndex] - overdueSum - pastSum
                    // Accumulate the daily changes into a running projected balance
                    for (d in nowIndex + 1 until values.size) {
                        // Example: nowValue 500 and an income of 30 on the next slot give 500,
                        // 530, 530, and so on.
                        values[d] = values[d] + values[d - 1] - nowValue
                    }
                }

                // Each balance series gets its own future marker before being summed.
                val chartData = MPChartData(values)
                if (now.after(to)) {
                    chartData.startFuture = -1
                } else {
                    chartData.calcStartFuture(from)
                }
                chartData.balanceName = balance.name
                report.cashFlows.add(chartData)
            }

            // Sum all balance series into one goal series
            results = MPChartData()
            results.values = ArrayList()
            // The first series is copied and the others added slot by slot; with no goal balances
            // the goal series is empty.
            if (report.cashFlows.size > 0) {
                results.values.addAll(report.cashFlows[0].values)
            }
            for (j in 1 until report.cashFlows.size) {
                val cashFlow = report.cashFlows[j]
                for (k in 0 until cashFlow.values.size) {
                    results.values[k] = results.values[k] + cashFlow.values[k]
                }
            }
        }

        // The summed or category series is labelled with the goal name.
        results.balanceName = goal.name
        // Goal projections use the positive-value colour; the debt goal variant uses the negative
        // one.
        results.color = themeManager.colorPositiveValue()
        // Per-balance series are removed; the report ends with just the goal series, and it
        // replaces reportProjectedBalance.
        report.cashFlows.clear()
        report.cashFlows.add(results)
        reportProjectedBalance = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return report
    }

    /**
     * Builds a single debt series for a goal. Goals other than PayOffDebt use the category totals
     * from generateReportForReduceIncreaseGoals. PayOffDebt goals build a negated
     * history-plus-forecast series per goal balance, the same way generateDebtBalanceReport does,
     * and sum them. The result is cached in reportDebtBalance and Fetched is raised.
     */
    private suspend fun generateDebtBalanceReportForGoals(db: SQLiteDatabase, begin: Date,
                                                  end: Date, goal: MPGoal): MPReportDebtBalance {

        val result = MPReportDebtBalance()

        val balances = goal.balances
        // Keys of the goal's balances; each key is looked up again below through balanceLogic.
        val primaryKeys = balances.map { balance -> balance.primaryKey }.toTypedArray()

        // Periodicity 0 and the requested range are set directly; no settings are read.
        result.periodicity = 0
        result.beginDate = begin
        result.endDate = end

        val today = Date(System.currentTimeMillis())

        // Number of days covered by the report, both ends included
        val count = ((end.time - begin.time) / 86400000L).toInt() + 1
        val data: MPChartData
        // Category-based goals skip the per-balance work entirely.
        if (goal.type != MPGoal.Type.PayOffDebt) {
            data = generateReportForReduceIncreaseGoals(db, begin, end, goal)

            // calcStartFuture runs only when end is after today; otherwise it is not called here.
            if (end.after(MPDateUtils.today())) {
                data.calcStartFuture(begin)
            }
        } else {
            for (balancePK in primaryKeys) {

                // Zero-filled array of count slots for this balance.
                val values = Array(count, { index -> 0.0 })

                // May be null; the open-balance check below then treats it as not opened.
                val balance = balanceLogic.getObject(balancePK)

                // Past facts only when today is after begin, capped at the earlier of today and
                // end; the cast requires the fetcher to return an ArrayList.
                val transactions: ArrayList<MPTransaction> =
                    if (today.after(begin)) transactionFetcher.fetchFactTransactionsForCashFlows(db, begin, if (today.after(end)) end else today, arrayOf(balancePK)) as ArrayList<MPTransaction> else arrayListOf()
                val lastExistingTransaction = transactions.lastOrNull()
                // Earlier history is needed unless the oldest in-range transaction is the open
                // balance; with nothing in range, it is needed only when the open balance is dated
                // on or before end.
                var wasOpened = if (lastExistingTransaction != null) {
                    lastExistingTransaction.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance
                } else {
                    val openBalanceDate = balance?.let {
                        onlineBalanceLogic.getOpenBalanceTransactionForBalance(
                            it,
                            transactionLogic,
                            db
                        )
                    }?.date
                    openBalanceDate != null && !end.before(openBalanceDate)
                }
                if (wasOpened) {
                    val countFactTransactions = transactions.size
                    val firstTransaction = transactionLogic.getFirstTransactionDateBeforeCurrent(db, if (today.before(begin)) today else begin, balance)
                    val countAddedFactTransactions: Int
                    if (firstTransaction != null) {
                        transactions.clear()
                        transactions.addAll(transactionFetcher.fetchFactTransactionsForCashFlows(db, firstTransaction, if (today.after(end)) end else today, arrayOf(balancePK)))
                        // Older transactions loaded minus one, used to reach the newest one before
                        // begin.
                        countAddedFactTransactions = transactions.size - countFactTransactions - 1
                    } else {
                        transactions.add(factoryTransaction.create())
                        countAddedFactTransactions = 0
                    }

                    // Fills in running balances, read back by defaultCurrencyBalance.
                    balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)

                    // One transaction sets every slot, subtracted for every account type.
                    if (transactions.size == 1) {
                        for (r in values.indices) {
                            val sum = transactions[0].defaultCurrencyBalance(balancePK, balanceLogic)
                            values[r] -= sum
                        }
                    } else {
                        var l = -1
                        // The lower bound is fixed at 0 when the range is built, since l is -1
                        // then. Example with 10 slots and newer transactions on slots 4 and 7:
                        // slots 0-3, 4-6 and 7-9 receive successive balances.
                        for (j in transactions.size - 1 - countAddedFactTransactions downTo  l + 1) {
                            val k = j - 1
                            val r = if (k >= 0) ((transactions[k].date!!.time - begin.time) / 86400000L).toInt() else values.size
                            for (i in l + 1 until r) {
                                val sum = transactions[j].defaultCurrencyBalance(balancePK, balanceLogic)
                                values[i] -= sum
                            }
                            l = r - 1
                        }
                    }
                } else {
                    balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)

                    // Opening balance inside the range: each transaction fills from its own slot
                    // to the next newer one.
                    for (j in transactions.size - 1 downTo 0) {
                        val currentTransactionDay = ((transactions[j].date!!.time - begin.time) / 86400000L).toInt()
                        for (i in currentTransactionDay until if (j - 1 >= 0) ((transactions[j - 1].date!!.time - begin.time) / 86400000L).toInt() else values.size) {
                            val sum = transactions[j].defaultCurrencyBalance(balancePK, balanceLogic)
                            values[i] -= sum
                        }
                    }
                }

                // Forecast only when the range ends after today.
                if (today.before(end)) {
                    val plannedTransactions =
                        ArrayList<MPTransaction>()
                    val plansTransactions =
                        transactionFetcher.fetchPlanTransactionsForCashFlows(db, Date(Long.MIN_VALUE), end, arrayOf(balancePK), true)
                    val plannedTransactions1 = transactionGenerator.generateTransactionsFor(db, plansTransactions, null, end, false).toMutableList()
                    val iterator = plannedTransactions1.iterator()
                    while (iterator.hasNext()) {
                        val transaction = iterator.next()
                        if (transaction.isOverdue) {
                            plannedTransactions.add(transaction)
                            iterator.remove()
                        }
                    }
                    val factTransactions: List<MPTransaction> = transactionFetcher.fetchFactTransactionsForCashFlows(db, today, end, arrayOf(balancePK))
                    plannedTransactions1.addAll(factTransactions)
                    var summaryOfOverduePlannedTransactions = 0.0
                    // Overdue sum: expense and paid asset add, income and sale asset subtract, and
                    // the other types depend on the matching key.
                    for (overdueTransaction in plannedTransactions) {

                        when (overdueTransaction.transactionType) {
                            MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> summaryOfOverduePlannedTransactions += (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                            MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> summaryOfOverduePlannedTransactions -= (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                            MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                if (!TextUtils.isEmpty(overdueTransaction.cashFlowPrimaryKey) && overdueTransaction.cashFlowPrimaryKey == balancePK) {
                                    summaryOfOverduePlannedTransactions += (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                                }
                                if (!TextUtils.isEmpty(overdueTransaction.secondCashFlowPrimaryKey) && overdueTransaction.secondCashFlowPrimaryKey == balancePK) {
                                    summaryOfOverduePlannedTransactions -= (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                if (overdueTransaction.cashFlowPrimaryKey == balancePK)
                                    summaryOfOverduePlannedTransactions -= (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                                if (overdueTransaction.liabilitiesPrimaryKey == balancePK && overdueTransaction.isBalanceChange)
                                    summaryOfOverduePlannedTransactions += (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                            }
                            MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                if (overdueTransaction.cashFlowPrimaryKey == balancePK)
                                    summaryOfOverduePlannedTransactions += (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                                if (overdueTransaction.liabilitiesPrimaryKey == balancePK)
                                    summaryOfOverduePlannedTransactions -= ((overdueTransaction.principal + overdueTransaction.extraPayment).div(overdueTransaction.getCurrency(balanceLogic).rate))
                            }
                            else -> {
                            }
                        }
                    }
                    plannedTransactions.clear()

                    // Int sum of items before begin, each amount truncated first.
                    var summaryOfOpenTransactions = 0
                    if (today.before(end)) {
                        val iterator1 = plannedTransactions1.iterator()
                        while (iterator1.hasNext()) {
                            val openTransaction = iterator1.next()
                            // Items dated before begin have no slot; they are summed and removed.
                            if (openTransaction.date!!.before(begin)) {

                                when (openTransaction.transactionType) {
                                    MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> summaryOfOpenTransactions += (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> summaryOfOpenTransactions -= (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                        if (!TextUtils.isEmpty(openTransaction.cashFlowPrimaryKey) && openTransaction.cashFlowPrimaryKey == balancePK) {
                                            summaryOfOpenTransactions += (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        }
                                        if (!TextUtils.isEmpty(openTransaction.secondCashFlowPrimaryKey) && openTransaction.secondCashFlowPrimaryKey == balancePK) {
                                            summaryOfOpenTransactions -= (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        }
                                    }
                                    MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                        if (openTransaction.cashFlowPrimaryKey == balancePK)
                                            summaryOfOpenTransactions -= (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        if (openTransaction.liabilitiesPrimaryKey == balancePK && openTransaction.isBalanceChange)
                                            summaryOfOpenTransactions += ((openTransaction.principal + openTransaction.extraPayment).div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    }
                                    MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                        if (openTransaction.cashFlowPrimaryKey == balancePK)
                                            summaryOfOpenTransactions += (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        if (openTransaction.liabilitiesPrimaryKey == balancePK)
                                            summaryOfOpenTransactions -= ((openTransaction.principal + openTransaction.extraPayment).div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    }
                                    else -> {
                                    }
                                }
                                iterator1.remove()
                            }
                        }
                    }

                    val todayInDays = ((today.time - begin.time) / 86400000L).toInt()
                    // Today's slot, or 0 when begin is in the future.
                    val startTodayIndex = if (today.after(begin)) todayInDays else 0
                    // Historical value at today's slot, removed from each later slot after
                    // accumulation.
                    val todayValue = values[startTodayIndex]
                    // Each planned or future fact item changes its own day's slot before
                    // accumulation.
                    for (plannedTransaction in plannedTransactions1) {
                        val dayOfTodayPlan = ((plannedTransaction.date!!.time - begin.time) / 86400000L).toInt()
                        when (plannedTransaction.transactionType) {
                            MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> values[dayOfTodayPlan] -= (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                            MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> values[dayOfTodayPlan] += (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                            MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                if (!TextUtils.isEmpty(plannedTransaction.cashFlowPrimaryKey) && plannedTransaction.cashFlowPrimaryKey == balancePK) {
                                    values[dayOfTodayPlan] -= plannedTransaction.defaultCurrencySum(balanceLogic)
                                }
                                if (!TextUtils.isEmpty(plannedTransaction.secondCashFlowPrimaryKey) && plannedTransaction.secondCashFlowPrimaryKey == balancePK) {
                                    values[dayOfTodayPlan] += plannedTransaction.defaultCurrencySecondSum(balanceLogic)
                                }
                            }
                            MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                if (plannedTransaction.cashFlowPrimaryKey == balancePK)
                                    values[dayOfTodayPlan] += (plannedTransaction.sum.div(plannedTransaction.getCurrency(balanceLogic).rate))
                                if (plannedTransaction.liabilitiesPrimaryKey == balancePK && plannedTransaction.isBalanceChange)
                                    values[dayOfTodayPlan] -= (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                            }
                            MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                if (plannedTransaction.cashFlowPrimaryKey == balancePK)
                                    values[dayOfTodayPlan] -= (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                                if (plannedTransaction.liabilitiesPrimaryKey == balancePK)
                                    values[dayOfTodayPlan] += ((plannedTransaction.extraPayment + plannedTransaction.principal) / plannedTransaction.getCurrency(balanceLogic).rate)
                            }
                            else -> {
                            }
                        }
                    }
                    // Overdue and pre-begin sums are applied once at today's slot.
                    values[startTodayIndex] -= summaryOfOverduePlannedTransactions
                    values[startTodayIndex] -= summaryOfOpenTransactions
                    // Accumulate the future daily changes on top of today's value
                    for (k in startTodayIndex + 1 until values.size) {
                        // Example: todayValue -1000 and a payment adding 100 three days later give
                        // -1000 up to that day and -900 from then on, before negation.
                        values[k] = values[k] + values[k - 1] - todayValue
                    }

                }

                val cashFlow = MPChartData(values)
                if (today.after(end)) {
                    cashFlow.startFuture = -1
                } else {
                    cashFlow.calcStartFuture(begin)
                }

                // Each per-balance series carries the goal name, since they are summed into one
                // series.
                cashFlow.balanceName = goal.name
                // Negation turns the subtracted balances back into their own sign.
                for (i in 0 until cashFlow.values.size) {
                    cashFlow.values[i] = -cashFlow.values[i]
                }
                result.cashFlows.add(cashFlow)
            }


            // Sum the series of all goal balances into a single series
            data = MPChartData()
            data.values = ArrayList()
            // First series copied and the rest added slot by slot; with no balances the series
            // stays empty.
            if (result.cashFlows.size > 0) {
                val goalDebtEstimate = result.cashFlows[0]
                data.values.addAll(goalDebtEstimate.values)
            }
            for (k in 1 until result.cashFlows.size) {
                val goalDebtEstimate = result.cashFlows[k]

                for (i in 0 until goalDebtEstimate.values.size) {
                    data.values[i] += goalDebtEstimate.values[i]
                }
            }
        }
        data.balanceName = goal.name
        // Debt goals use the negative-value colour.
        data.color = themeManager.colorNegativeValue()
        result.cashFlows.clear()
        result.cashFlows.add(data)
        reportDebtBalance = result
        dataManager.raise(MPDataManagerEvent(MPReportManager.Events.Fetched), null)
        return result
    }

    /**
     * Builds a running category total for each goal period that overlaps from..to and concatenates
     * the overlapping slices, so the total restarts from 0 at the start of every goal period. Fact
     * transactions, planned occurrences and overdue occurrences all count, each converted to the
     * goal's currency.
     */
    private suspend fun generateReportForReduceIncreaseGoals(db: SQLiteDatabase, from: Date, to: Date, goal: MPGoal): MPChartData {
        val chartData = MPChartData()

        // All outcome categories for ReduceExpenses, all income categories for other all-category
        // goals, otherwise the goal's chosen categories.
        val categories: List<MPCategory> = if (goal.isAllCategories) {
            if (goal.type == MPGoal.Type.ReduceExpenses) {
                ArrayList(categoryInteractor.outcome)
            } else {
                ArrayList(categoryInteractor.income)
            }
        } else {
            ArrayList(goal.categories)
        }

        // Category keys plus their subcategory keys; a split counts when its category is in this
        // list.
        val categoriesUID = categories.map { it.primaryKey } +
            categories.flatMap {
                it.subcategories.map { subCat -> subCat.primaryKey }
            }

        // The first period window is computed from `from`; the slicing below cuts off any part
        // before from.
        var iterDateFrom = goal.startPeriod(from)
        var iterDateTo = goal.endPeriod(from)

        // Goal currency, used by MPGoal.convertSum for split amounts.
        val goalCurrency = goalCurrencyUseCase(goal)
        do {
            // Inclusive slot count for the window; the millisecond day constant is computed in Int
            // arithmetic and fits.
            val iDaysCount = (((iterDateTo.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt() + 1)
            val iDayFullQuantities = ArrayList(Collections.nCopies(iDaysCount, 0.0))

            // Plans for these categories with no start limit up to the window's end.
            val planTransactions: List<MPTransaction>? =
                transactionFetcher.fetchPlanTransactionsForCategories(
                    db, null, iterDateTo, categoriesUID.toTypedArray(), true
                )

            // The !! requires the fetcher to return a list.
            val generatedTransactions = transactionGenerator.generateTransactionsFor(db, planTransactions!!, null, iterDateTo, false).toMutableList()

            // Overdue occurrences are kept apart; the generated list keeps only non-overdue ones
            // on or after the window start.
            val overdueTransactions = generatedTransactions.filter { (it.isOverdue) }
            generatedTransactions.removeIf { t: MPTransaction -> t.isOverdue || t.date.before(iterDateFrom) }

            // Fact transactions in the window, with the remaining generated occurrences appended
            // to the same list.
            val transactions = transactionFetcher.fetchFactTransactionsForCategories(db, iterDateFrom, iterDateTo, categoriesUID.toTypedArray())
            transactions.addAll(generatedTransactions)

            for (transaction in transactions) {
                var index = ((transaction.date.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt()
                // Transactions of class type 1 dated today are shifted to the next day
                if (MPDateUtils.isToday(transaction.date) && transaction.transactionClassType == MPTransactionBase.TransactionClassTypePlanned) {
                    // Moved one slot forward; if that passes the last slot, the transaction is not
                    // counted.
                    index++
                    if (index < iDayFullQuantities.size) {
                        // Sale of liabilities counts extra payment, interest and principal in the
                        // default currency, whatever its categories.
                        if (transaction.transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                            iDayFullQuantities[index] += transaction.defaultCurrencyExtraPayment(balanceLogic) + transaction.defaultCurrencyInterest(balanceLogic) + transaction.defaultCurrencyPrincipal(balanceLogic)
                        } else {
                            for (subTransaction in transaction.splitTransactions) {
                                if (categoriesUID.contains(subTransaction.categoryPrimaryKey)) {
                                    // Only splits in the tracked categories count, converted into
                                    // the goal currency.
                                    iDayFullQuantities[index] += MPGoal.convertSum(transaction, subTransaction, goalCurrency, balanceLogic)
                                }
                            }
                        }
                    }
                } else {
                    if (transaction.transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                        iDayFullQuantities[index] += transaction.defaultCurrencyExtraPayment(balanceLogic) + transaction.defaultCurrencyInterest(balanceLogic) + transaction.defaultCurrencyPrincipal(balanceLogic)
                    } else {
                        for (subTransaction in transaction.splitTransactions) {
                            if (categoriesUID.contains(subTransaction.categoryPrimaryKey)) {
                                iDayFullQuantities[index] += MPGoal.convertSum(transaction, subTransaction, goalCurrency, balanceLogic)
                            }
                        }
                    }
                }
            }

            // Overdue transactions are counted on tomorrow's day
            val tomorrow = MPDateUtils.getDateByAddingDays(MPDateUtils.today(), 1)
            // Only when tomorrow falls strictly inside this window; otherwise overdue occurrences
            // are not counted in it.
            if (tomorrow.before(iterDateTo) && tomorrow.after(iterDateFrom)) {
                val index = ((tomorrow.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt()

                for (transaction in overdueTransactions) {
                    if (transaction!!.transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                        iDayFullQuantities[index] += transaction.defaultCurrencyExtraPayment(balanceLogic) + transaction.defaultCurrencyInterest(balanceLogic) + transaction.defaultCurrencyPrincipal(balanceLogic)
                    } else {
                        for (subTransaction in transaction.splitTransactions) {
                            if (categoriesUID.contains(subTransaction.categoryPrimaryKey)) {
                                iDayFullQuantities[index] += MPGoal.convertSum(transaction, subTransaction, goalCurrency, balanceLogic)
                            }
                        }
                    }
                }
            }

            // Running total within the window, e.g. [10, 0, 5] becomes [10, 10, 15].
            for (i in 1 until iDayFullQuantities.size) {
                iDayFullQuantities[i] = iDayFullQuantities[i] + iDayFullQuantities[i - 1]
            }

            // Slots before from are skipped; e.g. a 30-slot window starting 4 days before from and
            // ending 10 days after `to` keeps slots 4 through 19.
            val startDay = if (iterDateFrom.before(from)) {
                (((from.time - iterDateFrom.time) / (1000 * 60 * 60 * 24)).toInt())
            } else 0

            val finalDay = if (iterDateTo.after(to)) {
                val wasteDays = (((iterDateTo.time - to.time) / (1000 * 60 * 60 * 24)).toInt())
                (iDayFullQuantities.size) - wasteDays
            } else {
                iDayFullQuantities.size
            }

            // Only the slice inside from..to is appended, so slices from consecutive windows line
            // up day by day.
            chartData.values.addAll(iDayFullQuantities.subList(startDay, finalDay))
            log("added data for period $iterDateFrom - $iterDateTo")

            // Next window from the goal's period rules.
            iterDateFrom = goal.startNextPeriod(iterDateFrom)
            iterDateTo = goal.endNextPeriod(iterDateTo)
        } while (iterDateFrom.before(to) == true && !MPDateUtils.daysEquals(iterDateFrom, to, logger))

        return chartData
    }

    // MARK: - Assets and liabilities
    // Builds the assets and liabilities report up to the given end date, grouping balances by type
    // and applying transaction rows to their sums.
    fun generateAssetsLiabilitiesReportForAR(database: SQLiteDatabase, endDate: Date?): MPReportAssetsLiabilities {
        // Values are rebuilt from raw transaction rows with SQL instead of taken from the
        // balances, and hidden balances are kept. The !! throws when balanceLogic has no list.
        val balances = ArrayList(balanceLogic.balances!!)
        val cashAssetsBalances = ArrayList<MPBalance>()
        val assetsBalances = ArrayList<MPBalance>()
        val cashLiabilitiesBalances = ArrayList<MPBalance>()
        val liabilitiesBalances = ArrayList<MPBalance>()
        // Every balance, deleted or not, goes into both maps so rows that reference a deleted
        // balance still resolve; only the type lists skip deleted ones.
        val balancesMap = hashMapOf<String, MPBalance>()

        // Running value per balance key, built from the rows in date order.
        val valuesMap = hashMapOf<String, Double>()

        for (balance in balances) {
            balancesMap[balance.primaryKey] = balance
            valuesMap[balance.primaryKey] = 0.0

            if (balance.isDeleted) {
                continue
            }

            // Balance types: 0 cash assets, 1 cash liabilities, 2 assets, 3 liabilities
            when (balance.balanceType) {
                MPBalanceBase.BalanceTypeCashAssets -> {
                    cashAssetsBalances.add(balance)
                }
                MPBalanceBase.BalanceTypeAssets -> {
                    assetsBalances.add(balance)
                }
                MPBalanceBase.BalanceTypeCashLiabilities -> {
                    cashLiabilitiesBalances.add(balance)
                }
                MPBalanceBase.BalanceTypeLiabilities -> {
                    liabilitiesBalances.add(balance)
                }
            }
        }

        // Columns are read by index below: 0 type, 1 sum, 2 secondSum, 4 principal, 5
        // extraPayment, 6 isBalanceChange, 7 to 10 the four keys. The class-type condition is
        // fixed in the SQL text.
        val sqlQuery = StringBuilder("SELECT t.transactionType, t.sum, t.secondSum, t.interest, t.principal, t.extraPayment, t.isBalanceChange, t.cashFlowPrimaryKey, t.secondCashFlowPrimaryKey, t.assetsPrimaryKey, t.liabilitiesPrimaryKey FROM transactions AS t WHERE t.isDeleted == 0 AND (t.transactionClassType = 0 OR t.transactionClassType = 3)")

        if (endDate != null) {
            // The end date is appended in seconds with a fraction, endDate.time / 1000.0, and rows
            // on or before it are included.
            sqlQuery.append(" AND `date` <= ").append(endDate.time / 1000.0)
        }

        sqlQuery.append(" ORDER BY t.date ASC")

        val cursor: Cursor = database.rawQuery(sqlQuery.toString(), arrayOf())

        // On an empty result isAfterLast is already true, so the loop body does not run.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            var balance: MPBalance?
            val key = cursor.getString(7)
            val transactionType = cursor.getInt(0)

            // Balance of the row's first key; rows whose first key is unknown are skipped unless
            // they are transfers.
            balance = balancesMap[key]
            // Only transfers (type 2) are processed without a known first balance
            if (balance == null && transactionType != MPTransactionType.TransactionTypeIdentifierTransfer) {
                cursor.moveToNext()
                continue
            }

            when (transactionType) {
                // Expense: cash assets decrease and cash liabilities increase; other balance types
                // are left unchanged.
                MPTransactionType.TransactionTypeIdentifierExpense -> {
                    if (balance!!.balanceType == MPBalanceBase.BalanceTypeCashAssets) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                }
                // Income mirrors expense.
                MPTransactionType.TransactionTypeIdentifierIncome -> {
                    if (balance!!.balanceType == MPBalanceBase.BalanceTypeCashAssets) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                }
                // A transfer can have an unknown first key; then only the receiving side is
                // applied.
                MPTransactionType.TransactionTypeIdentifierTransfer -> {
                    if (balance != null) {
                        if (balance.balanceType == MPBalanceBase.BalanceTypeCashAssets ||
                                balance.balanceType == MPBalanceBase.BalanceTypeAssets) {
                            valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                        }
                        if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities ||
                                balance.balanceType == MPBalanceBase.BalanceTypeLiabilities) {
                            valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                        }
                    }

                    val secondKey = cursor.getString(8)
                    val secondBalance = balancesMap[secondKey]
                    // An unknown second key ends the row here, keeping the first side's change.
                    if (secondBalance == null) {
                        cursor.moveToNext()
                        continue
                    }
                    if (secondBalance.balanceType == MPBalanceBase.BalanceTypeCashAssets ||
                            secondBalance.balanceType == MPBalanceBase.BalanceTypeAssets) {
                        // The receiving side uses secondSum, column 2, not sum.
                        valuesMap[secondKey] = valuesMap[secondKey]!! + cursor.getDouble(2)
                    }
                    if (secondBalance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities ||
                            secondBalance.balanceType == MPBalanceBase.BalanceTypeLiabilities) {
                        valuesMap[secondKey] = valuesMap[secondKey]!! - cursor.getDouble(2)
                    }
                }
                MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                    if (balance!!.balanceType == MPBalanceBase.BalanceTypeCashAssets) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    // Asset key from column 9; a missing entry starts at 0.0 and grows by the sum
                    // only when isBalanceChange is positive.
                    val foundBalance = valuesMap[cursor.getString(9)] ?: 0.0
                    if (cursor.getInt(6) > 0) {
                        valuesMap[cursor.getString(9)] = foundBalance + cursor.getDouble(1)
                    }
                }
                MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                    if (balance!!.balanceType == MPBalanceBase.BalanceTypeCashAssets) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    val foundBalance = valuesMap[cursor.getString(9)] ?: 0.0
                    if (cursor.getInt(6) > 0) {
                        // With isBalanceChange the asset value drops by the sum; without it the
                        // asset value is set to 0.0.
                        valuesMap[cursor.getString(9)] = foundBalance - cursor.getDouble(1)
                    } else {
                        valuesMap[cursor.getString(9)] = 0.0
                    }
                }
                MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                    if (balance!!.balanceType == MPBalanceBase.BalanceTypeCashAssets) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    // Liability key from column 10; it grows by the sum only when isBalanceChange
                    // is positive.
                    val foundBalance = valuesMap[cursor.getString(10)] ?: 0.0
                    if (cursor.getInt(6) > 0) {
                        valuesMap[cursor.getString(10)] = foundBalance + cursor.getDouble(1)
                    }
                }
                MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                    if (balance!!.balanceType == MPBalanceBase.BalanceTypeCashAssets) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    if (balance.balanceType == MPBalanceBase.BalanceTypeCashLiabilities) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    val foundBalance = valuesMap[cursor.getString(10)] ?: 0.0
                    // Sale of liabilities always reduces the liability by principal plus extra
                    // payment, whatever isBalanceChange says.
                    valuesMap[cursor.getString(10)] = foundBalance - (cursor.getDouble(4) + cursor.getDouble(5))
                }
                MPTransactionType.TransactionTypeIdentifierOpenBalance,
                MPTransactionType.TransactionTypeIdentifierChangeBalance -> {
                    // Opening and change-balance rows add their sum straight to the first key.
                    valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                }
            }

            cursor.moveToNext()
        }
        cursor.close()

        val reportsAL = factoryMPReportAssetsLiabilities.create()

        // Order matters: items per bucket first, then values from the maps, then root items, sums
        // and colours.
        reportsAL.generateReportItemsFor(reportsAL.cashAssetsItem, cashAssetsBalances)
        reportsAL.generateReportItemsFor(reportsAL.assetsItem, assetsBalances)
        reportsAL.generateReportItemsFor(reportsAL.cashLiabilitiesItem, cashLiabilitiesBalances)
        reportsAL.generateReportItemsFor(reportsAL.liabilitiesItem, liabilitiesBalances)

        reportsAL.calculateValuesFor(reportsAL.cashAssetsItem, balancesMap, valuesMap)
        reportsAL.calculateValuesFor(reportsAL.assetsItem, balancesMap, valuesMap)
        reportsAL.calculateValuesFor(reportsAL.cashLiabilitiesItem, balancesMap, valuesMap)
        reportsAL.calculateValuesFor(reportsAL.liabilitiesItem, balancesMap, valuesMap)

        reportsAL.generateRootItems()

        reportsAL.calculateSumFor(reportsAL.allAssetsItem)
        reportsAL.generateColorFor(reportsAL.allAssetsItem)

        reportsAL.calculateSumFor(reportsAL.allLiabilitiesItem)
        reportsAL.generateColorFor(reportsAL.allLiabilitiesItem)

        return reportsAL
    }

    /**
     * Label and value for one month of the monthly summaries returned by the *ForAR methods.
     */
    class MPARData {
        var periodName: String? = null
        var sum: Double = 0.0
    }

    /**
     * Builds a negated daily debt series for every non-asset balance over from..to, then reads the
     * value at the end of each of the last 24 months, oldest first, and returns month labels with
     * the summed value. Leading zero months are dropped until a non-zero month appears or three
     * entries remain.
     */
    fun generateDebtBalanceReportForAR(db: SQLiteDatabase, from: Date, to: Date): ArrayList<MPARData> {
        log("generateDebtBalanceReport from=" + from + " to=" + to)

        // Local report object used to collect the per-balance series; it is not cached.
        val report = MPReportDebtBalance()
        // Filtering a copy leaves the list held by balanceLogic untouched.
        val balances: MutableList<MPBalance> = ArrayList<MPBalance>(balanceLogic.balances!!)
        // Assets are removed, so only balances on the liability side are charted.
        balances.removeIf { cashFlow: MPBalance -> cashFlow.isAsset }
        val balanceKeys = balances.map(MPBalance::getPrimaryKey).toTypedArray()

        // Unbounded fetch for all those balances; the !! requires a list.
        val transactions = transactionFetcher.fetchFactTransactionsForCashFlows(db, null, null, balanceKeys)!!
        // Ordered by date, so the first and last entries bound the span.
        transactions.sortWith { left: MPTransaction, right: MPTransaction -> left.date.compareTo(right.date) }

        log("transactions size: " + transactions.size)
        if (transactions.size == 0) {
            // empty
            report.calculatedBeginDate = MPDateUtils.startOfMonth(Date())
            report.calculatedEndDate = MPDateUtils.endOfMonth(Date())
        } else if (transactions.size == 1) {
            val date = transactions[0].date
            log("transaction date=" + date)
            report.calculatedBeginDate = MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(date, -1))
            report.calculatedEndDate = MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(date, 1))
        } else {
            report.calculatedBeginDate = MPDateUtils.startOfDay(transactions[0].date)
            report.calculatedEndDate = MPDateUtils.endOfDay(transactions[transactions.size - 1].date)
            if (MPDateUtils.daysEquals(report.calculatedBeginDate, report.calculatedEndDate, logger)) {
                log("equals dates")
                val date = transactions[0].date
                report.calculatedBeginDate = MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(date, -1))
                report.calculatedEndDate = MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(date, 1))
            }
        }
        // The periodicity is stored on the local report.
        report.periodicity = 2
        if (transactions.size > 0) {
            report.calculatedBeginDate = MPDateUtils.startOfMonth(transactions[0].date)
            report.calculatedEndDate = MPDateUtils.endOfMonth(transactions[transactions.size - 1].date)
        }
        val today = Date(System.currentTimeMillis())
        // Inclusive slot count for from..to.
        val daysCount = ((to.time - from.time) / (1000 * 60 * 60 * 24)).toInt() + 1
        for (balanceKey in balanceKeys) {
            // Every slot is set to 0.0 right away, so the !! reads below succeed.
            val accumulated = arrayOfNulls<Double>(daysCount)
            for (i in accumulated.indices) {
                accumulated[i] = 0.0
            }
            val balance = balanceLogic.getObject(balanceKey)
            var trans: MutableList<MPTransaction> = ArrayList()

            // Past facts are fetched only when today is after from.
            if (today.after(from)) {
                trans = transactionFetcher.fetchFactTransactionsForCashFlows(
                    db,
                    from,
                    if (today.after(to)) to else today,
                    arrayOf(balanceKey)
                )
            }
            val initialTransaction = if (trans.size > 0) trans[trans.size - 1] else null

            // Decide whether transactions before the period are needed to know the starting balance
            val fromEarlierHistory = if (initialTransaction == null) {
                // A no-op MPDatabaseRunnable that only carries db into
                // getOpenBalanceTransactionForBalance.
                val runnable = object : MPDatabaseRunnable() {
                    override fun run() {}
                }
                runnable.database = db
                val balanceOBDate = if (balance != null) {
                    onlineBalanceLogic.getOpenBalanceTransactionForBalance(
                        balance, transactionLogic, runnable
                    ).date
                } else {
                    null
                }
                // With nothing in range, earlier history is needed when the open balance exists
                // and is dated on or before `to`.
                balanceOBDate != null && !to.before(balanceOBDate)
            } else {
                initialTransaction.transactionType != MPTransactionType.TransactionTypeIdentifierOpenBalance
            }

            if (fromEarlierHistory) {
                val size = trans.size
                // Earlier of from and today; when they are equal from is used.
                val firstDateBefore = transactionLogic.getFirstTransactionDateBeforeCurrent(
                    db,
                    if (!today.before(from)) from else today, balance
                )

                val diff: Int
                if (firstDateBefore != null) {
                    trans.clear()
                    trans.addAll(
                        transactionFetcher
                            .fetchFactTransactionsForCashFlows(
                                db,
                                firstDateBefore,
                                if (today.after(to)) to else today,
                                arrayOf(balanceKey)
                            )
                    )
                    // Older transactions loaded minus one; size-1-diff indexes the newest one
                    // before from.
                    diff = trans.size - size - 1
                } else {
                    trans.add(factoryTransaction.create())
                    diff = 0
                }
                balanceLogic.setBalanceForTransactionsInArray(trans, balance, db)
                if (trans.size == 1) {
                    for (k in 0 until daysCount) {
                        val t = trans[0]
                        accumulated[k] = accumulated[k]!! - t.defaultCurrencyBalance(
                            balanceKey,
                            balanceLogic
                        )
                    }
                } else {
                    // Walk from the newest pre-range transaction toward index 0, subtracting each
                    // balance from its stretch of days.
                    var k = trans.size - 1 - diff
                    var previousIndex = 0
                    while (-1 < k) {
                        val transNext =
                            if (k - 1 >= 0) trans[k - 1] else null

                        var transNextDate: Date?
                        var index = daysCount
                        if (transNext != null) {
                            transNextDate = transNext.date
                            index = ((transNextDate!!.time - from.time) / (1000 * 60 * 60 * 24)).toInt()
                        }

                        for (j in previousIndex until index) {
                            val t = trans[k]
                            accumulated[j] = accumulated[j]!! - t.defaultCurrencyBalance(
                                balanceKey,
                                balanceLogic
                            )
                        }
                        previousIndex = index
                        k -= 1
                    }
                }
            } else {
                balanceLogic.setBalanceForTransactionsInArray(trans, balance, db)
                // Opening balance inside the range: each transaction fills from its own slot to
                // the next newer one.
                for (k in trans.indices.reversed()) {
                    val t = trans[k]
                    val currentDate = t.date
                    val index = ((currentDate!!.time - from.time) / (1000 * 60 * 60 * 24)).toInt()
                    val nt =
                        if (k - 1 >= 0) trans[k - 1] else null

                    var date: Date?
                    var nextIndex = daysCount
                    if (nt != null) {
                        date = nt.date
                        nextIndex = ((date!!.time - from.time) / (1000 * 60 * 60 * 24)).toInt()
                    }

                    for (j in index until nextIndex) {
                        val interval = trans[k]
                        accumulated[j] = accumulated[j]!! - interval.defaultCurrencyBalance(
                            balanceKey,
                            balanceLogic
                        )
                    }
                }
            }

            // Forecast only when `to` is after today.
            if (today.before(to)) {
                // future
                val overduePT: MutableList<MPTransaction> =
                    ArrayList<MPTransaction>()
                // Plans up to `to` expanded into occurrences; overdue ones are moved out next.
                val pt: MutableList<MPTransaction> =
                    transactionGenerator.generateTransactionsFor(
                        db, transactionFetcher.fetchPlanTransactionsForCashFlows(
                            db,
                            Date(Long.MIN_VALUE), to, arrayOf(balanceKey), true
                        )!!,
                        null, to, false
                    ).toMutableList()
                val iterator = pt.iterator()
                while (iterator.hasNext()) {
                    val transaction = iterator.next()
                    if (transaction.isOverdue) {
                        overduePT.add(transaction)
                        iterator.remove()
                    }
                }
                // Future fact transactions join the planned ones.
                pt.addAll(
                    transactionFetcher.fetchFactTransactionsForCashFlows(
                        db,
                        today,
                        to,
                        arrayOf(balanceKey)
                    )
                )
                // Overdue effects, subtracted at today's slot later.
                var overdueDiff = 0.0
                for (t in overduePT) {
                    when (t.transactionType) {
                        MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                            overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                        }

                        MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                            overdueDiff -= t.sum / t.getCurrency(balanceLogic).rate
                        }

                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            if (!TextUtils.isEmpty(t.cashFlowPrimaryKey) && t.cashFlowPrimaryKey == balanceKey) {
                                overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                            }
                            if (!TextUtils.isEmpty(t.secondCashFlowPrimaryKey) && t.secondCashFlowPrimaryKey == balanceKey) {
                                overdueDiff -= t.sum / t.getCurrency(balanceLogic).rate
                            }
                        }

                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            if (t.cashFlowPrimaryKey == balanceKey) {
                                overdueDiff -= t.sum / t.getCurrency(balanceLogic).rate
                            }
                            if (t.liabilitiesPrimaryKey == balanceKey && t.isBalanceChange) {
                                overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                            }
                        }

                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            if (t.cashFlowPrimaryKey == balanceKey) {
                                overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                            }
                            if (t.liabilitiesPrimaryKey == balanceKey) {
                                overdueDiff -= (t.principal + t.extraPayment) / t.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                        }

                        else -> {}
                    }
                }
                overduePT.clear()
                // Planned transactions dated before the period are summed up and dropped
                var size = 0
                // Always true inside this block; amounts before from are truncated to Int, summed
                // and removed.
                if (today.before(to)) {
                    val iter = pt.iterator()
                    while (iter.hasNext()) {
                        val t = iter.next()
                        val tDate = t.date!!
                        if (tDate.before(from)) {
                            when (t.transactionType) {
                                MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                                    size += (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                }

                                MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                                    size -= (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                }

                                MPTransactionType.TransactionTypeIdentifierTransfer -> {
                                    if (!TextUtils.isEmpty(t.cashFlowPrimaryKey) && t.cashFlowPrimaryKey == balanceKey) {
                                        size += (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (!TextUtils.isEmpty(t.secondCashFlowPrimaryKey) && t.secondCashFlowPrimaryKey == balanceKey) {
                                        size -= (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                                    if (t.cashFlowPrimaryKey == balanceKey) {
                                        size -= (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (t.liabilitiesPrimaryKey == balanceKey && t.isBalanceChange) {
                                        size += ((t.principal + t.extraPayment) / t.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }
                                }

                                MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                                    if (t.cashFlowPrimaryKey == balanceKey) {
                                        size += (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (t.liabilitiesPrimaryKey == balanceKey) {
                                        size -= ((t.principal + t.extraPayment) / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                else -> {}
                            }
                            iter.remove()
                        }
                    }
                }
                // Today's slot, or 0 when today is not after from.
                var todayIndex = ((today.time - from.time) / (1000 * 60 * 60 * 24)).toInt()
                if (!today.after(from)) {
                    todayIndex = 0
                }
                // Historical value at today's slot, taken off each later slot.
                val oldAccumulated = accumulated[todayIndex]
                for (t in pt) {
                    val tDate = t.date!!
                    val index = ((tDate.time - from.time) / (1000 * 60 * 60 * 24)).toInt()
                    when (t.transactionType) {
                        MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                            accumulated[index] = accumulated[index]!! - t.sum / t.getCurrency(
                                balanceLogic
                            ).rate
                        }

                        MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                            accumulated[index] = accumulated[index]!! + t.sum / t.getCurrency(
                                balanceLogic
                            ).rate
                        }

                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            if (!TextUtils.isEmpty(t.cashFlowPrimaryKey) && t.cashFlowPrimaryKey == balanceKey) {
                                accumulated[index] = accumulated[index]!! - t.defaultCurrencySum(
                                    balanceLogic
                                )
                            }
                            if (!TextUtils.isEmpty(t.secondCashFlowPrimaryKey) && t.secondCashFlowPrimaryKey == balanceKey) {
                                accumulated[index] = accumulated[index]!! + t.defaultCurrencySecondSum(
                                    balanceLogic
                                )
                            }
                        }

                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            if (t.cashFlowPrimaryKey == balanceKey) {
                                accumulated[index] = accumulated[index]!! + t.sum / t.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                            if (t.liabilitiesPrimaryKey == balanceKey && t.isBalanceChange) {
                                accumulated[index] = accumulated[index]!! - t.sum / t.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                        }

                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            if (t.cashFlowPrimaryKey == balanceKey) {
                                accumulated[index] = accumulated[index]!! - t.sum / t.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                            if (t.liabilitiesPrimaryKey == balanceKey) {
                                accumulated[index] =
                                    accumulated[index]!! + (t.extraPayment + t.principal) / t.getCurrency(
                                        balanceLogic
                                    ).rate
                            }
                        }

                        else -> {}
                    }
                }
                // Overdue and pre-start sums are applied once at today's slot.
                accumulated[todayIndex] = accumulated[todayIndex]!! - overdueDiff - size
                todayIndex += 1
                while (todayIndex < daysCount) {
                    // Running forecast: each later slot adds the previous slot and removes the
                    // historical value.
                    accumulated[todayIndex] =
                        accumulated[todayIndex]!! + accumulated[todayIndex - 1]!! - oldAccumulated!!
                    todayIndex += 1
                }
            }

            // Wrapped as a chart series and negated below.
            val doubles = MPChartData(accumulated)
            if (today.after(to)) {
                doubles.startFuture = -1
            } else {
                doubles.calcStartFuture(from)
            }
            doubles.balanceName = balance?.name ?: ""
            var balanceValuesIndex = 0
            val balanceValuesSize = doubles.values.size
            while (balanceValuesIndex < balanceValuesSize) {
                doubles.values[balanceValuesIndex] = -doubles.values[balanceValuesIndex]
                balanceValuesIndex++
            }
            report.cashFlows.add(doubles)
        }
        val arData: ArrayList<MPARData> =
            ArrayList<MPARData>()
        // LLL and LLLL give the short and full standalone month names in the default locale; the
        // year is shown only for months outside the current year.
        val simpleDateFormatMMMyyyy =
            SimpleDateFormat("LLL yyyy")
        val simpleDateFormatMMMM = SimpleDateFormat("LLLL")
        var lastDay = 0
        // 23 downTo 0 covers the 24 months ending with the current month, oldest first.
        for (i in 23 downTo 0) {
            val date = MPDateUtils.getDateByAddingMonths(MPDateUtils.startOfMonth(MPDateUtils.today()), -i)
            // lastDay adds up month lengths, so slot lastDay-1 is the month's last day when from
            // is the first day of the oldest month; months of 31 and 28 days give slots 30 and 58.
            lastDay += MPDateUtils.daysCountBetweenDates(date, MPDateUtils.endOfMonth(date)) + 1
            // Stops once a month's last slot lies past the end of the first series.
            if (report.cashFlows.size > 0 &&
                lastDay - 1 >= report.cashFlows[0].values.size
            ) {
                log("break by count $lastDay")
                break
            }
            val stats = MPARData()
            var sumFlows = 0.0
            for (flow in report.cashFlows) {
                // The month's value is the sum over all balances at that slot.
                sumFlows += flow.values[lastDay - 1]
            }
            stats.sum = sumFlows
            if (MPDateUtils.isCurrentYear(date)) {
                stats.periodName = simpleDateFormatMMMM.format(date)
            } else {
                stats.periodName = simpleDateFormatMMMyyyy.format(date)
            }
            arData.add(stats)
        }
        // Drop leading empty months, keeping at least three
        val iterator = arData.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().sum != 0.0) {
                break
            }
            iterator.remove()
            // Removal stops at the first non-zero month or right after the list shrinks to three;
            // 24 entries with 22 leading zeros keep the last three.
            if (arData.size == 3) {
                break
            }
        }
        return arData
    }

    /**
     * Chart data for the line-chart reports (cash flow and debt balance), built on a read-only
     * database. The other report types have their own report objects and no chart data.
     */
    suspend fun generateReportData(reportType: ReportType, from: Date, to: Date): MPReportChartData {
        // ReportDataRequest receives this manager and is invoked with the open database.
        return executor.withDatabaseReadOnly { database ->
            ReportDataRequest(reportType, this, from, to)(database)
        }
    }

    /**
     * Builds the daily net-worth series over every balance for from..to, adding assets and
     * subtracting other accounts, without the settings filters used by generateReportNetWorth. It
     * then samples the value at the end of each of the last 24 months into labelled MPARData
     * entries and trims leading zero months. With a null database the open-balance date comes from
     * transactionLogic.getOpenBalanceTransactionDateForBalance instead.
     */
    fun generateReportNetWorthForAR(database: SQLiteDatabase?, from: Date, to: Date): ArrayList<MPARData> {
        val reportData = MPReportNetWorth()
        reportData.cashFlow = MPChartData()
        reportData.cashFlow!!.startFuture = -1

        // The !! throws when balanceLogic has no list.
        val balances = ArrayList<MPBalance>(balanceLogic.balances!!)
        val balanceKeys: Array<String?> = Array(balances.size) { null }
        for (i in balances.indices) {
            balanceKeys[i] = balances[i].getPrimaryKey()
        }
        // One fetch for every balance; each balance then picks its own rows.
        val transactions = transactionFetcher!!.fetchFactTransactionsForCashFlows(database, from, to, balanceKeys)

        // One value per day of the period
        val days = ((to.time - from.time) / 86400000L).toInt() + 1
        val values = ArrayList<Double?>()
        for (i in 0..<days) {
            values.add(0.0)
        }
        for (balance in balances) {
            val balancePK = balance.getPrimaryKey()
            val transactionsByBalance = ArrayList<MPTransaction>()
            for (transaction in transactions) {
                // A row belongs to the balance through any of its four key fields.
                if (transaction.cashFlowPrimaryKey == balancePK || transaction.secondCashFlowPrimaryKey == balancePK || transaction.liabilitiesPrimaryKey == balancePK || transaction.assetsPrimaryKey == balancePK) {
                    transactionsByBalance.add(transaction)
                }
            }

            val lastTransaction: MPTransaction? = if (transactionsByBalance.size != 0)
                transactionsByBalance.get(transactionsByBalance.size - 1)
            else
                null
            var skipBalance: Boolean? = false
            if (lastTransaction == null) {
                var openBalanceDate: Date? = null
                if (database != null) {
                    class OpenBalanceDateRunnable : MPDatabaseRunnable() {
                        var date: Date? = null
                        override fun run() {
                            date = onlineBalanceLogic!!.getOpenBalanceTransactionForBalance(
                                balance, transactionLogic!!, this
                            ).date
                        }
                    }
                    val runnable = OpenBalanceDateRunnable()
                    runnable.database = database
                    if (balance != null) {
                        openBalanceDate = onlineBalanceLogic!!.getOpenBalanceTransactionForBalance(
                            balance, transactionLogic!!, runnable
                        ).date
                    }
                } else {
                    openBalanceDate = transactionLogic!!.getOpenBalanceTransactionDateForBalance(balance)
                }
                // skipBalance is set when no open-balance date exists or it falls after `to`, or
                // when the oldest in-range transaction is the open balance; then only in-range
                // transactions are applied.
                if (openBalanceDate == null || to.before(openBalanceDate)) {
                    skipBalance = true
                }
            } else {
                if (lastTransaction.transactionType == MPTransactionType.TransactionTypeIdentifierOpenBalance) {
                    skipBalance = true
                }
            }

            if (skipBalance == true) {
                // Only the transactions inside the period are applied
                balanceLogic.setBalanceForTransactionsInArray(transactionsByBalance, balance, database)

                // Each transaction fills from its own slot up to the next newer one; days before
                // the oldest stay unchanged.
                for (index in transactionsByBalance.indices.reversed()) {
                    val index2 = ((transactionsByBalance.get(index).date!!.time - from.time) / 86400000L).toInt()

                    val index3: Int = if (((index - 1) >= 0)) {
                        ((transactionsByBalance.get(index - 1).date!!.time - from.time) / 86400000L).toInt()
                    } else {
                        values.size
                    }

                    var forIndex = index2
                    while (forIndex < index3) {
                        if (balance.isAsset()) {
                            values[forIndex] =
                                values[forIndex]!! + transactionsByBalance.get(index)
                                .defaultCurrencyBalance(balancePK, balanceLogic)!!
                        } else {
                            values[forIndex] =
                                values[forIndex]!! - transactionsByBalance.get(index)
                                    .defaultCurrencyBalance(balancePK, balanceLogic)!!
                        }

                        forIndex++
                    }
                }
            } else {
                var countSkip = 0
                val fromAlternative =
                    transactionLogic.getFirstTransactionDateBeforeCurrent(database, from, balance)
                val transaction: MPTransaction
                if ((fromAlternative != null)) {
                    val transactionsSize = transactionsByBalance.size

                    transactionsByBalance.clear()
                    transactionsByBalance.addAll(transactionFetcher.fetchFactTransactionsForCashFlows(
                        database, fromAlternative, to, arrayOf<String>(balancePK)
                    ))

                    // Number of older transactions added; size minus it indexes the newest one
                    // before from.
                    countSkip = transactionsByBalance.size - transactionsSize
                } else {
                    transaction = factoryTransaction.create()
                    transactionsByBalance.add(transaction)
                    // The appended factory transaction counts as one, so the walk starts at it.
                    countSkip++
                }

                balanceLogic.setBalanceForTransactionsInArray(transactionsByBalance, balance, database)

                // One transaction sets every day, and the rest of this balance's handling is
                // skipped.
                if (transactionsByBalance.size == 1) {
                    for (index in values.indices) {
                        if (balance.isAsset()) {
                            values[index] =
                                values[index]!! + transactionsByBalance.get(0).defaultCurrencyBalance(balancePK, balanceLogic)!!
                        } else {
                            values[index] =
                                values[index]!! - transactionsByBalance.get(0).defaultCurrencyBalance(balancePK, balanceLogic)!!
                        }
                    }
                    continue
                }

                // Days are filled from the start of the period onwards
                var index = transactionsByBalance.size - countSkip
                var forIndex = 0
                while (index > -1) {
                    val index3: Int = if (((index - 1) >= 0)) {
                        ((transactionsByBalance.get(index - 1).date!!.time - from.time) / 86400000L).toInt()
                    } else {
                        values.size
                    }

                    while (forIndex < index3) {
                        if (balance.isAsset()) {
                            values[forIndex] =
                                values[forIndex]!! + transactionsByBalance.get(index)
                                .defaultCurrencyBalance(balancePK, balanceLogic)!!
                        } else {
                            values[forIndex] =
                                values[forIndex]!! - transactionsByBalance.get(index)
                                .defaultCurrencyBalance(balancePK, balanceLogic)!!
                        }

                        forIndex++
                    }

                    index--
                    forIndex = index3
                }
            }
        }

        reportData.cashFlow!!.values!!.addAll(values)

        val results = ArrayList<MPARData>()
        val sdfm = SimpleDateFormat("LLL yyyy")
        val sdfy = SimpleDateFormat("LLLL")

        var index = 0
        // Same 24-month sampling as the debt summary, reading the single net-worth series.
        for (m in 23 downTo 0) {
            val data = MPARData()
            var sum = 0.0

            val startMonth = MPDateUtils.startOfMonth(MPDateUtils.today())
            val date = MPDateUtils.getDateByAddingMonths(startMonth, -1 * m)

            // Running day count; slot index-1 is taken as the month's last day.
            index += MPDateUtils.daysCountBetweenDates(date, MPDateUtils.endOfMonth(date)) + 1

            if ((index - 1) >= reportData.cashFlow!!.values!!.size) {
                log("break by count " + index)
                break
            }

            sum += reportData.cashFlow!!.values!!.get(index - 1)!!

            data.periodName = if ((MPDateUtils.isCurrentYear(date)))
                sdfy.format(date)
            else
                sdfm.format(date)

            data.sum = sum
            results.add(data)
        }

        var iterator = results.iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (data.sum != 0.0) {
                break
            }
            iterator.remove()
            // Same trimming rule: stop at the first non-zero month or once three entries remain.
            if (results!!.size == 3) {
                break
            }
        }

        return results
    }

    /**
     * Orders rows as parents by absolute difference, largest first, each followed by its
     * subcategories in the same order; -50 comes before 20. Subcategory rows whose parent has no
     * row are left out.
     */
    private fun sort(rows: ArrayList<MPReportIncomeExpenseComparison.Row>): ArrayList<MPReportIncomeExpenseComparison.Row> {
        val result = ArrayList<MPReportIncomeExpenseComparison.Row>()

        val cat = ArrayList<MPReportIncomeExpenseComparison.Row>()
        for (r in rows) {
            if (!r.isSubCategory()) {
                cat.add(r)
            }
        }

        // Compares absolute values, so the sign of the difference does not affect order.
        cat.sortWith { t1, t2 -> abs(t2.difference).compareTo(abs(t1.difference)) }

        for (c in cat) {
            result.add(c)

            val subcat = ArrayList<MPReportIncomeExpenseComparison.Row>()
            for (r in rows) {
                if ((r.isSubCategory()) && (r.parentCategoryPK == c.categoryPK)) {
                    subcat.add(r)
                }
            }

            subcat.sortWith { t1, t2 -> abs(t2.difference).compareTo(abs(t1.difference)) }

            result.addAll(subcat)
        }

        return ArrayList<MPReportIncomeExpenseComparison.Row>(result)
    }

    /**
     * Clearing reportFact makes a later updateReportFact deliver null.
     */
    fun factReportFree() {
        this.reportFact = null
    }

    /**
     * Clears the debt report from either the regular or the goal build.
     */
    fun debtBalanceReportFree() {
        this.reportDebtBalance = null
    }

    fun incomeExpenseComparisonReportFree() {
        this.reportIncomeExpenseComparison = null
    }

    fun transactionsReportFree() {
        this.reportTransactions = null
    }

    fun plannedTransactionsReportFree() {
        this.reportPlannedTransactions = null
    }

    fun assetsLiabilitiesReportFree() {
        this.reportAssetsLiabilities = null
    }

    fun cashFlowReportFree() {
        this.reportCashFlow = null
    }

    /**
     * Clears the projection from either the regular or the goal build.
     */
    fun projectedBalanceReportFree() {
        this.reportProjectedBalance = null
    }

    fun netWorthReportFree() {
        this.reportNetWorth = null
    }

    /**
     * Clears all nine cached report fields; the AR and chart-data builders keep no cache.
     */
    fun freeAllReports() {
        factReportFree()
        debtBalanceReportFree()
        incomeExpenseComparisonReportFree()
        transactionsReportFree()
        plannedTransactionsReportFree()
        assetsLiabilitiesReportFree()
        cashFlowReportFree()
        projectedBalanceReportFree()
        netWorthReportFree()
    }

    // Builds the running cash flow total per day for the given date range.
    internal suspend fun generateNewCashFlowReport(database: SQLiteDatabase, from: Date, to: Date): MPReportChartData {
        // Same signed daily changes as generateCashFlowReport, written into a single line titled
        // InOutcomeTotalTitle with one date label per day; nothing is cached, but Fetched is still
        // raised.
        val accountSettings = accountSettingProvider.accountSettings()

        val fromFilter = from
        val toFilter = to
        val resultData = MPReportChartData()

        // CashFlow
        val cashFlow = accountSettings.reportsCashFlow()
            .filter { balanceLogic.isObjectAvailable(it) }
            .toTypedArray()
        // Without a selected cash flow balance, all cash balances are used
        val cashFlowKeys = if (cashFlow.isEmpty()) {
            val cashFlowIds = balanceLogic.balances
                .orEmpty()
                .filter { it.isCash }
                .map { it.getPrimaryKey() }
            // Fallback to every cash balance, hidden ones included.
            cashFlowIds.toTypedArray()
        } else {
            cashFlow
        }


        // Registered and imported transactions for the chosen cash flows, each filter reduced to
        // available objects.
        val transactions = transactionFetcher.fetchTransactionForCashFlow(
            database,
            from,
            to,
            arrayOf(MPTransactionBase.TransactionClassTypeRegistered, MPTransactionBase.TransactionClassTypeImported),
            accountSettings.reportsTransactionType(),
            accountSettings.reportsClassType()
                .filter { classTypeLogic.isObjectAvailable(it) }
                .toTypedArray(),
            accountSettings.reportsPayee()
                .filter { payeeLogic.isObjectAvailable(it) }
                .toTypedArray(),
            cashFlowKeys,
            accountSettings.reportsCategory().filter { categoryInteractor.isObjectAvailable(it) }.toTypedArray(),
            accountSettings.reportsClearedType(),
        )

        // Inclusive day count, e.g. 9 days apart at the same clock time gives 10 values.
        val numberOfDays = ((toFilter.getTime() - fromFilter.getTime()) / (1000L * 60 * 60 * 24)).toInt() + 1
        resultData.lines = arrayOf(
            MPReportChartData.MPLineData(
                applicationContext.getString(R.string.InOutcomeTotalTitle),
                themeManager.colorsChart()[0],
                Array(numberOfDays) { 0.0 }
            )
        )

        // Category filter for the split sums; an empty list means the whole transaction sum
        // counts.
        val catogoryKeys = accountSettings.reportsCategory().filter { categoryInteractor.isObjectAvailable(it) }.toTypedArray()

        for (transaction in transactions) {
            // Whole days since the start of the range, truncated.
            val daysId = ((transaction.date!!.getTime() - fromFilter.getTime()) / (1000L * 60 * 60 * 24)).toInt()
            when(transaction.transactionType) {
                MPTransactionType.TransactionTypeIdentifierIncome -> {
                    if (catogoryKeys.isEmpty()) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    } else {
                        var sum = 0.0
                        for (split in transaction.splitTransactions) {
                            if (catogoryKeys.contains(split.categoryPrimaryKey)) {
                                sum += split.sum
                            }
                        }
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (sum / transaction.getCurrency(balanceLogic).rate)
                    }

                }
                MPTransactionType.TransactionTypeIdentifierExpense -> {
                    if (catogoryKeys.isEmpty()) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    } else {
                        var sum = 0.0
                        for (split in transaction.splitTransactions) {
                            if (catogoryKeys.contains(split.categoryPrimaryKey)) {
                                sum += split.sum
                            }
                        }
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (sum / transaction.getCurrency(balanceLogic).rate)
                    }

                }
                MPTransactionType.TransactionTypeIdentifierTransfer -> {
                    // A transfer counts only on the sides among the chosen cash flows.
                    if (transaction.cashFlowPrimaryKey.length > 0 &&
                        cashFlowKeys.indexOf(transaction.cashFlowPrimaryKey) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - transaction.defaultCurrencySum(balanceLogic)
                    }
                    if (transaction.secondCashFlowPrimaryKey.length > 0 &&
                        cashFlowKeys.indexOf(transaction.secondCashFlowPrimaryKey) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + transaction.defaultCurrencySecondSum(balanceLogic)
                    }
                }
                MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                    resultData.lines[0].values[daysId] =
                        resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                }
                MPTransactionType.TransactionTypeIdentifierSaleAsset -> {
                    resultData.lines[0].values[daysId] =
                        resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                }
                // The cash side adds and the liability side subtracts only with isBalanceChange,
                // as in generateCashFlowReport.
                MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                    if (cashFlowKeys.indexOf(transaction.cashFlowPrimaryKey) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                    if (cashFlowKeys.indexOf(transaction.liabilitiesPrimaryKey) >= 0 &&
                        transaction.isBalanceChange) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                }
                MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                    if (cashFlowKeys.indexOf(transaction.cashFlowPrimaryKey) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                    if (cashFlowKeys.indexOf(transaction.liabilitiesPrimaryKey) >= 0) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + ((transaction.extraPayment + transaction.principal) / transaction.getCurrency(balanceLogic).rate)
                    }
                }
                else -> {
                    // Other types are signed by their cash-flow balance: positive for an asset,
                    // negative otherwise or when missing.
                    val paidFor = balanceLogic.getObject(transaction.cashFlowPrimaryKey)
                    if (paidFor != null && paidFor.isAsset) {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] + (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    } else {
                        resultData.lines[0].values[daysId] =
                            resultData.lines[0].values[daysId] - (transaction.sum / transaction.getCurrency(balanceLogic).rate)
                    }
                }
            }
        }


        // Turn the daily changes into running totals
        for (i in 1..< resultData.getNumberOfDays()) {
            // Example: [4, -1, 2] becomes [4, 3, 5].
            resultData.lines[0].values[i] = resultData.lines[0].values[i] +
                    resultData.lines[0].values[i-1]
        }


        // One label per day, starting at the range's first day.
        resultData.dateSigns = (0..<resultData.getNumberOfDays()).mapIndexed { index, _ ->
            val date = MPDateUtils.getDateByAddingDays(fromFilter, index)
            MPReportUtils.reformatDate(date)
        }.toMutableList().toTypedArray()
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return resultData
    }

    internal suspend fun generateNewDebtBalanceReport(db: SQLiteDatabase, fromDate: Date, toDate: Date): MPReportChartData {
        // Settings snapshot; periodicity may be written back below.
        val settings = accountSettingProvider.accountSettings()
        val report = MPReportChartData()

        var periodicity = settings.debtBalancePeriodicity()

        val balanceRange = settings.periodTypeDebtBalance()

        // Chosen debt balances, or every non-asset balance with hidden ones removed unless the
        // settings allow them.
        val accountKeys =
            if (settings.debtBalanceArray().isNotEmpty()) {
                settings.debtBalanceArray()
            } else {
                val balances = balanceLogic.balances
                val accountsIgnorHidden = ArrayList(balances ?: emptyList())
                accountsIgnorHidden.removeIf { it.isAsset }
                if (!settings.debtBalanceHiddenAccounts()) {
                    accountsIgnorHidden.removeIf { it.isHidden }
                }
                accountsIgnorHidden.map{it.primaryKey}.toTypedArray()
            }
        // No balances: the empty report is returned after raising Fetched.
        if (accountKeys.isEmpty()) {
            log("no data")
            dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
            return report
        }

        if (balanceRange != -1) {
            when (balanceRange) {
                0 -> periodicity = MPReportDebtBalance.PERIODICITY_DAY
                1 -> periodicity = MPReportDebtBalance.PERIODICITY_MONTH
                2, 3 -> periodicity = MPReportDebtBalance.PERIODICITY_DAY
                4 -> {
                    // periodType 4 uses the requested range here: under 70 days daily, up to 210
                    // weekly, above that monthly.
                    val daysQty = MPDateUtils.daysCountBetweenDates(fromDate, toDate)
                    periodicity = if (daysQty < 70) {
                        MPReportDebtBalance.PERIODICITY_DAY
                    } else if (daysQty <= 210) {
                        MPReportDebtBalance.PERIODICITY_WEEK
                    } else {
                        MPReportDebtBalance.PERIODICITY_MONTH
                    }
                }
            }
            settings.setDebtBalancePeriodicity(periodicity)
        }

        var firstTransactionDate: Date? = null
        // Current instant, used to find the future index and as an upper bound for the history
        // lookup.
        var correctedTransactionDate = Date(System.currentTimeMillis())

        val daysQty = MPDateUtils.daysCountBetweenDates(fromDate, toDate)
        val valuesQty = daysQty + 1

        // futureIndex is today's slot, clamped at 0, and -1 once it reaches daysQty; e.g. 10 days
        // into a 30-day range gives 10.
        if (correctedTransactionDate.before(toDate)) {
            report.futureIndex =
                MPDateUtils.daysCountBetweenDates(fromDate, Date(System.currentTimeMillis()))
            if (report.futureIndex < 0) {
                report.futureIndex = 0
            }
            if (report.futureIndex >= daysQty) {
                report.futureIndex = -1
            }
        }

        val balancesOnBeginDate = LinkedHashMap<String, Double>()
        val planBalancesOnBeginDate = LinkedHashMap<String, Double>()
        val currentTransactions = LinkedHashMap<String, List<MPTransaction>>()
        val calculaterdData = LinkedHashMap<String, Array<Double>>()

        // Earliest transaction date before the begin date (or today, if earlier) over all accounts
        for (i in accountKeys.indices) {
            val accountKey = accountKeys[i]
            val account = balanceLogic.getObject(accountKey)
            if (firstTransactionDate == null) {
                firstTransactionDate = transactionLogic.getFirstTransactionDateBeforeCurrent(db,
                    if (correctedTransactionDate.before(fromDate)) correctedTransactionDate else fromDate,
                    account
                )
            } else {
                val newDate = transactionLogic.getFirstTransactionDateBeforeCurrent(db,
                    if (correctedTransactionDate.before(fromDate)) correctedTransactionDate else fromDate,
                    account
                )
                // Keeps the earliest date over all accounts, so one fetch covers everyone's
                // history.
                if (newDate != null && newDate.before(firstTransactionDate)) {
                    firstTransactionDate = newDate
                }
            }
        }

        val plansTransactions = transactionFetcher.fetchPlanTransactionsForCashFlows(
            db,
            Date(Long.MIN_VALUE),
            toDate,
            accountKeys,
            true
        )
        var projectedPlanTransactions =
            transactionGenerator.generateTransactionsFor(db, plansTransactions!!, null, toDate, false)
        // Overdue occurrences are split off; upcoming keeps only occurrences dated after fromDate.
        var overduePlanTransactions =
            projectedPlanTransactions.filter { it.isOverdue() }
        projectedPlanTransactions =
            projectedPlanTransactions.minus(overduePlanTransactions)
        val upcomingPlanTransactions =
            projectedPlanTransactions.filter { (it.date.after(fromDate)) }

        // Fact transactions from the earliest history date, or fromDate when none exists, up to
        // toDate for all accounts.
        var currentTransactionsList =
            transactionFetcher.fetchFactTransactionsForCashFlows(
                db,
                if (firstTransactionDate == null) {
                    fromDate
                } else {
                    firstTransactionDate
                },
                toDate,
                accountKeys
            )

        for (i in accountKeys.indices) {
            val accountKey = accountKeys[i]
            val account = balanceLogic.getObject(accountKey)
            balancesOnBeginDate[accountKey] = 0.0
            planBalancesOnBeginDate[accountKey] = 0.0

            // Matched rows are removed from the shared list, so a transfer between two chosen
            // accounts is assigned only to the first of them in accountKeys order.
            currentTransactions[accountKey] = currentTransactionsList!!.filter {it.cashFlowPrimaryKey == accountKey
                        || it.secondCashFlowPrimaryKey == accountKey
                        || it.liabilitiesPrimaryKey == accountKey}
            currentTransactionsList = currentTransactionsList!!.minus(currentTransactions[accountKey]!!)

            var accountPlanTransactions = overduePlanTransactions.filter { it.cashFlowPrimaryKey == accountKey
                    || it.secondCashFlowPrimaryKey == accountKey
                    || it.liabilitiesPrimaryKey == accountKey}
            // The same first-match rule applies to overdue occurrences.
            overduePlanTransactions = overduePlanTransactions.minus(accountPlanTransactions)
            for (planTransaction in accountPlanTransactions) {
                val balance = planBalancesOnBeginDate[accountKey]
                // Overdue effect per account from MPReportUtils, signed by whether the account is
                // an asset.
                planBalancesOnBeginDate[accountKey] = balance?.plus(
                    MPReportUtils.sumForTransactionType(planTransaction!! as MPTransactionBase,
                        balanceLogic.getObject(accountKey)?.isAsset == true,
                        accountKeys,
                        arrayOf<String>(),
                        balanceLogic))!!
            }

            // Balance for current transactions before the begin date
            accountPlanTransactions = currentTransactions[accountKey]!!.filter {  it.date!!.before(fromDate) }
            currentTransactions[accountKey] = currentTransactions[accountKey]!!.minus(accountPlanTransactions)

            balanceLogic.setBalanceForTransactionsInArray(
                accountPlanTransactions,
                account,
                db
            )
            if (accountPlanTransactions.isNotEmpty()) {
                // Index 0 after the balance update is taken as the balance at the start of the
                // range.
                balancesOnBeginDate[accountKey] =
                    accountPlanTransactions.first().defaultCurrencyBalance(accountKey, balanceLogic)
            }

            // Calculate balance
            currentTransactions[accountKey] = (currentTransactions[accountKey]!!
                    + upcomingPlanTransactions.filter {it.cashFlowPrimaryKey == accountKey
                        || it.secondCashFlowPrimaryKey == accountKey
                        || it.liabilitiesPrimaryKey == accountKey})
            balanceLogic.setBalanceForTransactionsInArray(currentTransactions[accountKey],
                account,db)

            val accountBalances = Array(valuesQty) { 0.0 }
            // Slot 0 starts at minus the opening balance; the overdue total is added at the future
            // index.
            accountBalances[0] = accountBalances[0] - balancesOnBeginDate[accountKey]!!
            if (report.futureIndex != -1) {
                val futureIndex = report.futureIndex
                accountBalances[futureIndex] = accountBalances[futureIndex] + planBalancesOnBeginDate[accountKey]!!
            }
            for (i in currentTransactions[accountKey]!!.indices) {
                val transaction =
                    currentTransactions[accountKey]!![i]
                var index = MPDateUtils.daysCountBetweenDates(
                    fromDate, transaction.date
                )
                // A day count of -1 is moved to slot 0.
                if (index == -1) {
                    index = 0
                }

                accountBalances[index] =accountBalances[index] +
                    MPReportUtils.sumForTransactionType(transaction as MPTransactionBase,
                        account?.isAsset == true,
                        accountKeys,
                        arrayOf(),
                        balanceLogic);
            }
            // Running total across all days.
            for(i in 1..valuesQty - 1) {
                accountBalances[i] = accountBalances[i] + accountBalances[i - 1]
            }
            calculaterdData[accountKey] = accountBalances

        }
        // Colours cycle through the chart palette; with 5 colours the seventh line reuses colour
        // index 1.
        val lines = Array(accountKeys.size) { i ->
            val account = balanceLogic.getObject(accountKeys[i])
            MPReportChartData.MPLineData(account?.getName() ?: "",
                themeManager.colorsChart()[i % themeManager.colorsChart().size],
                (calculaterdData[accountKeys[i]])!!)
        }
        report.lines = lines

        // With several lines and merging enabled, one total line replaces them all.
        if (report.lines.size > 1 && settings.debtBalanceShowMergedData()) {
            val composedLine = MPReportChartData.MPLineData(applicationContext.getString(R.string.InOutcomeTotalTitle), themeManager.colorNegativeValue(), Array(valuesQty) {0.0})
            for (data in report.lines) {
                for (i in composedLine.values.indices) {
                    (composedLine.values)[i] += (data.values)[i]
                }
            }
            val line1 = arrayOf(composedLine)
            report.lines = line1
        } else {
            // Otherwise only the first line gets the negative colour; the other lines keep their
            // cycled colours.
            report.lines.first().color = themeManager.colorNegativeValue()
        }

        // Every value is negated before labels and periodicity are applied.
        for (values in report.lines) {
            for (j in values.values.indices) {
                values.values[j] = -(values.values)[j]
            }
        }

        // Calculate labels
        val dateSigns = Array(valuesQty) {i ->
            MPReportUtils.reformatDate(MPDateUtils.getDateByAddingDays(fromDate, i))
        }
        report.dateSigns = dateSigns
        // Indexes for the chosen periodicity are computed from the range start and applied to the
        // report's lines and labels.
        MPReportUtils.applyPeriodicity(
            MPReportUtils.calculateIndexes(
                periodicity,
                fromDate, valuesQty
            ), report
        )

        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return report
    }
}
