/*
 * Keeps a cash flow result with its callback, and deliver() hands that same result to the
 * callback.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

internal class CashFlowReportDelivery(
    private val onResult: (MPReportCashFlow) -> Unit,
    private val result: MPReportCashFlow,
) {
    fun deliver() {
        onResult(result)
    }
}
