/*
 * Carries chart data and a callback for it; deliver() invokes the callback with the chart data it
 * was constructed with.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

import com.jaltenia.moneyproandroid.newReports.MPReportChartData

internal class DebtBalanceReportNewDelivery(
    private val onResult: (MPReportChartData) -> Unit,
    private val result: MPReportChartData,
) {
    fun deliver() {
        onResult(result)
    }
}
