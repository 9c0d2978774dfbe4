/*
 * Pairs a transaction with a delete handler, producing a no-argument function that passes that
 * transaction to the handler whenever invoked.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

class TransactionDeleteAction(
    val onTransactionDelete: (TransactionUI.Item) -> Unit,
    val transaction: TransactionUI.Item
) : () -> Unit {
    override fun invoke() {
        onTransactionDelete.invoke(transaction)
    }
}
