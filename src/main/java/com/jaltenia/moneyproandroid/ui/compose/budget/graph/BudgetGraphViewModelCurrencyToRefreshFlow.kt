/*
 * Adapts a stream of MPCurrency values into a cold stream of Refresh triggers for
 * BudgetGraphViewModel, emitting one trigger per upstream value.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.Trigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Currency change triggers a refresh
class BudgetGraphViewModelCurrencyToRefreshFlow(
    private val thisUnsafeTransform: Flow<MPCurrency>
) : Flow<Trigger.Refresh> {

    override suspend fun collect(collector: FlowCollector<Trigger.Refresh>) {
        // The currency is ignored, so two equal currencies in a row still produce two refreshes.
        thisUnsafeTransform.collect { it ->
            collector.emit(Trigger.Refresh)
        }
    }
}
