/*
 * Fixed dp dimensions for placeholder rows: height and padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.ui.unit.dp

internal object Sizes {
    val height = 56.dp
    val verticalPadding = 10.dp
    val horizontalPadding = 8.dp
}
