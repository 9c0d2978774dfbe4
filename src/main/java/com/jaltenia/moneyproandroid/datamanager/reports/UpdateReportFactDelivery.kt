/*
 * Wraps a report fact with a callback and hands it to that callback when invoked.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

private class UpdateReportFactDelivery(
    private val onResult: (MPReportFact) -> Unit,
    private val fact: MPReportFact,
) {
    suspend operator fun invoke() {
        onResult(fact)
    }
}
