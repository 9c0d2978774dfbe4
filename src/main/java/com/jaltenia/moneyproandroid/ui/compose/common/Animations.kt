/*
 * Shared Compose animation pieces: fixed enter and exit transitions for content and menus, plus
 * composable functions returning brushes whose colors or offset animate forever. Each brush
 * function creates its own infinite transition, so it must be called during composition. Reading
 * the animated values there makes the caller recompose on every animation frame. loadingBrush only
 * picks faint tint colors and delegates to the sweep brush.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Enter lasts 300 ms with decelerating easing and starts one tenth of the height lower: a 400 px
 * tall item rises from 40 px below while fading in.
 */
val sharedSlideFadeIn: EnterTransition = fadeIn(animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)) +
        slideInVertically(animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
            initialOffsetY = { fullHeight -> fullHeight / 10 })

/**
 * Exit is shorter at 200 ms with default easing, and it moves down by the same tenth while fading
 * out.
 */
val sharedSlideFadeOut: ExitTransition = fadeOut(animationSpec = tween(durationMillis = 200)) +
        slideOutVertically(animationSpec = tween(durationMillis = 200),
            targetOffsetY = { fullHeight -> fullHeight / 10 })

val menuEnterTransition = expandVertically() + fadeIn()
val menuExitTransition = shrinkVertically() + fadeOut()

@Composable
fun loadingBrush(color: Color = MaterialTheme.moneyProTheme.tint): Brush {
    // Both stops keep the color's RGB and differ only in alpha, 0.10 versus 0.15, which gives a
    // faint pulse.
    return animatedSweepBrush(color.copy(alpha = 0.1f), color.copy(alpha = 0.15f))
}

@Composable
fun animatedSweepBrush(firstColor: Color, secondColor: Color): Brush {
    val transition = rememberInfiniteTransition(label = "brush")

    // The two color animations have different periods, 1000 ms and 1500 ms, so they drift out of
    // phase and the gradient shifts rather than blinking in step.
    val firstColorAnimatedValue by transition.animateColor(
        initialValue = firstColor,
        targetValue = secondColor,

        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "first_color"
    )

    val secondColorAnimatedValue by transition.animateColor(
        initialValue = secondColor,
        targetValue = firstColor,

        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "second_color"
    )

    // The first color repeats as the last stop, so the end of the sweep meets its start without a
    // hard edge.
    val brush = Brush.sweepGradient(
        listOf(
            firstColorAnimatedValue,
            secondColorAnimatedValue,
            firstColorAnimatedValue
        )
    )

    return brush
}

@Composable
fun animatedLinearBrush(firstColor: Color, secondColor: Color, width: Int): Brush {
    val transition = rememberInfiniteTransition(label = "")

    // The offset runs from 0 to width and back every 2000 ms at constant speed.
    val animatedProgress = transition.animateFloat(
        initialValue = 0f,
        targetValue = width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    // The band is always width wide, and Mirror tiling fills the space past its ends with
    // reflected copies. With width 200 and progress 50, the band spans x 50 to 250.
    return Brush.linearGradient(
        colors = listOf(firstColor, secondColor),
        start = Offset(animatedProgress.value, 0f),
        end = Offset(animatedProgress.value + width, 0f),
        tileMode = TileMode.Mirror
    )
}

@Composable
fun animatedRadialBrush(firstColor: Color, secondColor: Color): Brush {
    val transition = rememberInfiniteTransition(label = "")

    val firstColorAnimatedValue by transition.animateColor(
        initialValue = firstColor,
        targetValue = secondColor,

        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    val secondColorAnimatedValue by transition.animateColor(
        initialValue = secondColor,
        targetValue = firstColor,

        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )

    // The two animated colors are laid out as a horizontal gradient from left to right across the
    // drawn bounds.
    val brush = Brush.horizontalGradient(
        listOf(
            firstColorAnimatedValue,
            secondColorAnimatedValue
        )
    )

    return brush
}
