package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

object AWSColors {

    /**
     * Read through awsColors on every access, so it only works inside composition and follows
     * theme changes.
     */
    val contentColor: Color
        @Composable
        get() = awsColors.main.copy(alpha = 0.15f)

    /**
     * Gradient fades from 25% to 10% alpha of the main color; width is passed unchanged to
     * animatedLinearBrush.
     */
    @Composable
    fun brush(width: Int): Brush {
        return animatedLinearBrush(
            awsColors.main.copy(alpha = 0.25f),
            awsColors.main.copy(alpha = 0.1f),
            width = width
        )
    }
}
