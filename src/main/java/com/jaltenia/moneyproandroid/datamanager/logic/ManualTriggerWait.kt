package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

// Forces a refresh and waits (up to 5 seconds) until the new balance shows up in the flow.
internal class ManualTriggerWait(
    private val balanceLogic: MPBalanceLogicKotlin,
    private val continuation: CancellableContinuation<Unit>,
    private val item: MPBalance
) {
    suspend fun run() {
        balanceLogic.manualTrigger.emit(Unit)
        // On timeout this yields null and the caller is still resumed, so it waits at most about 5
        // seconds.
        withTimeoutOrNull(5000L) {
            balanceLogic.balancesFlow.first { balances ->
                balances?.any { it.getPrimaryKey() == item.primaryKey } == true
            }
        }
        // The caller may already be cancelled, and resuming it then is skipped.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
