/*
 * Forwards each non-empty index set downstream unchanged and silently drops empty ones, so
 * downstream never receives an empty set.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import kotlinx.coroutines.flow.FlowCollector

class NonEmptySetCollector<T>(
    private val downstream: FlowCollector<Set<Int>>
) : FlowCollector<Set<Int>> {
    override suspend fun emit(value: Set<Int>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
