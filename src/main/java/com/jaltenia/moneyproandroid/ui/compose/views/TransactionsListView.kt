/*
 * Renders a column of transaction rows whose amounts share one width so they line up. That width
 * comes from amountWidth if given; otherwise a column of every amount is measured through
 * MeasureComposableSize and its width is taken. The result is then capped at 40% of the list's own
 * width, which onGloballyPositioned reports after layout. Each row's actions pass its transaction
 * to the caller's callbacks. Two previews show the view with mock data and with an empty list.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.jaltenia.moneyproandroid.ui.compose.MeasureComposableSize
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.AmountView
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.Transaction
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionItemView
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionType

@Composable
fun TransactionsListView(
    modifier: Modifier = Modifier,
    transactions: List<Transaction>,
    amountWidth: Dp? = null,
    drawLastDivider: Boolean = false,
    chooseCategoryMode: Boolean = false,
    onRegister: (Transaction) -> Unit = {},
    onReschedule: (Transaction) -> Unit = {},
    onCopy: (Transaction) -> Unit,
    onDelete: (Transaction) -> Unit,
    onClick: (Transaction) -> Unit
) {
    // Both widths start at 0, so the shared amount width is 0 px until measurement and layout have
    // reported real sizes.
    var maxAmountWidthPx by remember { mutableStateOf(0) }
    var containerWidthPx by remember { mutableStateOf(0) }

    if (amountWidth != null) {
        // The given Dp is turned into whole pixels at the current density; for example, 80.dp at
        // density 2 gives 160 px.
        maxAmountWidthPx = with(LocalDensity.current) { amountWidth.toPx().toInt() }
    } else MeasureComposableSize(
        content = {
            Column() {
                // A Column is as wide as its widest child, so the measured width is that of the
                // largest amount.
                transactions.forEach { transaction ->
                    AmountView(amount = transaction.amount)
                }
            }
        },
        onResult = {
            maxAmountWidthPx = it.width.toInt()
        }
    )
    // This is recomputed whenever either input changes, and the smaller value wins. For example,
    // amounts 300 px wide in a 1000 px list give min(300, 400) = 300, while the same amounts in a
    // 500 px list give min(300, 200) = 200.
    val defaultAmountWidthPx by remember(maxAmountWidthPx, containerWidthPx) {
        derivedStateOf {
            minOf(maxAmountWidthPx, containerWidthPx)
        }
    }

    Column(modifier = modifier
        .fillMaxWidth()
        .onGloballyPositioned { coordinates ->
            // Calculate 40% of the container width in pixels
            containerWidthPx = (coordinates.size.width * 0.4f).toInt()
        }
    )
    {
        // Every row except the last gets a divider; the last row's divider depends on
        // drawLastDivider.
        transactions.forEachIndexed { index, it ->
            TransactionItemView(
                drawDivider = if (index < (transactions.size - 1)) true else drawLastDivider,
                amountWidth = with(LocalDensity.current) { defaultAmountWidthPx.toDp() },
                transaction = it,
                onRegister = { onRegister(it) },
                onReschedule = { onReschedule(it) },
                onCopy = { onCopy(it) },
                onDelete = { onDelete(it) },
                onClick = { onClick(it) }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun TransactionsListPreview() {
    // The mock list items in this view's row shape.
    val transactions = MockData.transactions.map {
        Transaction(
            id = it.id,
            name = it.name,
            icon = it.icon,
            hasCategories = it.hasCategories,
            amount = it.amount,
            date = it.date,
            type = when {
                // Any type that is neither income nor expense becomes Neutral.
                it.type.isIncome() -> TransactionType.Income
                it.type.isExpense() -> TransactionType.Expense
                else -> TransactionType.Neutral
            },
            state = it.state,
            ownerName = it.ownerName,
        )
    }

    TransactionsListView(
        transactions = transactions,
        onRegister = {},
        onReschedule = {},
        onCopy = {},
        onDelete = {},
        onClick = {},
    )
}


@Preview(showBackground = true)
@Composable
private fun TransactionsEmptyListPreview() {
    // An empty list draws no rows, and the measured amount width stays at 0.
    val transactions = emptyList<Transaction>()

    TransactionsListView(
        transactions = transactions,
        onRegister = {},
        onReschedule = {},
        onCopy = {},
        onDelete = {},
        onClick = {},
    )
}
