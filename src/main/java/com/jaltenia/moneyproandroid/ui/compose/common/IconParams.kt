/*
 * Holds the shared icon size, a fixed 24 dp.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object IconParams {
    val size: Dp = 24.dp
}
