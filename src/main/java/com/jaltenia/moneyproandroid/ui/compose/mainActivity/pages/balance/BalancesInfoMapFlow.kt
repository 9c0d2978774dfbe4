/*
 * Turns a flow of MPBalance lists into a flow of balance maps; collecting it collects the source
 * and routes each list through BalancesInfoMapCollector.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BalancesInfoMapFlow(
    private val flow: Flow<List<MPBalance>?>,
    private val model: BalancesPageViewModel
) : Flow<Map<Int, List<Balance>>?> {
    override suspend fun collect(collector: FlowCollector<Map<Int, List<Balance>>?>) {
        // Each call starts its own collection of the source flow.
        flow.collect(BalancesInfoMapCollector(collector, model))
    }
}
