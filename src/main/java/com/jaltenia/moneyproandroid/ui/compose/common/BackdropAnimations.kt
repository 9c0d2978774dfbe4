package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Animates scrim alpha and navigation bar color for the backdrop visibility. Fades scrim in/out
 * and animates navigation bar color to backdrop color or default navigation bar color (from Settings).
 */
internal fun CoroutineScope.launchBackdropAnimations(
    scrimAlphaAnimatable: Animatable<Float, AnimationVector1D>,
    backdropVisible: Boolean,
    navBarColorAnimatable: Animatable<Color, AnimationVector4D>,
    backdropColor: Color,
) {
    // Separate coroutines make the scrim fade and the color change run together instead of one
    // after the other.
    launch {
        // 1f is a fully opaque scrim and 0f a fully transparent one.
        val targetAlpha = if (backdropVisible) 1f else 0f
        scrimAlphaAnimatable.animateTo(targetAlpha, tween(400))
    }
    launch {
        val targetColor =
            if (backdropVisible) {
                backdropColor
            } else {
                MPComponentActivity.Settings.navigationBarColor()
            }
        // A newer animateTo on this Animatable cancels this one mid-way.
        navBarColorAnimatable.animateTo(targetColor, tween(400))
    }
}
