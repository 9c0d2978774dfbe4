/*
 * Renders one payee as a row by passing its name and its selection and delete state to a shared
 * select/delete list item, plus a preview.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun PayeeListItem(
    modifier: Modifier = Modifier,
    payee: Payee,
    deleteMode: Boolean,
    selected: Boolean,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit
) {
    // Only the payee's name reaches the row. Every flag and callback passes through unchanged, so
    // the caller decides what clicks do.
    BaseSelectDeleteListItem(
        modifier = modifier,
        title = payee.name,
        deleteMode = deleteMode,
        selected = selected,
        onDeleteClick = onDeleteClick,
        onClick = onClick
    )
}

@Preview
@Composable
private fun PayeeListItemPreview() {
    val modifier = Modifier.padding(vertical = 10.dp)
    val payee = Payee("0", "Payee Name")

    // Both flags are true, so the preview shows the row selected while in delete mode.
    PayeeListItem(
        modifier = modifier,
        payee = payee,
        deleteMode = true,
        selected = true,
        onDeleteClick = {},
        onClick = {}
    )
}
