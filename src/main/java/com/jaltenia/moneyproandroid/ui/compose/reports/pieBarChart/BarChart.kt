/*
 * Draws a horizontal bar chart on a Compose Canvas with one fixed-height strip per segment, where
 * each bar's width is the segment's percent relative to the largest percent. When the segments
 * change, a LaunchedEffect first collapses the bars if they were fully drawn, then swaps in the
 * new list and grows the bars again, so the old and new data never mix mid-animation. Layout,
 * drawing and tap handling all use the same row pitch of strip height plus padding, so a tap maps
 * back to the row index passed to onSelect. Title and amount text are drawn in the tint color,
 * then redrawn in a contrast color clipped to the bar, which keeps the text readable over the bar.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.util.Locale
import kotlin.math.max

@Composable
fun BarChart(
    modifier: Modifier = Modifier,
    segments: List<FactChartModel.Segment>,
    colors: List<Color> = MaterialTheme.moneyProTheme.chartColors,
    drawTitle: Boolean = true,
    onSelect: (Int) -> Unit
) {
    // Holds the list actually drawn; it lags behind segments until the effect swaps it in, so the
    // old bars can shrink before the new ones appear.
    var currentSegments by remember {
        mutableStateOf<List<FactChartModel.Segment>>(listOf())
    }

    // Progress from 0 to 1 that scales every bar's width.
    val animationPercent = remember {
        Animatable(0f)
    }

    // On the first run the progress is 0, so the bars only grow; later runs collapse the bars over
    // 500 ms and then regrow them over 500 ms.
    LaunchedEffect(segments) {
        if (animationPercent.value == 1f) {
            animationPercent.animateTo(0f, animationSpec = tween(durationMillis = 500))
        }

        currentSegments = segments
        animationPercent.animateTo(1f, animationSpec = tween(durationMillis = 500))
    }

    // Strips are taller when a title line sits above the amount.
    val stripHeight = if (drawTitle) 50.dp else 32.dp
    // The largest percent becomes full canvas width; it is 0 when the list is empty.
    val maxPercent: Float = currentSegments.maxOfOrNull { it.percent } ?: 0f
    val innerHeightPadding = if (!drawTitle) 10.dp else 20.dp

    // Total height is n strips plus n-1 gaps; with titles and 3 segments that is 3*50 + 2*20 = 190
    // dp.
    val height = if (currentSegments.isEmpty()) {
        0.dp
    } else {
        stripHeight * (currentSegments.count()) + innerHeightPadding * (currentSegments.count() - 1)
    }

    val textColor = MaterialTheme.moneyProTheme.tint
    val moneySumTextColor = MaterialTheme.moneyProTheme.sumText

    Canvas(
        modifier = modifier
            .height(height)
            .pointerInput(onSelect) {
                detectTapGestures { offset ->
                    // Report every strip whose vertical band contains the tap
                    currentSegments.forEachIndexed { index, _ ->
                        val offsetY = (innerHeightPadding.toPx() + stripHeight.toPx()) * index.toFloat()
                        // With titles the row pitch is 70 dp, so a tap 100 dp down falls in row 1
                        // (70..120 dp), and a tap in a gap between strips selects nothing.
                        if (offset.y in offsetY..offsetY + stripHeight.toPx()) {
                            onSelect(index)
                        }
                    }
                }
            }
    ) {
        val canvasWidth = size.width

        val titleTextPaint = TextPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
            color = textColor.toArgb()
            textSize = 15.dp.toPx()
        }

        // Copies the title paint so the amounts share its typeface, size and color.
        val sumTextPaint = TextPaint(titleTextPaint)

        val maxSumString = currentSegments
            .map { it.amount }
            .maxByOrNull {it.length} ?: ""

        val sumTextBounds = android.graphics.Rect()
        sumTextPaint.getTextBounds(maxSumString, 0, maxSumString.length, sumTextBounds)

        // Each row is drawn at the same vertical offset that the tap handler tests.
        currentSegments.forEachIndexed { index, segment ->
            val offsetY = (innerHeightPadding.toPx() + stripHeight.toPx()) * index.toFloat()

            val textSumBounds = android.graphics.Rect()
            sumTextPaint.getTextBounds(segment.amount, 0, segment.amount.count(), textSumBounds)

            val textBounds = android.graphics.Rect()
            titleTextPaint.getTextBounds(segment.title.lowercase(Locale.ROOT), 0, segment.title.count(), textBounds)

            // Splits the leftover strip height into three equal gaps: above the title, between
            // title and amount, and below the amount.
            val stripOffset = (stripHeight.toPx() - textBounds.height() - textSumBounds.height()) / 3f

            // The title box is inset 20 dp on each side, and its bottom serves as the text
            // baseline.
            val titleTouchBounds = Rect(
                topLeft = Offset(20.dp.toPx(), stripOffset + offsetY),
                bottomRight = Offset(canvasWidth - 20.dp.toPx(), textBounds.height() + stripOffset + offsetY)
            )

            // Shortens the title with a trailing ellipsis to fit the width of the box.
            val title = android.text.TextUtils.ellipsize(
                segment.title,
                titleTextPaint,
                titleTouchBounds.right - titleTouchBounds.left,
                android.text.TextUtils.TruncateAt.END
            )

            // With a title, the amount sits one gap above the strip bottom; without one, it is
            // centered vertically.
            val sumBottomOffset = if (drawTitle) {
                (stripHeight.toPx() - textBounds.height() - textSumBounds.height()) / 3f
            } else {
                (stripHeight.toPx() - textSumBounds.height()) / 2f
            }

            // Width is percent / maxPercent * canvasWidth with a 1 dp floor, then scaled by
            // progress; percent 25 against a max of 50 on a 400 px canvas gives 200 px at full
            // progress and 100 px at half.
            val bounds = Rect(
                topLeft = Offset(0f, offsetY),
                bottomRight = Offset(
                    x = max(
                        1.dp.toPx(),
                        if (maxPercent != 0f) segment.percent / maxPercent * canvasWidth else 0f
                    ) * animationPercent.value,
                    y = stripHeight.toPx() + offsetY
                )
            )

            // The bottom of the amount box serves as the amount's baseline.
            val sumBounds = Rect(
                topLeft = Offset(20.dp.toPx(), offsetY + stripHeight.toPx() - textSumBounds.height() - sumBottomOffset),
                bottomRight = Offset(canvasWidth - 20.dp.toPx(), offsetY + stripHeight.toPx() - sumBottomOffset)
            )

            val moneyTitle = android.text.TextUtils.ellipsize(
                segment.amount,
                sumTextPaint,
                sumBounds.width + 20f,
                android.text.TextUtils.TruncateAt.END
            )

            // First pass: the text is drawn in the tint color across the full row.
            if (drawTitle) {
                drawContext.canvas.nativeCanvas.apply {
                    drawText(
                        title.toString(),
                        titleTouchBounds.left,
                        titleTouchBounds.bottom,
                        titleTextPaint
                    )
                }
            }

            drawContext.canvas.nativeCanvas.apply {
                drawText(
                    moneyTitle.toString(),
                    sumBounds.left,
                    sumBounds.bottom,
                    sumTextPaint
                )
            }

            // Draw the bar and repaint the texts in the contrast color, clipped to the bar area
            withTransform({
                // Clipping limits the second pass to the bar; because the bar starts at x 0, the
                // right edge equals the bar width.
                clipRect(
                    left = bounds.left,
                    top = bounds.top,
                    right = bounds.right - bounds.left,
                    bottom = bounds.bottom
                )
            }) {
                // Colors repeat when there are more segments than colors; with 5 colors, segment 5
                // uses colors[0].
                val barColor = colors[index % colors.size]
                drawRoundRect(
                    color = barColor,
                    topLeft = Offset(bounds.left, bounds.top),
                    size = Size(
                        width = bounds.right - bounds.left,
                        height = bounds.bottom - bounds.top
                    ),
                    cornerRadius = CornerRadius(0f, 0f)
                )


                // Second pass: the same text in the contrast color, visible only where it overlaps
                // the bar.
                if (drawTitle) {
                    drawContext.canvas.nativeCanvas.apply {
                        drawText(
                            title.toString(),
                            titleTouchBounds.left,
                            titleTouchBounds.bottom,
                            TextPaint(titleTextPaint).apply {
                                // Works on a copy so the base paint keeps the tint color for the
                                // next row.
                                color = moneySumTextColor.toArgb()
                            }
                        )
                    }
                }

                drawContext.canvas.nativeCanvas.apply {
                    drawText(
                        moneyTitle.toString(),
                        sumBounds.left,
                        sumBounds.bottom,
                        TextPaint(sumTextPaint).apply {
                            color = moneySumTextColor.toArgb()
                        }
                    )
                }
            }
        }
    }
}
