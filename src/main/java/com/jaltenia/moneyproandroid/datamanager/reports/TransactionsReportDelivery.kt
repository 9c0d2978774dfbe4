/*
 * Wraps a transactions report with a callback and hands it to that callback when invoked.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

private class TransactionsReportDelivery(
    private val onResult: (MPReportTransactions) -> Unit,
    private val transactions: MPReportTransactions,
) {
    suspend operator fun invoke() {
        onResult(transactions)
    }
}
