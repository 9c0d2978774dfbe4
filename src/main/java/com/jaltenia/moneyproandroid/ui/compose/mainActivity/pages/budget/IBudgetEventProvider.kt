/*
 * Read side of the budget event bus, exposed to consumers as a read-only SharedFlow.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget

import kotlinx.coroutines.flow.SharedFlow

interface IBudgetEventProvider {
    val eventsFlow: SharedFlow<BudgetEventManager.Event>
}
