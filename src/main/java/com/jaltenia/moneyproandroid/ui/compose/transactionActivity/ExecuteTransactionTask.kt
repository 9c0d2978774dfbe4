/*
 * Runs the given suspending task directly in the caller's coroutine.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

internal suspend fun executeTransactionTask(task: suspend () -> Unit) {
    task()
}
