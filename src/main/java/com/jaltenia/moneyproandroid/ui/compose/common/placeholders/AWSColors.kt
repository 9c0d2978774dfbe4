/*
 * Supplies placeholder colors derived from the AWS theme's main color: a flat 15% alpha content
 * color, and a brush that animatedLinearBrush builds from 25% and 10% alpha versions.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.jaltenia.moneyproandroid.ui.compose.common.animatedLinearBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

internal object AWSColors {
    val contentColor: Color
        @Composable
        get() = awsColors.main.copy(alpha = 0.15f)

    /**
     * Both colors are re-derived from awsColors on every call, and width is passed on unchanged.
     */
    @Composable
    fun brush(width: Int): Brush {
        return animatedLinearBrush(
            firstColor = awsColors.main.copy(alpha = 0.25f),
            secondColor = awsColors.main.copy(alpha = 0.1f),
            width = width
        )
    }
}
