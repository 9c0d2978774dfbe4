/*
 * Stores a fact report and its callback, and deliver() hands the stored report to that callback.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

internal class FactReportDelivery(
    private val onResult: (MPReportFact) -> Unit,
    private val result: MPReportFact,
) {
    fun deliver() {
        onResult(result)
    }
}
