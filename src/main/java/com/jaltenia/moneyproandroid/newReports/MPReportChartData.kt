/*
 * Holds one chart's series, made of named, colored value lines indexed in step with the dateSigns
 * labels. futureIndex is -1 when unset, and helpers report the point count and the value extremes.
 */
package com.jaltenia.moneyproandroid.newReports

class MPReportChartData {

    class MPLineData(val name: String, var color: Int, var values: Array<Double>)

    var lines: Array<MPLineData> = arrayOf()
    var dateSigns: Array<String> = arrayOf()
    var futureIndex: Int = -1

    fun getNumberOfDays(): Int {

        // Reads the count from the first line only, so all lines are expected to have equal
        // length; zero when there are no lines.
        return lines.let { line ->
            if (line.isEmpty()) 0 else line[0].values.size
        }
    }

    /**
     * Returns null when there are no lines.
     */
    fun getMinValue(): Double? = lines.map { line ->
        line.values.minOrNull()
    }.toList().minByOrNull { it!! }

    fun getMaxValue(): Double? = lines.map { line ->
        line.values.maxOrNull()
    }.toList().maxByOrNull { it!! }
}
