package com.jaltenia.moneyproandroid.datamanager.reports

import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import java.util.Date
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Legacy callback-style report entry points: each launches the suspending report
// function on the manager's scope and delivers the result on the main dispatcher.
@Singleton
class MPReportManager : MPBaseLogic() {

    /**
     * The scope runs on the main dispatcher and is never cancelled here, so each launched report
     * runs to completion and calls back even after its caller has gone.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @Deprecated("Only for Java legacy use")
    fun projectedBalanceReportForGoals(from: Date, to: Date, goal: MPGoal, onResult: (MPReportProjectedBalance) -> Unit) {
        scope.launch {
            // Without the callback argument this call resolves to the suspending overload rather
            // than to this method, so it does not recurse.
            val result = projectedBalanceReportForGoals(from, to, goal)
            // Keeps the callback on the main thread even if the scope's dispatcher is changed.
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    @Deprecated("Only for Java legacy use")
    fun netWorthReport(from: Date, to: Date, onResult: (MPReportNetWorth) -> Unit) {
        scope.launch {
            val result = netWorthReport(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    @Deprecated("Only for Java legacy use")
    fun incomeExpenseComparisonReport(from: Date, to: Date, onResult: (MPReportIncomeExpenseComparison) -> Unit) {
        scope.launch {
            val result = incomeExpenseComparisonReport(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    @Deprecated("Only for Java legacy use")
    fun debtBalanceReport(from: Date, to: Date, onResult: (MPReportDebtBalance) -> Unit) {
        scope.launch {
            val result = debtBalanceReport(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    @Deprecated("Only for Java legacy use")
    fun debtBalanceReportNew(from: Date, to: Date, onResult: (MPReportChartData) -> Unit) {
        scope.launch {
            val result = debtBalanceReportNew(from, to)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }
}
