/*
 * Holds an assets-and-liabilities result together with its callback; each call to deliver() passes
 * the stored result to that callback once.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

internal class AssetsLiabilitiesReportDelivery(
    private val onResult: (MPReportAssetsLiabilities) -> Unit,
    private val result: MPReportAssetsLiabilities,
) {
    fun deliver() {
        onResult(result)
    }
}
