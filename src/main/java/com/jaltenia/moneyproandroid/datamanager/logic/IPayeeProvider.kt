package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.StateFlow

interface IPayeeProvider {

    /**
     * Payees that are not deleted; null until the first fetch has finished.
     */
    val payeesFlow: StateFlow<List<MPPayee>?>

    /**
     * A snapshot of the flow's current value. It does not suspend or wait for updates.
     */
    fun getPayees(): List<MPPayee>? = payeesFlow.value

    fun getPayee(payeeId: String): MPPayee?

    suspend fun safeFetchPayee(payeeId: String): MPPayee?

    suspend fun safePayees(): List<MPPayee>
}
