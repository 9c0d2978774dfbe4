/*
 * Forwards every emitted transaction list to the wrapped downstream collector, unchanged and in
 * order, with no buffering or filtering.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionsCollector(
    private val downstream: FlowCollector<List<MPTransaction>>,
) : FlowCollector<List<MPTransaction>> {
    override suspend fun emit(value: List<MPTransaction>) {
        downstream.emit(value)
    }
}
