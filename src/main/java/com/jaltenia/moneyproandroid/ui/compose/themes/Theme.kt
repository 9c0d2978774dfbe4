/*
 * Supplies a colour palette to Compose content: MoneyProTheme starts from the palette for
 * themeIndex, or from context.currentColors() when no index is given, keeps it in state, and swaps
 * it when the "current_theme" or "current_theme_preview" preference changes. The palette's tint
 * sets the status bar colour, the status bar icon appearance and the choice of dark or light
 * Material scheme. Content reads the palette through LocalMoneyProTheme, alongside a fresh
 * AWSColors.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.preference.PreferenceManager

@Composable
fun MoneyProTheme(
    themeIndex: Int? = null,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current
    // remember has no keys, so a later change of themeIndex does not reset colors; after the first
    // composition only the preference listener changes it.
    var colors by remember {
        val initialColors = themeIndex?.let { index -> index.colorsForIndex() } ?: context.currentColors()
        mutableStateOf(initialColors)
    }
    val sharedPreferences = remember { PreferenceManager.getDefaultSharedPreferences(context) }

    // Follow theme changes made elsewhere in the app while this composition is alive
    DisposableEffect(sharedPreferences) {
        // Any other preference key is ignored.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "current_theme" -> colors = context.currentColors()
                "current_theme_preview" -> colors = context.currentPreviewColors()
            }
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // Unregistering keeps the listener from writing to this state after the composition
        // leaves.
        onDispose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    // Status bar colour is the tint at 10% opacity.
    val color = colors.tint.copy(alpha = 0.1f).toArgb()
    // A tint with luminance 0.7 gives true, which turns off light status bar appearance and picks
    // darkColorScheme; 0.3 gives the opposite.
    val isDarkColor = colors.tint.luminance() > 0.5f

    // Edit-mode previews skip this block, since the cast below needs a real Activity.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the window follows the current
        // colors.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = color
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = !isDarkColor
            }
        }
    }

    CompositionLocalProvider(
        LocalMoneyProTheme provides colors,
        LocalAWSColors provides AWSColors()
    ) {
        MaterialTheme(
            colorScheme = if (isDarkColor) darkColorScheme() else lightColorScheme(),
            typography = Typography,
            content = content
        )
    }
}
