/*
 * Holds a shared 5 dp rounded-corner shape and 4 dp padding as constants for Compose UI code.
 */
package com.jaltenia.moneyproandroid.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data object RippleParams {
    val shape: Shape = RoundedCornerShape(5.dp)

    val padding: Dp = 4.dp
}
