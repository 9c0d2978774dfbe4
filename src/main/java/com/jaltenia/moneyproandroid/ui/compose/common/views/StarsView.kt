/*
 * Draws rows of outlined, five-pointed white stars on a Canvas. Both Stars overloads build one
 * star as a Path centred on the origin. They shift it so its centre sits at (radius, radius), then
 * draw it and move it right by one diameter plus a gap, once per star. The first overload sizes
 * the stars from its measured height and spreads them across the full width. The second takes its
 * sizes from a StarsModel and also fills the stars up to animatedWidth by clipping.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun Stars(
    modifier: Modifier = Modifier,
    starsCount: Int = 5,
    starConvexity: Float = 0.5f,
) {
    val density = LocalDensity.current.density
    // Width and height start at zero and are set from the measured layout size; these state writes
    // trigger recomposition, so the stars are redrawn at the real size.
    var width by remember { mutableStateOf(0.dp) }
    var height by remember { mutableStateOf(0.dp) }
    // The width left over after all the diameters is split over the starsCount - 1 gaps: a width
    // of 300dp, a height of 50dp and five stars give (300 - 250) / 4 = 12.5dp.
    val innerPadding = (width - (height * starsCount)) / (starsCount - 1).toFloat()
    val radius = height / 2f
    val innerRadius = radius * starConvexity

    // Every star has five points, independent of how many stars are drawn
    val starAngle = 360 / 5

    Canvas(
        modifier.fillMaxWidth().onGloballyPositioned {
            // The layout size is in pixels, so dividing by density converts it to dp.
            width = (it.size.width / density).dp
            height = (it.size.height / density).dp
        }
    ) {
        val path = Path()
        val outer = Array(5) {
            // Outer tips start at -90 degrees, the top, and step 72 degrees clockwise, since y
            // grows downward on screen.
            val alpha = Math.toRadians(it * starAngle - 90.0)
            radius.toPx() * cos(alpha).toFloat() to radius.toPx() * sin(alpha).toFloat()
        }
        val inner = Array(5) {
            // Inner points are offset 36 degrees from the tips, so each one lies midway between
            // two neighbouring tips.
            val alpha = Math.toRadians(it * starAngle - 54.0)
            innerRadius.toPx() * cos(alpha).toFloat() to innerRadius.toPx() * sin(alpha).toFloat()
        }
        // The path visits outer0, inner0, outer1, and so on to inner4, then closes at outer0.
        path.moveTo(outer[0].first, outer[0].second)
        for (i in 0..<5) {
            path.lineTo(inner[i].first, inner[i].second)
            if (i < 4) {
                path.lineTo(outer[i + 1].first, outer[i + 1].second)
            }
        }
        path.lineTo(outer[0].first, outer[0].second)
        path.translate(Offset(radius.toPx(), radius.toPx()))
        repeat(starsCount) {
            drawPath(path, Color.White, style = Stroke(width = 1.dp.toPx()))
            // The same path object is shifted in place, so each later star is drawn from the new
            // position.
            path.translate(Offset((radius * 2f + innerPadding).toPx(), 0f))
        }
    }
}

@Composable
fun Stars(modifier: Modifier = Modifier, model: StarsModel) {
    val radius = model.starSize / 2f
    // For example, a starSize of 30dp gives a radius of 15dp and an inner radius of 10dp.
    val innerRadius = radius / 1.5f
    // Every star has five points, independent of how many stars are drawn
    val starAngle = 360 / 5

    Canvas(modifier.width(model.width).height(radius * 2f)) {
        val path = Path()
        val outer = Array(5) {
            val alpha = Math.toRadians(it * starAngle - 90.0)
            radius.toPx() * cos(alpha).toFloat() to radius.toPx() * sin(alpha).toFloat()
        }
        val inner = Array(5) {
            val alpha = Math.toRadians(it * starAngle - 54.0)
            innerRadius.toPx() * cos(alpha).toFloat() to innerRadius.toPx() * sin(alpha).toFloat()
        }
        path.moveTo(outer[0].first, outer[0].second)
        for (i in 0..<5) {
            path.lineTo(inner[i].first, inner[i].second)
            if (i < 4) {
                path.lineTo(outer[i + 1].first, outer[i + 1].second)
            }
        }
        path.lineTo(outer[0].first, outer[0].second)

        path.translate(Offset(radius.toPx(), radius.toPx()))
        repeat(model.starsCount) {
            drawPath(path, Color.White, style = Stroke(width = 1.dp.toPx()))
            path.translate(Offset((radius * 2f + model.innerPadding).toPx(), 0f))
        }

        // Undoes the starsCount shifts made by the outline loop, returning the path to the first
        // star before the filled pass.
        path.translate(Offset(-model.starsCount * (radius * 2f + model.innerPadding).toPx(), 0f))
        // Filled stars are drawn only to the left of animatedWidth, so the outlines look filled up
        // to that point.
        clipRect(right = model.animatedWidth.toPx(), bottom = size.height) {
            repeat(model.starsCount) {
                drawPath(path, Color.White)
                path.translate(Offset((radius * 2f + model.innerPadding).toPx(), 0f))
            }
        }
    }
}

@Composable
@Preview
private fun StarsPreview() {
    Stars(
        Modifier.height(50.dp)
    )
}
