/*
 * Renders transactions as Compose UI, showing a loading skeleton while the list is null and a
 * centered message when it is empty. TransactionListView splits a non-empty list into two titled
 * sections by state, while TransactionsList draws the given items in order without sections. Both
 * measure a column of all amounts through MeasureComposableSize, then cap that width at 40% of the
 * list's laid-out width, so every row shares one amount column width. Each row's callbacks are
 * bound to its own transaction before reaching TransactionItemView.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.MeasureComposableSize
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.AmountView
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.Transaction
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionItemView
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun TransactionListView(
    modifier: Modifier = Modifier,
    list: List<Transaction>?,
    onRegister: (Transaction) -> Unit,
    onReschedule: (Transaction) -> Unit,
    onCopy: (Transaction) -> Unit,
    onDelete: (Transaction) -> Unit,
    onClick: (Transaction) -> Unit
) {
    // The animation is keyed on the list value, so switching between null, empty and populated
    // content animates. The lambda reads its own transactions parameter, not list, so outgoing
    // content keeps the data it was built with.
    AnimatedContent(
        targetState = list,
        modifier = modifier,
        label = "transactions"
    ) { transactions ->
        // Расчет максимально возможной ширины
        transactions?.let {
            // An empty list shows EmptyView, and a null list falls through to the run branch that
            // shows the skeleton.
            if (it.isEmpty()) {
                EmptyView()
            } else {
                // These are pixel widths: the measured raw width, the list's laid-out width and
                // the capped width passed to rows. All start at 0, so rows get a zero-width amount
                // column until the measurement and layout callbacks have written their values.
                var amountWidthRawPx by remember { mutableStateOf(0) }
                var listWidthPx by remember { mutableStateOf(0) }
                var amountWidthPx by remember { mutableStateOf(0) }

                // One AmountView per transaction is stacked in a Column, whose width is that of
                // its widest child, so the result is the width of the widest formatted amount.
                MeasureComposableSize(
                    content = {
                        Column(modifier = Modifier) {
                            transactions.forEach { item ->
                                AmountView(
                                    number = item.amount
                                )
                            }
                        }
                    },
                    onResult = { size ->
                        amountWidthRawPx = size.width.toInt()
                    })

                // Despite the name, this holds the Registered transactions, which are shown under
                // the paid title.
                val recurrences = mutableListOf<Transaction>().apply {
                    addAll(transactions.filter { it.state == TransactionState.Registered })
                }

                // Subtracting the set keeps every transaction that is not Registered, in its
                // original order, for the planned section.
                val nonRecurrences = transactions - recurrences.toSet()

                // mapOf keeps insertion order, so the planned section is drawn before the paid
                // one.
                val pair = mapOf(
                    stringResource(R.string.PlannedTransactionTitle) to nonRecurrences,
                    stringResource(R.string.PaidTitle) to recurrences,
                )

                // Sections with no items are dropped so no header is drawn without rows; because
                // the list is non-empty, at least one section remains.
                val sectionsWithValues = pair.filterValues { list -> list.isNotEmpty() }

                Column(
                    modifier = Modifier
                        .onGloballyPositioned { layoutCoordinates ->
                            listWidthPx = layoutCoordinates.size.width
                            // For example, a list 1000 px wide gives a cap of 400; a raw width of
                            // 320 stays 320, while 520 is reduced to 400.
                            val maxWidth = (listWidthPx * 0.4f).toInt()
                            amountWidthPx = if (amountWidthRawPx <= maxWidth) {
                                amountWidthRawPx
                            } else {
                                maxWidth
                            }
                        }
                ) {
                    // Each section draws its header first, then its items in order.
                    sectionsWithValues.forEach { (title, items) ->
                        TransactionSectionView(title = title)
                        items.forEach {
                            // hasDivider is false for items equal to the section's last item, so
                            // the final row of each section has no divider; the pixel width is
                            // turned into dp with the current density.
                            TransactionItemView(
                                hasDivider = items.last() != it,
                                amountWidth = LocalDensity.current.toDp(amountWidthPx),
                                transactionItem = it,
                                onRegister = { onRegister(it) },
                                onReschedule = { onReschedule(it) },
                                onCopy = { onCopy(it) },
                                onDelete = { onDelete(it) },
                                onClick = { onClick(it) }
                            )
                        }
                    }
                }
            }
        } ?: run {
            // A null list is treated as still loading.
            ProgressView()
        }

    }
}

/**
 * The skeleton mirrors the sectioned layout: a planned header with one placeholder row, then a
 * paid header with two.
 */
