/*
 * Turns a flow of transaction item lists into a flow of their amounts, and hands each list's
 * amounts, in the same order, to the wrapped collector.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.Amount

import kotlinx.coroutines.flow.FlowCollector

class AmountWidthCollector(
    private val collector: FlowCollector<List<Amount>>,
) : FlowCollector<List<TransactionUI.Item>> {
    override suspend fun emit(value: List<TransactionUI.Item>) {
        collector.emit(value.map { it.amount })
    }
}
