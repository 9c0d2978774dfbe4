/*
 * Wraps planned transactions with a callback and hands them to that callback when invoked.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

private class PlannedTransactionsReportDelivery(
    private val onResult: (MPReportTransactions) -> Unit,
    private val transactions: MPReportTransactions,
) {
    suspend operator fun invoke() {
        onResult(transactions)
    }
}
