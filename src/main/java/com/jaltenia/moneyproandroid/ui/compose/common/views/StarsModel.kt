package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * What the model form of Stars draws: starsCount stars of starSize across width, filled up to
 * animatedWidth (a rating shown partly filled). The gaps share the width left after the stars, so
 * the first and last stars touch the edges, as in the plain Stars.
 */
data class StarsModel(
    val starsCount: Int = 5,
    val starSize: Dp,
    val width: Dp,
    val animatedWidth: Dp = width,
) {
    val innerPadding: Dp
        get() = if (starsCount > 1) (width - starSize * starsCount) / (starsCount - 1).toFloat() else 0.dp
}
