/*
 * Draws a tappable, animated donut chart on a square canvas, with a title and an amount in the
 * middle and a percent label on each sector. A new segment list first shrinks the current chart to
 * nothing, then swaps in the new list and grows it back from 12 o'clock. A tap on the ring turns
 * the tap point into an angle and matches it against the sector bounds. The sector it hits is
 * outlined for half a second before its index is passed to onSelect. The tap handler and the draw
 * pass both read drawSegments, so hits line up with the sectors on screen.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.TypefaceLightBold
import kotlinx.coroutines.delay
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.time.Duration.Companion.milliseconds
import androidx.compose.ui.geometry.Rect as GeometryRect

@Composable
fun PieChart(
    modifier: Modifier = Modifier,
    segments: List<FactChartModel.Segment>,
    title: String,
    titleAmount: String,
    colors: List<Color> = MaterialTheme.moneyProTheme.chartColors,
    onSelect: (Int) -> Unit
) {

    // The list actually drawn and hit-tested; it lags behind segments while the old chart animates
    // out.
    var drawSegments by remember {
        mutableStateOf<List<FactChartModel.Segment>>(emptyList())
    }
    // Runs from 0 to 1; it scales both each sector's start offset and its sweep, so the whole
    // chart grows clockwise from the top.
    val animationPercent = remember { Animatable(0f) }
    // A new segments key cancels any running effect. If the chart was fully shown it first
    // collapses over 500 ms with the old list. If it was mid-animation, the list is swapped at
    // once and grows from the current value.
    LaunchedEffect(segments) {
        if (animationPercent.value == 1f) {
            animationPercent.animateTo(0f, tween(500))
        }
        drawSegments = segments
        animationPercent.animateTo(1f, tween(500))
    }

    var selectedIndex by remember { mutableStateOf<Int?>(null) }
    // Setting an index draws that sector's outline and waits 500 ms before calling onSelect. A
    // second tap within that time changes the key and cancels the wait, so only the last tap
    // fires. Resetting to null reruns the effect, which then does nothing.
    LaunchedEffect(selectedIndex) {
        delay(500.milliseconds)
        selectedIndex?.let {
            onSelect.invoke(it)
        }
        selectedIndex = null
    }

    val centerTextColor = MaterialTheme.moneyProTheme.tint
    val centerTextSumColor = MaterialTheme.moneyProTheme.sumText
    val textGap = 5.dp
    val textCircleGap = 5.dp
    // aspectRatio(1f) keeps the canvas square, which lets width alone give the center and the
    // radius.
    Canvas(modifier = modifier.aspectRatio(1f)
        .pointerInput(Unit) {
            detectTapGestures { offset ->
                val halfWidth = size.width / 2f
                val center = Offset(halfWidth, halfWidth)
                // The inner bound is 0.55 of the radius, which matches the ring drawn below with
                // thickness STROKE_SIZE_FACTOR times the radius.
                val d = distance(offset, center)
                // Only taps on the ring itself select a segment
                if (d > halfWidth - halfWidth * 0.45f && d < halfWidth) {
                    var passedAngle = 0f
                    for ((index, segment) in drawSegments.withIndex()) {
                        val sectorAngle = segment.percent * 360f
                        val startAngle = -90f + passedAngle
                        val endAngle = startAngle + sectorAngle
                        passedAngle += sectorAngle
                        // acos gives 0 to 180 degrees. A negative asin means the tap is above the
                        // center, so the angle becomes 360 minus that, measured clockwise from 3
                        // o'clock like canvas arcs. Angles above 270 then lose 360 to fall in the
                        // range -90 to 270, where sectors begin at -90. Example: a tap up and to
                        // the right at 45 degrees gives acos 45 and asin -45, so 315, then -45.
                        // That falls inside a first sector of percent 0.25, which spans -90 to 0.
                        var ang = Math.toDegrees(acos((offset.x - center.x) / d).toDouble())
                        if (Math.toDegrees(asin((offset.y - center.y) / d).toDouble()) < 0) {
                            ang = 360 - ang
                        }
                        if (ang > 270) {
                            ang = ang - 270 - 90
                        }
                        if (ang > startAngle && ang < endAngle){
                            selectedIndex = index
                        }
                    }
                }
            }
    }) {
        val shiftAngle = -90f
        val canvasSize = size.width
        val halfWidth = canvasSize / 2f
        val center = Offset(x = halfWidth, y = halfWidth)

        // On a 1000 px canvas the stroke is 500 × 0.45 = 225 px.
        val strokeWidth = halfWidth * Config.STROKE_SIZE_FACTOR

        // The center disk radius is 20% of the size plus the ring gap, which is 205 px at 1000 px
        // and 1 dp = 1 px.
        val centerRadius = canvasSize * 0.20f + textGap.toPx()

        val paintNumbers = TextPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            typeface = TypefaceLightBold
            textSize = 16.dp.toPx()
            color = centerTextSumColor.toArgb()
        }
        val paintTitle = TextPaint(paintNumbers).apply {
            typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            textSize = 20.dp.toPx()
            color = centerTextColor.toArgb()
        }
        val paintTitleAmount = TextPaint(paintNumbers).apply {
            color = centerTextColor.toArgb()
        }

        val titleSize = Rect()
        paintTitle.getTextBounds(title, 0, title.length, titleSize)
        val titleWidth = titleSize.width() + 5.dp.toPx()
        val titleHeight = titleSize.height() + textCircleGap.toPx()
        // This is the chord of the center circle at the text's height from the center. The title
        // is capped to that chord minus 10 dp so it fits inside the disk.
        val widthByHeight =
            sqrt(centerRadius.pow(2) - titleHeight.pow(2)) * 2f
        val realTitleWidth = min(titleWidth, widthByHeight - 10.dp.toPx())
        // drawText later uses top as the baseline. The title's baseline therefore sits below the
        // center by the gap plus its height, putting the title in the lower half.
        val titleRect = GeometryRect(
            topLeft = Offset(center.x - realTitleWidth / 2f, center.y + textCircleGap.toPx() + titleSize.height()),
            bottomRight = Offset(center.x + realTitleWidth / 2f, center.y + textCircleGap.toPx())
        )


        val amountSize = Rect()
        paintTitleAmount.getTextBounds(titleAmount, 0, titleAmount.length, amountSize)
        val amountWidth = amountSize.width() + 5.dp.toPx()
        val amountHeight = amountSize.height() + textCircleGap.toPx()
        val widthByHeight1 =
            sqrt(centerRadius.pow(2) - amountHeight.pow(2)) * 2f
        val realAmountWidth = min(amountWidth, widthByHeight1 - 10.dp.toPx())
        // The amount's baseline is the gap above the center, so the amount sits in the upper half
        // above the title.
        val amountRect = GeometryRect(
            topLeft = Offset(center.x - realAmountWidth / 2f, center.y - textCircleGap.toPx()),
            bottomRight = Offset(center.x + realAmountWidth / 2f, center.y - textCircleGap.toPx() - amountSize.height())
        )

        // At 1000 px this is (1000 + 5 − 225) / 2 = 390 px from the center.
        val textRadius = (canvasSize + textCircleGap.toPx() - strokeWidth) / 2f
        var start = 0f
        for ((index, segment) in drawSegments.withIndex()) {
            // Colors repeat when there are more segments than colors.
            val color = colors[index % colors.size]
            val angle = segment.percent
            // At animationPercent 0.5, a sector whose start fraction is 0.25 begins at 0.25 × 360
            // × 0.5 − 90 = −45 degrees.
            val startAngle = (start * 360 * animationPercent.value) + shiftAngle

            val segmentAngle = angle * 360
            val drawAngle = animationPercent.value * segmentAngle

            // Text sits in the middle of the drawn sector
            val angleRad = Math.toRadians(startAngle.toDouble() + drawAngle.toDouble() / 2.0)
            val gapTextX = textRadius * cos(angleRad)
            val gapTextY = textRadius * sin(angleRad)

            val textBox = Rect()
            paintNumbers.getTextBounds(
                segment.formattedPercent,
                0,
                segment.formattedPercent.length,
                textBox
            )

            // The outline follows the outer arc over the drawn sweep, runs in to the inner radius,
            // follows the inner arc back, and closes at the start point. It is drawn before this
            // sector's arc.
            if (selectedIndex == index) {
                val outerRadius = canvasSize / 2f
                val innerRadius = outerRadius - strokeWidth
                val gapTheta = Math.toRadians(startAngle.toDouble())
                val gapNextTheta = gapTheta + Math.toRadians(drawAngle.toDouble())
                val path = Path()
                path.moveTo(
                    x = center.x + (outerRadius * cos(gapTheta)).toFloat(),
                    y = center.y + (outerRadius * sin(gapTheta)).toFloat()
                )
                path.arcTo(
                    rect = GeometryRect(offset = Offset(0f, 0f), size = Size(canvasSize, canvasSize)),
                    startAngleDegrees = startAngle,
                    sweepAngleDegrees = drawAngle,
                    forceMoveTo = false
                )
                path.lineTo(
                    x = center.x + (innerRadius * cos(gapNextTheta)).toFloat(),
                    y = center.y + (innerRadius * sin(gapNextTheta)).toFloat()
                )
                path.arcTo(
                    rect = GeometryRect(center = center, radius = innerRadius),
                    startAngleDegrees = startAngle + drawAngle,
                    sweepAngleDegrees = -drawAngle,
                    forceMoveTo = false
                )
                path.lineTo(
                    x = center.x + (outerRadius * cos(gapTheta)).toFloat(),
                    y = center.y + (outerRadius * sin(gapTheta)).toFloat()
                )
                drawPath(
                    path = path,
                    color = centerTextColor,
                    style = Stroke(width = 2.dp.toPx())
                )
            }

            // This advances by the full fraction; the animation scaling is applied when start is
            // read on the next pass.
            start += angle
            val strokeDp = strokeWidth / 2f
            // Shrinking the draw area by half the stroke makes drawArc's default bounds place the
            // stroke's outer edge on the canvas edge. Coordinates inside this block are shifted by
            // strokeDp as well.
            this.drawContext.transform.inset(strokeDp, strokeDp, strokeDp, strokeDp)
            try {
                drawArc(
                    color = color,
                    startAngle = startAngle,
                    sweepAngle = drawAngle,
                    useCenter = false,
                    style = Stroke(width = strokeWidth)
                )
                // Labels appear only on sectors currently wider than 10 degrees, so they stay
                // hidden early in the grow animation.
                if (drawAngle > 10f) {
                    drawContext.canvas.nativeCanvas.drawText(
                        segment.formattedPercent,
                        center.x + gapTextX.toFloat() - centerRadius / 2f - textBox.width() / 2,
                        center.y + gapTextY.toFloat() - centerRadius / 2f + textBox.height() / 2,
                        TextPaint(paintNumbers)
                    )
                }
            } finally {
                // The inset is undone in finally, so a failure while drawing cannot leave later
                // segments and the center text in the shrunken space.
                this.drawContext.transform.inset(-strokeDp, -strokeDp, -strokeDp, -strokeDp)
            }
        }

        // This is a half-transparent ring around the center disk, followed by a faint filled disk
        // under the title and amount.
        drawCircle(
            color = centerTextColor.copy(alpha = 0.5f),
            radius = centerRadius,
            style = Stroke(width = textGap.toPx()),
            center = center
        )
        drawCircle(
            color = centerTextColor.copy(alpha = 0.15f),
            radius = centerRadius,
            center = center
        )
        val canvas = drawContext.canvas.nativeCanvas
        // Text wider than the capped rect width is cut with an ellipsis at the end.
        canvas.drawText(
            TextUtils.ellipsize(
                title,
                paintTitle,
                titleRect.right - titleRect.left,
                TextUtils.TruncateAt.END
            ).toString(),
            titleRect.left,
            titleRect.top,
            TextPaint(paintTitle)
        )
        canvas.drawText(
            TextUtils.ellipsize(
                titleAmount,
                paintTitleAmount,
                amountRect.right - amountRect.left,
                TextUtils.TruncateAt.END
            ).toString(),
            amountRect.left,
            amountRect.top,
            TextPaint(paintTitleAmount)
        )
    }
}

/**
 * Returns the straight-line distance, used to test whether a tap lies on the ring.
 */
private fun distance(firstPoint: Offset, secondPoint: Offset): Float {
    return sqrt((firstPoint.x - secondPoint.x).pow(2) + (firstPoint.y - secondPoint.y).pow(2))
}

/**
 * The ring thickness is a fraction of the radius; the tap handler repeats 0.45 directly, so both
 * must change together.
 */
private object Config {
    const val STROKE_SIZE_FACTOR = 0.45f
}
