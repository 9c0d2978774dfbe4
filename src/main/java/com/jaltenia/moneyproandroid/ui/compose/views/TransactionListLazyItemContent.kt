/*
 * Draws one row of a lazy transaction list. It looks up the item at the given index and passes it
 * to TransactionItemView along with the shared amount width and the divider rule, binding each
 * action callback to that item.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionItemView

class TransactionListLazyItemContent(
    private val items: List<TransactionUI.Item>,
    private val transactions: List<TransactionUI.Item>,
    private val drawLastDivider: Boolean,
    private val computedAmountWidth: Dp,
    private val onRegister: (TransactionUI.Item) -> Unit,
    private val onReschedule: (TransactionUI.Item) -> Unit,
    private val onCopy: (TransactionUI.Item) -> Unit,
    private val onDelete: (TransactionUI.Item) -> Unit,
    private val onClick: (TransactionUI.Item) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val transaction = items[index]
        // A row gets a divider when its index is before the last index of transactions, and
        // otherwise only when drawLastDivider is set; with three transactions, rows 0 and 1 always
        // get one and row 2 depends on the flag.
        TransactionItemView(
            drawDivider = index < transactions.lastIndex || drawLastDivider,
            amountWidth = computedAmountWidth,
            transaction = transaction,
            modifier = Modifier.animateItem(),
            onRegister = { onRegister(transaction) },
            onReschedule = { onReschedule(transaction) },
            onCopy = { onCopy(transaction) },
            onDelete = { onDelete(transaction) },
            onClick = { onClick(transaction) },
        )
    }
}
