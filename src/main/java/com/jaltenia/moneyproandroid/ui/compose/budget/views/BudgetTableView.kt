/*
 * Lays out budgets as a grid of fixed-width cells, with the column count taken from the caller or
 * from CategoryTableSettings.itemsInRow for the measured width. The list is filtered by isEditing
 * before layout. Each cell is keyed by its categoryId and reports that id through the click and
 * delete callbacks. In edit mode an add button follows the last budget as one more cell. The
 * preview renders the same mock budgets in view mode and in edit mode.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableSettings
import com.jaltenia.moneyproandroid.ui.compose.views.Table

@Composable
fun BudgetTableView(
    modifier: Modifier = Modifier,
    budgets: List<Budget>,
    color: Color,
    mode: Int,
    isEditing: Boolean,
    itemsInRowCount: Int? = null,
    iconWeight: Float = .8f,
    iconHorizontalPadding: Dp = 16.dp,
    onBudgetDeleteClick: (String) -> Unit,
    onBudgetClick: (String) -> Unit,
    onAddClick: () -> Unit
) {
    // While editing every budget is shown, otherwise only the budgeted ones
    val visibleUserBudgets = remember(budgets, isEditing) {
        // remember recomputes the filtered list only when budgets or isEditing change, so
        // recompositions for other reasons reuse the previous list.
        if (isEditing) {
            budgets
        } else {
            budgets.filter { it.isBudgeted }
        }
    }
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        val maxTableWidth = maxWidth
        // An explicit itemsInRowCount takes precedence over the width-based count.
        val actualItemsInRow = itemsInRowCount ?: CategoryTableSettings.itemsInRow(maxTableWidth)
        // A zero count would divide by zero in the width calculation below, so the check throws
        // IllegalStateException first.
        check(actualItemsInRow > 0) { "itemsInRowCount must be positive, but was $actualItemsInRow" }

        // Width of each cell after subtracting the gaps between the items of a row
        val itemWidth = (maxTableWidth - iconHorizontalPadding * (actualItemsInRow - 1)) / actualItemsInRow
        // With 360dp of width, four columns and 16dp padding, each cell is (360 - 3*16) / 4 =
        // 78dp.
        Table(
            columns = actualItemsInRow,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Keying by categoryId lets each item's composition state follow its budget, not its
            // position, when the filter inserts or removes entries.
            visibleUserBudgets.forEachIndexed { index, budget ->
                key(budget.categoryId) {
                    // Padding sits outside the width, so a row's last cell gets no end gap. For
                    // example, with four columns, indices 3 and 7 have (index+1) % 4 == 0, and
                    // 3*(78+16) + 78 = 360dp fills the row exactly.
                    BudgetItemView(
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .padding(end = if ((index + 1) % actualItemsInRow == 0) 0.dp else iconHorizontalPadding)
                            .width(itemWidth),
                        isEditing = isEditing,
                        iconWeight = iconWeight,
                        mode = mode,
                        color = color,
                        budget = budget,
                        onDeleteClick = { onBudgetDeleteClick(budget.categoryId) },
                        onClick = { onBudgetClick(budget.categoryId) },
                    )
                }
            }

            if (isEditing) {
                // The add button takes the next free cell after the budgets, without the bottom or
                // end padding the budget cells get.
                AddItemButton(
                    modifier = Modifier.width(itemWidth),
                    iconWeight = iconWeight,
                    onClick = onAddClick,
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
fun BudgetTableViewPreview() {
    val userBudgets = remember { MockData.budgets }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Column {
            BudgetTableView(
                budgets = userBudgets,
                color = MaterialTheme.moneyProTheme.positiveValue,
                mode = 0,
                isEditing = false,
                onBudgetDeleteClick = {},
                onBudgetClick = {},
                onAddClick = {}
            )
        }
        // spacedBy also spaces around this spacer, so the two tables end up 24 + 8 + 24 = 56dp
        // apart.
        Spacer(modifier = Modifier.height(8.dp))
        Column {
            BudgetTableView(
                budgets = userBudgets,
                color = MaterialTheme.moneyProTheme.negativeValue,
                mode = 0,
                isEditing = true,
                onBudgetDeleteClick = {},
                onBudgetClick = {},
                onAddClick = {}
            )
        }
    }
}
