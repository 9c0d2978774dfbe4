/*
 * Fixed dp sizes that list-item layouts read for the selection block and the row height.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.base

import androidx.compose.ui.unit.dp

object BaseListItemSettings {

    val selectionBlockWidth = 32.dp
    val selectionBlockPadding = 8.dp
    val height = 42.dp
}
