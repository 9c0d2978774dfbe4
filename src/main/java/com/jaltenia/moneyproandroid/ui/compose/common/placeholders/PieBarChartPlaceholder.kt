/*
 * Draws a loading placeholder for a chart, either a spinning two-colour ring with label blocks and
 * two legend rows, or two shimmering bars. PieBarChartPlaceholder picks the branch from
 * isPieChart: the pie branch drives its arcs from one infinite transition with two animated
 * values, and the bar branch hands off to BarChartPlaceholder. Legend rows and bars store each
 * box's pixel width after layout in remembered state and pass it back into their brush. The first
 * frame therefore draws with width 0. The two private previews render one branch each.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.animatedLinearBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun PieBarChartPlaceholder(modifier: Modifier = Modifier, isPieChart: Boolean = true) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (isPieChart) {
            val infiniteTransition = rememberInfiniteTransition(label = "spin_pulse")

            // Spins linearly from 0 to 360 degrees every 1500 ms. Restart jumps from 360 back to
            // 0, which is the same angle, so the spin never shows a seam.
            val rotationAngle by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1500, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "spin_angle"
            )

            // Runs 60 to 300 and back with Reverse, 1500 ms each way. One full grow-and-shrink
            // cycle takes 3000 ms, twice the rotation period, so the ring's shape and its turn
            // drift against each other.
            val sweepAngle by infiniteTransition.animateFloat(
                initialValue = 60f,
                targetValue = 300f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "sweep_angle"
            )

            // These are read here, in composition, because the Canvas draw lambda below can't read
            // MaterialTheme itself.
            val positiveColor = MaterialTheme.moneyProTheme.positiveValue
            val negativeColor = MaterialTheme.moneyProTheme.negativeValue
            val contentColor = Colors.contentColor

            // Padding comes before aspectRatio, so the square takes the full width, and the 46dp
            // inset is applied inside it. A 300dp width gives a 208dp canvas, which leaves room
            // for the half of each stroke that spills past the canvas edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .aspectRatio(1f)
                    .padding(46.dp),
                contentAlignment = Alignment.Center
            ) {
                Canvas(modifier = Modifier
                    .fillMaxSize()
                    .rotate(rotationAngle)) {
                    // At 208dp this is 52dp. Stroke is centred on the arc's path, so 26dp of it
                    // lies outside the canvas, inside the 46dp inset.
                    val strokeWidth = size.minDimension / 4f

                    // The two arcs split the full circle. This one covers 0 to sweepAngle,
                    // measured clockwise from three o'clock, and the next covers the rest, so
                    // together they always make 360 degrees.
                    drawArc(
                        color = positiveColor.copy(alpha = 0.4f),
                        startAngle = 0f,
                        sweepAngle = sweepAngle,
                        useCenter = false,
                        style = Stroke(width = strokeWidth)
                    )

                    drawArc(
                        color = negativeColor.copy(alpha = 0.4f),
                        startAngle = sweepAngle,
                        sweepAngle = 360f - sweepAngle,
                        useCenter = false,
                        style = Stroke(width = strokeWidth)
                    )

                    // Inner ring, only drawn when there is room left inside the arcs
                    val centerRadius = (size.minDimension / 2.5f) - (strokeWidth / 2f) - 6.dp.toPx()
                    // For a 208dp canvas: 83.2 - 26 - 6 = 51.2dp, so the ring is drawn. Only a
                    // canvas small enough to make this zero or less skips it.
                    if (centerRadius > 0) {
                        drawCircle(
                            color = contentColor,
                            radius = centerRadius,
                            style = Stroke(width = 6.dp.toPx())
                        )
                    }
                }

                // The label blocks stay upright because only the Canvas carries the rotate
                // modifier. Box centres them over the ring.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        modifier = Modifier
                            .width(90.dp)
                            .height(16.dp)
                            .background(Colors.contentColor, MaterialTheme.shapes.small)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .width(50.dp)
                            .height(12.dp)
                            .background(Colors.contentColor, MaterialTheme.shapes.small)
                    )
                }
            }

           // The legend rows reuse the pie's two colours so each row pairs with one arc.
           Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)) {
                LegendPlaceholderRow(Modifier.padding(vertical = 6.dp), positiveColor)
                LegendPlaceholderRow(Modifier.padding(vertical = 6.dp), negativeColor)
            }

        } else {
            // Overrides the 32dp default to give the bar variant taller bars.
            BarChartPlaceholder(itemHeight = 42.dp)
        }
    }
}

@Composable
private fun LegendPlaceholderRow(modifier: Modifier = Modifier, color: Color = Colors.contentColor) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Holds 0 until the first layout. onGloballyPositioned then writes the measured pixel
        // width, which recomposes the row so the brush gets the real width.
        var w1 by remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .size(25.dp)
                .onGloballyPositioned { w1 = it.size.width }
                .background(
                    animatedLinearBrush(
                        firstColor = color.copy(alpha = 0.4f),
                        secondColor = color.copy(alpha = 0.1f),
                        width = w1
                    ),
                    MaterialTheme.shapes.small
                )
        )
        Spacer(modifier = Modifier.width(10.dp))

        var w2 by remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(16.dp)
                .onGloballyPositioned { w2 = it.size.width }
                .background(Colors.brush(w2), MaterialTheme.shapes.small)
        )

        // Takes up all spare width, which pushes the third block to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        var w3 by remember { mutableIntStateOf(0) }
        Box(
            modifier = Modifier
                .width(80.dp)
                .height(16.dp)
                .onGloballyPositioned { w3 = it.size.width }
                .background(Colors.brush(w3), MaterialTheme.shapes.small)
        )
    }
}

@Composable
fun BarChartPlaceholder(modifier: Modifier = Modifier, itemHeight: Dp = 32.dp) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each iteration calls remember at its own place in the composition, so the two bars keep
        // separate widths.
        repeat(2) { index ->
            var w1 by remember { mutableIntStateOf(0) }
            // Bar 0 blends the positive colour and bar 1 the negative colour, each with the tint,
            // all at 10% alpha.
            val shimmerBrush = if (index == 0) animatedLinearBrush(
                firstColor = MaterialTheme.moneyProTheme.positiveValue.copy(alpha = 0.1f),
                secondColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f),
                width = w1,
            ) else animatedLinearBrush(
                firstColor = MaterialTheme.moneyProTheme.negativeValue.copy(alpha = 0.1f),
                secondColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f),
                width = w1,
            )

            // The width fraction is 0.5 for index 0 and 1.0 for index 1, so the first bar is half
            // as long as the second.
            Box(
                modifier = Modifier
                    .fillMaxWidth((index + 1) / 2f)
                    .height(itemHeight)
                    .onGloballyPositioned { w1 = it.size.width }
                    .background(shimmerBrush, MaterialTheme.shapes.small)
            )
        }
    }
}


@Composable
private fun ChartPlaceholderPiePreview() {
    // Renders the pie branch with its default modifier.
    PieBarChartPlaceholder(isPieChart = true)
}

@Composable
private fun ChartPlaceholderBarPreview() {
    // Renders the bar branch, with 42dp bars.
    PieBarChartPlaceholder(isPieChart = false)
}
