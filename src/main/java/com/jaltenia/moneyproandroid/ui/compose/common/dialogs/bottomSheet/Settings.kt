/*
 * Holds bottom sheet appearance constants: a white background color and a 20 dp icon size.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object Settings {
    val BACKGROUND_COLOR = Color.White
    val iconSize = 20.dp
}
