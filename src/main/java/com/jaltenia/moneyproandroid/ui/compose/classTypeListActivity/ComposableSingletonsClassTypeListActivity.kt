/*
 * Holds one stored lambda that forwards its five arguments unchanged to ClassTypeListItem, so
 * callers can pass a prebuilt composable instead of creating a new lambda.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity

import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassType
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassTypeListItem

internal val classTypeListItemContent: @Composable (ClassType, Boolean, Boolean, () -> Unit, () -> Unit) -> Unit = { item: ClassType, deleteMode: Boolean, selected: Boolean, onDelete: () -> Unit, onClick: () -> Unit ->
    ClassTypeListItem(item = item, deleteMode = deleteMode, selected = selected, onDelete = onDelete, onClick = onClick)
}
