/*
 * Emits null first so collectors see a cleared state, then the freshly fetched budget data.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun BudgetDataViewModel.resetDataFlow(): Flow<MPBudgetLogic.BudgetData?> = flow {
    emit(null)
    val data = fetchBudgetData()
    emit(data)
}
