/*
 * Passes only sync pull events on to the wrapped collector; every other emitted value is dropped.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase
import kotlinx.coroutines.flow.FlowCollector

internal class PullEventFilter<T>(private val unsafeFlow: FlowCollector<T>): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if(value is MPSyncHelperBase.Event.PullEvent) {
            unsafeFlow.emit(value as T)
        }
    }
}
