package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import java.util.ArrayList
import java.util.Date
import javax.inject.Singleton
import onlineBanking.logic.MPOnlineBankingBalanceLogic

/**
 * Builds report data and announces completion through the data manager.
 */
@Singleton
class MPReportManager(
    private val accountSettingProvider: IAccountSettingsProvider,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionLogic: MPTransactionLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
    private val dataManager: IMPDataManager
) : MPBaseLogic() {

    /**
     * Last debt balance report built.
     */
    private var reportDebtBalance: MPReportDebtBalance? = null

    // Builds the debt balance report: one daily cash-flow series per balance over the report's date range.
    private suspend fun generateDebtBalanceReport(
        db: SQLiteDatabase,
        from: Date,
        to: Date
    ): MPReportDebtBalance {
        val accountSettings = accountSettingProvider.accountSettings()
        val report = MPReportDebtBalance()
        var periodicity = accountSettings.debtBalancePeriodicity()
        val periodType = accountSettings.periodTypeDebtBalance()

        // An explicit selection wins. An empty one means all balances, dropping those hidden from
        // the dashboard unless hidden accounts are included.
        var primaryKeys = accountSettings.debtBalanceArray();
        if (primaryKeys.isEmpty()) {
            // A null balance list throws here.
            val filteredBalances = ArrayList<MPBalance>(balanceLogic.getBalances()!!)
            if (!accountSettings.debtBalanceHiddenAccounts()) {
                filteredBalances.removeIf { balance: MPBalance ->  !balance.displayInDashboard() }
            }

            primaryKeys = filteredBalances.map { it.primaryKey }.toTypedArray()
        }

        // Null bounds fetch the full history of all selected balances. It is used to derive the
        // range, so it is sorted by date ascending next.
        val transactions =
                transactionFetcher.fetchFactTransactionsForCashFlows(
                    db, null, null, primaryKeys
                )!!
        transactions.sortWith { transaction1: MPTransaction, transaction2: MPTransaction ->  transaction1.date.compareTo(transaction2.date)}
        log("transactions size: " + transactions.size)

        // An empty history gives the current month. One transaction, or several on one day, gets a
        // day of padding on each side so the range never collapses to one day.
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

        // Type 4 picks the periodicity from the span: 45 days gives 0, 120 gives 1, 300 gives 2.
        // Unmatched types keep the stored value.
        when (periodType) {
            0 -> periodicity = 0

            1 -> periodicity = 2

            2, 3 -> periodicity = 0

            4 -> {
                val days = MPDateUtils.daysCountBetweenDates(report.calculatedBeginDate, report.calculatedEndDate)
                periodicity = if (days < 70) {
                    0
                } else if (days <= 210) {
                    1
                } else {
                    2
                }
            }

            else -> {}
        }

        // Type -1 leaves the stored periodicity untouched. Any other type writes back the value
        // chosen above.
        if (periodType != -1) {
            accountSettings.setDebtBalancePeriodicity(periodicity)
        }

        report.periodicity = periodicity
        // Periodicity 2 widens the range to the whole months of the first and last transactions,
        // overriding the one-day padding.
        if (periodicity == 2 && transactions.isNotEmpty()) {
            report.calculatedBeginDate = MPDateUtils.startOfMonth(transactions[0].date)
            report.calculatedEndDate = MPDateUtils.endOfMonth(
                transactions[transactions.size - 1].date
            )
        }

        val endDate: Date
        val beginDate: Date
        // Only type 4 charts the range derived from transactions. Other types use from and to, and
        // only then are report.beginDate and endDate set.
        if (periodType == 4) {
            beginDate = report.calculatedBeginDate
            endDate = report.calculatedEndDate
        } else {
            report.beginDate = from
            report.endDate = to

            beginDate = from
            endDate = to
        }

        val currentDate = Date(System.currentTimeMillis())

        // 86,400,000 ms.
        val oneDayMillis = 24 * 60 * 60 * 1000L
        // Whole days between the bounds, plus one. Example: 00:00 on the 1st to 23:59:59.999 on
        // the 3rd is 2.99 days, truncated to 2, giving 3 slots.
        val allDays = ((endDate.time - beginDate.time) / oneDayMillis).toInt() + 1
        var balancePrimaryKey: String

        for (i in primaryKeys.indices) {
            var prevBalanceAmount = 0.0
            // Every day starts at 0.0, since prevBalanceAmount is never changed.
            val dailyAmounts: Array<Double?> = arrayOfNulls(allDays)
            for (x in dailyAmounts.indices) {
                dailyAmounts[x] = prevBalanceAmount
            }

            balancePrimaryKey = primaryKeys[i]

            val balance =
                balanceLogic.getObject(balancePrimaryKey)

            var reportTransactions: MutableList<MPTransaction> = ArrayList()
            // Nothing is fetched for a range starting in the future. Fetches stop at the earlier
            // of now and endDate.
            if (currentDate.after(beginDate)) {
                reportTransactions =
                    transactionFetcher.fetchFactTransactionsForCashFlows(
                        db, beginDate,
                        if (currentDate.after(endDate)) endDate else currentDate,
                        arrayOf(balancePrimaryKey)
                    )
            }

            // An opening balance is folded in when the last fetched transaction is not type 7, or,
            // with none in range, when the balance's opening transaction is dated on or before
            // endDate. A null balance with nothing in range leaves every day at 0.
            var useOpeningTransaction = false
            val reportLastTransaction: MPTransaction? = reportTransactions.lastOrNull()
            if (reportLastTransaction != null) {
                if (reportLastTransaction.transactionType != 7) {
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

            if (useOpeningTransaction) {
                val reportCountBeforeBegin = reportTransactions.size
                // Refetches from the date returned for the earlier of now and beginDate, so
                // balances from before the range are loaded too.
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
                    // Example: 3 transactions in range, 5 after the refetch, so 5 - 3 - 1 = 1.
                    beginOffset = reportTransactions.size - reportCountBeforeBegin - 1
                } else {
                    // With no earlier date, a fresh transaction from the factory is appended so
                    // the walk below starts at it: offset 0 makes the first index equal the list
                    // size before the add.
                    reportTransactions.add(factoryTransaction.create())
                    beginOffset = 0
                }

                // Runs on the merged list before any defaultCurrencyBalance is read below.
                balanceLogic.setBalanceForTransactionsInArray(reportTransactions, balance, db)
                // A single transaction's balance covers every day.
                if (reportTransactions.size == 1) {
                    for (j in dailyAmounts.indices) {
                        val value = dailyAmounts[j]!!
                        dailyAmounts[j] = value - reportTransactions[0].defaultCurrencyBalance(
                            balancePrimaryKey,
                            balanceLogic
                        )
                    }
                } else {
                    // Walks from the latest transaction dated before the range (index size - 1 -
                    // beginOffset) down to index 0, so lower indices must hold later dates. Each
                    // transaction's balance fills the days from start up to the day of the
                    // next-lower index, and index 0 runs to the end of the array. Example: 3 in
                    // range plus 2 earlier gives size 5, beginOffset 1, first index 3.
                    var transactionCountBeforeBegin =
                        reportTransactions.size - 1 - beginOffset
                    var start = 0

                    while (transactionCountBeforeBegin >= 0) {
                        val nextIndex = transactionCountBeforeBegin - 1
                        val stop = if (nextIndex >= 0) {
                            val nextDate = reportTransactions[nextIndex].date
                            ((nextDate.time - beginDate.time) / oneDayMillis).toInt()
                        } else {
                            dailyAmounts.size
                        }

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
                // Same downward walk without an opening: transaction j covers days from its own
                // day up to the day of j - 1, and index 0 runs to the end. Days before the highest
                // index's day keep 0.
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
                val plannedTransactions: MutableList<MPTransaction> =
                    ArrayList<MPTransaction>()
                // Date(Long.MIN_VALUE) sets no lower bound, so plans of any age reach the
                // generator, which expands them up to endDate.
                val pendingTransactions =
                    transactionFetcher.fetchPlanTransactionsForCashFlows(
                        db, Date(Long.MIN_VALUE), endDate,
                        arrayOf(balancePrimaryKey), true
                    )

                val generateTransactionsFor =
                    transactionGenerator.generateTransactionsFor(
                        db, pendingTransactions!!, null,
                        endDate, false
                    )

                // Overdue generated items are moved out so they are counted once, on today's slot,
                // not on their own past dates.
                val overdueIterator: MutableIterator<MPTransaction> =
                    generateTransactionsFor.iterator()
                while (overdueIterator.hasNext()) {
                    val tx = overdueIterator.next()
                    if (tx.isOverdue) {
                        plannedTransactions.add(tx)
                        overdueIterator.remove()
                    }
                }

                // Fact transactions from now to endDate are projected together with the generated
                // ones.
                val factTransactions =
                    transactionFetcher.fetchFactTransactionsForCashFlows(
                        db, currentDate, endDate, arrayOf(balancePrimaryKey)
                    )

                generateTransactionsFor.addAll(factTransactions)

                // Each amount is converted as sum divided by the currency rate, in the same units
                // as the chart.
                var beforeBeginSum = 0.0
                for (pendingTransaction in plannedTransactions) {
                    when (pendingTransaction.transactionType) {
                        0, 3 ->
                            beforeBeginSum += pendingTransaction.getSum() / pendingTransaction.getCurrency(balanceLogic).rate

                        1, 4 -> beforeBeginSum -= pendingTransaction.getSum() / pendingTransaction.getCurrency(
                            balanceLogic
                        ).rate

                        2 -> {
                            if (!TextUtils.isEmpty(pendingTransaction.cashFlowPrimaryKey) && (pendingTransaction.cashFlowPrimaryKey == balancePrimaryKey)) {
                                beforeBeginSum += pendingTransaction.getSum() / pendingTransaction.getCurrency(balanceLogic).rate
                            }

                            if (!TextUtils.isEmpty(pendingTransaction.secondCashFlowPrimaryKey) && (pendingTransaction.secondCashFlowPrimaryKey == balancePrimaryKey)
                            ) {
                                beforeBeginSum -= pendingTransaction.getSum() / pendingTransaction.getCurrency(balanceLogic).rate
                            }
                        }

                        5 -> {
                            if (pendingTransaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                beforeBeginSum -= pendingTransaction.getSum() / pendingTransaction.getCurrency(
                                    balanceLogic
                                ).rate
                            }

                            if ((pendingTransaction.liabilitiesPrimaryKey == balancePrimaryKey) && pendingTransaction.isBalanceChange) {
                                beforeBeginSum += pendingTransaction.getSum() / pendingTransaction.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                        }

                        6 -> {
                            if (pendingTransaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                beforeBeginSum += pendingTransaction.getSum() / pendingTransaction.getCurrency(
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

                // Items dated before beginDate have no slot, so their effect is folded into one
                // total and they are removed. Each amount is cut to a whole number: 12.7 adds 12.
                var paymentTransactionsBeforeBegin = 0
                if (currentDate.before(endDate)) {
                    val iterator = generateTransactionsFor.iterator()
                    while (iterator.hasNext()) {
                        val transaction = iterator.next()
                        val transactionDate = transaction.date
                        if (transactionDate.before(beginDate)) {
                            when (transaction.transactionType) {
                                0, 3 -> paymentTransactionsBeforeBegin += (transaction.getSum() / transaction.getCurrency(
                                    balanceLogic
                                ).rate).toInt()

                                1, 4 -> paymentTransactionsBeforeBegin -= (transaction.getSum() / transaction.getCurrency(
                                    balanceLogic
                                ).rate).toInt()

                                2 -> {
                                    if (!TextUtils.isEmpty(transaction.cashFlowPrimaryKey) && (transaction.cashFlowPrimaryKey == balancePrimaryKey)) {
                                        paymentTransactionsBeforeBegin += (transaction.getSum() / transaction.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (!TextUtils.isEmpty(transaction.secondCashFlowPrimaryKey) && (transaction.secondCashFlowPrimaryKey == balancePrimaryKey)
                                    ) {
                                        paymentTransactionsBeforeBegin -= (transaction.getSum() / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }
                                }

                                5 -> {
                                    if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                        paymentTransactionsBeforeBegin -= (transaction.getSum() / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }

                                    if ((transaction.liabilitiesPrimaryKey == balancePrimaryKey) && transaction.isBalanceChange) {
                                        paymentTransactionsBeforeBegin += ((transaction.principal + transaction.extraPayment) / transaction.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }
                                }

                                6 -> {
                                    if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                        paymentTransactionsBeforeBegin += (transaction.getSum() / transaction.getCurrency(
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

                var todayIndex = ((currentDate.time - beginDate.time) / oneDayMillis).toInt()
                if (!currentDate.after(beginDate)) {
                    todayIndex = 0
                }

                // Read before any delta is added, so this is the unchanged value the running-total
                // step subtracts back out.
                val currentBalance = dailyAmounts[todayIndex]!!
                val i1: MutableIterator<MPTransaction> =
                    generateTransactionsFor.iterator()
                while (i1.hasNext()) {
                    val transaction = i1.next()
                    val transactionDate = transaction.date
                    // Items dated before beginDate were removed above, so index is not negative.
                    // Signs are the reverse of each item's effect because the whole series is
                    // negated at the end.
                    val index = ((transactionDate.time - beginDate.time) / oneDayMillis).toInt()
                    when (transaction.transactionType) {
                        0, 3 -> dailyAmounts[index] =
                            dailyAmounts[index]!! - (transaction.getSum() / transaction.getCurrency(
                                balanceLogic
                            ).rate)

                        1, 4 -> dailyAmounts[index] =
                            dailyAmounts[index]!! + (transaction.getSum() / transaction.getCurrency(
                                balanceLogic
                            ).rate)

                        2 -> {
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

                        5 -> {
                            if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                dailyAmounts[index] = dailyAmounts[index]!! + (transaction.getSum() / transaction.getCurrency(
                                    balanceLogic
                                ).rate)
                            }

                            if ((transaction.liabilitiesPrimaryKey == balancePrimaryKey) && transaction.isBalanceChange) {
                                dailyAmounts[index] = dailyAmounts[index]!! - (transaction.getSum() / transaction.getCurrency(
                                    balanceLogic
                                ).rate)
                            }
                        }

                        6 -> {
                            if (transaction.cashFlowPrimaryKey == balancePrimaryKey) {
                                dailyAmounts[index] = dailyAmounts[index]!! - (transaction.getSum() / transaction.getCurrency(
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

                // Overdue items and items dated before the range land as one lump on today's slot.
                dailyAmounts[todayIndex] = dailyAmounts[todayIndex]!! - beforeBeginSum - paymentTransactionsBeforeBegin
                // Turns per-day deltas into a running total. Every slot after today held
                // currentBalance before its delta was added, so adding the previous day and
                // subtracting currentBalance yields previous + delta. Example: currentBalance
                // -100, slot -120, previous -100 gives -120 + -100 + 100 = -120.
                for (j in todayIndex + 1 until dailyAmounts.size) {
                    dailyAmounts[j] = dailyAmounts[j]!! + dailyAmounts[j - 1]!! - currentBalance
                }
            }

            val chartData = MPChartData(dailyAmounts)
            if (currentDate.after(endDate)) {
                // -1 marks that no part of the range lies in the future.
                chartData.startFuture = -1
            } else {
                chartData.calcStartFuture(beginDate)
            }

            // An empty name when the balance could not be loaded.
            chartData.balanceName = balance?.name ?: ""
            // Values were built as negated balances, so flipping the sign here yields the plotted
            // series.
            for (j in chartData.values.indices) {
                chartData.values[j] = -chartData.values[j]
            }

            report.cashFlows.add(chartData)
        }

        // Stored before Fetched is raised.
        reportDebtBalance = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)

        return report
    }

    /**
     * Event names raised through the data manager after a report is built.
     */
    object Events {
        @JvmField
        var Fetched: String = "MPReportManager.Fetched"
    }
}
