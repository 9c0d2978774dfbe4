/*
 * Draws a stepped line for the planned budget over a row of bars on a Canvas. Each bar's plan, as
 * a share of total, sets a y level measured down from an animated zero baseline and clamped to the
 * canvas height that onSizeChanged records. Each bar's horizontal segment is shifted left by the
 * scroll offset and clipped to the canvas edges. The line's left and right ends animate on their
 * own.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.delay

@Composable
fun BudgetLineView(
    modifier: Modifier = Modifier,
    bars: List<BudgetGraphViewModel.BudgetBar>,
    scrollOffset: Int = 0,
    padding: Dp,
    barWidth: Dp,
    zeroHeight: Dp,
    total: Double,
) {
    val density = LocalDensity.current.density
    val color = MaterialTheme.moneyProTheme.planBudget
    // Stays 0.dp until the first layout, so every y coerces to 0 until then.
    var height by remember { mutableStateOf(0.dp) }
    val zeroHeightAnimated by animateDpAsState(zeroHeight, label = "zeroHeight_animation")
    // The first offset update is delayed briefly
    var offset by remember { mutableIntStateOf(0) }
    LaunchedEffect(scrollOffset) {
        // Offset is also 0 after scrolling back to the start, so that update waits too.
        if (offset == 0) delay(50)
        offset = scrollOffset
    }
    // derivedStateOf reads zeroHeightAnimated and height, so it also recomputes when they change.
    val offsets by remember(bars, offset) {
        derivedStateOf {
            bars.mapIndexed { index, bar ->
                val x = (barWidth + padding) * index
                // Larger plans sit higher: with height 100dp, zero 30dp and total 100, a plan of
                // 10 gives 20dp, while a plan of 50 gives -20dp and clamps to 0.
                val y =
                    (zeroHeightAnimated - height * (bar.plan / total).toFloat()).coerceIn(0.dp, height)
                DpOffset(x, y)
            }
        }
    }
    // Unscrolled, the left edge takes the second bar's level, or the first's when there is only
    // one bar.
    val startY =
        if (offsets.isNotEmpty()) if (scrollOffset > 0) offsets.first().y else offsets.getOrElse(1) { offsets.first() }.y else 0.dp
    // getOrElse also covers a single bar, where index size - 2 is -1.
    val endY =
        if (offsets.isNotEmpty()) if (scrollOffset > 0) offsets.last().y else offsets.getOrElse(offsets.size - 2) { offsets.last() }.y else 0.dp
    val startYAnimated by animateDpAsState(startY, label = "startY_animation")
    val endYAnimated by animateDpAsState(endY, label = "endY_animation")

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                height = (it.height / density).dp
            }
    ) {

        val path = Path().apply {
            moveTo(0f, startYAnimated.toPx())
            // Bar i's level spans from bar i-1's x to its own x, so bar 0 shows only through
            // startY.
            for (i in 1..<offsets.size) {
                val y = offsets[i].y.toPx()
                val startXRaw = offsets[i - 1].x.toPx()
                // scrollOffset is subtracted as raw pixels.
                val startX = startXRaw - offset
                val endXRaw = offsets[i].x.toPx()
                val endX = endXRaw - offset
                // Clamping collapses off-screen segments onto the canvas edges.
                lineTo(max(startX, 0f), y)
                lineTo(min(endX, size.width), y)
            }
            lineTo(size.width, endYAnimated.toPx())
            // Moves the line left by half of its one-dp stroke.
            translate(Offset(-density / 2, 0f))
        }

        drawPath(
            path = path,
            color = color,
            // Stroke width of one dp in pixels
            style = Stroke(width = density)
        )
    }
}

@Preview
@Composable
private fun BudgetLinePreview() {
    // Ten bars with plans 0 to 90 of a total of 100, each a tenth of the width.
    val width = 500.dp
    BudgetLineView(
        modifier = Modifier
            .width(width)
            .height(100.dp),
        bars = List(10) { BudgetGraphViewModel.BudgetBar(plan = (it * 10.0), fact = (it * 5.0)) },
        padding = 7.dp,
        barWidth = width / 10,
        zeroHeight = 30.dp,
        total = 100.0,
    )
}
