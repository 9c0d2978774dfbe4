package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared list-row paddings: editing them changes every row that reads them.
 */
object ListItemsParams {
    val horizontalPadding: Dp = 16.dp
    val guideIconPadding: Dp = 12.dp
}
