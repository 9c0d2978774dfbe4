package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity

import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import com.jaltenia.moneyproandroid.ui.compose.listItems.PayeeListItem

// Row content used to render a single payee in the list
internal val payeeListItemContent: @Composable (
    item: Payee,
    deleteMode: Boolean,
    selected: Boolean,
    onDelete: () -> Unit,
    onClick: () -> Unit
) -> Unit = { item, deleteMode, selected, onDelete, onClick ->
    PayeeListItem(
        item = item,
        deleteMode = deleteMode,
        selected = selected,
        onDelete = onDelete,
        onClick = onClick
    )
}
