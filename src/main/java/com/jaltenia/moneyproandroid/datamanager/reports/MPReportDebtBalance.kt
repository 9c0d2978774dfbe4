/*
 * Resamples daily debt-balance series into day, week, two-week or month points for a chart.
 * calculateIndexes turns the first series' length and beginDate into day offsets, and
 * dataForPeriodicity copies the values at those offsets from every series into new MPChartData,
 * keeping name and color and remapping where future values start. indexesForPeriodicity is rebuilt
 * on each dataForPeriodicity call.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import java.util.Date

class MPReportDebtBalance : MPReport() {
    var beginDate: Date? = null
    var endDate: Date? = null
    /**
     * Setting the calculated begin date also overwrites beginDate, which the week and month steps
     * start from; the end date setter below does the same for endDate.
     */
    var calculatedBeginDate: Date? = null
        set(calculatedBeginDate) {
            field = calculatedBeginDate
            beginDate = calculatedBeginDate
        }
    var calculatedEndDate: Date? = null
        set(calculatedEndDate) {
            field = calculatedEndDate
            endDate = calculatedEndDate
        }
    var cashFlows: ArrayList<MPChartData> = ArrayList()
    var periodicity: Int = 0
    /**
     * Day offsets into the values lists; when not empty, it always starts at 0.
     */
    val indexesForPeriodicity: ArrayList<Int> = ArrayList()

    /**
     * All series are read at offsets taken from the first series, so each values list must be at
     * least that long or the lookup throws.
     */
    fun dataForPeriodicity(): List<MPChartData> {
        calculateIndexes()
        val result: MutableList<MPChartData> = ArrayList()
        for (chartData in cashFlows) {
            val filteredChartData = MPChartData()
            filteredChartData.values = ArrayList<Double>()
            filteredChartData.balanceName = chartData.balanceName
            filteredChartData.color = chartData.color
            for (i in indexesForPeriodicity) {
                filteredChartData.values!!.add(chartData.values!![i])
                // startFuture is set once, to the filtered position of the first kept offset at or
                // past the source's startFuture; offsets 0, 3, 10, 17, 19 with source startFuture
                // 12 give 3.
                if (i >= chartData.startFuture && filteredChartData.startFuture == -1 && chartData.startFuture != -1) {
                    filteredChartData.startFuture = filteredChartData.values!!.size - 1
                }
            }
            result.add(filteredChartData)
        }
        return result
    }

    private fun calculateIndexes() {
        indexesForPeriodicity.clear()
        if (cashFlows.isEmpty()) return
        val c = cashFlows[0]
        val cashFlowsLength = c.values!!.size
        // A periodicity outside the four constants adds no offsets, so every filtered series comes
        // out empty.
        when (periodicity) {
            PERIODICITY_DAY -> for (i in 0 until cashFlowsLength) {
                indexesForPeriodicity.add(i)
            }

            PERIODICITY_WEEK -> {
                var date: Date? = beginDate
                var countDays: Int
                var dateWeekEnd = MPDateUtils.endOfWeek(date)
                indexesForPeriodicity.add(0)
                // After day 0, the next point is the day count to the end of beginDate's week,
                // then one every 7 days.
                countDays = MPDateUtils.daysCountBetweenDates(date, dateWeekEnd)
                // For example, a first offset of 3 with 20 values gives 0, 3, 10, 17.
                while (countDays < cashFlowsLength) {
                    indexesForPeriodicity.add(countDays)
                    countDays += 7
                }
                // The last day is appended if stepping missed it, so the chart ends on the final
                // balance; the example above gains 19.
                if (indexesForPeriodicity[indexesForPeriodicity.size - 1] != cashFlowsLength - 1) {
                    indexesForPeriodicity.add(cashFlowsLength - 1)
                }
            }

            PERIODICITY_MONTH -> {
                var date: Date? = beginDate
                var countDays: Int
                var dateMonthEnd = MPDateUtils.endOfMonth(date)
                indexesForPeriodicity.add(0)
                countDays = MPDateUtils.daysCountBetweenDates(date, dateMonthEnd)
                while (countDays < cashFlowsLength) {
                    indexesForPeriodicity.add(countDays)
                    val nextMonthEnd = MPDateUtils.endOfMonth(
                        MPDateUtils.getDateByAddingDays(
                            dateMonthEnd,
                            1
                        )
                    )
                    // Months differ in length, so each step adds the day count from one month end
                    // to the next.
                    countDays += MPDateUtils.daysCountBetweenDates(dateMonthEnd, nextMonthEnd)
                    dateMonthEnd = nextMonthEnd
                }
                if (indexesForPeriodicity[indexesForPeriodicity.size - 1] != cashFlowsLength - 1) {
                    indexesForPeriodicity.add(cashFlowsLength - 1)
                }
            }

            PERIODICITY_TWO_WEEK -> {
                var date: Date? = beginDate
                var countDays: Int
                var dateWeekEnd = MPDateUtils.endOfWeek(date)
                val secondWeekEnd = MPDateUtils.getDateByAddingWeeks(
                    dateWeekEnd,
                    1
                )
                indexesForPeriodicity.add(0)
                // Here the first point after day 0 is the end of the week following beginDate's
                // week, and steps are 14 days.
                countDays = MPDateUtils.daysCountBetweenDates(date, secondWeekEnd)
                while (countDays < cashFlowsLength) {
                    indexesForPeriodicity.add(countDays)
                    countDays += 14
                }
                if (indexesForPeriodicity[indexesForPeriodicity.size - 1] != cashFlowsLength - 1) {
                    indexesForPeriodicity.add(cashFlowsLength - 1)
                }
            }
        }
    }

    companion object {
        const val PERIODICITY_DAY: Int = 0
        const val PERIODICITY_WEEK: Int = 1
        const val PERIODICITY_MONTH: Int = 2
        const val PERIODICITY_TWO_WEEK: Int = 3
    }
}
