/*
 * Binds the copy callback to one transaction, so TransactionItemView can call it with no arguments
 * for that item.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import com.jaltenia.moneyproandroid.presentation.TransactionUI

internal class TransactionCopyAction(
    private val onTransactionCopy: (TransactionUI.Item) -> Unit,
    private val transaction: TransactionUI.Item
) : Function0<Unit> {
    override fun invoke() = onTransactionCopy(transaction)
}
