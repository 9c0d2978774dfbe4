/*
 * Handles a ResetAndRefresh trigger by printing a debug line and returning resetTransactionsFlow,
 * which emits null before today's transactions.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPTransaction

import kotlinx.coroutines.flow.Flow

internal fun TodayTransactionsProvider.onResetAndRefresh(
    refresh: TodayTransactionsProvider.Trigger.ResetAndRefresh
): Flow<List<MPTransaction>?> {
    println("TodayTrDebug: Reset Event")
    return resetTransactionsFlow()
}
