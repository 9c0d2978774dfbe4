package com.jaltenia.moneyproandroid.ui.compose

import androidx.compose.ui.unit.dp

/**
 * General settings for Clickable Modifiers wrapped in RoundedCornerShape.
 */
object RoundedClickableSettings {
    /**
     * Both values are in dp; the vertical padding is half the horizontal.
     */
    val ripplePaddingVertical = 2F.dp
    val ripplePaddingHorizontal = 4F.dp
}
