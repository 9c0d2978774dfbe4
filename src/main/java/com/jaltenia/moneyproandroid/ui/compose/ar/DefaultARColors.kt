package com.jaltenia.moneyproandroid.ui.compose.ar

import androidx.compose.ui.graphics.Color

/**
 * Built by ARDefaults.arColors.
 */
internal data class DefaultARColors(
    override val background: Color,
    override val content: Color
) : ARColors
