/*
 * Fetches budget data once and emits it, without the leading null that the reset flow emits.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun BudgetDataViewModel.selectPeriodFlow(): Flow<MPBudgetLogic.BudgetData?> = flow {
    val data = fetchBudgetData()
    emit(data)
}
