/*
 * Shows composable content inside the app theme, in a box of fixed height with a solid background,
 * so components can be previewed on a backdrop.
 */
package com.jaltenia.moneyproandroid.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme

/**
 * Height has no default, so each caller must set it. The caller's modifier is applied before the
 * height and background.
 */
@Composable
fun PreviewBoxWithBackground(
    modifier: Modifier = Modifier,
    height: Dp,
    backgroundColor: Color = Color(0xFF23515B),
    content: @Composable () -> Unit,
) {
    // The theme wraps the box so that content can read theme values.
    MoneyProTheme {
        Box(
            modifier = modifier
                .height(height)
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
