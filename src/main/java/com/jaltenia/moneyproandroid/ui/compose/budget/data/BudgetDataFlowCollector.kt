/*
 * Forwards each budget-data value unchanged to the wrapped collector, with no filtering, buffering
 * or transformation.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic

import kotlinx.coroutines.flow.FlowCollector

internal class BudgetDataFlowCollector(
    private val downstream: FlowCollector<MPBudgetLogic.BudgetData>,
) : FlowCollector<MPBudgetLogic.BudgetData> {
    override suspend fun emit(value: MPBudgetLogic.BudgetData) {
        // Suspends until the downstream collector has finished handling the value.
        downstream.emit(value)
    }
}
