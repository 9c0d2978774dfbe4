/*
 * Routes each collection through NonEmptySetCollector, so empty sets from the source never reach
 * the caller's collector.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptySetFlow(
    private val source: Flow<Set<Int>>
) : Flow<Set<Int>> {
    override suspend fun collect(collector: FlowCollector<Set<Int>>) {
        source.collect(NonEmptySetCollector<Set<Int>>(collector))
    }
}
