/*
 * Adapts a stream of BudgetPeriodChanged events into ResetAndRefresh triggers, rather than the
 * plain Refresh that the sibling adapters emit.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.Trigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Budget period changed
class BudgetGraphViewModelPeriodChangedToResetAndRefreshFlow(
    private val thisUnsafeTransform: Flow<MPAccountSettings.Event.BudgetPeriodChanged>
) : Flow<Trigger.ResetAndRefresh> {

    override suspend fun collect(collector: FlowCollector<Trigger.ResetAndRefresh>) {
        // Nothing runs until collect is called, and each call starts a new collection of the
        // upstream flow.
        thisUnsafeTransform.collect { it ->
            collector.emit(Trigger.ResetAndRefresh)
        }
    }
}
