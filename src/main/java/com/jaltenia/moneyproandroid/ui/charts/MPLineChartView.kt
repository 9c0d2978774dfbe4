/*
 * Draws a multi-line report chart by installing three inner views on the base chart view.
 * LineChartArea picks rounded grid bounds, pixel heights and labels from the model's values.
 * LineGraph turns each line's y coordinates into stroked paths, and SelectedValueLineView marks
 * the selected index. Each inner view fills its state in configure and draws it in onDraw. Both
 * drawing views place point i at x = 10 * density + i * scaleForX.
 */
package com.jaltenia.moneyproandroid.ui.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

class MPLineChartView : MPBaseChartView {

    constructor(context: Context) : super(context) {
        chartArea = LineChartArea(context)
        graph = LineGraph(context)
        selectedValueView = SelectedValueLineView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        chartArea = LineChartArea(context, attrs)
        graph = LineGraph(context, attrs)
        selectedValueView = SelectedValueLineView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        chartArea = LineChartArea(context, attrs, defStyleAttr)
        graph = LineGraph(context, attrs, defStyleAttr)
        selectedValueView = SelectedValueLineView(context, attrs, defStyleAttr)
    }

    /**
     * Computes the value-axis grid: rounded bounds, line count and spacing, pixel heights and text
     * labels.
     */
    inner class LineChartArea : ChartArea {
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        override fun configure(model: MPReportChartData) {
            // Grid state is recomputed only when the model reports both a max and a min value.
            if (model.getMaxValue() != null && model.getMinValue() != null) {

                // Despite their names, maxValue starts as the smallest value across all lines, and
                // minValue below starts as the largest.
                var maxValue = model.lines.map {
                    it.values.minOrNull()
                }.minByOrNull { it!! }!!

                var minValue = model.lines.map {
                    it.values.maxOrNull()
                }.maxByOrNull { it!! }!!

                // Double.MIN_VALUE is the smallest positive double, so this fires when the range
                // is zero or less; with every value equal to 5, the bounds become 4 and 6.
                if (minValue - maxValue < Double.MIN_VALUE) { // widen a flat range
                    maxValue -= 1.0
                    minValue += 1.0
                }

                // bounds are rounded to a power of 10 that is a multiple of 3
                val maxStep = (floor((if (maxValue == 0.0) 0 else floor(log10(abs(maxValue))).roundToInt()) / 3.0) * 3.0).toInt()
                // maxStep is maxValue's exponent rounded down to a multiple of 3, so 1234 has
                // exponent 3 and floors to 1000, while 12.3 has step 0 and floors to 12; minValue
                // is rounded up the same way, so 5678 becomes 6000.
                maxValue = floor(maxValue / 10.0.pow(maxStep)) * 10.0.pow(maxStep)

                val minStep =
                    (floor((if (minValue == 0.0) 0 else floor(log10(abs(minValue))).toInt()) / 3.0) * 3.0).toInt()
                minValue = ceil(minValue / 10.0.pow(minStep)) * 10.0.pow(minStep)

                val delta = minValue - maxValue
                val deltaStep = (floor((if (delta == 0.0) 0 else floor(log10(abs(delta))).toInt()) / 3.0) * 3.0).toInt()
                // gridStep is the smaller of the span's own step and the larger bound step; for
                // bounds 1000 and 6000 the span 5000 has step 3, so gridStep is 1000 and range
                // stays 5000.
                val gridStep = 10.0.pow(deltaStep.coerceAtMost(maxStep.coerceAtLeast(minStep)))
                val range = ceil(delta / gridStep) * gridStep

                // take the largest line count (7 down to 1) whose rounded price covers the range with little excess
                var grCount = 1 //lineCount
                var grPrice = 1.0 //pricePerLine
                var total = Double.MAX_VALUE
                // Each count tries one price rounded down and one rounded up to gridStep, and a
                // passing ceil candidate overrides the floor one; for range 76 and gridStep 1,
                // count 7 gives floor price 10 (total 70, too short) and ceil price 11 (excess 1 <
                // 7), so the result is 7 lines of 11.
                for (count in 7 downTo 1) {
                    val countValue = count.toDouble()
                    val price = range / countValue
                    val floorPrice = floor(floor(price) / gridStep) * gridStep
                    val floorTotal = floorPrice * countValue
                    val floorExcess = floorTotal - range
                    if (floorExcess >= 0.0 && floorExcess < floorPrice * 0.7) {
                        grCount = count
                        grPrice = floorPrice
                        total = floorTotal
                    }
                    val ceilPrice = ceil(ceil(price) / gridStep) * gridStep
                    val ceilTotal = countValue * ceilPrice
                    val ceilExcess = ceilTotal - range
                    // The ceil excess is also checked against floorPrice, so a count with
                    // floorPrice 0 is rejected; for range 5000 and gridStep 1000, counts 7 and 6
                    // fail this way and count 5 passes with price 1000.
                    if (ceilExcess >= 0.0 && ceilExcess < floorPrice * 0.7) {
                        grCount = count
                        total = ceilTotal
                        grPrice = ceilPrice
                    }
                    // total changes only when a candidate passes, so the loop stops at the largest
                    // passing count; if none passes, one line at price 1.0 remains.
                    if (total != Double.MAX_VALUE) {
                        break
                    }
                }

                // The grid starts at maxValue rounded up to a multiple of gridStep, so in the
                // example above it starts at 1000 and the top line, maxGrid, is 1000 + 5 * 1000 =
                // 6000.
                val startPrice = ceil(maxValue / gridStep) * gridStep

                minGrid = startPrice.toFloat()
                maxGrid = (minGrid + grCount * grPrice).toFloat()

                heightForGrids.clear()
                gridSigns.clear()
                val mGrids = ArrayList<Int>()

                val pixPerGrid = (grPrice * scaleForY).toFloat()

                for (i in 0..grCount) {
                    // Heights count up from the bottom of h, past 35 * density and the time view.
                    // They are offset by startPrice - maxValue and then rise one pixPerGrid per
                    // line, and the grCount + 1 entries include both end lines.
                    heightForGrids.add(
                        h - 35 * density - timeView.height - ((startPrice - maxValue) * scaleForY).toFloat() - i * pixPerGrid
                    )
                    mGrids.add((startPrice + i * grPrice).toInt())
                }

                // Labels are shortened only when gridStep is exactly 1E6 or 1000, so 5000 with
                // gridStep 1000 becomes "5k"; any other step prints the whole integer.
                if (gridStep == 1E6) {
                    for (i in 0..grCount) {
                        gridSigns.add((mGrids[i] / gridStep).toInt().toString() + "M")
                    }
                } else if (gridStep == 1000.0) {
                    for (i in 0..grCount) {
                        gridSigns.add((mGrids[i] / gridStep).toInt().toString() + "k")
                    }
                } else {
                    for (i in 0..grCount) {
                        gridSigns.add(mGrids[i].toString())
                    }
                }

                // The labels are joined into one string so that a single getTextBounds call yields
                // the tallest label's height, which sets topPadding with 3 * density to spare.
                val bounds = Rect()
                val signs = gridSigns.joinToString { it }
                textPaint.getTextBounds(signs, 0, signs.length, bounds)
                topPadding = bounds.height() + 3 * density
            }
        }
    }

