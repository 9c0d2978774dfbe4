/*
 * Waits delayMs, then sends objectId through the focus request channel to whoever collects it.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import kotlinx.coroutines.delay

suspend fun TransactionScreenModel.sendFocusRequest(delayMs: Long, objectId: String) {
    delay(delayMs)
    _focusRequestEvent.send(objectId)
}
