package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.ui.unit.dp
import kotlin.math.ceil

/**
 * Calculates the category grid and the number of transaction rows for the given widget size.
 *
 * The category grid always reserves one cell more than [availableCategoriesCount].
 * At most five transaction rows are shown; how they share the height with the category rows
 * depends on the available height:
 * 1. With enough height (>= 523dp), transactions get most of the space and at least 3 category rows remain.
 * 2. On medium heights, transactions are limited and at least 2 category rows are shown.
 * 3. On small heights, one or two transaction rows are kept while categories use a single row.
 * 4. If the widget is too compact or there are no transactions, only categories are shown.
 */
fun calculateWidgetLayout(
    widthDp: Int,
    heightDp: Int,
    availableCategoriesCount: Int,
    availableTransactionsCount: Int
): WidgetLayoutInfo {
    // Heights in dp; 98 and 56 are the per-row heights used to fit category and transaction rows.
    // The 56 matches the fixed 56dp row height in TransactionItemContent.
    val rowHeight = 98
    val transactionRowHeight = 56
    val internalVerticalMargin = 5
    val internalHorizontalMargin = 5 // 5dp on each side
    val resultSpaceBetweenCategoryAndRowForBalanceVertical = 5
    val totalHorizontalMargin = 2 * internalHorizontalMargin

    val availableWidth = widthDp - totalHorizontalMargin
    // Each column needs 92dp. Example: widthDp 300 leaves 290, so 3 columns. At least one column
    // is kept even when the widget is narrower than 92dp.
    val dynamicColumnCount = (availableWidth / 92).coerceAtLeast(1)
    // One extra cell beyond the categories. Example: 7 categories in 3 columns need 8 cells, so
    // ceil(8 / 3) = 3 rows.
    val categoryCapacity = (availableCategoriesCount + 1).toDouble()
    val requiredCategoryRows = ceil(categoryCapacity / dynamicColumnCount).toInt()

    val cellWidth = availableWidth.toFloat() / dynamicColumnCount

    // This is negative for heights under 10dp. Every branch then still ends with at least one
    // category row.
    val safeHeight = heightDp - (2 * internalVerticalMargin)

    var rowCount = 1
    var transactionRows = availableTransactionsCount.coerceAtMost(5)

    if (availableTransactionsCount == 0) {
        // With no transactions, rows are capped by what fits at 98dp, but one row is always kept
        // even if none fits.
        rowCount = requiredCategoryRows.coerceAtMost(safeHeight / 98).coerceAtLeast(1)
        transactionRows = 0
    } else {
        // decide sizes for all transactions and categories
        when {
            safeHeight >= 523 -> {
                // Much vertical space available, so most of it goes to transactions
                val targetTransactionListHeight = heightDp - 309
                transactionRows = (targetTransactionListHeight / transactionRowHeight)
                    .coerceAtMost(transactionRows)
                    .coerceAtLeast(2)
                val availableForCategories = safeHeight - transactionRows * transactionRowHeight - resultSpaceBetweenCategoryAndRowForBalanceVertical
                // The 3-row minimum is applied after the height cap, so it can exceed what
                // actually fits.
                rowCount = requiredCategoryRows
                    .coerceAtMost(availableForCategories / rowHeight)
                    .coerceAtLeast(3)
            }

            safeHeight >= 369 -> {
                val rowCountNew = 3
                transactionRows = rowCountNew.coerceAtMost(transactionRows)
                val availableForCategories = safeHeight - transactionRows * transactionRowHeight - resultSpaceBetweenCategoryAndRowForBalanceVertical
                rowCount = requiredCategoryRows
                    .coerceAtMost(availableForCategories / rowHeight)
                    .coerceAtLeast(2)
            }

            safeHeight >= 313 -> {
                if(transactionRows <= 1) {
                    // category rows follow from the height left after the single transaction row
                    val availableForCategories = safeHeight - transactionRows * transactionRowHeight - resultSpaceBetweenCategoryAndRowForBalanceVertical
                    rowCount = requiredCategoryRows
                        .coerceAtMost(availableForCategories / rowHeight)
                        .coerceAtLeast(2)
                } else {
                    // fix cell amount to prevent too many transactions
                    val rowCountNew = 2
                    // Always 2: the cap by requiredCategoryRows is undone by the minimum of 2.
                    rowCount = rowCountNew
                        .coerceAtMost(requiredCategoryRows)
                        .coerceAtLeast(2)
                    // Here transactionRows is already at least 2, so this trims it to exactly 2.
                    transactionRows = rowCountNew
                }
            }

            safeHeight >= 257 -> {
                val rowCountNew = 1
                transactionRows = rowCountNew.coerceAtMost(transactionRows)
                val availableForCategories = safeHeight - transactionRows * transactionRowHeight - resultSpaceBetweenCategoryAndRowForBalanceVertical
                rowCount = requiredCategoryRows
                    .coerceAtMost(availableForCategories / rowHeight)
                    .coerceAtLeast(2)
            }

            // In this and the next branch, rowCount keeps its initial value of 1.
            safeHeight >= 215 -> {
                // Transactions win
                val rowCountNew = 2
                // transactionRows is already at least 1 here because availableTransactionsCount is
                // non-zero.
                transactionRows = rowCountNew.coerceAtMost(transactionRows).coerceAtLeast(1)
            }

            safeHeight >= 159 -> {
                val rowCountNew = 1
                transactionRows = rowCountNew.coerceAtMost(transactionRows) // only one transaction row fits
            }

            else -> {
                // Too compact to support transactions
                rowCount = requiredCategoryRows.coerceAtMost(safeHeight / rowHeight).coerceAtLeast(1)
                transactionRows = 0
            }
        }
    }

    val layout = WidgetLayoutInfo(
        categoryColumns = dynamicColumnCount,
        categoryRows = rowCount,
        transactionRows = transactionRows,
        categoryColumnWidth = cellWidth.dp
    )

    val transactionRowsHeight = transactionRows * transactionRowHeight
    // Leftover vertical space; negative when the minimum row counts overflow the height. Example:
    // heightDp 600 with 5 transactions and 3 category rows gives 590 - (294 + 280 + 5) = 11dp.
    val resultSpaceBetweenCategoryAndRowForBalance = (safeHeight - (rowCount * rowHeight + transactionRowsHeight + if (transactionRows > 0) resultSpaceBetweenCategoryAndRowForBalanceVertical else 0)).toFloat()

    println("WidgetDebugClassic: [ Widget Layout Calculation ]")
    println("WidgetDebugClassic: ├─ Total Size             : ${widthDp}dp x ${heightDp}dp")
    println("WidgetDebugClassic: ├─ Category Rows & Columns: ${layout.categoryRows}x${layout.categoryColumns} (${layout.categoryColumnWidth.value}dp)")
    println("WidgetDebugClassic: ├─ Transaction Rows       : ${layout.transactionRows} (${transactionRowsHeight}dp)")
    println("WidgetDebugClassic: └─ Result Padding         : ${resultSpaceBetweenCategoryAndRowForBalance}dp")

    return layout
}
