/*
 * Wraps a projected balance report for goals with a callback and hands it to that callback when
 * invoked.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

private class ProjectedBalanceReportForGoalsDelivery(
    private val onResult: (MPReportProjectedBalance) -> Unit,
    private val balance: MPReportProjectedBalance,
) {
    suspend operator fun invoke() {
        onResult(balance)
    }
}
