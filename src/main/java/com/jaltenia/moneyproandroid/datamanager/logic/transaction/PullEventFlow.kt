/*
 * Narrows an event flow to pull events: each collect runs the upstream through a
 * PullEventCollector wrapped around the caller's collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.logic.events.MPEventBus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PullEventFlow(private val upstream: Flow<MPEventBus.Event>): Flow<MPEventBus.Event> {
    override suspend fun collect(collector: FlowCollector<MPEventBus.Event>) {
        upstream.collect(PullEventCollector(collector))
    }
}
