/*
 * Wraps a collector of balance maps so that it accepts MPBalance lists, converting each list with
 * the view model's createBalancesInfo.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import kotlinx.coroutines.flow.FlowCollector

internal class BalancesInfoMapCollector(
    private val downstream: FlowCollector<Map<Int, List<Balance>>?>,
    private val model: BalancesPageViewModel
) : FlowCollector<List<MPBalance>?> {
    override suspend fun emit(value: List<MPBalance>?) {
        // A null list is passed downstream as null, and the model is not called.
        downstream.emit(value?.let { model.createBalancesInfo(it) })
    }
}
