/*
 * Renders a grid of budget cells. BudgetTable first narrows the incoming list, then builds a
 * lazy-grid content lambda and hands it to AdaptiveCategoryTable, which lays the cells out. When
 * editing, every budget is shown and an add-button cell is appended after them. Otherwise only
 * entries with isBudgeted set appear. Cell taps and delete taps are reported upward as the
 * budget's categoryId. The preview shows a read-only table and an editing table side by side from
 * mock data.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.AdaptiveCategoryTable

@Composable
fun BudgetTable(
    modifier: Modifier = Modifier,
    budgets: List<Budget>,
    color: Color,
    mode: Int,
    isEditing: Boolean,
    iconWeight: Float = 0.8f,
    onBudgetDeleteClick: (String) -> Unit,
    onBudgetClick: (String) -> Unit,
    onAddClick: () -> Unit
) {
    // Outside editing mode only budgeted categories are shown
    val budgets = remember(budgets, isEditing) {
        // Keyed on both the list and the flag, so the filter reruns only when one of them changes.
        // The local name shadows the parameter, so everything below sees the filtered list.
        if (isEditing) budgets else budgets.filter { it.isBudgeted }
    }
    // Every value the lambda captures is a key. Dropping one would leave a stale closure, for
    // example one still calling an old callback. Callers passing new lambda instances on each
    // recomposition will cause it to be rebuilt each time.
    val categoriesContent: LazyGridScope.() -> Unit = remember(
        budgets, isEditing, iconWeight, mode, color,
        onBudgetDeleteClick, onBudgetClick, onAddClick
    ) {
        {
            items(
                count = budgets.size,
                key = { budgets[it].categoryId }
            ) { index ->
                val budget = budgets[index]
                BudgetItemView(
                    modifier = Modifier.fillMaxSize(),
                    isEditing = isEditing,
                    iconWeight = iconWeight,
                    mode = mode,
                    color = color,
                    budget = budget,
                    onDeleteClick = { onBudgetDeleteClick(budget.categoryId) },
                    onClick = { onBudgetClick(budget.categoryId) },
                )
            }
            // The add cell comes after all budget cells and exists only in editing mode. It has no
            // explicit key.
            if (isEditing) {
                item {
                    AddItemButton(
                        modifier = Modifier.fillMaxWidth(),
                        iconWeight = iconWeight
                    ) { onAddClick() }
                }
            }
        }
    }
    AdaptiveCategoryTable(
        modifier = modifier
            .fillMaxWidth(),
        content = categoriesContent
    )
}

@Preview
@Composable
fun BudgetTablePreview() {
    val budgets = remember {
        // Only the first mock budget gets a very long title, to exercise text overflow inside a
        // cell.
        MockData.budgets.mapIndexed { index, budget ->
            if (index == 0) {
                budget.copy(
                    title = "Очень-очень-очень длинное название категории, которое точно не поместится в одну строчку и должно обрезаться многоточием"
                )
            } else {
                budget
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read-only table: unbudgeted entries are filtered out and no add cell is shown.
            BudgetTable(
                budgets = budgets,
                color = MaterialTheme.moneyProTheme.positiveValue,
                mode = 0,
                isEditing = false,
                onBudgetDeleteClick = {},
                onBudgetClick = {},
                onAddClick = {},
            )
        }
        ListItemDivider()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Editing table over the same data: all entries plus the trailing add cell.
            BudgetTable(
                budgets = budgets,
                color = MaterialTheme.moneyProTheme.negativeValue,
                mode = 0,
                isEditing = true,
                onBudgetDeleteClick = {},
                onBudgetClick = {},
                onAddClick = {},
            )
        }
    }
}
