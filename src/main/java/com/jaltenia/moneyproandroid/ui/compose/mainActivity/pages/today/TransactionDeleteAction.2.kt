/*
 * Captures one transaction and the delete callback; invoking this no-argument function calls the
 * callback with that transaction.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

internal class TransactionDeleteAction(
    private val onTransactionDelete: (TransactionUI.Item) -> Unit,
    private val transaction: TransactionUI.Item
) : Function0<Unit> {
    override fun invoke() = onTransactionDelete(transaction)
}
