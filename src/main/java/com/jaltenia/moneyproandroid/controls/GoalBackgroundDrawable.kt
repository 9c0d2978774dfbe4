/*
 * Renders a goal's progress as a ring: a faint tinted full circle, then a coloured arc starting at
 * the top, plus a faint filled disc once a goal other than type 1 reaches 100%. The Factory holds
 * the injected context and theme manager, so callers supply only the goal type and percent. Each
 * draw reads its colours from the theme manager again, so theme changes appear on the next redraw.
 */
package com.jaltenia.moneyproandroid.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Circular progress background drawable.
 * Draws a faint full ring and an arc from the top whose angle = percent (clamped to 1.0) converted to degrees.
 * For goal type 2 below 100% the remaining portion (1 - percent) is shown; negative goal types sweep counter-clockwise.
 */
class GoalBackgroundDrawable(
    private val goalType: Int,
    private val percent: Double,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager
) : Drawable() {

    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val startAngle = -90f

    init {
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        // Stroke width is 2dp in pixels; draw insets the arc rectangle by this on every side so
        // the ring stays inside the bounds.
        strokePaint.strokeWidth = 2 * applicationContext.resources.displayMetrics.density

        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
    }

    private val isNegative: Boolean
        get() = goalType == 1 || goalType == 2

    /**
     * Types 1 and 2 use the negative colour, except type 2 below 100%, which uses the tint; all
     * other types use the positive colour.
     */
    private val color: Int
        get() = if (isNegative) {
            if (goalType == 2 && percent < 1) {
                themeManager.colorTint()
            } else {
                themeManager.colorNegativeValue()
            }
        } else {
            themeManager.colorPositiveValue()
        }

    /**
     * Example: type 2 at 0.3 gives p = 0.7, which is 252 degrees, negated to -252; type 0 at 1.5
     * is clamped to 1.0, giving 360.
     */
    private val sweepAngle: Float
        get() {
            var p = percent
            if (goalType == 2 && p < 1.0) {
                p = 1 - p
            }
            if (p > 1) p = 1.0
            val degrees = (p * 360).toFloat()
            return degrees * (if (isNegative) -1 else 1)
        }

    override fun draw(canvas: Canvas) {
        val rectF = RectF(
            strokePaint.strokeWidth,
            strokePaint.strokeWidth,
            bounds.width() - strokePaint.strokeWidth,
            bounds.height() - strokePaint.strokeWidth
        )
        // An alpha of 38 out of 255 (about 15%) makes the background ring and the filled disc
        // faint.
        fillPaint.color = ColorUtils.setAlphaComponent(color, 38)
        strokePaint.color = ColorUtils.setAlphaComponent(themeManager.colorTint(), 38)
        canvas.drawArc(rectF, 0f, 360f, false, strokePaint)
        // The same paint draws both rings, so the progress colour must be set only after the
        // background ring is drawn.
        strokePaint.color = color
        // The disc radius comes from the width alone, less the stroke width, so it lines up with
        // the ring when the bounds are square.
        if (goalType != 1 && percent >= 1.0) {
            canvas.drawCircle(
                bounds.width() / 2f,
                bounds.height() / 2f,
                bounds.width() / 2f - strokePaint.strokeWidth,
                fillPaint
            )
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, false, strokePaint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val themeManager: MPThemeManager
    ) {
        fun create(goalType: Int, percent: Double): GoalBackgroundDrawable {
            return GoalBackgroundDrawable(goalType, percent, applicationContext, themeManager)
        }
    }
}
