/*
 * Draws an interactive line chart as one Android view that paints several inner helper views
 * straight onto its own canvas: a grid with value labels, a time axis with the first and last
 * date, a graph supplied by a subclass, the selected day's date and a tooltip legend. configure
 * takes the report view model and hands its chart data to the time axis, the grid, the point
 * coordinates and the graph in that order, because each later step reads values the earlier ones
 * set, such as the axis height and the grid range. Touches pick the nearest day and the chart line
 * closest to the finger, store them in selectedIndex, rebuild the date label and legend, and
 * invalidate. Subclasses must assign graph, chartArea and selectedValueView before the view is
 * configured or drawn, since all three are lateinit.
 */
package com.jaltenia.moneyproandroid.ui.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChartReportViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Hilt injects the theme, formatting and settings services that the inner views use for their
 * paints and labels.
 */
@AndroidEntryPoint
open class MPBaseChartView : Hilt_MPBaseChartView {
    /**
     * Most values are sizes in dp that the code multiplies by density to get pixels;
     * MAX_GRID_COUNT is used as a row limit for the advanced legend.
     */
    companion object {

        /**
         * Two lines share the advanced legend when their points on the selected day are less than
         * this many dp apart vertically.
         */
        const val LEGEND_ADDING_LINE_CONDITION = 20
        const val LEGEND_PADDING = 10
        const val LEGEND_SQUARE_SIDE = 10
        const val LEGEND_LINE_PADDING = 7
        const val LEGEND_LINE_MARGIN = 9
        const val MAX_GRID_COUNT = 7
        const val PADDING = 10
        const val TIME_VIEW_TOP_MARGIN = 35
        const val SELECTED_VALUE_TEXT_SIZE = 12
        const val SELECTED_VALUE_DATE_TEXT_PADDING = 10
        const val SELECTED_VALUE_POINT_RADIUS = 3
        const val SELECTED_VALUE_POINT_BORDER_WIDTH = 1
        const val TIME_VIEW_TEXT_PADDING = 5
        const val TIME_VIEW_HEIGHT = 13
        const val TEXT_PADDING = 3
    }

    @ApplicationContext
    @Inject
    lateinit var applicationContext: Context

    @Inject
    lateinit var themeManager: MPThemeManager

    @Inject
    lateinit var formatter: MPNumberFormatter

    @Inject
    lateinit var commonSettings: MPCommonSettingsBase

    @Inject
    lateinit var defaultCurrencyProvider: IDefaultCurrencyProvider

    /**
     * Pixels per dp, used to turn every size constant above into pixels.
     */
    protected val density = applicationContext.resources.displayMetrics.density

    // [0] is the selected day, [1] is the selected line
    val selectedIndex = arrayOf(-1, 0)

    /**
     * Screen y of every line on every day, rebuilt on each configure.
     */
    internal val coordinates: Coordinates = Coordinates()
    /**
     * Starts from the unmeasured view height; onSizeChanged replaces it with the height minus
     * PADDING at top and bottom.
     */
    var h = height.toFloat()
    /**
     * Assigned by subclasses.
     */
    protected lateinit var graph: Graph
    /**
     * Starts from the unmeasured view width; onSizeChanged replaces it with the width minus
     * PADDING on both sides.
     */
    internal var w = width.toFloat()
    protected lateinit var chartArea: ChartArea
    /**
     * Stays null until configure; touches are ignored while it is null.
     */
    private var model: MVPChartReportViewModel? = null

    /**
     * Built here and never attached as a child; onDraw calls its draw on this view's canvas, so it
     * uses this view's coordinates.
     */
    internal var timeView: TimeView
    protected lateinit var selectedValueView: SelectedValueBaseView
    private var legend: LegendView


