/*
 * Passes every list of balances it receives, unchanged and immediately, to the wrapped downstream
 * collector, adding no filtering, mapping or buffering.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlinx.coroutines.flow.FlowCollector

internal class MPBalanceLogicKotlinBalancesFlowCollector(
    private val downstream: FlowCollector<List<MPBalance>>,
) : FlowCollector<List<MPBalance>> {

    override suspend fun emit(value: List<MPBalance>) {
        downstream.emit(value)
    }
}
