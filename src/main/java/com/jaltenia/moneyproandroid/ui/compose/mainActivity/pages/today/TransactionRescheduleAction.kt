/*
 * Pairs the reschedule callback with one transaction, so a row can trigger it for its own item
 * through a parameterless call.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

internal class TransactionRescheduleAction(
    private val onTransactionReschedule: (TransactionUI.Item) -> Unit,
    private val transaction: TransactionUI.Item
) : Function0<Unit> {
    override fun invoke() = onTransactionReschedule(transaction)
}
