/*
 * Write side of the budget event bus, implemented by BudgetEventManager.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget

interface IBudgetEventEmitter {
    fun pushEvent(event: BudgetEventManager.Event)
}
