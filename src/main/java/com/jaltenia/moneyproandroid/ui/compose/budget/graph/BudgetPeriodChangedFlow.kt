/*
 * Wraps a flow of untyped events and passes on only budget-period-changed settings events,
 * dropping every other value.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BudgetPeriodChangedFlow(
    private val source: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Matching values are emitted unchanged and in source order, and collection ends when the
        // source completes.
        source.collect { value ->
            if (value is MPAccountSettings.Event.BudgetPeriodChanged) {
                collector.emit(value = value)
            }
        }
    }
}
