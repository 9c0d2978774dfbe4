/*
 * Supplies default placeholder colors from the MoneyPro theme tint: a 12% alpha content color, and
 * a brush that animatedLinearBrush builds from 5% and 10% alpha tints.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.jaltenia.moneyproandroid.ui.compose.common.animatedLinearBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

internal object Colors {
    val contentColor: Color
        @Composable get() = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.12f)

    /**
     * Same shape as AWSColors.brush, but here the first color is the fainter one, so the alpha
     * order is reversed.
     */
    @Composable
    fun brush(width: Int): Brush{
        return animatedLinearBrush(
            firstColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.05f),
            secondColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f),
            width = width
        )
    }
}
