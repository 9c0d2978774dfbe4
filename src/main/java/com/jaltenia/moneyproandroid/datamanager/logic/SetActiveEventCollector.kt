/*
 * Passes on only values that are SetActiveEvent to the wrapped collector and silently drops all
 * others.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.FlowCollector

class SetActiveEventCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is MPAccountManager.Event.SetActiveEvent) {
            collector.emit(value)
        }
    }
}
