/*
 * Produces a pulsing version of the theme tint for progress indicators. An infinite transition
 * moves alpha linearly from 0.3 to 0.75 over duration ms and back again.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

@Composable
fun AnimatedProgressColor(duration: Int = 2000): Color {
    val infiniteTransition = rememberInfiniteTransition(label = "progress_color_animation")
    // RepeatMode.Reverse makes a full cycle twice the duration; with the default 2000, that is 2 s
    // up and 2 s down.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.75f,
        animationSpec = infiniteRepeatable(
            animation = tween(duration, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    // Only the alpha is replaced, so callers get the tint's RGB with a new opacity on each
    // animation frame.
    return MaterialTheme.moneyProTheme.tint.copy(alpha = alpha)
}
