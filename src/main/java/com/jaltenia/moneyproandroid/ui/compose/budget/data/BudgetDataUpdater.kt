/*
 * Writes budget data into the view model's UI state, replacing only the page field with the
 * configured budget.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic

import kotlinx.coroutines.flow.update

internal class BudgetDataUpdater(
    private val model: BudgetDataViewModel,
) {
    suspend operator fun invoke(budgetData: MPBudgetLogic.BudgetData?) {
        // update retries this lambda if the state changes at the same time, so configureBudget may
        // run more than once per call; null data sets page to null.
        model._uiState.update { currentPage ->
            currentPage.copy(
                page = budgetData?.let { model.configureBudget(it) },
            )
        }
    }
}