@Composable
private fun ProgressView() {
    Column {
        TransactionSectionView(
            title = stringResource(R.string.PlannedTransactionTitle)
        )
        // The second padding adds only 8 dp above and below, since its horizontal value is 0.
        TransactionsListLoadingView(
            count = 1,
            modifier = Modifier
                .padding(horizontal = ListItemsParams.padding)
                .padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                )
        )
        TransactionSectionView(
            title = stringResource(R.string.PaidTitle)
        )
        TransactionsListLoadingView(
            count = 2,
            modifier = Modifier
                .padding(horizontal = ListItemsParams.padding)
                .padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                )
        )
    }
}

/**
 * Fills all the space it is given and centers the no-transactions message within it.
 */
@Composable
private fun EmptyView() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier
                .padding(16.dp),
            text = stringResource(R.string.NoTransactionsTitle),
            color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
            style = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * The flat variant with no section headers; register and reschedule default to no-ops so callers
 * can omit them.
 */
@Composable
fun TransactionsList(
    modifier: Modifier = Modifier,
    transactions: List<Transaction>,
    enabled: Boolean = false,
    onRegister: (Transaction) -> Unit = { _ -> },
    onReschedule: (Transaction) -> Unit = { _ -> },
    onCopy: (Transaction) -> Unit,
    onDelete: (Transaction) -> Unit,
    onClick: (Transaction) -> Unit,
) {
    // Расчет максимально возможной ширины
    var amountWidthRawPx by remember { mutableStateOf(0) }

    // Amounts are measured the same way as in TransactionListView, giving the width of the widest
    // one.
    MeasureComposableSize(
        content = {
            Column(modifier = Modifier) {
                transactions.forEach { item ->
                    AmountView(
                        number = item.amount
                    )
                }
            }
        },
        onResult = { size ->
            amountWidthRawPx = size.width.toInt()
        })

    var listWidthPx by remember { mutableStateOf(0) }
    var amountWidthPx by remember { mutableStateOf(0) }

    // fillMaxWidth comes after the caller's modifier, so the cap is taken from the full available
    // width.
    Column(modifier = modifier
        .fillMaxWidth()
        .onGloballyPositioned { layoutCoordinates ->
            listWidthPx = layoutCoordinates.size.width
            // The result is the smaller of the raw width and 40% of the list width, as in
            // TransactionListView.
            val maxWidth = (listWidthPx * 0.4f).toInt()
            amountWidthPx = if (amountWidthRawPx <= maxWidth) {
                amountWidthRawPx
            } else {
                maxWidth
            }
        }) {
        // The divider is decided by index, so only the final row lacks one: with three items, rows
        // 0 and 1 get a divider and row 2 does not.
        transactions.forEachIndexed { index, item ->

            TransactionItemView(
                hasDivider = index < transactions.size -1,
                amountWidth = LocalDensity.current.toDp(amountWidthPx),
                transactionItem = item,
                onRegister = { onRegister(item) },
                onReschedule = { onReschedule(item) },
                onCopy = { onCopy(item) },
                onDelete = { onDelete(item) },
                onClick = { onClick(item) }
            )
        }
    }
}

/**
 * Draws count placeholder rows; a count of zero or less draws nothing.
 */
@Composable
fun TransactionsListLoadingView(
    count: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        // Every placeholder except the last gets a 10 dp bottom gap, so a count of 3 gives gaps of
        // 10, 10 and 0 dp.
        repeat(count) { index ->
            TransactionListItemPlaceholder(
                modifier = Modifier
                    .padding(
                        bottom = if (index < count - 1) 10.dp else 0.dp
                    )
            )
        }
    }
}

/**
 * Previews the flat list filled with mock transactions.
 */
@Preview(showBackground = true)
@Composable
private fun TransactionsListPreview() {
    TransactionsList(
        transactions = MockData.transactions,
        onRegister = { transaction -> },
        onReschedule = { transaction -> },
        onCopy = { transaction -> },
        onDelete = { transaction -> },
        onClick = { transaction -> }
    )
}

/**
 * An empty list passed to TransactionsList draws no rows at all, not the EmptyView message.
 */
@Preview(showBackground = true)
@Composable
private fun TransactionsEmptyListPreview() {
    TransactionsList(
        transactions = listOf(),
        onRegister = { transaction -> },
        onReschedule = { transaction -> },
        onCopy = { transaction -> },
        onDelete = { transaction -> },
        onClick = { transaction -> }
    )
}

/**
 * Shows three placeholder rows at a fixed 360 by 640 dp size.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun TransactionsLoadingPreview() {
    TransactionsListLoadingView(
        count = 3
    )
}
