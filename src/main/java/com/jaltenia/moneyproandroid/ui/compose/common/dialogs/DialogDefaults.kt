/*
 * Supplies theme-based defaults for dialogs: a button text size, a transition time and container
 * and content colors. Both color functions lay the theme's popover color at 20% alpha over an
 * opaque base. The container uses a dark base in dark theme and white otherwise, and the content
 * color swaps them, so text contrasts with its container. colors() bundles these with the theme's
 * positive colors into DialogColors.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

object DialogDefaults {
    val ButtonTextSize = 16.sp

    /**
     * Show and hide animation of the bottom sheet and its scrim, in milliseconds.
     */
    const val transitionTime = 400

    @Composable
    @ReadOnlyComposable
    fun dialogContainerColor(): Color {
        // In dark theme this gives a near-black surface tinted by popover, and in light theme a
        // white one.
        val background = if (MaterialTheme.moneyProTheme.isDarkTheme) Color(0xFF121212) else Color.White
        return MaterialTheme.moneyProTheme.popover.copy(alpha = 0.2f).compositeOver(background)
    }

    @Composable
    @ReadOnlyComposable
    fun dialogContentColor(): Color {
        val background = if (MaterialTheme.moneyProTheme.isDarkTheme) Color.White else Color(0xFF121212)
        return MaterialTheme.moneyProTheme.popover.copy(alpha = 0.2f).compositeOver(background)
    }

    /**
     * The default arguments read the theme, so this must be called from a composable.
     */
    @Composable
    fun colors(
        containerColor: Color = dialogContainerColor(),
        contentColor: Color = dialogContentColor(),
        selectedContainerColor: Color = MaterialTheme.moneyProTheme.positiveValue,
        selectedContentColor: Color = MaterialTheme.moneyProTheme.positiveSumText,
    ) = DialogColors(
        containerColor = containerColor,
        contentColor = contentColor,
        selectedContainerColor = selectedContainerColor,
        selectedContentColor = selectedContentColor,
    )
}
