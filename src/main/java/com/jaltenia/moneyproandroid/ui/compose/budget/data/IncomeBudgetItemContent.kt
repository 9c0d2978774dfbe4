/*
 * Draws one income budget as a grid cell. The constructor fixes the list, edit state, layout
 * values, color and two callbacks for every cell. Each invoke picks items[index] and passes it to
 * BudgetItemView. The click handlers passed along are bound to that budget's categoryId.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.jaltenia.moneyproandroid.ui.compose.budget.views.BudgetItemView

class IncomeBudgetItemContent(
    private val items: List<Budget>,
    private val isEditMode: Boolean,
    private val iconWeight: Float,
    private val mode: Int,
    private val incomeColor: Color,
    private val onBudgetDeleteClick: (String) -> Unit,
    private val onBudgetClick: (String, Boolean) -> Unit
) {
    
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        
        // An index outside items throws, so the item count given to the grid must match this
        // list's size.
        val budget = items[index]
        
        // Modifier.Companion is the empty modifier, so the result is just fillMaxSize and the view
        // fills its cell.
        val modifier: Modifier = Modifier.Companion
            .then(Modifier.fillMaxSize())
        
        // The lambda captures this cell's budget, so a delete tap reports its categoryId rather
        // than a position.
        val onDeleteClick: () -> Unit = {
            onBudgetDeleteClick(budget.categoryId)
        }
        
        // The click passes true here, while ExpenseBudgetItemContent passes false, so the receiver
        // can tell which list the click came from.
        val onBudgetClickVoid: () -> Unit = {
            onBudgetClick(budget.categoryId, true)
        }
        
        BudgetItemView(
            modifier = modifier,
            isEditing = isEditMode,
            iconWeight = iconWeight,
            mode = mode,
            color = incomeColor,
            budget = budget,
            onDeleteClick = onDeleteClick,
            onClick = onBudgetClickVoid,
        )
    }
}
