package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.BalanceListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceViewSettings
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.views.ReplaceableColumn

@Composable
private fun BalanceSection(
    title: String,
    onFormat: (Double) -> String,
    isEditMode: Boolean,
    selectedIds: Set<String>,
    balances: List<Balance>,
    onReplaced: (Int, Int) -> Unit,
    onDelete: (Balance) -> Unit,
    onClick: (Balance) -> Unit,
) {
    // Section total; hidden balances are only counted in edit mode.
    val total by remember(key1 = balances, key2 = isEditMode) {
        // Remember keys rebuild the total whenever the list instance or edit mode changes. With a
        // visible 10 and a hidden 5, the header shows 10 normally and 15 in edit mode.
        derivedStateOf {
            balances.filter { item -> isEditMode || !item.isHidden }
                .sumOf { item -> item.amount.sum }
        }
    }

    Column {
        SectionListItem(
            title = title,
            amount = onFormat(total),
        )

        val height = BalanceViewSettings.height

        // Rows are keyed by balance id so each keeps its identity across reorders. Dragging works
        // only in edit mode and never for hidden balances; onReplaced receives the two index
        // arguments from the column.
        ReplaceableColumn(
            heightInDp = height,
            isMovable = isEditMode,
            items = balances,
            key = { item -> item.id },
            isDraggable = { item -> !item.isHidden },
            onMoveDragged = onReplaced
        ) { balance, dragModifier ->
            BalanceListItem(
                dragModifier = dragModifier,
                balance = balance,
                onDeleteClick = { onDelete(balance) },
                isSelected = selectedIds.contains(balance.id),
                isInEditMode = isEditMode,
                isDividerVisible = balances.lastOrNull()?.id != balance.id,
                onBalanceClick = { onClick(balance) }
            )
        }
    }
}
@Composable
internal fun BalancesLoadingView(modifier: Modifier = Modifier, count: Int = 5) {
    Column(modifier = modifier) {
        repeat(count) {
            // Only gaps between placeholders get 10dp, so count 5 gives four gaps; a count of zero
            // or less draws nothing.
            BalanceListItemPlaceholder(modifier = Modifier.padding(bottom = if (it < count - 1) 10.dp else 0.dp))
        }
    }
}
