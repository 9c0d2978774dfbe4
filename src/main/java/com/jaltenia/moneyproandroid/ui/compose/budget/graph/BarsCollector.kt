/*
 * Relays every bar map to the downstream collector unchanged, with no filtering, mapping or
 * deduplication.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import kotlinx.coroutines.flow.FlowCollector

internal class BarsCollector<T>(
    private val downstream: FlowCollector<Map<Int, BudgetGraphViewModel.BudgetBar>>
) : FlowCollector<Map<Int, BudgetGraphViewModel.BudgetBar>> {
    override suspend fun emit(value: Map<Int, BudgetGraphViewModel.BudgetBar>) {
        downstream.emit(value)
    }
}
