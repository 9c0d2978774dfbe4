package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeoutOrNull

// Triggers a refresh, waits up to five seconds for the balances to reflect the item, then resumes the caller.
internal suspend fun MPBalanceLogicKotlin.awaitBalanceRefresh(item: MPBalance, continuation: CancellableContinuation<Unit>) {
    manualTrigger.emit(Unit)

    // A timeout yields null and is ignored, so the caller resumes either way.
    withTimeoutOrNull(5_000) { awaitSameBalance(item) }

    // Only an active continuation is resumed; a cancelled or completed one is left alone.
    if (continuation.isActive) {
        continuation.resume(Unit)
    }
}
