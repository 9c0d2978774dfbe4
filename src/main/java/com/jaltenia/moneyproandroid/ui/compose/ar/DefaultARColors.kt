package com.jaltenia.moneyproandroid.ui.compose.ar

import androidx.compose.ui.graphics.Color

/**
 * Private, so instances are only built in this file.
 */
private data class DefaultARColors(
    override val background: Color,
    override val content: Color
) : ARColors
