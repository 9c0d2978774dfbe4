/*
 * Reacts to a budget-index selection by fetching fresh budget data from the view model and
 * emitting it into the trigger collector.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager.Event.BudgetIndexSelected

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class BudgetIndexSelectedTransform(
    private val model: BudgetDataViewModel,
) {
    suspend operator fun invoke(
        triggers: FlowCollector<Any?>,
        value: Any?,
    ) {
        // The value must be a BudgetIndexSelected; any other type, or null, makes this cast throw.
        val trigger = value as BudgetIndexSelected
        // Each selected budget index reloads the budget data.
        triggers.emitAll(flow { emit(model.fetchBudgetData()) })
    }
}
