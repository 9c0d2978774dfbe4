/*
 * Wraps a source flow so that, on each collect, only its SetActiveEvent values reach the
 * collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetActiveEventFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SetActiveEventCollector(collector))
    }
}
