/*
 * Shows today's transactions in one of three states: a loading placeholder while the list is null,
 * an empty view when it has no items, or two sections splitting items into planned ones and paid
 * ones, where paid means state Registered. AnimatedContent switches between these states whenever
 * the list reference changes. The width of the widest amount is measured through
 * MeasureComposableSize and capped against the container width in onGloballyPositioned. The
 * resulting dp width goes to both lists so their amount columns line up. Paid expense and income
 * totals are formatted by the caller's onFormat, and a null result hides that total line.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.MeasureComposableSize
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.util.Locale

@Composable
fun TodayTransactionsListView(
    modifier: Modifier = Modifier,
    transactions: List<TransactionUI.Item>?,
    onFormat: (Double) -> String?,
    onRegister: (item: TransactionUI.Item) -> Unit,
    onReschedule: (item: TransactionUI.Item) -> Unit,
    onCopy: (item: TransactionUI.Item) -> Unit,
    onDelete: (item: TransactionUI.Item) -> Unit,
    onClick: (item: TransactionUI.Item) -> Unit,
) {
    // The lambda parameter shadows the function argument, so each animated slot renders the list
    // it was created with, and outgoing content keeps showing the old list during the transition.
    AnimatedContent(
        targetState = transactions,
        modifier = modifier,
        label = "transactions"
    ) { transactions ->
        if (transactions == null) {
            ProgressView()
        } else if (transactions.isEmpty()) {
            EmptyView()
        } else {
            val localDensity = LocalDensity.current
            // These states live inside the non-empty branch, so they are recreated at 0 when the
            // content switches back from loading or empty. On the first frame the amount column is
            // therefore 0 dp until positioning runs.
            var columnWidthPx: Int by remember { mutableIntStateOf(0) }
            var amountWidthPx: Int by remember { mutableIntStateOf(0) }
            var containerWidthPx: Int by remember { mutableIntStateOf(0) }

            // A Column is as wide as its widest child, so the reported width is that of the widest
            // amount among all items, planned and paid alike.
            MeasureComposableSize(content = {
                Column {
                    for (item in transactions) {
                        Amount(amount = item.amount)
                    }
                }
            }, onResult = {
                amountWidthPx = it.width.toInt()
            })

            // Only Registered items count as paid, and every other state is treated as planned.
            val paidTransactions = transactions.filter { it.state == TransactionState.Registered }
            // List minus a set drops every element equal to a paid item, so no item appears in
            // both sections.
            val plannedTransactions = transactions - paidTransactions.toSet()

            // Converted on every recomposition, so a new columnWidthPx set in the positioning
            // callback reaches both lists as a dp width.
            val columnWidth = with(localDensity) { columnWidthPx.toDp() }

            // The key is a freshly filtered list each time, and remember compares keys with
            // equals, so the sum is recomputed only when the paid items change. For example, paid
            // expenses of 10.0 and 5.5 give 15.5, and income items are ignored.
            val totalExpenses by remember(paidTransactions) {
                derivedStateOf {
                    paidTransactions
                        .filter { it.type == TransactionUI.TransactionType.Expense }
                        .sumOf { it.amount.sum }
                }
            }
            val totalIncome by remember(paidTransactions) {
                derivedStateOf {
                    paidTransactions
                        .filter { it.type == TransactionUI.TransactionType.Income }
                        .sumOf { it.amount.sum }
                }
            }

            Column(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    containerWidthPx = coordinates.size.width
                    // Example: with a 1000 px container, fieldWidth is 400. An amount width of 320
                    // is kept, while 520 is capped to 400. amountWidthPx is only read here, so a
                    // late measurement takes effect on the next positioning pass.
                    val fieldWidth = (containerWidthPx * 0.4f).toInt()
                    // The amount column takes at most 40% of the container width
                    columnWidthPx = if (amountWidthPx <= fieldWidth) {
                        amountWidthPx
                    } else {
                        fieldWidth
                    }
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The planned section, including its title, is animated out entirely when no
                // unregistered items remain.
                AnimatedVisibility(plannedTransactions.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TransactionSectionView(
                            title = stringResource(id = R.string.PlannedTransactionTitle)
                        )
                        // The callbacks are forwarded unchanged, and planned rows expose all five
                        // actions.
                        TransactionsList(
                            transactions = plannedTransactions,
                            amountWidth = columnWidth,
                            onRegister = {
                                onRegister(it)
                            },
                            onReschedule = {
                                onReschedule(it)
                            },
                            onCopy = {
                                onCopy(it)
                            },
                            onDelete = {
                                onDelete(it)

                            },
                            onClick = {
                                onClick(it)
                            }
                        )
                    }
                }
                // Totals sit inside this block, so they disappear together with the paid section
                // when nothing is registered.
                AnimatedVisibility(visible = paidTransactions.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TransactionSectionView(
                            title = stringResource(id = R.string.PaidTitle)
                        )
                        // Paid rows get no register or reschedule actions.
                        TransactionsList(
                            transactions = paidTransactions,
                            amountWidth = columnWidth,
                            onCopy = {
                                onCopy(it)
                            },
                            onDelete = {
                                onDelete(it)

                            },
                            onClick = {
                                onClick(it)
                            }
                        )
                        // Both totals come only from paid items, so planned amounts never affect
                        // them.
                        TotalView(
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(horizontal = ListItemsParams.horizontalPadding)
                                .padding(vertical = 8.dp),
                            totalExpenses = onFormat(totalExpenses),
                            totalIncomes = onFormat(totalIncome)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out labels and values as two side-by-side columns instead of per-row pairs. Each label and
 * its value are gated by the same null check, and each income entry gets the same 4 dp top padding
 * in both columns, so the rows stay aligned. The "0" fallback can only show while a value is
 * animating out after becoming null.
 */
