package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPReportManager @Inject constructor(
    private val themeManager: MPThemeManager,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionLogic: MPTransactionLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
    private val dataManager: IMPDataManager
) : MPBaseLogic() {

    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    private var reportDebtBalance: MPReportDebtBalance? = null

    /**
     * Builds a daily debt-balance report for a goal over begin..end, both days included. Goals of
     * type PayOffDebt get one series per goal balance, which are then summed. Other goal types go
     * to generateReportForReduceIncreaseGoals. In both cases the result holds exactly one series,
     * is stored in reportDebtBalance and raises Events.Fetched.
     */
    private suspend fun generateDebtBalanceReportForGoals(db: SQLiteDatabase, begin: Date,
                                                  end: Date, goal: MPGoal): MPReportDebtBalance {

        val result = MPReportDebtBalance()

        val balances = goal.balances
        val primaryKeys = balances.map { balance -> balance.primaryKey }.toTypedArray()

        result.periodicity = 0
        result.beginDate = begin
        result.endDate = end

        val today = Date(System.currentTimeMillis())

        // Number of days covered by the report, both ends included
        val count = ((end.time - begin.time) / 86400000L).toInt() + 1
        val data: MPChartData
        if (goal.type != MPGoal.Type.PayOffDebt) {
            data = generateReportForReduceIncreaseGoals(db, begin, end, goal)

            if (end.after(MPDateUtils.today())) {
                data.calcStartFuture(begin)
            }
        } else {
            for (balancePK in primaryKeys) {

                val values = Array(count, { index -> 0.0 })

                val balance = balanceLogic.getObject(balancePK)

                // Fact transactions only reach up to the earlier of today and end. When begin is
                // not before today there is no past to fetch, so the list is empty.
                val transactions: ArrayList<MPTransaction> =
                    if (today.after(begin)) transactionFetcher.fetchFactTransactionsForCashFlows(db, begin, if (today.after(end)) end else today, arrayOf(balancePK)) as ArrayList<MPTransaction> else arrayListOf()
                // The loops below assume fetched transactions are ordered newest first, so this is
                // the oldest one in the window. Type 7 there marks the balance as not yet opened.
                val lastExistingTransaction = transactions.lastOrNull()
                var wasOpened = if (lastExistingTransaction != null) {
                    lastExistingTransaction.transactionType != 7
                } else {
                    val openBalanceDate = balance?.let {
                        onlineBalanceLogic.getOpenBalanceTransactionForBalance(
                            it,
                            transactionLogic,
                            db
                        )
                    }?.date
                    // With no transactions in the window, the balance counts as opened only if its
                    // open-balance transaction is dated on or before end.
                    openBalanceDate != null && !end.before(openBalanceDate)
                }
                if (wasOpened) {
                    val countFactTransactions = transactions.size
                    // A transaction before the window is needed to know the balance on the first
                    // days.
                    val firstTransaction = transactionLogic.getFirstTransactionDateBeforeCurrent(db, if (today.before(begin)) today else begin, balance)
                    val countAddedFactTransactions: Int
                    if (firstTransaction != null) {
                        transactions.clear()
                        transactions.addAll(transactionFetcher.fetchFactTransactionsForCashFlows(db, firstTransaction, if (today.after(end)) end else today, arrayOf(balancePK)))
                        // Refetching from the earlier date adds the pre-window transactions. All
                        // but the newest of them are skipped. Example: 3 in the window and 5 after
                        // refetch gives 1, so the walk starts at index 3, the newest pre-window
                        // transaction.
                        countAddedFactTransactions = transactions.size - countFactTransactions - 1
                    } else {
                        // A blank transaction stands in for the balance when nothing precedes the
                        // window. setBalanceForTransactionsInArray fills its balance.
                        transactions.add(factoryTransaction.create())
                        countAddedFactTransactions = 0
                    }

                    balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)

                    // Only one transaction means no change inside the window, so every day carries
                    // the same balance.
                    if (transactions.size == 1) {
                        for (r in values.indices) {
                            val sum = transactions[0].defaultCurrencyBalance(balancePK, balanceLogic)
                            values[r] -= sum
                        }
                    } else {
                        var l = -1
                        for (j in transactions.size - 1 - countAddedFactTransactions downTo  l + 1) {
                            val k = j - 1
                            // Each transaction's balance covers the days from the previous filled
                            // day up to the day before the next newer transaction. The newest
                            // transaction fills through the last day.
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

                    // A balance not yet opened stays 0 until its first transaction's day.
                    for (j in transactions.size - 1 downTo 0) {
                        val currentTransactionDay = ((transactions[j].date!!.time - begin.time) / 86400000L).toInt()
                        for (i in currentTransactionDay until if (j - 1 >= 0) ((transactions[j - 1].date!!.time - begin.time) / 86400000L).toInt() else values.size) {
                            val sum = transactions[j].defaultCurrencyBalance(balancePK, balanceLogic)
                            values[i] -= sum
                        }
                    }
                }

                // Projection is added only when the window reaches past today.
                if (today.before(end)) {
                    val plannedTransactions =
                        ArrayList<MPTransaction>()
                    // Plans are fetched from the earliest possible date so that overdue
                    // occurrences are found too.
                    val plansTransactions =
                        transactionFetcher.fetchPlanTransactionsForCashFlows(db, Date(Long.MIN_VALUE), end, arrayOf(balancePK), true)
                    val plannedTransactions1 = transactionGenerator.generateTransactionsFor(db, plansTransactions, null, end, false)
                    val iterator = plannedTransactions1.iterator()
                    while (iterator.hasNext()) {
                        val transaction = iterator.next()
                        if (transaction.isOverdue) {
                            plannedTransactions.add(transaction)
                            // Overdue occurrences are removed here so they are not placed on their
                            // own past dates. Their total is applied to today instead.
                            iterator.remove()
                        }
                    }
                    val factTransactions: List<MPTransaction> = transactionFetcher.fetchFactTransactionsForCashFlows(db, today, end, arrayOf(balancePK))
                    plannedTransactions1.addAll(factTransactions)
                    var summaryOfOverduePlannedTransactions = 0.0
                    for (overdueTransaction in plannedTransactions) {

                        when (overdueTransaction.transactionType) {
                            // Values hold the negated balance, so these totals are later
                            // subtracted from today. Type 2 counts by which side of the transfer
                            // is this balance.
                            0, 3 -> summaryOfOverduePlannedTransactions += (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                            1, 4 -> summaryOfOverduePlannedTransactions -= (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                            2 -> {
                                if (!TextUtils.isEmpty(overdueTransaction.cashFlowPrimaryKey) && overdueTransaction.cashFlowPrimaryKey == balancePK) {
                                    summaryOfOverduePlannedTransactions += (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                                }
                                if (!TextUtils.isEmpty(overdueTransaction.secondCashFlowPrimaryKey) && overdueTransaction.secondCashFlowPrimaryKey == balancePK) {
                                    summaryOfOverduePlannedTransactions -= (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                                }
                            }
                            5 -> {
                                if (overdueTransaction.cashFlowPrimaryKey == balancePK)
                                    summaryOfOverduePlannedTransactions -= (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                                if (overdueTransaction.liabilitiesPrimaryKey == balancePK && overdueTransaction.isBalanceChange)
                                    summaryOfOverduePlannedTransactions += (overdueTransaction.sum.div(overdueTransaction.getCurrency(balanceLogic).rate))
                            }
                            6 -> {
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

                    // An Int, so each term loses its fractional part.
                    var summaryOfOpenTransactions = 0
                    if (today.before(end)) {
                        val iterator1 = plannedTransactions1.iterator()
                        while (iterator1.hasNext()) {
                            val openTransaction = iterator1.next()
                            if (openTransaction.date!!.before(begin)) {

                                when (openTransaction.transactionType) {
                                    0, 3 -> summaryOfOpenTransactions += (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    1, 4 -> summaryOfOpenTransactions -= (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    2 -> {
                                        if (!TextUtils.isEmpty(openTransaction.cashFlowPrimaryKey) && openTransaction.cashFlowPrimaryKey == balancePK) {
                                            summaryOfOpenTransactions += (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        }
                                        if (!TextUtils.isEmpty(openTransaction.secondCashFlowPrimaryKey) && openTransaction.secondCashFlowPrimaryKey == balancePK) {
                                            summaryOfOpenTransactions -= (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        }
                                    }
                                    5 -> {
                                        if (openTransaction.cashFlowPrimaryKey == balancePK)
                                            summaryOfOpenTransactions -= (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        if (openTransaction.liabilitiesPrimaryKey == balancePK && openTransaction.isBalanceChange)
                                            summaryOfOpenTransactions += ((openTransaction.principal + openTransaction.extraPayment).div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    }
                                    6 -> {
                                        if (openTransaction.cashFlowPrimaryKey == balancePK)
                                            summaryOfOpenTransactions += (openTransaction.sum.div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                        if (openTransaction.liabilitiesPrimaryKey == balancePK)
                                            summaryOfOpenTransactions -= ((openTransaction.principal + openTransaction.extraPayment).div(openTransaction.getCurrency(balanceLogic).rate).toInt())
                                    }
                                    else -> {
                                    }
                                }
                                // Entries dated before begin would give a negative day index. They
                                // are folded into today's value and removed.
                                iterator1.remove()
                            }
                        }
                    }

                    val todayInDays = ((today.time - begin.time) / 86400000L).toInt()
                    // When today is before begin, the projection starts at day 0.
                    val startTodayIndex = if (today.after(begin)) todayInDays else 0
                    // Captured before planned changes are added, so the loop below adds only each
                    // day's change. Example: todayValue -100, and day+1 holds -100 + -20 = -120.
                    // Day+1 becomes -120 + -100 - (-100) = -120. An untouched day+2 becomes -100 +
                    // -120 + 100 = -120. This relies on every later day already holding
                    // todayValue.
                    val todayValue = values[startTodayIndex]
                    for (plannedTransaction in plannedTransactions1) {
                        // Planned entries here are dated from begin up to end, so this index stays
                        // inside values.
                        val dayOfTodayPlan = ((plannedTransaction.date!!.time - begin.time) / 86400000L).toInt()
                        when (plannedTransaction.transactionType) {
                            0, 3 -> values[dayOfTodayPlan] -= (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                            1, 4 -> values[dayOfTodayPlan] += (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                            2 -> {
                                if (!TextUtils.isEmpty(plannedTransaction.cashFlowPrimaryKey) && plannedTransaction.cashFlowPrimaryKey == balancePK) {
                                    values[dayOfTodayPlan] -= plannedTransaction.defaultCurrencySum(balanceLogic)
                                }
                                if (!TextUtils.isEmpty(plannedTransaction.secondCashFlowPrimaryKey) && plannedTransaction.secondCashFlowPrimaryKey == balancePK) {
                                    values[dayOfTodayPlan] += plannedTransaction.defaultCurrencySecondSum(balanceLogic)
                                }
                            }
                            5 -> {
                                if (plannedTransaction.cashFlowPrimaryKey == balancePK)
                                    values[dayOfTodayPlan] += (plannedTransaction.sum.div(plannedTransaction.getCurrency(balanceLogic).rate))
                                if (plannedTransaction.liabilitiesPrimaryKey == balancePK && plannedTransaction.isBalanceChange)
                                    values[dayOfTodayPlan] -= (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                            }
                            6 -> {
                                if (plannedTransaction.cashFlowPrimaryKey == balancePK)
                                    values[dayOfTodayPlan] -= (plannedTransaction.sum / plannedTransaction.getCurrency(balanceLogic).rate)
                                if (plannedTransaction.liabilitiesPrimaryKey == balancePK)
                                    values[dayOfTodayPlan] += ((plannedTransaction.extraPayment + plannedTransaction.principal) / plannedTransaction.getCurrency(balanceLogic).rate)
                            }
                            else -> {
                            }
                        }
                    }
                    values[startTodayIndex] -= summaryOfOverduePlannedTransactions
                    values[startTodayIndex] -= summaryOfOpenTransactions
                    // Accumulate the future daily changes on top of today's value
                    for (k in startTodayIndex + 1 until values.size) {
                        values[k] = values[k] + values[k - 1] - todayValue
                    }

                }

                // Every per-balance series has count entries.
                val cashFlow = MPChartData(values)
                if (today.after(end)) {
                    // A window fully in the past has no future part.
                    cashFlow.startFuture = -1
                } else {
                    cashFlow.calcStartFuture(begin)
                }

                cashFlow.balanceName = goal.name
                for (i in 0 until cashFlow.values.size) {
                    // The series was built negated and is flipped back here.
                    cashFlow.values[i] = -cashFlow.values[i]
                }
                result.cashFlows.add(cashFlow)
            }


            // Sum the series of all goal balances into a single series
            data = MPChartData()
            data.values = ArrayList()
            // All series have the same length, so indexing by the first one's size is in range.
            // With no balances the combined series is empty.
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
        data.color = themeManager.colorNegativeValue()
        // The per-balance series are replaced by the single combined series.
        result.cashFlows.clear()
        result.cashFlows.add(data)
        reportDebtBalance = result
        dataManager.raise(MPDataManagerEvent(MPReportManager.Events.Fetched), null)
        return result
    }

}