    constructor(context: Context) : super(context) {
        // Every touch action except cancel, including down, move and up, moves the selection and
        // is consumed; with no model yet the event is passed on.
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                return if (event != null && event.action != MotionEvent.ACTION_CANCEL && this@MPBaseChartView.model != null) {
                    updateIndex(event.x, event.y)
                    true
                } else false
            }
        })
        timeView = TimeView(context)
        legend = LegendView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                return if (event != null && event.action != MotionEvent.ACTION_CANCEL && this@MPBaseChartView.model != null) {
                    updateIndex(event.x, event.y)
                    true
                } else false
            }
        })
        timeView = TimeView(context, attrs)
        legend = LegendView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                return if (event != null && event.action != MotionEvent.ACTION_CANCEL && this@MPBaseChartView.model != null) {
                    updateIndex(event.x, event.y)
                    true
                } else false
            }
        })
        timeView = TimeView(context, attrs, defStyleAttr)
        legend = LegendView(context, attrs, defStyleAttr)
    }

    /**
     * Pixels between two neighbouring days: w split into one fewer gaps than there are days, e.g.
     * w = 300 with 31 days gives 10.
     */
    val scaleForX: Float
        get() = (w / ((model?.chartData?.getNumberOfDays() ?: 0) - 1))
    /**
     * Pixels per value unit: the height left after the time axis, the grid's top padding and the
     * axis margin, divided by the grid range; e.g. h = 400, axis 40, top padding 20, margin 35 at
     * density 1 and a grid from 0 to 100 give 305 / 100 = 3.05.
     */
    internal val scaleForY: Float
        get() = (h - timeView.height - chartArea.topPadding - TIME_VIEW_TOP_MARGIN * density) / (chartArea.maxGrid - chartArea.minGrid)
    /**
     * X of the selected day before the left PADDING is added; negative while no day is selected.
     */
    val selectedValueX: Float
        get() = selectedIndex[0] * scaleForX

    /**
     * Stores the size minus PADDING on each side, e.g. 1080 wide at density 3 gives w = 1020, then
     * rebuilds everything because all positions derive from w and h.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val padding = PADDING * 2 * density
        this.w = w - padding
        this.h = h - padding
        reconfigure()
    }

    fun configure(model: MVPChartReportViewModel) {
        // Clears the selection, so a resize or new model hides the date label and legend until the
        // next touch.
        selectedIndex[0] = -1
        selectedIndex[1] = 0
        this.model = model
        // Order matters: the axis height and grid range set here feed scaleForY, which the
        // coordinates use, and the graph reads those coordinates.
        timeView.configure(model.chartData)
        chartArea.configure(model.chartData)
        coordinates.configure(model.chartData)
        graph.configure(model.chartData, coordinates)
        if (selectedIndex[0] != -1) {
            selectedValueView.configure(model.chartData)
            legend.configure(model.chartData, model.advancedLegend)
        }
        invalidate()
    }

    /**
     * Re-runs configure with the stored model after a size change; does nothing before the first
     * configure.
     */
    private fun reconfigure() {
        val model = model
        if (model != null) {
            configure(model)
        }
    }

    /**
     * Rebuilds only the selection-dependent parts, leaving grid, axis and graph unchanged.
     */
    private fun updateSelectedValue() {
        val model = model
        if (model != null) {
            selectedValueView.configure(model.chartData)
            legend.configure(model.chartData, model.advancedLegend)
            invalidate()
        }
    }

    /**
     * Paints back to front: grid, axis and graph first, then the date label and legend on top only
     * while a day is selected.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        chartArea.draw(canvas)
        timeView.draw(canvas)
        graph.draw(canvas)
        if (selectedIndex[0] != -1) {
            selectedValueView.draw(canvas)
            legend.draw(canvas)
        }
    }

    /**
     * Turns a touch position into a day index and a line index, then refreshes the selection
     * views.
     */
    private fun updateIndex(x: Float, y: Float) {
        selectedIndex[0] = -1
        selectedIndex[1] = 0

        val numberOfDays = model!!.chartData.getNumberOfDays()

        // Rounds x / scaleForX to the nearest day, ties going up; e.g. x = 125 with 10 px per day
        // gives 12.5, both sides of the test come to -0.5, so day 13 is chosen. A touch at x <= 0
        // keeps -1 and the clamp below turns it into day 0.
        if (x > 0) {
            selectedIndex[0] = if (((x / scaleForX) - 1 - ((x / scaleForX) - 1).roundToInt()) < ((x / scaleForX) - (x / scaleForX).roundToInt()))
                ((x / scaleForX) - 1).roundToInt() else (x / scaleForX).roundToInt()
        }

        // Touches past the last day select the last day, and negative results select day 0.
        if (selectedIndex[0] >= numberOfDays) {
            selectedIndex[0] = numberOfDays - 1
        } else if (selectedIndex[0] < 0) {
            selectedIndex[0] = 0
        }

        // The line is only re-picked for touches inside the view's height; otherwise the first
        // chart line (index 0) stays selected.
        if (y > 0 && y < height) {
            // Picks the line whose point on the selected day is closest to the touch
            val cycleResult = coordinates.lineCoordinatesY.minByOrNull { dotCoordinates -> abs(dotCoordinates[selectedIndex[0]] - y) }
            // indexOf on arrays compares references, so this finds the exact row that minByOrNull
            // returned.
            selectedIndex[1] = coordinates.lineCoordinatesY.indexOf(cycleResult)
        }

        updateSelectedValue()
    }

    /**
     * Maps every data value to a screen y, one row per line and one column per day.
     */
    inner class Coordinates {
        var lineCoordinatesY = emptyArray<Array<Float>>()
        fun configure(model: MPReportChartData) {
            // Values equal to this baseline land just above the time axis, and y shrinks as values
            // grow because screen y points down; e.g. h = 400, margin 35, axis 40, baseline 0,
            // scale 3.05 and a value of 50 give 400 - 35 - 40 - 152.5 = 172.5.
            val min = minOf(chartArea.minGrid, model.getMinValue()?.toFloat() ?: 0F)
            lineCoordinatesY = Array(model.lines.size) { lineIndex ->
                Array(model.getNumberOfDays()) { dayIndex ->
                    (h - TIME_VIEW_TOP_MARGIN * density - timeView.height - (model.lines[lineIndex].values[dayIndex] - min) * scaleForY).toFloat()
                }
            }
        }
    }

    /**
     * Draws the time axis strip at the bottom: a bracket spanning the plot width, with the first
     * date under its left end and the last date under its right end.
     */
    inner class TimeView : View {
        private var linePaint = Paint()
        private var textPaint = Paint()
        private val startTextX = 15 * density
        private var endTextX = 0F
        private var textY = 0F
        private var viewPath = Path()
        /**
         * Total strip height in pixels; scaleForY and Coordinates subtract it so the plot stays
         * above the axis.
         */
        var height = 0F
        private var startDate = ""
        private var endDate = ""

        constructor(context: Context?) : super(context) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            init()
        }

        private fun init() {
            linePaint = Paint().apply {
                color = themeManager.colorTint()
                style = Paint.Style.STROKE
                strokeWidth = density
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                pathEffect = CornerPathEffect(2F)
                isAntiAlias = true
            }
            textPaint = Paint().apply {
                color = themeManager.colorTint()
                textSize = SELECTED_VALUE_TEXT_SIZE * density
            }
        }

        fun configure(currentModel: MPReportChartData) {
            // Keeps the previous dates when the data has no lines.
            if (currentModel.lines.isNotEmpty()) {
                startDate = currentModel.dateSigns.first()
                endDate = currentModel.dateSigns.last()
            }

            val textRect = Rect()
            // Measures both dates joined so the text height covers the tallest glyphs of either.
            textPaint.getTextBounds("$startDate$endDate"
                    , 0, "$startDate$endDate".length, textRect)

            // Goes down the left tick, across the plot width and up the right tick, so the bracket
            // opens upward; its bottom edge sits 15 dp plus the text height above h, and each tick
            // is 13 dp tall.
            viewPath = Path().apply {
                moveTo(PADDING * density, h - textRect.height() - (TIME_VIEW_HEIGHT + TIME_VIEW_TEXT_PADDING * 3) * density)
                lineTo(PADDING * density, h - textRect.height() - TIME_VIEW_TEXT_PADDING * 3 * density)
                lineTo(w + PADDING * density, h - textRect.height() - TIME_VIEW_TEXT_PADDING * 3 * density)
                lineTo(w + PADDING * density, h - textRect.height() - (TIME_VIEW_HEIGHT + TIME_VIEW_TEXT_PADDING * 3) * density)
            }

            textY = h - PADDING * density
            // Multiplying by -1 adds the padding, so the end date's right edge lands 5 dp past w.
            endTextX = w - textPaint.measureText(endDate) - TIME_VIEW_TEXT_PADDING * -1 * density
            // Text height plus the 13 dp ticks plus 15 dp of padding, e.g. 12 px of text at
            // density 1 gives 40.
            height = textRect.height() + (TIME_VIEW_HEIGHT + TIME_VIEW_TEXT_PADDING * 3) * density
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(viewPath, linePaint)
            canvas.drawText(startDate, startTextX, textY, textPaint)
            canvas.drawText(endDate, endTextX, textY, textPaint)
        }
    }

    /**
     * Grid background: draws a horizontal line at each y in heightForGrids and, if the model asks,
     * the matching label from gridSigns just above it. Subclasses fill both lists and set minGrid,
     * maxGrid and topPadding in configure; the defaults 0 and 1 keep scaleForY's divisor nonzero
     * before that.
     */
    abstract inner class ChartArea : View {
        var topPadding = 0f
        var minGrid = 0f
        private val gridPaint = Paint()
        var textPaint = Paint()
        private var strokeTextPaint = Paint()
        protected val heightForGrids = ArrayList<Float>()
        protected val gridSigns = ArrayList<String>()
        var maxGrid = 1f

        constructor(context: Context?) : super(context) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            init()
        }

        private fun init() {
            gridPaint.apply {
                color = themeManager.colorBudgetLightText()
                style = Paint.Style.STROKE
                strokeWidth = density
                isAntiAlias = true
            }
            textPaint.apply {
                color = themeManager.colorTint()
                textSize = SELECTED_VALUE_TEXT_SIZE * density
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            // Outline paint in the popover colour, one size step larger and with a shadow, drawn
            // over the normal labels when chartAreaTextWithStroke is set.
            strokeTextPaint.apply {
                color = themeManager.colorPopover()
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                strokeMiter = 10f
                strokeWidth = density
                textSize = (SELECTED_VALUE_TEXT_SIZE + 1) * density
                setShadowLayer(density, 1F, -1F, themeManager.colorPopover())
            }

        }

        override fun onDraw(canvas: Canvas) {
            val model = this@MPBaseChartView.model
            if (model != null) {
                heightForGrids.forEach {
                    canvas.drawLine(PADDING * density, it, w + PADDING * density, it, gridPaint)
                }
                if (model.drawSigns) {
                    // zip pairs each height with its label and stops at the shorter list.
                    heightForGrids.zip(gridSigns).forEach {
                        canvas.drawText(it.second, PADDING * density, it.first - SELECTED_VALUE_POINT_RADIUS * density, textPaint)
                    }
                    // This second pass sits TEXT_PADDING above the grid line instead of
                    // SELECTED_VALUE_POINT_RADIUS, and is drawn after the filled labels so it lies
                    // on top.
                    if (model.chartAreaTextWithStroke)
                        heightForGrids.zip(gridSigns).forEach {
                            canvas.drawText(it.second, PADDING * density, it.first - density * TEXT_PADDING, strokeTextPaint)
                        }
                }
            }
        }

        abstract fun configure(model: MPReportChartData)
    }

    /**
     * Subclasses draw the data lines from the screen positions prepared in Coordinates.
     */
    abstract inner class Graph : View {
        constructor(context: Context?) : super(context)
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        abstract fun configure(model: MPReportChartData, coordinates: Coordinates)
    }

    /**
     * Shows the selected day's date near the bottom, on whichever side of the selection has room.
     */
    open inner class SelectedValueBaseView : View {
        private var dateTextPositionX = 0F
        private var levelTextPaint = Paint()
        private var dateText = ""

        constructor(context: Context?) : super(context) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            init()
        }

        private fun init() {
            levelTextPaint = Paint().apply {
                color = themeManager.colorTint()
                textSize = 11 * density
            }

        }

        open fun configure(model: MPReportChartData) {
            // Leaves the previous label when the day has no date sign.
            if (selectedIndex[0] >= model.dateSigns.size) {
                return
            }
            dateText = model.dateSigns[selectedIndex[0]]
            val dateTextRect = Rect()
            val dateTextPositionX = selectedValueX + PADDING * density
            levelTextPaint.getTextBounds(dateText, 0, dateText.length, dateTextRect)
            // Puts the text right of the selection if its width fits in what is left of w, else
            // mirrors it to the left; e.g. w = 300, density 1, selectedValueX 250 and a 40 px
            // label give 40 < 300 - 260 - 40 - 10 = -10, which is false, so x = 260 - 40 - 10 =
            // 210.
            this.dateTextPositionX = if (dateTextRect.width() < w - dateTextPositionX - dateTextRect.width() - PADDING * density)
                dateTextPositionX + PADDING * density else dateTextPositionX - dateTextRect.width() - PADDING * density
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawText(dateText, dateTextPositionX, h - PADDING * 3 * density, levelTextPaint)
        }

    }

    /**
     * Tooltip bubble above or below the selected point, with a pointer triangle; configure
     * computes all geometry and draw only paints it.
     */
    inner class LegendView : View {
        private val textPaint = Paint()
        private val backgroundPaint = Paint()
        private val squarePaint = Paint()
        private val colors = ArrayList<Int>()

        private var names: ArrayList<String> = ArrayList()
        private var legendRect = RectF()
        private var trianglePath = Path()
        private var squarePaths = emptyArray<Path>()
        private var nameCoordinates = emptyArray<PointF>()

        constructor(context: Context?) : super(context) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
            init()
        }

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            init()
        }

        private fun init() {
            textPaint.apply {
                color = themeManager.colorDateRangeFocusedText()
                textSize = (SELECTED_VALUE_TEXT_SIZE + 2) * density
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            backgroundPaint.apply {
                color = themeManager.colorTint()
                isAntiAlias = true
                style = Paint.Style.FILL
            }
            squarePaint.apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }
        }

        fun configure(model: MPReportChartData, advancedLegend: Boolean) {
            names.clear()
            colors.clear()

            // Y of the selected line on the selected day; the bubble and its pointer are placed
            // relative to it.
            val floatY = coordinates.lineCoordinatesY[selectedIndex[1]][selectedIndex[0]]
            val maxWidth: Int
            val maxHeight: Int
            // Advanced mode lists each nearby line with a colour square; simple mode shows one
            // formatted amount.
            if (advancedLegend) {
                var maxTextWidth = 0
                // Lists every line whose point lies close to the selected one
                for ((index, line) in model.lines.withIndex()) {
                    if (abs(floatY - coordinates.lineCoordinatesY[index][selectedIndex[0]]) < LEGEND_ADDING_LINE_CONDITION * density) {
                        // The report setting picks which formatter method builds the amount; both
                        // use the default currency's decimal places.
                        names.add(if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) "${line.name}: ${formatter.formatAmountDecimal(line.values[selectedIndex[0]], "", defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())}"
                        else "${line.name}: ${formatter.formatAmount(line.values[selectedIndex[0]], "", defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())}")
                        val textRect = Rect().apply { textPaint.getTextBounds(names.last(), 0, names.last().length, this) }
                        maxTextWidth = maxOf(maxTextWidth, textRect.width())
                        colors.add(line.color)
                        // When the eighth name is added, "..." is put first with the tint colour
                        // and the scan stops, so at most nine rows appear; row 0 is drawn at the
                        // bottom.
                        if (names.size > MAX_GRID_COUNT) {
                            names.add(0, "...")
                            colors.add(0, themeManager.colorTint())
                            break
                        }
                    }
                }
                // Widest label plus padding on both sides, the square and the gap after it.
                maxWidth = maxTextWidth + ((LEGEND_PADDING * 2 + LEGEND_SQUARE_SIDE + TEXT_PADDING) * density).toInt()
                // n squares, n - 1 gaps and padding top and bottom, e.g. three rows give 2 x 7 +
                // 20 + 3 x 10 = 64 dp.
                maxHeight = (((names.size - 1) * LEGEND_LINE_PADDING + LEGEND_PADDING * 2 + names.size * LEGEND_SQUARE_SIDE) * density).toInt()
            } else {
                // Simple mode shows the first line's value, whichever line is selected.
                val value =  model.lines[0].values[selectedIndex[0]]
                names.add(formatter.formatAmountNew(value, commonSettings.alwaysDisplayDecimalFractionPartForReports(), "", defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()))
                Rect().apply { textPaint.getTextBounds(names.first(), 0, names.first().length, this) }.apply {
                    maxWidth = (LEGEND_PADDING * 2 * density).toInt() + width()
                    maxHeight = height() + (LEGEND_PADDING * 2 * density).toInt()
                }
            }

            // Centres the bubble on the selected point, which sits PADDING right of
            // selectedValueX.
            legendRect.apply {
                left = selectedValueX - (maxWidth / 2F) + PADDING * density
                right = selectedValueX + (maxWidth / 2F) + PADDING * density
            }
            // Shifts the bubble right if it would start left of the view.
            if (legendRect.left < 0) {
                val difference = -legendRect.left
                legendRect.left += difference
                legendRect.right += difference
            }
            // Shifts it left if it would pass w plus both paddings, which is the full view width.
            if (legendRect.right > w + PADDING * 2 * density) {
                val difference = legendRect.right - w - PADDING * 2 * density
                legendRect.left -= difference
                legendRect.right -= difference
            }

            // Fixed pixel width of the pointer base, not scaled by density.
            val triangleSide = (54 / Math.sqrt(3.toDouble())).toFloat()
            trianglePath = Path()
            // Goes above the point when the bubble plus 18 dp fits under floatY less 40 dp, e.g. a
            // 64 px bubble at density 1 needs floatY above 122; otherwise it goes below.
            if (maxHeight + TEXT_PADDING * 6 * density < floatY - TIME_VIEW_TEXT_PADDING * 8 * density) {
                legendRect.apply {
                    bottom = floatY - PADDING * 1.2F * density
                    top = bottom - maxHeight
                }

                // The pointer base overlaps the bubble edge by one density step, and its tip
                // touches the point.
                trianglePath.moveTo(selectedValueX + PADDING * density - triangleSide / 2, legendRect.bottom - density)
                trianglePath.lineTo(selectedValueX + PADDING * density + triangleSide / 2, legendRect.bottom - density)
                trianglePath.lineTo(selectedValueX + PADDING * density, floatY)
                trianglePath.lineTo(selectedValueX + PADDING * density - triangleSide / 2, legendRect.bottom - density)
            } else {
                legendRect.apply {
                    top = floatY + PADDING * 1.2F * density
                    bottom = top + maxHeight
                }


                trianglePath.moveTo(selectedValueX + PADDING * density - triangleSide / 2, legendRect.top + density)
                trianglePath.lineTo(selectedValueX + PADDING * density + triangleSide / 2, legendRect.top + density)
                trianglePath.lineTo(selectedValueX + PADDING * density, floatY)
                trianglePath.lineTo(selectedValueX + PADDING * density - triangleSide / 2, legendRect.top + density)
            }

            if (advancedLegend) {
                // Row i's text baseline is 10 + 17 x i dp above the bubble bottom and right of the
                // square, so rows stack upward from index 0.
                nameCoordinates = Array(names.size) {
                    PointF(legendRect.left + (LEGEND_SQUARE_SIDE * 2 + TEXT_PADDING) * density,
                            (legendRect.bottom - (LEGEND_PADDING + it * (LEGEND_LINE_PADDING + LEGEND_SQUARE_SIDE)) * density))
                }


                // Each square is a closed 10 dp path whose bottom edge sits on its row's text
                // baseline.
                squarePaths = Array(names.size) {
                    Path().apply {
                        moveTo(legendRect.left + LEGEND_PADDING * density, legendRect.bottom - (LEGEND_PADDING + it * (LEGEND_SQUARE_SIDE + LEGEND_LINE_PADDING)) * density)
                        lineTo(legendRect.left + (LEGEND_PADDING + LEGEND_SQUARE_SIDE) * density, legendRect.bottom - (LEGEND_PADDING + it * (LEGEND_SQUARE_SIDE + LEGEND_LINE_PADDING)) * density)
                        lineTo(legendRect.left + (LEGEND_PADDING + LEGEND_SQUARE_SIDE) * density, legendRect.bottom - (LEGEND_PADDING + LEGEND_SQUARE_SIDE + it * (LEGEND_SQUARE_SIDE + LEGEND_LINE_PADDING)) * density)
                        lineTo(legendRect.left + LEGEND_PADDING * density, legendRect.bottom - (LEGEND_PADDING + LEGEND_SQUARE_SIDE + it * (LEGEND_SQUARE_SIDE + LEGEND_LINE_PADDING)) * density)
                        lineTo(legendRect.left + LEGEND_PADDING * density, legendRect.bottom - (LEGEND_PADDING + it * (LEGEND_SQUARE_SIDE + LEGEND_LINE_PADDING)) * density)
                    }
                }
            }
            else {
                // Single label 10 dp in from the left and up from the bottom, with no colour
                // squares.
                nameCoordinates = arrayOf(PointF(legendRect.left + LEGEND_PADDING * density, legendRect.bottom - LEGEND_PADDING * density))
                squarePaths = emptyArray()
            }
        }

        /**
         * Overrides draw rather than onDraw because the parent calls draw directly; the pointer is
         * painted last in the bubble colour so both read as one shape.
         */
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            canvas.drawRoundRect(legendRect, TEXT_PADDING * density, TEXT_PADDING * density, backgroundPaint)
            names.forEachIndexed { index, s ->
                canvas.drawText(s, nameCoordinates[index].x, nameCoordinates[index].y, textPaint)
            }
            // colors runs parallel to names, so square i takes row i's colour.
            squarePaths.forEachIndexed { index, path ->
                squarePaint.color = colors[index]
                canvas.drawPath(path, squarePaint)
            }
            canvas.drawPath(trianglePath, backgroundPaint)
        }
    }
}
