package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// The upstream value only triggers a refresh; the bars are fetched again and emitted once.
suspend fun FlowCollector<Map<Int, BudgetGraphViewModel.BudgetBar>>.emitRefreshedBars(
    model: BudgetGraphViewModel,
    value: Any?
) {
    // Fetching happens inside emitAll, not earlier, so a fetch failure surfaces from this call.
    emitAll(flow { emit(model.fetchAllRequestedBars()) })
}
