package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.ui.graphics.Color

/**
 * Pressed color falls back to the default color when omitted.
 */
class ColorStateList (
    val defaultColor: Color,
    val pressedColor: Color = defaultColor
) {

}