    /**
     * Marks the selected index with a vertical line through it and, for each chart line, a dot in
     * that line's color at its y coordinate.
     */
    inner class SelectedValueLineView : SelectedValueBaseView {
        /**
         * configure fills levelX, points and colors, and onDraw reads them; points and colors hold
         * one entry per chart line in the same order.
         */
        private var levelX: Float = 0f
        private var levelPointPaint = Paint()
        private var levelPointBorderPaint = Paint()
        private var levelLinePaint = Paint()

        private val points = ArrayList<PointF>()
        private val colors = ArrayList<Int>()

        constructor(context: Context) : super(context) {
            levelPointPaint = Paint().apply {
                color = themeManager.colorRestoreButton()
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            levelPointBorderPaint = Paint().apply {
                color = themeManager.colorBarShadow()
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            levelLinePaint = Paint().apply {
                color = themeManager.colorBudgetLightText()
                style = Paint.Style.STROKE
                strokeWidth = density
                isAntiAlias = true
            }
        }
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            levelPointPaint = Paint().apply {
                color = themeManager.colorRestoreButton()
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            levelPointBorderPaint = Paint().apply {
                color = themeManager.colorBarShadow()
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            levelLinePaint = Paint().apply {
                color = themeManager.colorBudgetLightText()
                style = Paint.Style.STROKE
                strokeWidth = density
                isAntiAlias = true
            }
        }
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            levelPointPaint = Paint().apply {
                color = themeManager.colorRestoreButton()
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            levelPointBorderPaint = Paint().apply {
                color = themeManager.colorBarShadow()
                style = Paint.Style.FILL
                isAntiAlias = true
            }
            levelLinePaint = Paint().apply {
                color = themeManager.colorBudgetLightText()
                style = Paint.Style.STROKE
                strokeWidth = density
                isAntiAlias = true
            }
        }

        override fun configure(model: MPReportChartData) {
            super.configure(model)

            // Uses the same x formula as LineGraph, 10 * density + index * scaleForX, so the
            // marker lands on the plotted point of the selected index.
            levelX = 10 * density + selectedIndex[0] * scaleForX

            this@SelectedValueLineView.points.clear()
            this@SelectedValueLineView.colors.clear()

            // Reads the selected y from each line's coordinate row, so lineCoordinatesY needs a
            // row per model line and each row must reach selectedIndex[0].
            model.lines.forEachIndexed { index: Int, _ ->
                this@SelectedValueLineView.points.add(PointF(levelX, coordinates.lineCoordinatesY[index][selectedIndex[0]]))
                this@SelectedValueLineView.colors.add(model.lines[index].color)
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            canvas.drawLine(levelX, 10 * density, levelX, h - 10 * density, levelLinePaint)
            for (index in points.withIndex()) {
                levelPointPaint.color = this@SelectedValueLineView.colors[index.index]
                // The 4 * density shadow circle is drawn first and the 3 * density fill on top of
                // it, leaving a 1 * density ring around each dot.
                canvas.drawCircle(index.value.x, index.value.y, 4 * density, levelPointBorderPaint)
                canvas.drawCircle(index.value.x, index.value.y, 3 * density, levelPointPaint)
            }
        }
    }

    inner class LineGraph : Graph {
        private var graphPaint = Paint()
        private var graphFuturePaint = Paint()

        private var graphPaths = arrayOf<Path>()
        private var graphFuturePaths = arrayOf<Path>()
        private var colors = arrayOf<Int>()

        private var futureIndex = -1

        constructor(context: Context) : super(context) {
            graphPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = density * 3
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                pathEffect = CornerPathEffect(10f)
                isAntiAlias = true
            }

            // The future paint is copied after graphPaint is configured, so it inherits the same
            // stroke settings; only its color differs, and onDraw sets it.
            graphFuturePaint = Paint(graphPaint)
        }
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            graphPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = density * 3
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                pathEffect = CornerPathEffect(10f)
                isAntiAlias = true
            }

            graphFuturePaint  = Paint(graphPaint)
        }
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            graphPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = density * 3
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                pathEffect = CornerPathEffect(10f)
                isAntiAlias = true
            }

            graphFuturePaint  = Paint(graphPaint)
        }

