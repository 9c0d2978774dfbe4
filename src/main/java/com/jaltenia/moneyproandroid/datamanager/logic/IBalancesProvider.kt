/*
 * Exposes the current balance list as a StateFlow that is null until loaded, along with a
 * synchronous lookup by ID and suspend accessors.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlinx.coroutines.flow.StateFlow

interface IBalancesProvider {

    val balancesFlow: StateFlow<List<MPBalance>?>

    val balances : List<MPBalance>?
        get() = balancesFlow.value

    fun getBalance(balanceId: String) : MPBalance?

    suspend fun safeFetchBalance(balanceId: String) : MPBalance?

    suspend fun safeBalances() : List<MPBalance>
}
