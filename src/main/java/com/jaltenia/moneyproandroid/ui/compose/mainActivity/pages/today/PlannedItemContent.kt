/*
 * Renders one planned transaction row in a lazy list: the index is offset to its place in the
 * whole list, an animated modifier fades the row under the header, and TransactionItemView gets
 * the item, a shared amount width and remembered actions that bind each callback to this item.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.fadeUnderHeader
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionItemView

class PlannedItemContent(
    private val items: List<TransactionUI.Item>,
    private val plannedStartIndex: Int,
    private val listState: LazyListState,
    private val fadeZoneHeightPx: Float,
    private val planned: List<TransactionUI.Item>,
    private val computedAmountWidth: Dp,
    private val onTransactionRegister: (TransactionUI.Item) -> Unit,
    private val onTransactionReschedule: (TransactionUI.Item) -> Unit,
    private val onTransactionCopy: (TransactionUI.Item) -> Unit,
    private val onTransactionDelete: (TransactionUI.Item) -> Unit,
    private val onTransactionClick: (TransactionUI.Item) -> Unit,
    private val headerHeightPx: MutableFloatState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // E.g. planned items starting at 10 with index 1 sit at list index 11.
        val listIndex = plannedStartIndex + index
        val itemModifier = with(scope) { Modifier.animateItem() }
        // Reading floatValue here makes the row recompose when the header height changes.
        val fadedModifier = itemModifier.fadeUnderHeader(listState, listIndex, headerHeightPx.floatValue, fadeZoneHeightPx)
        
        // A divider is drawn on every row but the last of planned: with three planned items,
        // indices 0 and 1 get one and 2 does not. Each action is remembered against its callback
        // and item, so the same object is reused until either changes.
        TransactionItemView(
            modifier = fadedModifier,
            drawDivider = index < planned.size - 1,
            amountWidth = computedAmountWidth,
            transaction = item,
            onRegister = remember(onTransactionRegister, item) { TransactionRegisterAction(onTransactionRegister, item) },
            onReschedule = remember(onTransactionReschedule, item) { TransactionRescheduleAction(onTransactionReschedule, item) },
            onCopy = remember(onTransactionCopy, item) { TransactionCopyAction(onTransactionCopy, item) },
            onDelete = remember(onTransactionDelete, item) { TransactionDeleteAction(onTransactionDelete, item) },
            onClick = remember(onTransactionClick, item) { TransactionClickAction(onTransactionClick, item) },
        )
    }
}
