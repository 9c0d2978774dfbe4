package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import kotlinx.coroutines.flow.FlowCollector

// Forwards the bar stored under the given index, or null when there is none.
class BarDataForIndexCollector<T>(
    private val downstream: FlowCollector<BudgetGraphViewModel.BudgetBar?>,
    private val index: Int
) : FlowCollector<Map<Int, BudgetGraphViewModel.BudgetBar>> {
    /**
     * A missing index emits null instead of skipping, so downstream sees the bar disappear.
     */
    override suspend fun emit(value: Map<Int, BudgetGraphViewModel.BudgetBar>) {
        downstream.emit(value[index])
    }
}
