/*
 * Shapes report data for charts. calculateIndexes picks which day positions of a daily series to
 * keep for a grouping, and applyPeriodicity then samples a chart's labels and line values at those
 * positions and remaps its future marker. sumForTransactionType gives the signed amount a
 * transaction adds to a report, chosen by transaction type, selected balances and selected
 * categories. reformatDate builds a medium-style date label.
 */
package com.jaltenia.moneyproandroid.newReports

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class MPReportUtils {
    companion object {
        /**
         * Returns positions into a series of size days starting at beginDate: day 0, then each
         * week, month or two-week boundary, then size - 1 when not already last. Periodicity 0
         * keeps every day, and any value other than 0 to 3 returns an empty list.
         */
        fun calculateIndexes(periodicity: Int, beginDate: Date, size: Int): ArrayList<Int> {

            val indexes = ArrayList<Int>()

            when (periodicity) {
                // every day
                0 -> {
                    (0..(size - 1)).forEach { index ->
                        indexes.add(index)
                    }
                }

                // every week
                1 -> {
                    val endDate = MPDateUtils.endOfWeek(beginDate)
                    indexes.add(0)
                    // Worked example: if the week ends 4 days after beginDate and size is 20, the
                    // list becomes 0, 4, 11, 18, and then 19 is added as the final day.
                    var nextIndex = MPDateUtils.daysCountBetweenDates(beginDate, endDate)
                    while (nextIndex < size) {
                        indexes.add(nextIndex)
                        nextIndex += 7
                    }
                    // Keeps the last day so the sampled chart always ends on the series' final
                    // value.
                    if (indexes.last() != size - 1) {
                        indexes.add(size - 1)
                    }
                }

                // every month
                2 -> {
                    var endDate = MPDateUtils.endOfMonth(beginDate)
                    indexes.add(0)
                    // Each step adds the length of the next month, measured from one month end to
                    // the next. If the current month ends 21 days in and the next month has 28
                    // days, the next index is 49.
                    var nextIndex = MPDateUtils.daysCountBetweenDates(beginDate, endDate)
                    while (nextIndex < size) {
                        indexes.add(nextIndex)
                        val nextDate =
                            MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingDays(endDate, 1))
                        nextIndex += MPDateUtils.daysCountBetweenDates(endDate, nextDate)
                        endDate = nextDate
                    }
                    if (indexes.last() != size - 1) indexes.add(size - 1)
                }

                // every two weeks
                3 -> {
                    // The first boundary is the end of the week after beginDate's week, so the
                    // first kept point lies one week past the weekly case; later points are 14
                    // days apart.
                    val endDate = MPDateUtils.getDateByAddingWeeks(MPDateUtils.endOfWeek(beginDate), 1)
                    indexes.add(0)
                    var nextIndex = MPDateUtils.daysCountBetweenDates(beginDate, endDate)
                    while (nextIndex < size) {
                        indexes.add(nextIndex)
                        nextIndex += 14
                    }
                    if (indexes.last() != size - 1) indexes.add(size - 1)
                }
            }

            return indexes
        }

        /**
         * Replaces dateSigns and every line's values with the entries at the given positions,
         * while names and colors carry over. Every position must lie inside dateSigns and inside
         * each line's values, or the array access throws.
         */
        fun applyPeriodicity(indexesForPeriodicity: ArrayList<Int>, chartData: MPReportChartData) {
            chartData.dateSigns = Array(indexesForPeriodicity.size, { i ->
                chartData.dateSigns[indexesForPeriodicity[i]]
            })

            chartData.lines = Array(chartData.lines.size, { i ->
                MPReportChartData.MPLineData(
                    chartData.lines[i].name, chartData.lines[i].color, Array(indexesForPeriodicity.size, { j ->
                        chartData.lines[i].values[indexesForPeriodicity[j]]
                    }
                    ))
            })

            // Moves futureIndex to the position of the kept index nearest the old one, and a tie
            // goes to the earlier entry. Example: kept 0, 4, 11, 18, 19 with futureIndex 9 gives
            // nearest 11, so the new futureIndex is 2.
            if (chartData.futureIndex != -1) {
                val futureEntryIndex = indexesForPeriodicity.minByOrNull { element ->
                    abs(element - chartData.futureIndex)
                }!!

                chartData.futureIndex = indexesForPeriodicity.indexOf(futureEntryIndex)
            }
        }
        /**
         * Returns the signed amount the transaction adds to the report, picking a rule by
         * transactionType.
         */
        fun sumForTransactionType(
            transaction: MPTransactionBase,
            balanceIsAsset: Boolean,
            balancesPK: Array<String>,
            categoryPrimaryKeys: Array<String>,
            balanceLogic: MPBalanceLogic
        ): Double {
            var groupSum = 0.0

            when (transaction.transactionType) {
                // Type 0 counts as negative. With no category filter it takes the whole
                // defaultCurrencySum; otherwise it sums only the split parts in the selected
                // categories and divides by the currency rate.
                0 -> {
                    if (categoryPrimaryKeys.isEmpty()) {
                        return -transaction.defaultCurrencySum(balanceLogic)
                    }
                    for (splitTransaction in transaction.splitTransactions) {
                        if (categoryPrimaryKeys.contains(splitTransaction.categoryPrimaryKey)) {
                            groupSum += splitTransaction.sum
                        }
                    }
                    return -groupSum / transaction.getCurrency(balanceLogic).rate
                }

                // Type 1 mirrors type 0 with a positive sign.
                1 -> {
                    if (categoryPrimaryKeys.isEmpty()) {
                        return transaction.defaultCurrencySum(balanceLogic)
                    }
                    for (splitTransaction in transaction.splitTransactions) {
                        if (categoryPrimaryKeys.contains(splitTransaction.categoryPrimaryKey)) {
                            groupSum += splitTransaction.sum
                        }
                    }
                    return groupSum / transaction.getCurrency(balanceLogic).rate
                }

                // Type 2 moves money between two balances. The amount leaves the first balance if
                // it is selected and the second amount enters the second balance if that is
                // selected, and the result is 0 when neither is selected.
                2 -> {

                    val cashFlowPrimaryKey = transaction.cashFlowPrimaryKey
                    if (cashFlowPrimaryKey != null && cashFlowPrimaryKey.isNotEmpty()) {
                        if (balancesPK.contains(transaction.cashFlowPrimaryKey)) {
                            groupSum -= transaction.defaultCurrencySum(balanceLogic)
                        }
                    }

                    if (transaction.secondCashFlowPrimaryKey != null && transaction.secondCashFlowPrimaryKey != "") {
                        if (balancesPK.contains(transaction.secondCashFlowPrimaryKey)) {
                            groupSum += transaction.defaultCurrencySecondSum(balanceLogic)
                        }
                    }

                    return groupSum
                }

                // Types 3 and 4 ignore balances and categories: 3 is always negative and 4 always
                // positive.
                3 -> {
                    return -transaction.defaultCurrencySum(balanceLogic)

                }

                4 -> {
                    return transaction.defaultCurrencySum(balanceLogic)
                }


                // Types 5 and 6 fall through to the final return of groupSum. Type 5 adds the
                // amount for a selected cash-flow balance and subtracts it for a selected
                // liability only when isBalanceChange is set.
                5 -> {
                    if (balancesPK.contains(transaction.cashFlowPrimaryKey)) {
                        groupSum += transaction.defaultCurrencySum(balanceLogic)
                    }
                    if (balancesPK.contains(transaction.liabilitiesPrimaryKey) && transaction.isBalanceChange) {
                        groupSum -= transaction.defaultCurrencySum(balanceLogic)
                    }
                }

                // Type 6 takes the full amount from a selected cash-flow balance, but credits a
                // selected liability only with extraPayment plus principal, divided by the
                // currency rate.
                6 -> {
                    if (balancesPK.contains(transaction.cashFlowPrimaryKey)) {
                        groupSum -= transaction.defaultCurrencySum(balanceLogic)
                    }
                    if (balancesPK.contains(transaction.liabilitiesPrimaryKey)) {
                        groupSum += (transaction.extraPayment + transaction.principal) / transaction.getCurrency(balanceLogic).rate
                    }
                }

                else -> {
                    // Any other type is signed by balanceIsAsset: positive for an asset and
                    // negative otherwise.
                    if (balanceIsAsset) {
                        return transaction.defaultCurrencySum(balanceLogic)
                    } else {
                        return -transaction.defaultCurrencySum(balanceLogic)
                    }
                }
            }

            return groupSum
        }

        /**
         * Uses the default-locale medium date style; the outer "%s" format passes that text
         * through unchanged.
         */
        fun reformatDate(date: Date): String {
            return String.format(
                Locale.getDefault(),
                "%s",
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
            )
        }
    }
}
