/*
 * Draws a horizontal bar chart on a Canvas: each segment gets one fixed-height row with a bar
 * scaled against the largest percent, an optional title line and an amount line. A LaunchedEffect
 * keyed on the incoming segments copies them into local state and drives an Animatable from 0 to 1
 * that scales every bar's width. Drawing and tap handling both read that copied list and share the
 * same row geometry. A second composable draws two brush-filled placeholder rows.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.charts

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect as GeometryRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.animatedLinearBrush
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ChartModel
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Calls onSelect with the index of a tapped row. Colors must not be empty, because each row uses
 * colors[index % colors.size]; with four colors, the fifth row reuses the first.
 */
@Composable
fun BarChart(
    modifier: Modifier = Modifier,
    segments: List<ChartModel.Segment>,
    colors: List<Color> = MaterialTheme.moneyProTheme.chartColors,
    drawTitle: Boolean = true,
    onSelect: (index: Int) -> Unit
) {
    // With a title, each row is 50dp tall and rows are 20dp apart; without one, rows are 32dp tall
    // and 10dp apart.
    val innerHeightPadding = if (drawTitle) 20.dp else 10.dp
    val singleBarHeight = if (drawTitle) 50.dp else 32.dp
    val titleFontSize = 15.dp

    var currentSegments by remember { mutableStateOf<List<ChartModel.Segment>>(emptyList()) }
    val percentage = remember { Animatable(0f) }
    // Restarts and cancels the previous run whenever segments changes. Fully grown bars first
    // shrink to 0 over 500ms with the old data still shown, then the new list is swapped in and
    // grown to 1. A change that arrives mid-animation finds the value below 1, so the swap happens
    // at once and the bars grow from their current width.
    LaunchedEffect(segments) {
        if (percentage.value == 1f) {
            percentage.animateTo(0f, tween(500))
        }
        currentSegments = segments
        percentage.animateTo(1f, tween(500))
    }

    val maxPercentage = currentSegments.maxOfOrNull { it.percent } ?: 0f

    // Three titled rows take 3*50 + 2*20 = 190dp, and an empty list collapses the canvas to zero
    // height.
    val overallHeight = if (currentSegments.isEmpty()) {
        0.dp
    } else {
        singleBarHeight * currentSegments.size + innerHeightPadding * (currentSegments.size - 1)
    }

    val tintColor = MaterialTheme.moneyProTheme.tint
    val sumTextColor = MaterialTheme.moneyProTheme.sumText

    Canvas(
        modifier = modifier
            .height(height = overallHeight)
            .pointerInput(Unit) {
                // Only the y position is tested: row i spans i*(gap+row) to that plus one row
                // height. With titles, row 1 covers 70dp to 120dp, and taps in the gaps select
                // nothing.
                detectTapGestures { offset ->
                    currentSegments.forEachIndexed { index, _ ->
                        val topOffset = index * (innerHeightPadding.toPx() + singleBarHeight.toPx())
                        val bottomOffset = topOffset + singleBarHeight.toPx()
                        if (offset.y in topOffset..bottomOffset) {
                            onSelect(index)
                        }
                    }
                }
            }
    ) {
        val canvasWidth = size.width

        val outerPadding = 20.dp.toPx()

        val barHeight = singleBarHeight.toPx()

        val textPaint = TextPaint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
            color = tintColor.toArgb()
            textSize = titleFontSize.toPx()
        }
        val amountPaint = TextPaint(textPaint)

        val amounts = currentSegments.map { segment -> segment.formattedAmount }

        val longestAmount = amounts.maxByOrNull { it.count() }.orEmpty()
        val longestAmountRect = Rect().apply {
            amountPaint.getTextBounds(longestAmount, 0, longestAmount.length, this)
        }

        currentSegments.forEachIndexed { index, segment ->
            val topPadding = innerHeightPadding.toPx()

            // Uses the same offset formula as the tap handler; the two must stay in step or taps
            // select the wrong row.
            val barOffset = index * (topPadding + barHeight)

            val amountRect = Rect().apply {
                amountPaint.getTextBounds(amounts[index], 0, amounts[index].length, this)
            }

            val titleRect = Rect().apply {
                textPaint.getTextBounds(segment.title.lowercase(), 0, segment.title.count(), this)
            }

            // Splits the row's spare height into three equal gaps: above the title, between the
            // two lines, and below the amount. For a 150px row with 30px bounds for each line,
            // each gap is 30px, so the title ends at 60px and the amount spans 90px to 120px.
            var cellPadding =
                (singleBarHeight.toPx() - (titleRect.height() + amountRect.height())) / 3f

            val titleTopOffset = barOffset + cellPadding

            val titleFrame = GeometryRect(
                left = outerPadding,
                top = titleTopOffset,
                right = canvasWidth - outerPadding,
                bottom = titleTopOffset + titleRect.height(),
            )

            val titleEllipsize = TextUtils.ellipsize(
                segment.title,
                textPaint,
                titleFrame.width,
                TextUtils.TruncateAt.END
            )

            // Without a title, the amount line is centred, with half the leftover height above it
            // and half below.
            if (!drawTitle) cellPadding = (barHeight - amountRect.height()) / 2

            val amountFrame = GeometryRect(
                left = outerPadding,
                top = barOffset + barHeight - amountRect.height() - cellPadding,
                right = canvasWidth - outerPadding,
                bottom = barOffset + barHeight - cellPadding
            )

            // Ellipsizes segment.amount against its frame width plus 20px.
            val textEllipsize = TextUtils.ellipsize(
                segment.amount,
                amountPaint,
                amountFrame.width + 20f,
                TextUtils.TruncateAt.END
            )

            // This first pass draws the text in the tint colour across the whole row, using the
            // frame's bottom as the baseline; the clipped pass below repaints it.
            if (drawTitle) {
                drawContext.canvas.nativeCanvas.drawText(
                    titleEllipsize.toString(),
                    titleFrame.left,
                    titleFrame.bottom,
                    textPaint
                )
            }

            drawContext.canvas.nativeCanvas.drawText(
                textEllipsize.toString(),
                amountFrame.left,
                amountFrame.bottom,
                amountPaint
            )

            // Width is proportional to the largest percent. With percents 40 and 20 on a 1000px
            // canvas, the bars are 1000px and 500px, and halfway through the animation they are
            // 500px and 250px. Each bar is at least 1dp before the animation factor is applied, so
            // a zero percent still shows once grown.
            val barPercentage: Float = if (maxPercentage == 0f) 0f
            else (segment.percent / maxPercentage) * canvasWidth
            val barWidth = barPercentage.coerceAtLeast(1.dp.toPx()) * percentage.value

            val barSize = GeometryRect(
                left = 0f,
                top = barOffset,
                right = barWidth,
                bottom = barOffset + barHeight
            )

            // Restricts the second text pass to the bar's area, so only the glyph parts lying over
            // the coloured bar are repainted.
            clipRect(
                left = barSize.left,
                top = barSize.top,
                right = barSize.right - barSize.left,
                bottom = barSize.bottom,
                clipOp = ClipOp.Intersect
            ) {
                drawRoundRect(
                    color = colors[index % colors.size],
                    topLeft = Offset(x = barSize.left, y = barSize.top),
                    size = Size(
                        width = barSize.right - barSize.left,
                        height = barSize.bottom - barSize.top
                    ),
                    cornerRadius = CornerRadius(x = 0f, y = 0f)
                )

                // Text over the bar is redrawn in the contrast colour
                if (drawTitle) {
                    drawContext.canvas.nativeCanvas.drawText(
                        titleEllipsize.toString(),
                        titleFrame.left,
                        titleFrame.bottom,
                        TextPaint(textPaint).apply { color = sumTextColor.toArgb() }
                    )
                }

                drawContext.canvas.nativeCanvas.drawText(
                    textEllipsize.toString(),
                    amountFrame.left,
                    amountFrame.bottom,
                    TextPaint(amountPaint).apply { color = sumTextColor.toArgb() }
                )
            }
        }
    }
}

