/*
 * Each call fetches budget data through BudgetDataRefreshes and emits it into the given collector.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class FlatMapLatestRefreshes(
    private val model: BudgetDataViewModel,
) {
    suspend operator fun invoke(
        decltype: FlowCollector<MPBudgetLogic.BudgetData>,
        value: Any?,
    ) {
        // The inner flow is cold, so the fetch runs only when emitAll collects it, in the caller's
        // coroutine.
        decltype.emitAll(flow { BudgetDataRefreshes(model).invoke(this) })
    }
}
