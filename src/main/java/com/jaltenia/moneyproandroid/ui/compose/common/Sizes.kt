/*
 * Shared fixed dp sizes: a 56 dp height plus vertical and horizontal padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Sizes {
    val height: Dp = 56.dp
    val verticalPadding: Dp = 10.dp
    val horizontalPadding: Dp = 8.dp
}