        override fun configure(model: MPReportChartData, coordinates: Coordinates) {
            futureIndex = model.futureIndex

            // The arrays are sized from the coordinate rows while colors are read from model.lines
            // by the same index, so both must list the lines in the same order.
            graphPaths = Array(coordinates.lineCoordinatesY.size) {Path()}
            graphFuturePaths = Array(coordinates.lineCoordinatesY.size ) {Path()}
            colors = Array(coordinates.lineCoordinatesY.size ) {0}

            coordinates.lineCoordinatesY.forEachIndexed { index: Int, coordinatesFloat: Array<Float> ->
                val path = Path()
                path.moveTo(10 * density, coordinatesFloat[0])
                if (futureIndex == -1) {
                    coordinatesFloat.forEachIndexed { pathIndex, float ->
                        if (pathIndex == 0) return@forEachIndexed
                        path.lineTo(10 * density + pathIndex * scaleForX, float)
                    }
                } else { // points after futureIndex go into a separate, semi-transparent path
                    val futurePath = Path()
                    // The future path starts on the point at futureIndex, so the solid and faded
                    // segments meet there without a gap; with futureIndex 3 and six points, the
                    // solid path covers 0..3 and the future path 3..5.
                    futurePath.moveTo(10 * density + futureIndex * scaleForX, coordinatesFloat[futureIndex])

                    for ((currentIndex, value) in coordinatesFloat.withIndex()) {
                        if (currentIndex in 1..futureIndex) {
                            path.lineTo(10 * density + currentIndex * scaleForX, value)
                        }
                        if (currentIndex > futureIndex) {
                            futurePath.lineTo(10 * density + currentIndex * scaleForX, value)
                        }
                    }

                    // When futureIndex is -1, this entry stays the empty Path made by the Array
                    // constructor, so drawing it paints nothing.
                    graphFuturePaths[index] = futurePath
                }

                graphPaths[index] = path
                this@LineGraph.colors[index] = model.lines[index].color
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            graphPaths.forEachIndexed { index, _ ->
                graphPaint.color = colors[index]
                // The future segment uses the line's color at alpha 128 out of 255 and is drawn
                // after the solid path.
                graphFuturePaint.color = ColorUtils.setAlphaComponent(graphPaint.color, 128)
                canvas.drawPath(graphPaths[index], graphPaint)
                canvas.drawPath(graphFuturePaths[index], graphFuturePaint)
            }
        }
    }
}
