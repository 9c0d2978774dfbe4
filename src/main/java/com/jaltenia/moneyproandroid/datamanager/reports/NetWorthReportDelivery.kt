/*
 * Wraps a net worth report with a callback and hands the report to that callback when invoked.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

private class NetWorthReportDelivery(
    private val onResult: (MPReportNetWorth) -> Unit,
    private val result: MPReportNetWorth,
) {
    suspend operator fun invoke() {
        onResult(result)
    }
}
