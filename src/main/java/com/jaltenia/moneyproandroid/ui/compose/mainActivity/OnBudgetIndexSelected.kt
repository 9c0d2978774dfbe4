/*
 * Only a BudgetIndexSelected event stores its index as the selected budget and then refreshes the
 * budget title; other budget events are ignored.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager

internal suspend fun MainActivityScreenModel.onBudgetIndexSelectedEvent(event: BudgetEventManager.Event) {
    if (event is BudgetEventManager.Event.BudgetIndexSelected) {
        budgetSelectedIndex = event.index
        updateBudgetTitle()
    }
}
