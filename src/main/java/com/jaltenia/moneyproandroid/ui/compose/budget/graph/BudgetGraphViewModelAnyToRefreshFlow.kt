package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.Trigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value to a Refresh trigger through its collector
class BudgetGraphViewModelAnyToRefreshFlow(
    private val thisUnsafeTransform: Flow<Any?>
) : Flow<Trigger.Refresh> {

    override suspend fun collect(collector: FlowCollector<Trigger.Refresh>) {
        // Every collect call subscribes to the upstream again, and it suspends until the upstream
        // completes or fails.
        thisUnsafeTransform.collect { collector.emit(Trigger.Refresh) }
    }
}
