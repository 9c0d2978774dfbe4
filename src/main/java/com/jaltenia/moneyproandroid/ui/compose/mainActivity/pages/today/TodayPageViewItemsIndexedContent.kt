package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.fadeUnderHeader
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionItemView

// Row content for the registered transactions of the today page list; rows fade out under the sticky header.
internal fun todayPageViewItemsIndexedContent(
    items: List<TransactionUI.Item>,
    registeredStartIndex: Int,
    listState: LazyListState,
    fadeZoneHeightPx: Float,
    registered: List<*>,
    computedAmountWidth: Dp,
    onTransactionCopy: (TransactionUI.Item) -> Unit,
    onTransactionDelete: (TransactionUI.Item) -> Unit,
    onTransactionClick: (TransactionUI.Item) -> Unit,
    headerHeightPxDelegate: MutableFloatState,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val data = items[index]
    val fadeModifier = Modifier
        .animateItem()
        .fadeUnderHeader(
            listState = listState,
            index = registeredStartIndex + index,
            stickyHeaderHeight = headerHeightPxDelegate.value,
            itemHeight = fadeZoneHeightPx,
        )
    TransactionItemView(
        modifier = fadeModifier,
        drawDivider = index < registered.size - 1,
        amountWidth = computedAmountWidth,
        transaction = data,
        onCopy = { onTransactionCopy(data) },
        onDelete = { onTransactionDelete(data) },
        onClick = { onTransactionClick(data) },
    )
}
