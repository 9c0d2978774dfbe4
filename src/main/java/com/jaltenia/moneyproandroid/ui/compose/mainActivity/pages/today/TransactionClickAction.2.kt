/*
 * Binds the click callback to one transaction as a no-argument function; calling it passes that
 * transaction to the callback.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

internal class TransactionClickAction(
    private val onTransactionClick: (TransactionUI.Item) -> Unit,
    private val transaction: TransactionUI.Item
) : Function0<Unit> {
    override fun invoke() = onTransactionClick(transaction)
}
