package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.RoundedClickableSettings

/**
 * Shape and padding of the ripple drawn by clickable texts and icons: the ripple reaches a little
 * past the content, inside a rounded rectangle.
 */
object RippleParams {
    val rounding: Dp = 8.dp
    val padding = PaddingValues(
        horizontal = RoundedClickableSettings.ripplePaddingHorizontal,
        vertical = RoundedClickableSettings.ripplePaddingVertical
    )
}
