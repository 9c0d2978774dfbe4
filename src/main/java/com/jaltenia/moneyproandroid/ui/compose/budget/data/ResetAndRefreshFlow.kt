/*
 * Handles the reset-and-refresh trigger by logging and returning the reset data flow.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import kotlinx.coroutines.flow.Flow

internal fun BudgetDataViewModel.resetAndRefreshFlow(refresh: BudgetDataViewModel.Trigger.ResetAndRefresh): Flow<MPBudgetLogic.BudgetData?> {
    println("BudgetDebug: Reset Event")
    return resetDataFlow()
}
