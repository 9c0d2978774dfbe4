package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Singleton

@Singleton
class MPReportManager(
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionLogic: MPTransactionLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
) : MPBaseLogic() {
    /**
     * One month of the result: display name and summed balance.
     */
    class MPARData {
        var periodName: String? = null
        var sum: Double = 0.0
    }

    /**
     * Builds one row per month, covering at most the last 24 months, with the summed debt balance
     * of all debt balances at each month's end. Daily values are filled for the range from..to,
     * one slot per day.
     */
    fun generateDebtBalanceReportForAR(db: SQLiteDatabase, from: Date, to: Date): ArrayList<MPARData> {
        log("generateDebtBalanceReport from=" + from + " to=" + to)

        val report = MPReportDebtBalance()
        // Filtering a copy leaves the list returned by getBalances() untouched.
        val balances: MutableList<MPBalance> = ArrayList<MPBalance>(balanceLogic.getBalances())
        balances.removeIf { cashFlow: MPBalance -> !isDebtBalance(cashFlow) }
        val balanceKeys = balances.map(MPBalance::getPrimaryKey).toTypedArray()

        val transactions = transactionFetcher.fetchFactTransactionsForCashFlows(db, null, null, balanceKeys)!!
        // Ordered with compareByDate, so the first and last entries bound the span.
        transactions.sortWith { left: MPTransaction, right: MPTransaction -> compareByDate(left, right) }

        log("transactions size: " + transactions.size)
        if (transactions.size == 0) {
            // empty
            report.setCalculatedBeginDate(MPDateUtils.startOfMonth(Date()))
            report.setCalculatedEndDate(MPDateUtils.endOfMonth(Date()))
        } else if (transactions.size == 1) {
            val date = transactions[0].date
            log("transaction date=" + date)
            report.setCalculatedBeginDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(date, -1)))
            report.setCalculatedEndDate(MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(date, 1)))
        } else {
            report.setCalculatedBeginDate(MPDateUtils.startOfDay(transactions[0].date))
            report.setCalculatedEndDate(MPDateUtils.endOfDay(transactions[transactions.size - 1].date))
            if (MPDateUtils.daysEquals(report.getCalculatedBeginDate(), report.getCalculatedEndDate(), logger)) {
                log("equals dates")
                val date = transactions[0].date
                report.setCalculatedBeginDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(date, -1)))
                report.setCalculatedEndDate(MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(date, 1)))
            }
        }
        // After the branches above, any transaction replaces the span with the month bounds of the
        // first and last transaction.
        report.setPeriodicity(2)
        if (transactions.size > 0) {
            report.setCalculatedBeginDate(MPDateUtils.startOfMonth(transactions[0].date))
            report.setCalculatedEndDate(MPDateUtils.endOfMonth(transactions[transactions.size - 1].date))
        }
        val today = Date(System.currentTimeMillis())
        // Number of whole days from `from` to `to`, plus one. For example, `from` on the 1st at
        // 00:00 and `to` on the 3rd at 00:00 give 2 + 1 = 3 slots. Partial days are truncated by
        // the integer division.
        val daysCount = ((to.time - from.time) / (1000 * 60 * 60 * 24)).toInt() + 1
        for (balanceKey in balanceKeys) {
            // Boxed array, zeroed first so the `!!` reads below never see null.
            val accumulated = arrayOfNulls<Double>(daysCount)
            for (i in accumulated.indices) {
                accumulated[i] = 0.0
            }
            val balance = balanceLogic.getObject(balanceKey)
            var trans: MutableList<MPTransaction> = ArrayList()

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
                // The runnable only carries `db` to the opening-balance lookup. Its run() does
                // nothing.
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
                // With no transactions in the period, earlier history is needed only if the
                // balance has an opening-balance transaction dated on or before `to`.
                balanceOBDate != null && !to.before(balanceOBDate)
            } else {
                // If the last fetched transaction's type is anything but 7, the starting balance
                // must come from earlier history.
                initialTransaction.transactionType != 7
            }

            if (fromEarlierHistory) {
                val size = trans.size
                // Looks back from whichever is earlier, `from` or now.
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
                    // Number of extra transactions gained by widening the fetch to earlier
                    // history, minus one. For example, 3 in the period and 5 after the refetch
                    // give diff = 1.
                    diff = trans.size - size - 1
                } else {
                    // With no earlier date, an empty transaction keeps the list non-empty. That
                    // single entry then fills every day below.
                    trans.add(factoryTransaction.create())
                    diff = 0
                }
                balanceLogic.setBalanceForTransactionsInArray(trans, balance, db)
                // One transaction: its balance applies to every day of the period.
                if (trans.size == 1) {
                    for (k in 0 until daysCount) {
                        val t = trans[0]
                        accumulated[k] = accumulated[k]!! - t.defaultCurrencyBalance(
                            balanceKey,
                            balanceLogic
                        )
                    }
                } else {
                    // Starts `diff` entries before the end of the list and walks toward index 0.
                    // Each trans[k] fills days from previousIndex up to the day of trans[k-1]. The
                    // entry at index 0 fills through daysCount.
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
                // The loop takes trans[k-1] as the transaction that follows trans[k]. Each balance
                // covers days from its own date up to, but not including, that next date.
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

            // The future part runs only when the period ends after now.
            if (today.before(to)) {
                // future
                val overduePT: MutableList<MPTransaction> =
                    ArrayList<MPTransaction>()
                val pt: MutableList<MPTransaction> =
                    transactionGenerator.generateTransactionsFor(
                        db, transactionFetcher.fetchPlanTransactionsForCashFlows(
                            db,
                            Date(Long.MIN_VALUE), to, arrayOf(balanceKey), true
                        )!!,
                        null, to, false
                    )
                val iterator = pt.iterator()
                while (iterator.hasNext()) {
                    val transaction = iterator.next()
                    // Overdue plans are kept out of the day-by-day pass. Their total is applied
                    // once, on today's slot.
                    if (transaction.isOverdue) {
                        overduePT.add(transaction)
                        iterator.remove()
                    }
                }
                // Fact transactions dated from now to `to` are treated like planned ones.
                pt.addAll(
                    transactionFetcher.fetchFactTransactionsForCashFlows(
                        db,
                        today,
                        to,
                        arrayOf(balanceKey)
                    )
                )
                var overdueDiff = 0.0
                // Sign rules: types 0 and 3 add and types 1 and 4 subtract. Types 2, 5 and 6 count
                // only the side whose key matches this balance.
                for (t in overduePT) {
                    when (t.transactionType) {
                        0, 3 -> {
                            overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                        }

                        1, 4 -> {
                            overdueDiff -= t.sum / t.getCurrency(balanceLogic).rate
                        }

                        2 -> {
                            if (!TextUtils.isEmpty(t.getCashFlowPrimaryKey()) && t.getCashFlowPrimaryKey() == balanceKey) {
                                overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                            }
                            if (!TextUtils.isEmpty(t.getSecondCashFlowPrimaryKey()) && t.getSecondCashFlowPrimaryKey() == balanceKey) {
                                overdueDiff -= t.sum / t.getCurrency(balanceLogic).rate
                            }
                        }

                        5 -> {
                            if (t.getCashFlowPrimaryKey() == balanceKey) {
                                overdueDiff -= t.sum / t.getCurrency(balanceLogic).rate
                            }
                            if (t.getLiabilitiesPrimaryKey() == balanceKey && t.isBalanceChange) {
                                overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                            }
                        }

                        6 -> {
                            if (t.getCashFlowPrimaryKey() == balanceKey) {
                                overdueDiff += t.sum / t.getCurrency(balanceLogic).rate
                            }
                            if (t.getLiabilitiesPrimaryKey() == balanceKey) {
                                overdueDiff -= (t.getPrincipal() + t.getExtraPayment()) / t.getCurrency(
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
                if (today.before(to)) {
                    val iter = pt.iterator()
                    while (iter.hasNext()) {
                        val t = iter.next()
                        val tDate = t.date!!
                        if (tDate.before(from)) {
                            when (t.transactionType) {
                                0, 3 -> {
                                    size += (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                }

                                1, 4 -> {
                                    size -= (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                }

                                2 -> {
                                    if (!TextUtils.isEmpty(t.getCashFlowPrimaryKey()) && t.getCashFlowPrimaryKey() == balanceKey) {
                                        size += (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (!TextUtils.isEmpty(t.getSecondCashFlowPrimaryKey()) && t.getSecondCashFlowPrimaryKey() == balanceKey) {
                                        size -= (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                5 -> {
                                    if (t.getCashFlowPrimaryKey() == balanceKey) {
                                        size -= (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (t.getLiabilitiesPrimaryKey() == balanceKey && t.isBalanceChange) {
                                        size += ((t.getPrincipal() + t.getExtraPayment()) / t.getCurrency(
                                            balanceLogic
                                        ).rate).toInt()
                                    }
                                }

                                6 -> {
                                    if (t.getCashFlowPrimaryKey() == balanceKey) {
                                        size += (t.sum / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                    if (t.getLiabilitiesPrimaryKey() == balanceKey) {
                                        size -= ((t.getPrincipal() + t.getExtraPayment()) / t.getCurrency(balanceLogic).rate).toInt()
                                    }
                                }

                                else -> {}
                            }
                            iter.remove()
                        }
                    }
                }
                // Day offset of now within the period. It is clamped to 0 when now is not after
                // `from`.
                var todayIndex = ((today.time - from.time) / (1000 * 60 * 60 * 24)).toInt()
                if (!today.after(from)) {
                    todayIndex = 0
                }
                // Taken before any planned transaction is applied. It is the baseline subtracted
                // in the carry-forward loop below.
                val oldAccumulated = accumulated[todayIndex]
                for (t in pt) {
                    val tDate = t.date!!
                    val index = ((tDate.time - from.time) / (1000 * 60 * 60 * 24)).toInt()
                    when (t.transactionType) {
                        0, 3 -> {
                            accumulated[index] = accumulated[index]!! - t.sum / t.getCurrency(
                                balanceLogic
                            ).rate
                        }

                        1, 4 -> {
                            accumulated[index] = accumulated[index]!! + t.sum / t.getCurrency(
                                balanceLogic
                            ).rate
                        }

                        2 -> {
                            if (!TextUtils.isEmpty(t.getCashFlowPrimaryKey()) && t.getCashFlowPrimaryKey() == balanceKey) {
                                accumulated[index] = accumulated[index]!! - t.defaultCurrencySum(
                                    balanceLogic
                                )
                            }
                            if (!TextUtils.isEmpty(t.getSecondCashFlowPrimaryKey()) && t.getSecondCashFlowPrimaryKey() == balanceKey) {
                                accumulated[index] = accumulated[index]!! + t.defaultCurrencySecondSum(
                                    balanceLogic
                                )
                            }
                        }

                        5 -> {
                            if (t.getCashFlowPrimaryKey() == balanceKey) {
                                accumulated[index] = accumulated[index]!! + t.sum / t.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                            if (t.getLiabilitiesPrimaryKey() == balanceKey && t.isBalanceChange) {
                                accumulated[index] = accumulated[index]!! - t.sum / t.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                        }

                        6 -> {
                            if (t.getCashFlowPrimaryKey() == balanceKey) {
                                accumulated[index] = accumulated[index]!! - t.sum / t.getCurrency(
                                    balanceLogic
                                ).rate
                            }
                            if (t.getLiabilitiesPrimaryKey() == balanceKey) {
                                accumulated[index] =
                                    accumulated[index]!! + (t.getExtraPayment() + t.getPrincipal()) / t.getCurrency(
                                        balanceLogic
                                    ).rate
                            }
                        }

                        else -> {}
                    }
                }
                // Overdue and pre-period planned totals all land on today's slot, so the carry
                // loop spreads them forward.
                accumulated[todayIndex] = accumulated[todayIndex]!! - overdueDiff - size
                todayIndex += 1
                // Turns per-day changes into running values. Each later day adds the previous
                // day's value minus the snapshot. Example: snapshot 100, today becomes 70 after a
                // -30 plan, and the next day holds 110 (history 100 plus a +10 plan). It becomes
                // 110 + 70 - 100 = 80.
                while (todayIndex < daysCount) {
                    accumulated[todayIndex] =
                        accumulated[todayIndex]!! + accumulated[todayIndex - 1]!! - oldAccumulated!!
                    todayIndex += 1
                }
            }

            val doubles = MPChartData(accumulated)
            // -1 marks a period lying wholly in the past.
            if (today.after(to)) {
                doubles.startFuture = -1
            } else {
                doubles.calcStartFuture(from)
            }
            doubles.balanceName = balance?.name ?: ""
            var balanceValuesIndex = 0
            val balanceValuesSize = doubles.values.size
            // Daily values were built by subtracting balances. Negating them gives the balance
            // values back.
            while (balanceValuesIndex < balanceValuesSize) {
                doubles.values[balanceValuesIndex] = -doubles.values[balanceValuesIndex]
                balanceValuesIndex++
            }
            report.cashFlows.add(doubles)
        }
        val arData: ArrayList<MPARData> =
            ArrayList<MPARData>()
        val simpleDateFormatMMMyyyy =
            SimpleDateFormat("LLL yyyy")
        val simpleDateFormatMMMM = SimpleDateFormat("LLLL")
        var lastDay = 0
        // Oldest month first. lastDay counts days cumulatively, so lastDay - 1 is the index of
        // each month's last day, taking values[0] as the first day of the oldest month.
        for (i in 23 downTo 0) {
            val date = MPDateUtils.getDateByAddingMonths(MPDateUtils.startOfMonth(MPDateUtils.today()), -i)
            lastDay += MPDateUtils.daysCountBetweenDates(date, MPDateUtils.endOfMonth(date)) + 1
            // Stops once a month end falls past the daily values.
            if (report.cashFlows.size > 0 &&
                lastDay - 1 >= report.cashFlows[0].values.size
            ) {
                log("break by count $lastDay")
                break
            }
            val stats = MPARData()
            var sumFlows = 0.0
            for (flow in report.cashFlows) {
                sumFlows += flow.values[lastDay - 1]
            }
            stats.sum = sumFlows
            // Months in the current year show the month name only. Others also show the year.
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
            // At least three months are always kept, even when they are all zero.
            if (arData.size == 3) {
                break
            }
        }
        return arData
    }

}
