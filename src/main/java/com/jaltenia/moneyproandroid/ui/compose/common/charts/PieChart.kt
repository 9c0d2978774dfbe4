/*
 * Draws an animated donut chart of segment fractions, with a title and an amount inside a tinted
 * centre circle, and reports taps on the ring as segment indexes. When the segment list changes,
 * an animated progress value collapses the ring, the list is swapped, and the ring grows back;
 * drawing reads that progress, so all angles scale together. A tap maps its angle to a segment and
 * stores the index, which outlines that segment for half a second before onSelect fires and the
 * selection clears. The tap code and the draw code both lay segments clockwise from -90 degrees,
 * so a change to one must be matched in the other.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.charts

import android.graphics.Paint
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
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ChartModel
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

@Composable
fun PieChart(
    modifier: Modifier = Modifier,
    segments: List<ChartModel.Segment>,
    title: String,
    titleAmount: String,
    colors: List<Color> = MaterialTheme.moneyProTheme.chartColors,
    onSelect: ((index: Int) -> Unit)
) {

    // Segments actually drawn and hit-tested; they lag behind segments until the collapse
    // animation finishes.
    var currentSegments by remember { mutableStateOf(listOf<ChartModel.Segment>()) }
    val animationPercent = remember { Animatable(0f) }
    LaunchedEffect(segments) {
        // Collapse only when the previous grow finished; on first composition progress is 0, so
        // the chart just grows. A new list arriving mid-animation cancels this effect, and the
        // segments swap at once and grow from the current progress.
        if (animationPercent.value == 1f) {
            animationPercent.animateTo(0f, animationSpec = tween(durationMillis = 500))
        }
        currentSegments = segments
        animationPercent.animateTo(1f, animationSpec = tween(durationMillis = 500))
    }

    var selectedIndex by remember { mutableStateOf<Int?>(null) }

    // Keeps the selection visible for 500 ms so its outline is drawn, then reports it and clears
    // it; setting null restarts this effect, which then only waits and writes null again.
    LaunchedEffect(selectedIndex) {
        delay(500)
        selectedIndex?.let { onSelect.invoke(it) }
        selectedIndex = null
    }

    val themeTintColor = MaterialTheme.moneyProTheme.tint
    val sumTextColor = MaterialTheme.moneyProTheme.sumText

    val strokeWidth = 5.dp
    val strokeGap = 5.dp
    // Ring thickness as a fraction of the radius, so the ring spans 0.55 to 1.0 of the radius.
    val percentWidth = 0.45f

    Canvas(modifier = modifier
        .aspectRatio(1f)
        .pointerInput(Unit) {
            detectTapGestures(
                onTap = { offset ->
                    var paddingWidth = 0f
                    val rad = this.size.width / 2f
                    val selectedPoint = Offset(rad, rad)
                    val dist = distance(offset, selectedPoint)
                    if (dist > rad - percentWidth * rad && dist < rad) {
                        currentSegments.forEachIndexed { index, segment ->
                            var startAngle = -90f
                            val sweepAngle = segment.percent * 360

                            // Angles here are the full ones, not the animated ones, so a tap
                            // during the grow animation maps to the final layout.
                            startAngle += paddingWidth
                            val endAngle = startAngle + sweepAngle

                            paddingWidth += sweepAngle
                            // acos gives 0 to 180 degrees, and asin is negative only for taps
                            // above the centre, because screen y grows downward. Those taps become
                            // 360 minus that, giving a clockwise angle from 3 o'clock, the same
                            // convention drawArc uses.
                            var currentAngle =
                                Math.toDegrees(acos((offset.x - selectedPoint.x) / dist).toDouble())
                            if (Math.toDegrees(asin((offset.y - selectedPoint.y) / dist).toDouble()) < 0) {
                                currentAngle = 360.0 - currentAngle
                            }
                            // Map the tap angle into the chart's range, which starts at -90 degrees
                            if (currentAngle > 270.0) {
                                // For example, a tap at 280 degrees, just right of 12 o'clock,
                                // becomes -80, inside a first segment starting at -90.
                                currentAngle = currentAngle - 270.0 - 90.0
                            }

                            // Bounds are strict, so a tap exactly on a segment boundary, or past
                            // the last segment's end, selects nothing.
                            if (currentAngle > startAngle && currentAngle < endAngle) {
                                selectedIndex = index
                            }

                        }
                    }
                },

                )
        }
    ) {
        val size = this.size
        val rad = size.width / 2f
        val center = Offset(rad, rad)

        // Radius of the centre circle, also used to fit the text and offset the labels; on a 500
        // px canvas with 5 dp = 10 px it is 110 px.
        val titleOffset = 0.2f * size.width + strokeWidth.toPx()

        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.typeface = TypefaceLightBold
        textPaint.textSize = 16.dp.toPx()
        textPaint.color = sumTextColor.toArgb()

        val titleTextPaint = TextPaint(textPaint)
        titleTextPaint.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        titleTextPaint.textSize = 20.dp.toPx()
        titleTextPaint.color = themeTintColor.toArgb()

        val amountTextPaint = TextPaint(textPaint)
        amountTextPaint.color = themeTintColor.toArgb()

        val textBounds = android.graphics.Rect()

        titleTextPaint.getTextBounds(title, 0, title.length, textBounds)
        val titleWidth = textBounds.width() + 5.dp.toPx()
        // Caps the title at the chord of the centre circle at the text's distance from the centre,
        // less a 10 dp margin. With titleOffset 110 and height plus gap 50, 2*sqrt(12100-2500) is
        // about 196, so the cap is about 176 px.
        val maxTitleWidth = min(
            titleWidth,
            2f * sqrt(titleOffset.pow(2) - (textBounds.height() + strokeGap.toPx()).pow(2)) - 10.dp.toPx()
        )

        // Here top lies below bottom; top serves as the text baseline, placing the title just
        // under the centre line, and only the width feeds the ellipsizing.
        val titleRect = Rect(
            topLeft = Offset(
                center.x - maxTitleWidth / 2f,
                center.y + strokeGap.toPx() + textBounds.height()
            ),
            bottomRight = Offset(
                center.x + maxTitleWidth / 2f,
                center.y + strokeGap.toPx()
            )
        )

        amountTextPaint.getTextBounds(titleAmount, 0, titleAmount.length, textBounds)
        val maxAmountTitleWidth = min(
            textBounds.width() + 5.dp.toPx(),
            2f * sqrt(titleOffset.pow(2) - (textBounds.height() + strokeGap.toPx()).pow(2)) - 10.dp.toPx()
        )

        // Mirrors the title rect about the centre: its top, the baseline, sits strokeGap above the
        // centre, so the amount reads above the title.
        val titleAmountRect = Rect(
            topLeft = Offset(
                center.x - maxAmountTitleWidth / 2f,
                center.y - strokeGap.toPx()
            ),
            bottomRight = Offset(
                center.x + maxAmountTitleWidth / 2f,
                center.y - strokeGap.toPx() - textBounds.height()
            )
        )

        // Midline of the ring, 0.775 of the radius, pushed out by half the gap; percent labels are
        // placed around it.
        val textRadius = (size.width + strokeGap.toPx() - rad * percentWidth) / 2f

        var paddingPercent = 0f

        currentSegments.forEachIndexed { index, segment ->
            val colorSegment = colors[index % colors.size]
            // Offset and sweep both scale with progress, so the ring grows clockwise from 12
            // o'clock: at progress 0.5, a first segment of 0.25 sweeps 45 degrees and the next
            // starts at -45.
            var startAngle = paddingPercent * 360
            startAngle *= animationPercent.value
            startAngle += -90f
            val sweepAngle = animationPercent.value * (segment.percent * 360)

            val middleAngle = Math.toRadians(startAngle.toDouble() + sweepAngle.toDouble() / 2)
            val point =
                Offset((textRadius * cos(middleAngle)).toFloat(), (textRadius * sin(middleAngle)).toFloat())

            val percentBounds = android.graphics.Rect()
            textPaint.getTextBounds(segment.formattedPercent, 0, segment.formattedPercent.length, percentBounds)

            // Outlines the tapped segment: the outer arc along the sweep, a line to the inner
            // radius at the end angle, the inner arc back, then a line home. With forceMoveTo
            // false, arcTo joins each arc to the current point.
            if (selectedIndex == index) {
                val x1 = center.x + (rad * cos(Math.toRadians(startAngle.toDouble()))).toFloat()
                val y1 = center.y + (rad * sin(Math.toRadians(startAngle.toDouble()))).toFloat()

                val x2 = center.x + (cos(Math.toRadians(startAngle.toDouble()) + Math.toRadians(sweepAngle.toDouble())) * (rad - rad * percentWidth)).toFloat()
                val y2 = center.y + (sin(Math.toRadians(startAngle.toDouble()) + Math.toRadians(sweepAngle.toDouble())) * (rad - rad * percentWidth)).toFloat()

                val path = Path()
                path.moveTo(x1, y1)
                val size = Size(size.width, size.width)
                path.arcTo(rect = Rect(offset = Offset(0f, 0f), size = size), startAngle, sweepAngle, false)
                path.lineTo(x2, y2)
                path.arcTo(rect = Rect(center = center, radius = rad - rad * percentWidth), startAngle + sweepAngle, -sweepAngle, false)
                path.lineTo(x1, y1)
                drawPath(path, color = themeTintColor, style = Stroke(width = 2.dp.toPx()))
            }

            // Inset by half the stroke so the ring stays inside the canvas
            inset(rad * percentWidth / 2f) {
                drawArc(
                    color = colorSegment,
                    startAngle = startAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    style = Stroke(width = rad * percentWidth)
                )

                // Labels only segments wider than 10 degrees as drawn, so thin slices stay bare
                // and labels appear as segments grow.
                if (sweepAngle > 10f) {
                    // The label is offset by half its width and height from the ring point.
                    // Because this runs inside inset, the canvas is translated by the inset, which
                    // the titleOffset/2 shift nearly cancels: rad 250 gives an inset of 56.25
                    // against 55, a net 1.25 px.
                    val percentCenter = center + point
                    val rect = Rect(
                        topLeft = Offset(
                            percentCenter.x - titleOffset / 2f - percentBounds.width() / 2,
                            percentCenter.y + titleOffset / 2f - percentBounds.height() / 2
                        ),
                        bottomRight = Offset(
                            percentCenter.x + titleOffset / 2f + percentBounds.width() / 2,
                            percentCenter.y - titleOffset / 2f + percentBounds.height() / 2
                        )
                    )

                    drawContext
                        .canvas
                        .nativeCanvas
                        .drawText(segment.formattedPercent, rect.left, rect.bottom, TextPaint(textPaint))
                }
            }

            paddingPercent += segment.percent
        }

        // The centre disc is drawn after the ring, as a 50% tint outline and a 15% fill, under the
        // text drawn last.
        drawCircle(
            color = themeTintColor.copy(alpha = 0.5f),
            radius = titleOffset,
            center = center,
            style = Stroke(strokeWidth.toPx())
        )

        drawCircle(
            color = themeTintColor.copy(alpha = 0.15f),
            radius = titleOffset,
            center = center
        )

        // Truncates with an end ellipsis so each string fits its capped width.
        val stringTitle = TextUtils.ellipsize(title, titleTextPaint, titleRect.width, TextUtils.TruncateAt.END)
        val stringAmountTitle = TextUtils.ellipsize(titleAmount, amountTextPaint, titleAmountRect.width, TextUtils.TruncateAt.END)

        drawContext
            .canvas
            .nativeCanvas
            .drawText(stringTitle.toString(), titleRect.left, titleRect.top, TextPaint(titleTextPaint))

        drawContext
            .canvas
            .nativeCanvas
            .drawText(stringAmountTitle.toString(), titleAmountRect.left, titleAmountRect.top, TextPaint(amountTextPaint))
    }
}

/**
 * Euclidean distance between two points, used for the ring hit test.
 */
private fun distance(firstPoint: Offset, secondPoint: Offset): Float {
    return sqrt((firstPoint.x - secondPoint.x).pow(2) + (firstPoint.y - secondPoint.y).pow(2))
}
