/*
 * Maps account activation events one-to-one onto reset-and-refresh triggers as a cold flow.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetActiveToResetFlow(private val source: Flow<MPAccountManager.Event.SetActiveEvent>) : Flow<MPBalanceLogicKotlin.Trigger.ResetAndRefresh> {
    /**
     * Each collection subscribes to source anew and ends, or fails, when source's collection does.
     */
    override suspend fun collect(collector: FlowCollector<MPBalanceLogicKotlin.Trigger.ResetAndRefresh>) {
        // Every activation event becomes a reset-and-refresh trigger.
        source.collect {
            collector.emit(MPBalanceLogicKotlin.Trigger.ResetAndRefresh)
        }
    }
}
