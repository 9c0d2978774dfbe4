package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Animates navigation bar color to keyboard color when the custom keyboard is visible, or to
 * default navigation bar color (from Settings) when hidden.
 */
internal fun CoroutineScope.launchNavBarColorAnimation(
    navBarColorAnimatable: Animatable<Color, AnimationVector4D>,
    customKeyboardVisible: Boolean,
    keyboardColor: Color,
) {
    // A later animateTo on the same Animatable cancels this one, so the newest visibility wins.
    launch {
        val targetColor =
            if (customKeyboardVisible) {
                keyboardColor
            } else {
                MPComponentActivity.Settings.navigationBarColor()
            }
        // Uses 400 ms, the same duration as the backdrop animations.
        navBarColorAnimatable.animateTo(targetColor, tween(400))
    }
}
