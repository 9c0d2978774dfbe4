/*
 * Passes on only BudgetIndexSelected events and drops every other value, including null, without
 * emitting anything.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager.Event.BudgetIndexSelected

import kotlinx.coroutines.flow.FlowCollector

internal class FilterIsInstanceCollector(
    private val downstream: FlowCollector<BudgetIndexSelected>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The is check also smart-casts value, so it can be emitted as the narrower type.
        if (value is BudgetIndexSelected) {
            downstream.emit(value)
        }
    }
}
