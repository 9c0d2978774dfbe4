/*
 * Adapts a flow of event bus events into a flow of ResetAndRefresh triggers. Each source event
 * yields one trigger, in order, and collection ends when the source completes.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow adapter that converts events from MPEventBus into MPGoalManager.Trigger.ResetAndRefresh triggers.
 */
class ResetAndRefreshFlow(
    private val source: Flow<MPEventBus.Event>
) : Flow<MPGoalManager.Trigger.ResetAndRefresh> {
    
    override suspend fun collect(collector: FlowCollector<MPGoalManager.Trigger.ResetAndRefresh>) {
        // The event's content is ignored, so every event kind causes the same reset.
        source.collect { event ->
            collector.emit(MPGoalManager.Trigger.ResetAndRefresh)
        }
    }
}
