/*
 * Pairs a transaction with a register handler as a no-argument function, so calling it forwards
 * that stored transaction to the handler.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

class TransactionRegisterAction(
    val onTransactionRegister: (TransactionUI.Item) -> Unit,
    val transaction: TransactionUI.Item
) : () -> Unit {
    override fun invoke() {
        onTransactionRegister.invoke(transaction)
    }
}
