package com.jaltenia.moneyproandroid.datamanager.reports

import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import java.util.Date
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Legacy callback entry points that run each suspending report and pass its result
// to a callback on the main thread.
@Singleton
class MPReportManager() : MPBaseLogic() {

    private val scope: CoroutineScope

    @Deprecated(message = "Only for Java legacy use")
    fun factReport(from: Date, to: Date, onResult: (MPReportFact?) -> Unit) {
        // Returns at once and the caller gets no handle to the job; if scope is cancelled first,
        // onResult is never called.
        scope.launch {
            // Without a callback argument this resolves to the suspending overload of the same
            // name, so it is not recursive.
            val report = factReport(from, to)
            // Switching to Dispatchers.Main lets callers touch UI state in the callback; a null
            // report is passed through unchanged.
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    @Deprecated(message = "Only for Java legacy use")
    fun transactionsReport(from: Date, to: Date, onResult: (MPReportTransactions?) -> Unit) {
        scope.launch {
            val report = transactionsReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    @Deprecated(message = "Only for Java legacy use")
    fun plannedTransactionsReport(from: Date, to: Date, onResult: (MPReportTransactions?) -> Unit) {
        scope.launch {
            val report = plannedTransactionsReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    @Deprecated(message = "Only for Java legacy use")
    fun assetsLiabilitiesReport(onResult: (MPReportAssetsLiabilities?) -> Unit) {
        scope.launch {
            val report = assetsLiabilitiesReport()
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    @Deprecated(message = "Only for Java legacy use")
    fun cashFlowReport(from: Date, to: Date, onResult: (MPReportCashFlow?) -> Unit) {
        scope.launch {
            val report = cashFlowReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }

    @Deprecated(message = "Only for Java legacy use")
    fun projectedBalanceReport(from: Date, to: Date, onResult: (MPReportProjectedBalance?) -> Unit) {
        scope.launch {
            val report = projectedBalanceReport(from, to)
            withContext(Dispatchers.Main) { onResult(report) }
        }
    }
}
