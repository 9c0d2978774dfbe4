/*
 * Collector adapter that accepts only Unit values and turns each into one Refresh for the wrapped
 * collector.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.FlowCollector

class MPBalanceLogicKotlinUnitToRefreshCollector(
    val collector: FlowCollector<MPBalanceLogicKotlin.Trigger.Refresh>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value other than Unit, including null, throws here.
        value as Unit
        collector.emit(MPBalanceLogicKotlin.Trigger.Refresh)
    }
}
