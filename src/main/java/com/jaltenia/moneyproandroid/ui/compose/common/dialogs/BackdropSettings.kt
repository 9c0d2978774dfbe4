/*
 * Holds settings shared by backdrops: a transition duration and a background color taken from the
 * current theme.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

object BackdropSettings {

    /**
     * Slide and scrim animation of the backdrop, in milliseconds.
     */
    const val transitionTime = 400

    /**
     * Composable because MaterialTheme is resolved from the current composition.
     */
    @Composable
    fun backgroundColor(): Color = MaterialTheme.moneyProTheme.popover
}
