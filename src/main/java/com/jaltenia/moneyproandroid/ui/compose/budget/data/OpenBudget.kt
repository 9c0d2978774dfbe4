/*
 * Announces the categories being opened through the event emitter, builds the matching page and
 * stores it in the UI state.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager
import kotlinx.coroutines.flow.update

internal suspend fun BudgetDataViewModel.openBudget(category: MPCategory, budgetData: MPBudgetLogic.BudgetData) {
    // A category without subcategories opens its plan page; otherwise the sub page opens, with the
    // subcategories and then the parent announced.
    val page = if (category.subcategories.isEmpty()) {
        val categories = listOf(category)
        budgetEventEmitter.pushEvent(BudgetEventManager.Event.CategoriesSelectedEvent(categories))
        configurePlanPage(category, budgetData)
    } else {
        val categories = category.subcategories + category
        budgetEventEmitter.pushEvent(BudgetEventManager.Event.CategoriesSelectedEvent(categories))
        configureSubPage(category.primaryKey, budgetData)
    }

    // A null page keeps the current page.
    if (page != null) {
        _uiState.update { it.copy(page = page) }
    }
}
