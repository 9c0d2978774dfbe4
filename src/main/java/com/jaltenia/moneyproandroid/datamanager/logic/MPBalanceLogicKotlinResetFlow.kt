/*
 * Builds the flow for a reset-and-refresh trigger: collectors first receive null, then the fetched
 * list, and fetchData runs only after null is emitted.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun MPBalanceLogicKotlin.resetFlow(refresh: MPBalanceLogicKotlin.Trigger.ResetAndRefresh): Flow<List<MPBalance>?> {
    println("BalancesDebug: Reset Event")
    return flow {
        emit(null)
        emit(fetchData())
    }
}
