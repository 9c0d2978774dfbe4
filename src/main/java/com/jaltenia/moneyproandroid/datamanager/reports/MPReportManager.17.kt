package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.filters.MPFilterManager.ReportType
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import onlineBanking.logic.MPOnlineBankingBalanceLogic

@Singleton
class MPReportManager @Inject constructor(
    private val executor: IExecutor,
    private val transactionFetcher: MPTransactionFetcher,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionLogic: MPTransactionLogic,
    private val balanceLogic: MPBalanceLogic,
    private val factoryTransaction: MPTransaction.Factory,
) : MPBaseLogic() {

    private var reportFact: MPReportFact? = null
    private var reportDebtBalance: MPReportDebtBalance? = null
    private var reportIncomeExpenseComparison: MPReportIncomeExpenseComparison? = null
    private var reportTransactions: MPReportTransactions? = null
    private var reportPlannedTransactions: MPReportTransactions? = null
    private var reportAssetsLiabilities: MPReportAssetsLiabilities? = null
    private var reportCashFlow: MPReportCashFlow? = null
    private var reportProjectedBalance: MPReportProjectedBalance? = null
    private var reportNetWorth: MPReportNetWorth? = null

    /**
     * Each report type is built on a read-only database. The result is kept in its field until the
     * matching *Free method clears it.
     */
    suspend fun generateReportData(reportType: ReportType, from: Date, to: Date): MPReportChartData {
        return executor.withDatabaseReadOnly { database ->
            var report: MPReportChartData? = null

            when (reportType) {
                ReportType.FACT -> {
                    reportFact = MPReportFact().apply {
                        generateReportForFactForCategory(database, from, to, false)
                        generateReportForFactForCategory(database, from, to, true)
                    }
                    // The fact report is generated twice, with false and then true, into the same
                    // object before it is returned.
                    report = reportFact as MPReportChartData
                }

                ReportType.DEBT_BALANCE -> {
                    reportDebtBalance = MPReportDebtBalance()
                    reportDebtBalance!!.generateReportForDebtBalance(database, from, to, true)
                    // For debt balance, reportForAR is returned rather than the report object
                    // itself.
                    report = reportDebtBalance!!.reportForAR
                }

                ReportType.INCOME_AND_EXPENSE_COMPARISON -> {
                    generateIncomeExpenseComparisonReport(database, from, to, true)
                    // generateIncomeExpenseComparisonReport must assign
                    // reportIncomeExpenseComparison, or this non-null cast throws. The same holds
                    // for the assets/liabilities and projected balance branches.
                    report = reportIncomeExpenseComparison as MPReportChartData
                }

                ReportType.TRANSACTION -> {
                    reportTransactions = MPReportTransactions()
                    generateTransactionReport(database, from, to, true)
                    report = reportTransactions as MPReportChartData
                }

                ReportType.PLANNED_TRANSACTION -> {
                    reportPlannedTransactions = MPReportTransactions()
                    generatePlannedTransactionReport(database, from, to, true)
                    report = reportPlannedTransactions as MPReportChartData
                }

                ReportType.ASSETS_LIABILITIES -> {
                    generateAssetsLiabilitiesReport(database, from, to, true)
                    report = reportAssetsLiabilities as MPReportChartData
                }

                ReportType.CASH_FLOW -> {
                    reportCashFlow = MPReportCashFlow()
                    // Balances and transactions must be set before generate runs, because generate
                    // works from them.
                    reportCashFlow!!.setBalances((balanceLogic.getBalances() as List<MPBalance?>)!!)
                    reportCashFlow!!.setTransactionsByBalanceKeys(
                        transactionFetcher.fetchFactTransactionsForCashFlows(
                            database, from, to, balanceLogic.balanceKeys,
                        )
                    )
                    reportCashFlow!!.generate(database, from, to, true)
                    report = reportCashFlow as MPReportChartData
                }

                ReportType.PROJECTED_BALANCE -> {
                    generateProjectedBalanceReport(database, from, to, true)
                    report = reportProjectedBalance as MPReportChartData
                }

                ReportType.NET_WORTH -> {
                    reportNetWorth = MPReportNetWorth()
                    reportNetWorth!!.generateReportNetWorth(database, from, to, true)
                    report = reportNetWorth as MPReportChartData
                }
            }
            // Every branch assigns report, so this never sees null unless one of the casts above
            // has already thrown.
            report!!
        }
    }

    class MPARData {
        var periodName: String? = null
        var sum: Double = 0.0
    }

    /**
     * Returns up to 24 monthly points, each taking the day's net value (assets minus liabilities)
     * at the end of that month. Oldest month comes first.
     */
    fun generateReportNetWorthForAR(database: SQLiteDatabase?, from: Date, to: Date): ArrayList<MPARData> {
        val reportData = MPReportNetWorth()
        reportData.cashFlow = MPChartData()
        reportData.cashFlow!!.startFuture = -1

        // Copies the balances so that the loop works on a fixed list.
        val balances = ArrayList<MPBalance>(balanceLogic!!.getBalances())
        val balanceKeys: Array<String?> = Array(balances.size) { null }
        for (i in balances.indices) {
            balanceKeys[i] = balances[i].getPrimaryKey()
        }
        val transactions = transactionFetcher!!.fetchFactTransactionsForCashFlows(database, from, to, balanceKeys)

        // One value per day of the period
        val days = ((to.time - from.time) / 86400000L).toInt() + 1
        // Every day starts at 0 so that balances can be accumulated into it.
        val values = ArrayList<Double?>()
        for (i in 0..<days) {
            values.add(0.0)
        }
        for (balance in balances) {
            val balancePK = balance.getPrimaryKey()
            val transactionsByBalance = ArrayList<MPTransaction>()
            for (transaction in transactions) {
                if (transaction.getCashFlowPrimaryKey() == balancePK || transaction.getSecondCashFlowPrimaryKey() == balancePK || transaction.getLiabilitiesPrimaryKey() == balancePK || transaction.getAssetsPrimaryKey() == balancePK) {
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
                        override fun execute() {
                            date = onlineBalanceLogic!!.getOpenBalanceTransactionForBalance(
                                balance, transactionLogic!!, this
                            ).getDate()
                        }
                    }
                    val runnable = OpenBalanceDateRunnable()
                    runnable.database = database
                    if (balance != null) {
                        openBalanceDate = onlineBalanceLogic!!.getOpenBalanceTransactionForBalance(
                            balance, transactionLogic!!, runnable
                        ).getDate()
                    }
                } else {
                    openBalanceDate = transactionLogic!!.getOpenBalanceTransactionDateForBalance(balance)
                }
                if (openBalanceDate == null || to.before(openBalanceDate)) {
                    skipBalance = true
                }
            } else {
                if (lastTransaction.getTransactionType() == 7) {
                    skipBalance = true
                }
            }

            // The balance is skipped in two cases: it has no opening date on or before `to`, or
            // its last fetched transaction has type 7. Then no earlier balance is carried into the
            // period, and days before its first transaction stay 0.
            if (skipBalance == true) {
                // Only the transactions inside the period are applied
                balanceLogic.setBalanceForTransactionsInArray(transactionsByBalance, balance, database)

                // The fill relies on transactionsByBalance running newest first. Days from this
                // transaction's offset up to the next newer one's offset (or the period end) get
                // its running balance. For example, offsets [10, 3] fill days 3..9 from the second
                // entry and days 10..end from the first, while days 0..2 stay 0.
                for (index in transactionsByBalance.indices.reversed()) {
                    val index2 = ((transactionsByBalance.get(index).getDate()!!.time - from.time) / 86400000L).toInt()

                    val index3: Int = if (((index - 1) >= 0)) {
                        ((transactionsByBalance.get(index - 1).getDate()!!.time - from.time) / 86400000L).toInt()
                    } else {
                        values.size
                    }

                    var forIndex = index2
                    while (forIndex < index3) {
                        // Assets add to the daily total and other balances subtract from it.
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

                    // countSkip is how many entries the wider fetch added beyond those inside the
                    // period.
                    countSkip = transactionsByBalance.size - transactionsSize
                } else {
                    // With nothing before `from`, an empty transaction stands in as the starting
                    // point. It occupies one slot, so countSkip is 1.
                    transaction = factoryTransaction.create()
                    transactionsByBalance.add(transaction)
                    countSkip++
                }

                balanceLogic.setBalanceForTransactionsInArray(transactionsByBalance, balance, database)

                // A single entry means nothing changed inside the period, so every day carries the
                // same balance.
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
                        ((transactionsByBalance.get(index - 1).getDate()!!.time - from.time) / 86400000L).toInt()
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

        // index counts days from `from`. Position index - 1 is the last day of each month only
        // when `from` is the first day of the month 23 months before the current one.
        var index = 0
        for (m in 23 downTo 0) {
            val data = MPARData()
            var sum = 0.0

            val startMonth = MPDateUtils.startOfMonth(MPDateUtils.today())
            val date = MPDateUtils.getDateByAddingMonths(startMonth, -1 * m)

            // Advances past this month's length, as MPDateUtils counts it.
            index += MPDateUtils.daysCountBetweenDates(date, MPDateUtils.endOfMonth(date)) + 1

            // Months past the end of the daily values are dropped, together with every later
            // month.
            if ((index - 1) >= reportData.cashFlow!!.values!!.size) {
                log("break by count " + index)
                break
            }

            sum += reportData.cashFlow!!.values!!.get(index - 1)!!

            // Months of the current year show only the month name. Earlier ones also show the
            // year.
            data.periodName = if ((MPDateUtils.isCurrentYear(date)))
                sdfy.format(date)
            else
                sdfm.format(date)

            data.sum = sum
            results.add(data)
        }

        // Leading months whose sum is zero are removed up to the first non-zero month. Removal
        // stops as soon as exactly three entries remain.
        var iterator = results.iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (data.sum != 0.0) {
                break
            }
            iterator.remove()
            if (results!!.size == 3) {
                break
            }
        }

        return results
    }

    /**
     * Top-level rows are ordered by absolute difference, largest first, and each is followed by
     * its own subcategories ordered the same way. For example, differences -50 and 20 give -50
     * first. A subcategory whose parent row is missing is left out.
     */
    private fun sort(rows: ArrayList<MPReportIncomeExpenseComparison.Row?>): ArrayList<MPReportIncomeExpenseComparison.Row?> {
        val result = ArrayList<MPReportIncomeExpenseComparison.Row?>()

        val cat = ArrayList<MPReportIncomeExpenseComparison.Row?>()
        for (r in rows) {
            if (!r!!.isSubCategory) {
                cat.add(r)
            }
        }

        cat.sortWith { t1, t2 -> abs(t2!!.difference).compareTo(abs(t1!!.difference)) }

        for (c in cat) {
            result.add(c)

            val subcat = ArrayList<MPReportIncomeExpenseComparison.Row?>()
            for (r in rows) {
                if ((r!!.isSubCategory) && (r!!.parentCategoryPK == c!!.categoryPK)) {
                    subcat.add(r)
                }
            }

            subcat.sortWith { t1, t2 -> abs(t2!!.difference).compareTo(abs(t1!!.difference)) }

            result.addAll(subcat)
        }

        return ArrayList<MPReportIncomeExpenseComparison.Row?>(result)
    }

    fun factReportFree() {
        this.reportFact = null
    }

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

    fun projectedBalanceReportFree() {
        this.reportProjectedBalance = null
    }

    fun netWorthReportFree() {
        this.reportNetWorth = null
    }

    /**
     * Clears every cached report so that none of them stays referenced.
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
}
