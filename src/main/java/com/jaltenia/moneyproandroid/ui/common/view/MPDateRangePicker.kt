/*
 * Draws a date range control with three parts: a start-date cell that ends in a rightward arrow,
 * an end-date cell notched to take that arrow, and a square "..." button at the right edge. It
 * turns a tap on each part into a picker dialog. calculatePaths builds each part's outline Path
 * and hit-test Region from the view size, and onSizeChanged rebuilds them. draw fills the parts in
 * normal or highlighted colours and writes the model's dates into them. onTouchEvent sets the
 * highlight flags from the Regions while the finger is down and opens the matching picker on
 * release. Picks are passed to model.callback, not stored in the view, so setModel must run before
 * the view is first drawn or touched.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel2
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class MPDateRangePicker : Hilt_MPDateRangePicker {
    /**
     * Receives the user's choices: a start date moved to start of day, an end date moved to end of
     * day, or the position of the chosen entry in the period list.
     */
    interface MPDateRangePickerCallback {
        fun onStartDateSelected(date: Date)

        fun onEndDateSelected(date: Date)

        fun onPeriodSelected(index: Int)
    }

    interface AllPeriodCallback {
        fun onNeedCalculateAllPeriod()
    }

    @ApplicationContext
    @Inject
    lateinit var applicationContext: Context

    @Inject
    lateinit var themeManager: MPThemeManager

    /**
     * Is set only through setModel. draw reads the dates from it, and the pickers read their
     * bounds, period names and callback from it, so any use before setModel throws.
     */
    private lateinit var model: MVPDateRangePickerViewModel2

    /**
     * backgroundPaint fills parts that are not pressed, and highlightedPaint fills the pressed
     * part in the tint colour. init replaces every paint with a configured one.
     */
    private var backgroundPaint: Paint = Paint()
    private var highlightedPaint: Paint = Paint()
    /**
     * Each text role has a normal and a highlighted paint with the same size and typeface,
     * differing only in colour. Swapping them therefore never changes text metrics or layout.
     */
    private var normalTitleTextPaint: TextPaint = TextPaint()
    private var highlightedTitleTextPaint: TextPaint = TextPaint()
    private var normalLabelTextPaint: TextPaint = TextPaint()
    private var highlightedLabelTextPaint: TextPaint = TextPaint()
    private var normalMoreTextPaint: TextPaint = TextPaint()
    private var highlightedMoreTextPaint: TextPaint = TextPaint()
    /**
     * The Highlighted variants are the same outline extended 1dp toward the neighbouring cell.
     * draw chooses between the two forms based on the flags below.
     */
    private var startDatePath: Path = Path()
    private var startDatePathHighlighted: Path = Path()
    /**
     * Is the hit area for the start cell. It is built from the normal path only, so the touch
     * target stays the same while the cell is highlighted.
     */
    private var startDateRegion: Region = Region()

    private var endDatePath: Path = Path()
    private var endDatePathHighlighted: Path = Path()
    private var endDateRegion: Region = Region()

    private var morePath: Path = Path()
    private var moreRegion: Region = Region()

    /**
     * onTouchEvent sets these flags, draw reads them, and the show*Picker methods clear the flag
     * of the part they open.
     */
    private var startDateHighlighted = false
    private var endDateHighlighted = false
    private var moreHighlighted = false

    /**
     * Uses themeManager, so it relies on the Hilt base class constructor having injected fields
     * before this block runs. Theme colours are read only once, here.
     */
    init {
        // Because the view is clickable, super.onTouchEvent consumes the gesture, so MOVE and UP
        // events keep reaching onTouchEvent after DOWN.
        isClickable = true
        val density = resources.displayMetrics.density
        backgroundPaint = Paint()
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = themeManager.colorPlaceholder()
        highlightedPaint = Paint()
        highlightedPaint.isAntiAlias = true
        highlightedPaint.style = Paint.Style.FILL
        highlightedPaint.color = themeManager.colorTint()
        normalTitleTextPaint = TextPaint()
        normalTitleTextPaint.isAntiAlias = true
        normalTitleTextPaint.style = Paint.Style.FILL
        normalTitleTextPaint.color = themeManager.colorTint()
        // Sizes are dp values scaled by density into pixels. For example, 12 at density 2.0 gives
        // 24 px.
        normalTitleTextPaint.textSize = 12 * density
        normalTitleTextPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        highlightedTitleTextPaint = TextPaint()
        highlightedTitleTextPaint.isAntiAlias = true
        highlightedTitleTextPaint.style = Paint.Style.FILL
        highlightedTitleTextPaint.color = themeManager.colorDateRangeFocusedText()
        highlightedTitleTextPaint.textSize = 12 * density
        highlightedTitleTextPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        normalLabelTextPaint = TextPaint()
        normalLabelTextPaint.isAntiAlias = true
        normalLabelTextPaint.style = Paint.Style.FILL
        normalLabelTextPaint.color = themeManager.colorTint()
        normalLabelTextPaint.textSize = 12 * density
        normalLabelTextPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        highlightedLabelTextPaint = TextPaint()
        highlightedLabelTextPaint.isAntiAlias = true
        highlightedLabelTextPaint.style = Paint.Style.FILL
        highlightedLabelTextPaint.color = themeManager.colorDateRangeFocusedText()
        highlightedLabelTextPaint.textSize = 12 * density
        highlightedLabelTextPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        normalMoreTextPaint = TextPaint()
        normalMoreTextPaint.isAntiAlias = true
        normalMoreTextPaint.style = Paint.Style.FILL
        normalMoreTextPaint.color = themeManager.colorTint()
        normalMoreTextPaint.textSize = 22 * density
        normalMoreTextPaint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
        highlightedMoreTextPaint = TextPaint()
        highlightedMoreTextPaint.isAntiAlias = true
        highlightedMoreTextPaint.style = Paint.Style.FILL
        highlightedMoreTextPaint.color = themeManager.colorDateRangeFocusedText()
        highlightedMoreTextPaint.textSize = 22 * density
        highlightedMoreTextPaint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
        // At construction the width and height are still 0, so these paths are degenerate until
        // onSizeChanged calls calculatePaths again with the real size.
        calculatePaths()
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Swaps the model and redraws. Paths and highlight flags are left as they are.
     */
    fun setModel(model: MVPDateRangePickerViewModel2) {
        this.model = model
        invalidate()
    }

    /**
     * Worked example for the comments below: width 360 px, height 56 px, density 1. Every Path and
     * Region is replaced, not edited, so draw and onTouchEvent always see one consistent set.
     */
    private fun calculatePaths() {
        val density = resources.displayMetrics.density
        val viewHeight = this.height.toFloat()
        val viewWidth = this.width.toFloat()
        val cellCornerRadius = 3 * density
        // arrowWidth is the horizontal depth of the arrow and the notch. With a height of 56 it is
        // 15.68.
        val arrowWidth = 0.28f * viewHeight
        // Builds a square about as wide as the view is tall, at the right edge and inset by 1 px.
        // In the example it spans x 304 to 359 and y 1 to 55.
        val moreRect = RectF(
            viewWidth - viewHeight,
            1f,
            viewWidth - 1,
            viewHeight - 1f
        )

        morePath = Path()
        morePath.addRoundRect(
            moreRect,
            cellCornerRadius,
            cellCornerRadius,
            Path.Direction.CW
        )

        var pathBounds = RectF()
        morePath.computeBounds(pathBounds, true)
        // The path is converted to a Region clipped to its bounds, which toInt truncates.
        // onTouchEvent tests touches against this Region.
        moreRegion = Region()
        moreRegion.setPath(
            morePath,
            Region(
                pathBounds.left.toInt(),
                pathBounds.top.toInt(),
                pathBounds.right.toInt(),
                pathBounds.bottom.toInt()
            )
        )

        // Start and end cells split the space left of the "more" button and overlap at the arrow
        val startDateRect = RectF(0F, 1F, (moreRect.left - 2 * density) / 2 + arrowWidth / 2 - density, viewHeight - 1)

        // In the example, 2dp before the "..." button leaves 302, whose half is 151. The normal
        // right edge is 151 + 7.84 - 1 = 157.84, and the highlighted right edge is 159.84.
        val startDateRectHighlighted = RectF(0F, 1F, (moreRect.left - 2 * density) / 2 + arrowWidth / 2 + density, viewHeight - 1)

        startDatePath = Path()
        // The arrow comes first: from the top at right - arrowWidth (142.16) to the tip at
        // mid-height (157.84), then to the bottom. Only the left corners are rounded.
        startDatePath.moveTo(startDateRect.right - arrowWidth, startDateRect.top)
        startDatePath.lineTo(startDateRect.right, startDateRect.centerY())
        startDatePath.lineTo(
            startDateRect.right - arrowWidth,
            startDateRect.bottom
        )
        startDatePath.lineTo(
            startDateRect.left + cellCornerRadius,
            startDateRect.bottom
        )
        // Using the corner itself as the control point gives a curve that stands in for a rounded
        // corner of radius cellCornerRadius.
        startDatePath.quadTo(
            startDateRect.left, startDateRect.bottom,
            startDateRect.left, startDateRect.bottom - cellCornerRadius
        )
        startDatePath.lineTo(
            startDateRect.left,
            startDateRect.top + cellCornerRadius
        )
        startDatePath.quadTo(
            startDateRect.left, startDateRect.top,
            startDateRect.left + cellCornerRadius, startDateRect.top
        )

        startDatePath.close()

        // Same outline on the wider rect. The highlighted tip at 159.84 meets the end cell's notch
        // tip, and the base at 144.16 meets the end cell's left edge, so a pressed start cell
        // closes the gap between the cells.
        startDatePathHighlighted = Path()
        startDatePathHighlighted.moveTo(startDateRectHighlighted.right - arrowWidth, startDateRectHighlighted.top)
        startDatePathHighlighted.lineTo(startDateRectHighlighted.right, startDateRectHighlighted.centerY())
        startDatePathHighlighted.lineTo(
            startDateRectHighlighted.right - arrowWidth,
            startDateRectHighlighted.bottom
        )
        startDatePathHighlighted.lineTo(
            startDateRectHighlighted.left + cellCornerRadius,
            startDateRectHighlighted.bottom
        )
        startDatePathHighlighted.quadTo(
            startDateRectHighlighted.left, startDateRectHighlighted.bottom,
            startDateRectHighlighted.left, startDateRectHighlighted.bottom - cellCornerRadius
        )
        startDatePathHighlighted.lineTo(
            startDateRectHighlighted.left,
            startDateRectHighlighted.top + cellCornerRadius
        )
        startDatePathHighlighted.quadTo(
            startDateRectHighlighted.left, startDateRectHighlighted.top,
            startDateRectHighlighted.left + cellCornerRadius, startDateRectHighlighted.top
        )

        startDatePathHighlighted.close()

        pathBounds = RectF()
        startDatePath.computeBounds(pathBounds, true)
        // Uses the normal path, so a touch in the 2dp gap between the start and end cells falls in
        // neither Region.
        startDateRegion = Region()
        startDateRegion.setPath(
            startDatePath,
            Region(
                pathBounds.left.toInt(),
                pathBounds.top.toInt(),
                pathBounds.right.toInt(),
                pathBounds.bottom.toInt()
            )
        )

        // In the example the left edge is 151 - 7.84 + 1 = 144.16 and the right edge is 302, which
        // leaves 2dp before the "..." square at 304.
        val endDateRect =
            RectF(
                (moreRect.left - 2 * density) / 2 - arrowWidth / 2 + density, 1f,
                moreRect.left - 2 * density, viewHeight - 1
            )

        // In the example the highlighted left edge is 142.16, the same as the base of the start
        // arrow.
        val endDateRectHighlighted =
            RectF((moreRect.left - 2 * density) / 2 - arrowWidth / 2 - density, 1f,
                moreRect.left - 2 * density, viewHeight - 1
            )

        endDatePath = Path()
        // The notch runs from the top-left corner in to left + arrowWidth at mid-height (159.84)
        // and back to the bottom. It sits parallel to the start arrow, 2dp to its right. Only the
        // right corners are rounded.
        endDatePath.moveTo(endDateRect.left, endDateRect.top)
        endDatePath.lineTo(
            endDateRect.left + arrowWidth,
            endDateRect.centerY()
        )
        endDatePath.lineTo(
            endDateRect.left,
            endDateRect.bottom
        )
        endDatePath.lineTo(
            endDateRect.right - cellCornerRadius,
            endDateRect.bottom
        )
        endDatePath.quadTo(
            endDateRect.right, endDateRect.bottom,
            endDateRect.right, endDateRect.bottom - cellCornerRadius
        )
        endDatePath.lineTo(
            endDateRect.right,
            endDateRect.top + cellCornerRadius
        )
        endDatePath.quadTo(
            endDateRect.right, endDateRect.top,
            endDateRect.right - cellCornerRadius, endDateRect.top
        )

        endDatePath.close()

        endDatePathHighlighted = Path()
        endDatePathHighlighted.moveTo(endDateRectHighlighted.left, endDateRectHighlighted.top)
        endDatePathHighlighted.lineTo(
            endDateRectHighlighted.left + arrowWidth,
            endDateRectHighlighted.centerY()
        )
        endDatePathHighlighted.lineTo(
            endDateRectHighlighted.left,
            endDateRectHighlighted.bottom
        )
        endDatePathHighlighted.lineTo(
            endDateRectHighlighted.right - cellCornerRadius,
            endDateRectHighlighted.bottom
        )
        endDatePathHighlighted.quadTo(
            endDateRectHighlighted.right, endDateRectHighlighted.bottom,
            endDateRectHighlighted.right, endDateRectHighlighted.bottom - cellCornerRadius
        )
        endDatePathHighlighted.lineTo(
            endDateRectHighlighted.right,
            endDateRectHighlighted.top + cellCornerRadius
        )
        endDatePathHighlighted.quadTo(
            endDateRectHighlighted.right, endDateRectHighlighted.top,
            endDateRectHighlighted.right - cellCornerRadius, endDateRectHighlighted.top
        )

        endDatePathHighlighted.close()

        pathBounds = RectF()
        endDatePath.computeBounds(pathBounds, true)
        endDateRegion = Region()
        endDateRegion.setPath(
            endDatePath,
            Region(
                pathBounds.left.toInt(),
                pathBounds.top.toInt(),
                pathBounds.right.toInt(),
                pathBounds.bottom.toInt()
            )
        )
    }

    /**
     * Every path and Region depends on the width and height, so a size change has to rebuild them
     * before the next draw or touch.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculatePaths()
    }

    /**
     * Overrides draw rather than onDraw, and calls super.draw first so the view's own background
     * is painted beneath the shapes.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val density = resources.displayMetrics.density

        if (startDateHighlighted) {
            canvas.drawPath(startDatePathHighlighted, highlightedPaint)
        } else {
            canvas.drawPath(startDatePath, backgroundPaint)
        }

        // Text positions come from the normal path bounds, so the text does not shift when the
        // wider highlighted path is drawn.
        var pathBounds = RectF()
        startDatePath.computeBounds(pathBounds, true)

        var textPaint: TextPaint?
        if (startDateHighlighted) {
            textPaint = highlightedTitleTextPaint
        } else {
            textPaint = normalTitleTextPaint
        }

        var text = context.getString(R.string.BeginPeriodTitle)
        // The title and date lines form a block of title size + label size + 3dp, centred
        // vertically and raised 2dp. Example: bounds y 1 to 55 (height 54), block 27, so the date
        // baseline is 55 - 13.5 - 2 = 39.5 and the title baseline is 39.5 - 15 = 24.5.
        canvas.drawText(
            text,
            pathBounds.left + 15 * density,
            pathBounds.bottom - ((pathBounds.height() - (normalTitleTextPaint.textSize + normalLabelTextPaint.textSize + 3 * density)) / 2) - (normalLabelTextPaint.textSize + 3*density) - 2*density,
            textPaint
        )

        if (startDateHighlighted) {
            textPaint = highlightedLabelTextPaint
        } else {
            textPaint = normalLabelTextPaint
        }

        // Uses a MEDIUM date format in the default locale. A new formatter is created on every
        // draw.
        val startDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        text = startDateFormat.format(model.startDate)
        canvas.drawText(
            text,
            pathBounds.left + 15 * density,
            pathBounds.bottom - ((pathBounds.height() - (normalTitleTextPaint.textSize + normalLabelTextPaint.textSize + 3 * density)) / 2) - 2*density,
            textPaint
        )

        if (endDateHighlighted) {
            canvas.drawPath(endDatePathHighlighted, highlightedPaint)
        } else {
            canvas.drawPath(endDatePath, backgroundPaint)
        }

        pathBounds = RectF()
        endDatePath.computeBounds(pathBounds, true)

        if (endDateHighlighted) {
            textPaint = highlightedTitleTextPaint
        } else {
            textPaint = normalTitleTextPaint
        }

        text = context.getString(R.string.EndPeriodTitle)
        // Adds 0.28 × height, the same value as arrowWidth, so the end cell's text starts 15dp
        // past the notch tip instead of the cell's left edge.
        canvas.drawText(
            text,
            pathBounds.left + 15 * density + 0.28f * height,
            pathBounds.bottom - ((pathBounds.height() - (normalTitleTextPaint.textSize + normalLabelTextPaint.textSize + 3 * density)) / 2) - (normalLabelTextPaint.textSize + 3 * density) - 2*density,
            textPaint
        )

        if (endDateHighlighted) {
            textPaint = highlightedLabelTextPaint
        } else {
            textPaint = normalLabelTextPaint
        }

        val endDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        text = endDateFormat.format(model.endDate)
        canvas.drawText(
            text,
            pathBounds.left + 15 * density + 0.28f * height,
            pathBounds.bottom - ((pathBounds.height() - (normalTitleTextPaint.textSize + normalLabelTextPaint.textSize + 3 * density)) / 2) - 2*density,
            textPaint
        )

        // The "..." square has a single path for both states. Only its fill paint changes.
        canvas.drawPath(morePath, if (moreHighlighted) highlightedPaint else backgroundPaint)

        pathBounds = RectF()
        morePath.computeBounds(pathBounds, true)

        textPaint = if (moreHighlighted) highlightedMoreTextPaint else normalMoreTextPaint
        text = "..."
        val textWidth = textPaint.measureText(text)
        // Centred horizontally using the measured text width. The vertical position centres on
        // textSize and then moves up by a fixed 9dp.
        canvas.drawText(
            text,
            pathBounds.left + (pathBounds.width() - textWidth) / 2,
            pathBounds.bottom - (pathBounds.height() - textPaint.textSize) / 2 - 9 * density,
            textPaint
        )
    }

    /**
     * DOWN and MOVE update the highlight flags, UP opens the picker for the highlighted part, and
     * every other action clears the flags.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Compares the raw action value, so pointer-indexed actions from a second finger fall into
        // the clearing branch.
        if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
            startDateHighlighted = startDateRegion.contains(event.x.toInt(), event.y.toInt())
            endDateHighlighted = endDateRegion.contains(event.x.toInt(), event.y.toInt())
            moreHighlighted = moreRegion.contains(event.x.toInt(), event.y.toInt())
            invalidate()
        } else if (event.action == MotionEvent.ACTION_UP) {
            if (startDateHighlighted) {
                showStartDatePicker()
            } else if (endDateHighlighted) {
                showEndDatePicker()
            } else if (moreHighlighted) {
                showPeriodPicker()
            }
        } else {
            // For example, ACTION_CANCEL, which arrives when a parent takes over the gesture,
            // removes the pressed look without opening a dialog.
            startDateHighlighted = false
            endDateHighlighted = false
            moreHighlighted = false
            invalidate()
        }
        // Defers to View's click handling, which returns true for a clickable view, so the gesture
        // stays with this view.
        return super.onTouchEvent(event)
    }

    /**
     * Clears the flag first so the cell is drawn unpressed behind the dialog.
     */
    private fun showStartDatePicker() {
        startDateHighlighted = false
        invalidate()
        // Seeded from model.startDate so the picker opens on the current start. The listener
        // changes this same calendar, which keeps its time of day until startOfDay resets it.
        val calendar = Calendar.getInstance()
        calendar.time = model.startDate
        val dialogFragment = MPDatePickerDialogFragment()
        dialogFragment.setCalendar(calendar)
        // Each bound is optional. When the model returns null, the dialog's own range is used.
        if (model.getStartDatePickerMinDate() != null) {
            dialogFragment.setMinDate(model.getStartDatePickerMinDate()!!.time)
        }

        if (model.getStartDatePickerMaxDate() != null) {
            dialogFragment.setMaxDate(model.getStartDatePickerMaxDate()!!.time)
        }

        dialogFragment.setOnDateSetListener { datePicker, year, month, dayOfMonth ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            // Only year, month and day are replaced before the date is passed on. The view does
            // not update the model's dates itself, and if callback is null the pick is dropped.
            model.callback?.onStartDateSelected(
                MPDateUtils.startOfDay(
                    calendar.time
                )
            )
        }

        // The cast requires the view to be inflated with a FragmentActivity context. The tag names
        // the dialog within that activity's fragment manager.
        dialogFragment.show((context as FragmentActivity).supportFragmentManager, "startDatePicker")
    }

    /**
     * Same flow as showStartDatePicker, but it seeds from endDate, uses the end-date bounds and
     * tag, and normalises with endOfDay.
     */
    private fun showEndDatePicker() {
        endDateHighlighted = false
        invalidate()
        val calendar = Calendar.getInstance()
        calendar.time = model.endDate
        val dialogFragment = MPDatePickerDialogFragment()
        dialogFragment.setCalendar(calendar)
        if (model.getEndDatePickerMinDate() != null) {
            dialogFragment.setMinDate(model.getEndDatePickerMinDate()!!.time)
        }

        if (model.getEndDatePickerMaxDate() != null) {
            dialogFragment.setMaxDate(model.getEndDatePickerMaxDate()!!.time)
        }

        dialogFragment.setOnDateSetListener { datePicker, year, month, dayOfMonth ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            model.callback?.onEndDateSelected(
                MPDateUtils.endOfDay(
                    calendar.time
                )
            )
        }

        dialogFragment.show((context as FragmentActivity).supportFragmentManager, "endDatePicker")
    }

    /**
     * Shows the model's period names as a plain list. Tapping an entry or Cancel closes the
     * dialog.
     */
    private fun showPeriodPicker() {
        moreHighlighted = false
        invalidate()
        // Uses a fixed light device dialog theme, not colours from themeManager.
        val builder = AlertDialog.Builder(
            context as FragmentActivity,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
        )
        // idx is the position in model.getPeriodItemNames() and is passed on unchanged. The labels and
        // the meaning of each index come from the model.
        builder.setItems(model.getPeriodItemNames()) { dialogInterface, idx ->
            val callback = model.callback
            callback?.onPeriodSelected(idx)
        }.setNegativeButton(
            R.string.CancelButtonTitle
        ) { dialogInterface, i -> }
            .show()
    }

    /**
     * Enums shared with code outside this view. Neither is read by the drawing or touch code shown
     * here.
     */
    companion object {
        enum class Type {
            NORMAL,
            PLANNED,
            ADVANCED
        }

        /**
         * Named relative periods, plus ALL and CUSTOM.
         */
        enum class Period {
            THIS_MONTH, LAST_MONTH, NEXT_MONTH,
            THIS_YEAR, LAST_YEAR, NEXT_YEAR,
            LAST_7_DAYS, NEXT_7_DAYS,
            LAST_30_DAYS, NEXT_30_DAYS,
            LAST_90_DAYS, NEXT_90_DAYS,
            ALL,
            CUSTOM
        }

        /**
         * Resolves a localized display name through the given context. CUSTOM has no resource and
         * returns an empty string.
         */
        fun getPeriodName(period: Period, applicationContext: Context): String {
            when (period) {
                Period.THIS_MONTH -> return applicationContext.getString(R.string.PeriodThisMonth)
                Period.LAST_MONTH -> return applicationContext.getString(R.string.PeriodLastMonth)
                Period.NEXT_MONTH -> return applicationContext.getString(R.string.PeriodNextMonth)
                Period.THIS_YEAR -> return applicationContext.getString(R.string.PeriodThisYear)
                Period.LAST_YEAR -> return applicationContext.getString(R.string.PeriodLastYear)
                Period.NEXT_YEAR -> return applicationContext.getString(R.string.PeriodNextYear)
                Period.LAST_7_DAYS -> return applicationContext.getString(R.string.PeriodLast7Days)
                Period.NEXT_7_DAYS -> return applicationContext.getString(R.string.PeriodNext7Days)
                Period.LAST_30_DAYS -> return applicationContext.getString(R.string.PeriodLast30Days)
                Period.NEXT_30_DAYS -> return applicationContext.getString(R.string.PeriodNext30Days)
                Period.LAST_90_DAYS -> return applicationContext.getString(R.string.PeriodLast90Days)
                Period.NEXT_90_DAYS -> return applicationContext.getString(R.string.PeriodNext90Days)
                Period.ALL -> return applicationContext.getString(R.string.FiltrTypeAllTitle)
                Period.CUSTOM -> return ""
            }
        }
    }
}
