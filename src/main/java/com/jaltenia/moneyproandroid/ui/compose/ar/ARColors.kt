/*
 * Color pair that an AR overlay reads for its background and content.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import androidx.compose.ui.graphics.Color

interface ARColors {

    val background: Color

    val content: Color
}
