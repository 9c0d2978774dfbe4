package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared list-row paddings: editing them changes every row that reads them.
 */
object ListItemsParams {
    val horizontalPadding: Dp = 16.dp
    val guideIconPadding: Dp = 12.dp
    // Inset of the content inside a row (the loading stubs of lazy lists).
    val contentPadding: Dp = 12.dp

    // Row metrics read by the list-item placeholders, so a skeleton has the height of its row.
    val onlineAccountIconSize: Dp = 16.dp
    val balanceRowPadding: Dp = 10.dp
    val onlineAccountSpacerWidth: Dp = 16.dp
    val goalRowMinHeight: Dp = 56.dp
    val goalRowHorizontalPadding: Dp = 16.dp
    val goalHorizontalSpacerWidth: Dp = 12.dp
    val goalRowSpaceBetween: Dp = 8.dp
    val categoryListItemVerticalPadding: Dp = 8.dp
    val categoryListItemHorizontalPadding: Dp = 12.dp
}
