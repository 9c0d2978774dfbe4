/*
 * Adapts a stream of sets of any element type into Refresh triggers, one trigger per emitted set.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.Trigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Each emitted set triggers a refresh
class BudgetGraphViewModelSetToRefreshFlow(
    private val thisUnsafeTransform: Flow<Set<*>>
) : Flow<Trigger.Refresh> {

    override suspend fun collect(collector: FlowCollector<Trigger.Refresh>) {
        // The contents and size are ignored, so an empty set still triggers a refresh.
        thisUnsafeTransform.collect { it ->
            collector.emit(Trigger.Refresh)
        }
    }
}
