/*
 * Renders a tappable list row whose trailing decoration depends on deleteMode. The title sits in a
 * disclosure-indicator row in delete mode and in a selection row otherwise, all wrapped by
 * RowWithDelete, which receives onDeleteClick.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithDelete
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithDisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithSelect

/**
 * BaseListItem always receives onClick, so a row tap reaches the caller in both modes.
 */
@Composable
fun BaseSelectDeleteListItem(
    modifier: Modifier = Modifier,
    title: String,
    deleteMode: Boolean,
    selected: Boolean,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit
) {
    BaseListItem(modifier = modifier, onClick = onClick) {
        RowWithDelete(
            modifier = Modifier.height(48.dp),
            deleteMode = deleteMode,
            onDeleteClick = onDeleteClick
        ) {
            // The selected flag is only read outside delete mode. A selected row in delete mode
            // shows no selection mark.
            if (deleteMode) {
                RowWithDisclosureIndicator {
                    Title(text = title)
                }
            } else {
                RowWithSelect(
                    selected = selected
                ) {
                    Title(text = title)
                }
            }
        }
    }
}
