/*
 * Narrows a flow of bar maps to the bar at one index, or null when that index is absent.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BarDataForIndexFlow(
    private val source: Flow<Map<Int, BudgetGraphViewModel.BudgetBar>>,
    private val index: Int
) : Flow<BudgetGraphViewModel.BudgetBar?> {
    override suspend fun collect(collector: FlowCollector<BudgetGraphViewModel.BudgetBar?>) {
        // Emits once per source map, even if this bar is unchanged.
        source.collect(BarDataForIndexCollector<BudgetGraphViewModel.BudgetBar?>(collector, index))
    }
}
