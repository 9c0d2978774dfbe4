/*
 * Holds fixed button paddings: 56 dp horizontal and 4 dp vertical.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.ui.unit.dp

object ButtonSettings {
    val paddingHorizontal = 56.dp
    val paddingVertical = 4.dp
}