/**
 * Draws two 32dp rows 10dp apart at 10% alpha. The first is half width and starts from the
 * positive colour; the second is full width and starts from the negative colour.
 */
@Composable
fun BarChartPlaceholder(modifier: Modifier = Modifier) {
    val positiveColor = MaterialTheme.moneyProTheme.positiveValue
    val negativeColor = MaterialTheme.moneyProTheme.negativeValue
    val tintColor = MaterialTheme.moneyProTheme.tint

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        repeat(2) {
            // Each iteration keeps its own remembered width. It is 0 until the row is first laid
            // out; after that, onGloballyPositioned supplies the measured pixel width to the
            // brush.
            var rowWidth by remember { mutableIntStateOf(0) }

            val brush = if (it == 0) {
                animatedLinearBrush(
                    positiveColor.copy(alpha = 0.1f),
                    tintColor.copy(alpha = 0.1f),
                    rowWidth,
                )
            } else {
                animatedLinearBrush(
                    negativeColor.copy(alpha = 0.1f),
                    tintColor.copy(alpha = 0.1f),
                    rowWidth,
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = (it + 1) / 2f)
                    .height(32.dp)
                    .onGloballyPositioned { rowWidth = it.size.width }
                    .background(
                        brush = brush,
                        shape = MaterialTheme.shapes.small
                    )
            )
        }
    }
}
