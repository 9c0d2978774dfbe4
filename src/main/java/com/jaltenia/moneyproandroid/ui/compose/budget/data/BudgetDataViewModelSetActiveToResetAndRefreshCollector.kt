/*
 * Maps each upstream value to one ResetAndRefresh trigger after casting it to SetActiveEvent.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager

import kotlinx.coroutines.flow.FlowCollector

class BudgetDataViewModelSetActiveToResetAndRefreshCollector<T>(
    private val collector: FlowCollector<BudgetDataViewModel.Trigger.ResetAndRefresh>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every active-account change maps to a full reset and refresh
        val event = value as MPAccountManager.Event.SetActiveEvent

        collector.emit(BudgetDataViewModel.Trigger.ResetAndRefresh)
    }
}
