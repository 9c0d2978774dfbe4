/*
 * Draws a circular progress ring around arbitrary content. It paints a full track circle first,
 * then either a determinate arc filled clockwise from the top by an animated fraction or, when the
 * percent is null, a spinning sweep-gradient ring. The percent is smoothed by an Animatable driven
 * from a LaunchedEffect, and an infinite transition supplies the rotation angle. Both values are
 * read inside the Canvas draw lambda, so each animation frame redraws the ring.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun ProgressCircle(
    modifier: Modifier = Modifier, color: Color, thickness: Dp = 3.dp, percent: Float?, content:
        @Composable BoxScope.() -> Unit
) {

    val transition = rememberInfiniteTransition(label = "loading_transition")
    // The angle cycles linearly from 0 to 360 every 3.5 seconds and then restarts, so the spin has
    // no visible jump.
    val loadingRotation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "loading_rotation"
    )


    val backgroundColor = MaterialTheme.moneyProTheme.budgetFill

    val backgroundGradient = MaterialTheme.moneyProTheme.budgetLine


    // Remembered across recompositions and starting at 0, so the first non-null percent animates
    // up from an empty ring.
    val percentAnimation = remember { Animatable(0f) }
    // Keyed on percent: each new value restarts the effect and tweens for 500 ms from the current
    // animated value, while null leaves the last value untouched.
    LaunchedEffect(percent) {
        if (percent != null) {
            percentAnimation.animateTo(percent, animationSpec = tween(500))
        }
    }

    // A percent of 1 or more, meaning complete, swaps the theme fill for a faint tint of the arc
    // color.
    val background = if (percent != null && percent >= 1f) {
        color.copy(alpha = 0.1f)
    } else {
        backgroundColor
    }

    Box(
        modifier = modifier.background(color = background, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Content is emitted before the Canvas, so the ring paints on top of it.
        content()
        Canvas(
            modifier = Modifier.matchParentSize(),
        ) {

            // Holds the smaller canvas side in pixels, which is the ring's diameter before the
            // inset.
            val sweepAngle = size.minDimension
            val movePx = thickness.toPx()


            val width = size.width
            val height = size.height
            // Insetting by the stroke width keeps the centered stroke inside the canvas. For
            // example, a 100 px square with a 6 px stroke gives a 94 px arc offset 3 px on each
            // side, so the stroke's outer edge lands at 0.
            val calculatedSize = sweepAngle - movePx
            val calculatedOffset = Offset(
                (width - calculatedSize) / 2f,
                (height - calculatedSize) / 2f
            )

            drawArc(
                color = backgroundGradient,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = calculatedOffset,
                size = Size(calculatedSize, calculatedSize),
                style = Stroke(width = thickness.toPx()),
            )

            if (percent == null) {
                val colorWithAlpha = color.copy(alpha = 0.1f)
                // The gradient is opaque at stops 0 and 1, which meet at the same angle, and faint
                // between 0.15 and 0.65. This gives a bright head fading into a tail that the
                // rotation carries around the ring.
                val gradient = Brush.sweepGradient(
                    0f to color,
                    0.15f to colorWithAlpha,
                    0.65f to colorWithAlpha,
                    1.0f to color,
                    center = center
                )

                withTransform({
                    rotate(loadingRotation.value, center)
                }) {
                    drawArc(
                        brush = gradient,
                        startAngle = 0f,
                        sweepAngle = 360f, // 0 -> 360
                        useCenter = false,
                        topLeft = calculatedOffset,
                        size = Size(calculatedSize, calculatedSize),
                        style = Stroke(width = thickness.toPx()),
                    )
                }
            } else {
                // Starts at -90 degrees, the top of the circle, and sweeps clockwise; a percent of
                // 0.3 draws 108 degrees.
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = 360f * percentAnimation.value,
                    useCenter = false,
                    topLeft = calculatedOffset,
                    size = Size(calculatedSize, calculatedSize),
                    style = Stroke(width = thickness.toPx()),
                )
            }

        }
    }

}

@Preview
@Composable
private fun ProgressCirclePreview() {
    ProgressCircle(
        color = MaterialTheme.moneyProTheme.tint,
        thickness = 6.dp,
        percent = 0.3f,

        ) {
    }
}
