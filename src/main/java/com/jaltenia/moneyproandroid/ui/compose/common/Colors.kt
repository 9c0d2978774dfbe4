/*
 * Builds translucent colors from the current theme tint, so they can only be read inside
 * composition and they follow theme changes.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

object Colors {

    val contentColor: Color
        @Composable
        get() = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.12f)

    /**
     * Passes the tint at 5% and 10% alpha, together with width, to animatedLinearBrush.
     */
    @Composable
    fun brush(width: Int): Brush {
        return animatedLinearBrush(
            MaterialTheme.moneyProTheme.tint.copy(alpha = 0.05f),
            MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f),
            width = width
        )
    }
}
