/*
 * Captures a transaction and a copy handler as a no-argument function that hands over the
 * transaction on each call.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

class TransactionCopyAction(
    val onTransactionCopy: (TransactionUI.Item) -> Unit,
    val transaction: TransactionUI.Item
) : () -> Unit {
    override fun invoke() {
        onTransactionCopy.invoke(transaction)
    }
}
