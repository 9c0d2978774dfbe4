/*
 * Like AnyToResetAndRefreshFlow, but values pass through the SetActive collector, so upstream
 * should carry only SetActiveEvent values or collection fails on the cast.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BudgetDataViewModelSetActiveToResetAndRefreshFlow(
    private val upstream: Flow<Any?>
) : Flow<BudgetDataViewModel.Trigger.ResetAndRefresh> {

    override suspend fun collect(
        collector: FlowCollector<BudgetDataViewModel.Trigger.ResetAndRefresh>
    ) {
        upstream.collect(BudgetDataViewModelSetActiveToResetAndRefreshCollector(collector))
    }
}
