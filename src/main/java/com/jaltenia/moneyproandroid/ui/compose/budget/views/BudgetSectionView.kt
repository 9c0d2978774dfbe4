/*
 * Lays out one budget section as a full-width, top-aligned column: a title row with the section's
 * amounts, a thin divider, then the table of budgets. The view holds no state; its inputs and the
 * delete, add and budget-click callbacks go straight to the title and table. A preview renders an
 * expense section with sample amounts.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.budget.data.SectionAmountsInfo
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The caller's modifier applies only to the outer column. Mode and color reach both title and
 * table, while isEditing, iconWeight and the callbacks reach only the table.
 */
@Composable
fun BudgetSectionView(
    modifier: Modifier = Modifier,
    title: String,
    sectionAmountsInfo: SectionAmountsInfo,
    budgets: List<Budget>,
    mode: Int,
    isEditing: Boolean,
    color: Color,
    iconWeight: Float = 0.8f,
    onBudgetDeleteClick: (String) -> Unit,
    onAddClick: () -> Unit,
    onBudgetClick: (String) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // This bottom padding and the table's top padding leave an 8 dp gap on each side of the
        // divider.
        BudgetSectionTitleView(modifier = Modifier.padding(bottom = 8.dp), title = title, sectionAmountsInfo = sectionAmountsInfo, mode = mode, color = color)

        // The divider uses the theme tint at half alpha.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f)
        )

        BudgetTable(
            modifier = Modifier.padding(top = 8.dp),
            budgets = budgets,
            color = color,
            mode = mode,
            isEditing = isEditing,
            iconWeight = iconWeight,
            onBudgetDeleteClick = onBudgetDeleteClick,
            onAddClick = onAddClick,
            onBudgetClick = onBudgetClick
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BudgetBlockPreview() {
    // Here remaining 75 equals plan 100 minus fact 25, but this view computes none of these values
    // and shows them as passed.
    val sectionAmountsInfo = SectionAmountsInfo(
        factAmount = Amount(25.0, "$"),
        planAmount = Amount(100.0, "$"),
        remainingAmount = Amount(75.0, "$")
    )

    // Modifier and iconWeight keep their defaults, so iconWeight is 0.8.
    BudgetSectionView(
        title = "Expenses",
        sectionAmountsInfo = sectionAmountsInfo,
        budgets = MockData.budgets,
        mode = 0,
        isEditing = false,
        color = MaterialTheme.moneyProTheme.negativeValue,
        onBudgetDeleteClick = {},
        onAddClick = {},
        onBudgetClick = {}
    )
}
