/*
 * Builds the default AR color pair from the app theme's popover and tint colors, at 60% and 80%
 * opacity, and reuses one instance across recompositions.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

object ARDefaults {

    @Composable
    fun arColors(
        background: Color = MaterialTheme.moneyProTheme.popover
            .copy(alpha = 0.6f),
        content: Color = MaterialTheme.moneyProTheme.tint
            .copy(alpha = 0.8f)
    ): ARColors {
        // Keyed on both colors, so a new DefaultARColors is created only when either color
        // changes.
        return remember(background, content) {
            DefaultARColors(background, content)
        }
    }
}
