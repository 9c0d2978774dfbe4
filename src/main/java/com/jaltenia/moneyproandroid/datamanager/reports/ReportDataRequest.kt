/*
 * Picks which new-style chart report to build from the stored report type and date range, then
 * runs it against the database that is supplied at call time. The manager does the actual report
 * generation, and this class only routes to it.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.newReports.MPReportChartData

import java.util.Date

internal class ReportDataRequest(
    private val reportType: MPFilterManager.ReportType,
    private val manager: MPReportManager,
    private val from: Date,
    private val to: Date,
) {
    suspend operator fun invoke(database: SQLiteDatabase): MPReportChartData {
        // Only CashFlow and DebtBalance are handled; any other type throws an
        // IllegalArgumentException whose message names that type.
        return when (reportType) {
            MPFilterManager.ReportType.CashFlow -> manager.generateNewCashFlowReport(database, from, to)
            MPFilterManager.ReportType.DebtBalance -> manager.generateNewDebtBalanceReport(database, from, to)
            else -> throw IllegalArgumentException("Incorrect reportType! ($reportType)")
        }
    }
}
