/*
 * Turns a flow of untyped values into a flow of BudgetIndexSelected events by collecting the
 * source through FilterIsInstanceCollector.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager.Event.BudgetIndexSelected

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterIsInstanceFlow(
    private val source: Flow<Any?>,
) : Flow<BudgetIndexSelected> {
    override suspend fun collect(collector: FlowCollector<BudgetIndexSelected>) {
        // Each call to collect collects the source again through a new filtering collector.
        source.collect(FilterIsInstanceCollector(collector))
    }
}
