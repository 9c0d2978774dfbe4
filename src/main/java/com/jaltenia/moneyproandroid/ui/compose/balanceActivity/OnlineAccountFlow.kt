package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.OnlineAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the online account of each balance from [source], or null when the balance is null.
 */
class OnlineAccountFlow(
    val source: Flow<Balance?>,
) : Flow<OnlineAccount?> {
    /**
     * Each collector starts its own collection of source.
     */
    override suspend fun collect(collector: FlowCollector<OnlineAccount?>) {
        source.collect {
            // Every balance, repeats included, gives exactly one emission, and a null balance
            // emits null.
            collector.emit(it?.onlineAccount)
        }
    }
}
