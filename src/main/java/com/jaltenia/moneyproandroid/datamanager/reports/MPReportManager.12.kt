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
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.logic.MPOnlineBankingBalanceLogic

/**
 * Singleton that builds projected-balance reports and keeps the most recent one, raising
 * Events.Fetched each time a report is built.
 */
@Singleton
class MPReportManager @Inject constructor(
    private val dataManager: IMPDataManager,
    private val balanceLogic: MPBalanceLogic,
    private val transactionLogic: MPTransactionLogic,
    private val transactionGenerator: MPTransactionGenerator,
    private val themeManager: MPThemeManager,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
) : MPBaseLogic() {
    /**
     * Replaced by every call to generateProjectedBalanceReportForGoals; it holds only the last
     * report produced.
     */
    private var reportProjectedBalance: MPReportProjectedBalance? = null

    object Events {
        @JvmField
        var Fetched = "MPReportManager.Fetched"
    }

    /**
     * Returns one series with one value per day from `from` to `to` inclusive, under the goal's
     * name. Only SaveMoney goals are built here from the goal's balances; other types go to
     * generateReportForReduceIncreaseGoals.
     */
    private suspend fun generateProjectedBalanceReportForGoals(
        db: SQLiteDatabase,
        from: Date,
        to: Date,
        goal: MPGoal
    ): MPReportProjectedBalance {
        val report = MPReportProjectedBalance()
        report.cashFlows = ArrayList()
        // Read once, so every past/future split below uses the same instant.
        val now = Date(System.currentTimeMillis())
        // Days are fixed 86400000 ms slots, truncated. For example, `from` at day 1 00:00 and `to`
        // at day 3 00:00 give 2 + 1 = 3 slots.
        val daysCount: Int = ((to.time - from.time) / 86400000L).toInt() + 1
        val balances = goal.balances
        val results: MPChartData
        if (goal.type != MPGoal.Type.SaveMoney) {
            results = generateReportForReduceIncreaseGoals(db, from, to, goal)
            // Future start is marked only when the period reaches past today.
            if (to.after(MPDateUtils.today())) {
                results.calcStartFuture(from)
            }
        } else {
            for (balance in balances) {
                // One series per balance, starting at 0 so that days with no known balance add
                // nothing to the goal total.
                val values = Array(daysCount) { 0.0 }
                var transactions: MutableList<MPTransaction> = ArrayList()
                val key = balance.primaryKey
                // A period that starts in the future has no facts. Otherwise the fetch ends at
                // whichever of now and `to` comes first.
                if (now.after(from)) {
                    transactions = transactionFetcher.fetchFactTransactionsForCashFlows(
                        db,
                        from,
                        if (now.after(to)) to else now,
                        arrayOf(key)
                    )
                }
                // The walks below treat index 0 as the newest and the end as the oldest, so this
                // is the oldest fact in the range.
                val last: MPTransaction? =
                    if (transactions.isNotEmpty()) transactions[transactions.size - 1] else null

                // With no facts, a rebuild happens only if `to` is not before the balance's
                // opening transaction. With facts, a rebuild is skipped only when the oldest is
                // type 7; the series then starts on that transaction's day.
                val recalculate: Boolean = if (last == null) {
                    !to.before(
                        onlineBalanceLogic.getOpenBalanceTransactionForBalance(
                            balance,
                            transactionLogic,
                            db
                        ).date
                    )
                } else {
                    last.transactionType != 7
                }

                if (recalculate) {
                    val factCount = transactions.size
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
                        // The reload returns, newest first, the in-period facts followed by the
                        // older ones, and the walk starts at index factCount. For example, 3 facts
                        // and a reload of 5 give skipped = 1, so the walk starts at index 3, the
                        // newest transaction before the period, which carries the balance into day
                        // 0.
                        skipped = transactions.size - factCount - 1
                    } else {
                        // With no earlier transaction, a blank transaction from the factory
                        // becomes the oldest entry and supplies the opening balance.
                        transactions.add(factoryTransaction.create())
                        skipped = 0
                    }
                    // Must run before defaultCurrencyBalance is read, since the fill loops use the
                    // balance after each transaction.
                    balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)
                    // A single transaction means no change inside the range, so its balance covers
                    // every day.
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
                        // The walk goes from oldest to newest. Each transaction's balance fills
                        // the days from the previous segment's end up to the day of the next newer
                        // transaction. The newest fills through the last day. Liabilities are
                        // subtracted.
                        if (balance.isAsset) {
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
                    balanceLogic.setBalanceForTransactionsInArray(transactions, balance, db)
                    if (balance.isAsset) {
                        for (t in transactions.size - 1 downTo 0) {
                            // Without a rebuild, each segment starts on the transaction's own day,
                            // so days before the oldest transaction stay 0.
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

                // The projection is added only when the period extends past now.
                if (now.before(to)) {
                    val overdue: MutableList<MPTransaction> = ArrayList()
                    val plans = transactionFetcher.fetchPlanTransactionsForCashFlows(
                        db,
                        Date(Long.MIN_VALUE),
                        to,
                        arrayOf(key),
                        true
                    )
                    val generated = transactionGenerator.generateTransactionsFor(db, plans, null, to, false)
                    // Overdue planned transactions are taken out and handled separately
                    val iterator = generated.iterator()
                    while (iterator.hasNext()) {
                        val transaction = iterator.next()
                        if (transaction.isOverdue) {
                            overdue.add(transaction)
                            iterator.remove()
                        }
                    }
                    // Facts already entered with dates between now and `to` are projected like
                    // planned items.
                    generated.addAll(
                        transactionFetcher.fetchFactTransactionsForCashFlows(db, now, to, arrayOf(key))
                    )

                    // The signs here and in pastSum are the reverse of those in the per-day loop
                    // below. Since both sums are subtracted at nowIndex, each item moves the
                    // balance the same way it would on its own day.
                    var overdueSum = 0.0
                    for (transaction in overdue) {
                        when (transaction.transactionType) {
                            0 -> overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                            1 -> overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                            2 -> {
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
                            3 -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            4 -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    overdueSum += transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            5 -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    overdueSum -= transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.liabilitiesPrimaryKey == key && transaction.isBalanceChange) {
                                    overdueSum += (transaction.principal + transaction.extraPayment) /
                                        transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            6 -> {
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
                    if (now.before(to)) {
                        val pastIterator = generated.iterator()
                        pastSum = 0
                        while (pastIterator.hasNext()) {
                            val transaction = pastIterator.next()
                            // Items dated before `from` would get a negative slot index, so they
                            // are folded into pastSum and removed.
                            if (transaction.date!!.before(from)) {
                                when (transaction.transactionType) {
                                    0 -> pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                    1 -> pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                    2 -> {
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
                                    3 -> {
                                        if (transaction.cashFlowPrimaryKey == key) {
                                            pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                            pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    4 -> {
                                        if (transaction.cashFlowPrimaryKey == key) {
                                            pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                            pastSum += (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    5 -> {
                                        if (transaction.cashFlowPrimaryKey == key) {
                                            pastSum -= (transaction.sum / transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                        if (transaction.liabilitiesPrimaryKey == key && transaction.isBalanceChange) {
                                            pastSum += ((transaction.principal + transaction.extraPayment) /
                                                transaction.getCurrency(balanceLogic).rate).toInt()
                                        }
                                    }
                                    6 -> {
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

                    // Falls to slot 0 when now is not after `from`. Because now is before `to`,
                    // the index is never past the last slot.
                    var nowIndex = ((now.time - from.time) / 86400000L).toInt()
                    if (!now.after(from)) {
                        nowIndex = 0
                    }
                    // Captured before any planned change is added. At this point every slot after
                    // nowIndex still holds this value from the fill above, which the running sum
                    // below relies on.
                    val nowValue = values[nowIndex]
                    for (transaction in generated) {
                        // After the removal above, every item is dated from `from` through `to`,
                        // so the index is in range.
                        val index = ((transaction.date!!.time - from.time) / 86400000L).toInt()
                        when (transaction.transactionType) {
                            0 -> values[index] = values[index] -
                                transaction.sum / transaction.getCurrency(balanceLogic).rate
                            1 -> values[index] = values[index] +
                                transaction.sum / transaction.getCurrency(balanceLogic).rate
                            2 -> {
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
                            3 -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    values[index] = values[index] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                } else if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    values[index] = values[index] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            4 -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    values[index] = values[index] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                } else if (transaction.assetsPrimaryKey == key && transaction.isBalanceChange) {
                                    values[index] = values[index] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            5 -> {
                                if (transaction.cashFlowPrimaryKey == key) {
                                    values[index] = values[index] +
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                                if (transaction.liabilitiesPrimaryKey == key && transaction.isBalanceChange) {
                                    values[index] = values[index] -
                                        transaction.sum / transaction.getCurrency(balanceLogic).rate
                                }
                            }
                            6 -> {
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
                    // Overdue and earlier items all land on today's slot.
                    values[nowIndex] = values[nowIndex] - overdueSum - pastSum
                    // Accumulate the daily changes into a running projected balance
                    for (d in nowIndex + 1 until values.size) {
                        values[d] = values[d] + values[d - 1] - nowValue
                    }
                }

                val chartData = MPChartData(values)
                if (now.after(to)) {
                    // -1 marks a series that lies wholly in the past.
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

        results.balanceName = goal.name
        results.color = themeManager.colorPositiveValue()
        // Only the combined goal series is kept in the report; the per-balance series are
        // discarded.
        report.cashFlows.clear()
        report.cashFlows.add(results)
        reportProjectedBalance = report
        dataManager.raise(MPDataManagerEvent(Events.Fetched), null)
        return report
    }

}
