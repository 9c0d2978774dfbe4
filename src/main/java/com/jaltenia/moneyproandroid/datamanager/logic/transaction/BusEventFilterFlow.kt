/*
 * Presents a flow of arbitrary values as a flow of bus events.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BusEventFilterFlow(
    private val source: Flow<Any>,
) : Flow<MPEventBus.Event> {
    override suspend fun collect(collector: FlowCollector<MPEventBus.Event>) {
        // Each source value goes to BusEventFilterCollector, which wraps the downstream collector
        // and decides what reaches it.
        source.collect(BusEventFilterCollector(collector))
    }
}
