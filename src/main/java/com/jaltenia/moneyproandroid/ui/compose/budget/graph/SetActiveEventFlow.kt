/*
 * Wraps a flow of untyped events and passes on only the account manager's set-active events,
 * dropping all other values.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetActiveEventFlow(
    private val source: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // The filter runs per collection, so each collector starts its own collection of the
        // source.
        source.collect { value ->
            if (value is MPAccountManager.Event.SetActiveEvent) {
                collector.emit(value = value)
            }
        }
    }
}
