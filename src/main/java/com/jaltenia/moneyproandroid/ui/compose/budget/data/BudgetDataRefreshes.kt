/*
 * Each call fetches the budget data from the view model once and emits that single value into the
 * given collector.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic

import kotlinx.coroutines.flow.FlowCollector

internal class BudgetDataRefreshes(
    private val model: BudgetDataViewModel,
) {
    suspend operator fun invoke(
        refreshes: FlowCollector<MPBudgetLogic.BudgetData>,
    ) {
        refreshes.emit(model.fetchBudgetData())
    }
}
