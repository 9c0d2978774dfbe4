/*
 * Renders a class type as a selectable, deletable list row. It passes the type's name as the title
 * and forwards delete mode, selection state and both callbacks unchanged to
 * BaseSelectDeleteListItem.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ClassTypeListItem(
    modifier: Modifier = Modifier,
    classType: ClassType,
    deleteMode: Boolean,
    selected: Boolean,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit
) {
    // The item keeps no state of its own, so callers own both the delete mode and the selection
    // flags.
    BaseSelectDeleteListItem(
        modifier = modifier,
        title = classType.name,
        deleteMode = deleteMode,
        selected = selected,
        onDeleteClick = onDeleteClick,
        onClick = onClick,
    )
}

@Preview
@Composable
private fun ClassTypeListItemPreview() {
    val padding = Modifier.padding(vertical = 10.dp)
    val modifier = padding
    // The preview uses a fixed id and name with delete mode and selection both on.
    val classType = ClassType("0", "Class Type Name")
    ClassTypeListItem(
        modifier = modifier,
        classType = classType,
        deleteMode = true,
        selected = true,
        onDeleteClick = {},
        onClick = {},
    )
}