@Composable
private fun TotalView(
    modifier: Modifier = Modifier,
    totalExpenses: String?,
    totalIncomes: String?
) {
    val textStyle =
        TextStyle(
            color = MaterialTheme.moneyProTheme.tint,
            fontSize = 13.sp
        )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            AnimatedVisibility(visible = totalExpenses != null) {
                // Locale.ROOT makes the uppercase mapping independent of the device language's
                // casing rules.
                Text(
                    text = "${stringResource(id = R.string.TotalExpensesTitle).uppercase(Locale.ROOT)}: ",
                    style = textStyle
                )
            }
            AnimatedVisibility(
                visible = totalIncomes != null, modifier = Modifier.padding(top = 4.dp)
            ) {
                Text(
                    text = "${stringResource(id = R.string.TotalIncomeTitle).uppercase(Locale.ROOT)}: ",
                    style = textStyle
                )
            }
        }
        // Gives a 1 dp gap between the label column and the value column.
        Spacer(modifier = Modifier.width(1.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            AnimatedVisibility(visible = totalExpenses != null) {
                Text(text = totalExpenses ?: "0", style = textStyle)
            }
            AnimatedVisibility(
                visible = totalIncomes != null, modifier = Modifier.padding(top = 4.dp)
            ) {
                Text(text = totalIncomes ?: "0", style = textStyle)
            }
        }
    }
}

/**
 * A skeleton that mirrors the loaded layout, with both section titles and one placeholder row
 * under planned and two under paid.
 */
@Composable
private fun ProgressView() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TransactionSectionView(
            title = stringResource(id = R.string.PlannedTransactionTitle)
        )
        TransactionsLoadingList(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(vertical = 8.dp),
            count = 1
        )
        TransactionSectionView(
            title = stringResource(id = R.string.PaidTitle)
        )
        TransactionsLoadingList(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(vertical = 8.dp),
            count = 2
        )
    }
}

/**
 * Renders mock data, with onFormat appending a dollar sign so both totals are visible.
 */
@Preview
@Composable
private fun TodayTransactionsListViewPreview() {
    TodayTransactionsListView(
        transactions = MockData.transactions,
        onFormat = { "$it$" },
        onRegister = {

        },
        onReschedule = {

        },
        onCopy = {

        },
        onDelete = {

        },
        onClick = {

        },
    )
}

/**
 * An empty list exercises the EmptyView branch rather than the loading placeholder.
 */
@Preview
@Composable
private fun TodayTransactionsListViewPreview2() {
    TodayTransactionsListView(
        transactions = emptyList(),
        onFormat = { "$it$" },
        onRegister = {

        },
        onReschedule = {

        },
        onCopy = {

        },
        onDelete = {

        },
        onClick = {

        },
    )
}
