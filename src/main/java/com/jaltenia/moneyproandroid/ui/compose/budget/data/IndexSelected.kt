/*
 * Stores the index carried by a budget selection event as the view model's selected index.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager

internal fun BudgetDataViewModel.onBudgetIndexSelected(selected: BudgetEventManager.Event.BudgetIndexSelected) {
    selectedIndex = selected.index
}
