/*
 * Holds an income and expense comparison result with its callback; deliver() passes the stored
 * result to that callback.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

internal class IncomeExpenseComparisonReportDelivery(
    private val onResult: (MPReportIncomeExpenseComparison) -> Unit,
    private val result: MPReportIncomeExpenseComparison,
) {
    fun deliver() {
        onResult(result)
    }
}
