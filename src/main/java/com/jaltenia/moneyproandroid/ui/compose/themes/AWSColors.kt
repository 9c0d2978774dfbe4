/*
 * Fixed RGBA palette of grays and one green accent; alpha is the main gray at 128 of 255 opacity.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import androidx.compose.ui.graphics.Color

class AWSColors {
    val text:   Color = Color(40, 40, 40, 255)
    val main:   Color = Color(100, 100, 100, 255)
    val alpha:  Color = Color(100, 100, 100, 128)
    val light:  Color = Color(200, 200, 200, 255)
    val active: Color = Color(51, 187, 144, 255)
}
