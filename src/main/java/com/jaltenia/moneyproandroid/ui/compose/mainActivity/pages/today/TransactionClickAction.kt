/*
 * Binds one transaction to a click handler, giving a no-argument function that forwards that
 * transaction each time it is called.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

class TransactionClickAction(
    val onTransactionClick: (TransactionUI.Item) -> Unit,
    val transaction: TransactionUI.Item
) : () -> Unit {
    override fun invoke() {
        onTransactionClick.invoke(transaction)
    }
}
