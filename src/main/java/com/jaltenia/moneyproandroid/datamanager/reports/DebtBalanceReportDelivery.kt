/*
 * Pairs a debt balance result with a callback; deliver() calls the callback with the stored result
 * each time it is invoked.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

internal class DebtBalanceReportDelivery(
    private val onResult: (MPReportDebtBalance) -> Unit,
    private val result: MPReportDebtBalance,
) {
    fun deliver() {
        onResult(result)
    }
}
