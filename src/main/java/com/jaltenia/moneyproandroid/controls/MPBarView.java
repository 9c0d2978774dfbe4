/*
 * A bar in a report chart, drawn as a filled rectangle path in the theme color for positive or
 * overdue amounts. After construction, configure must be called before the bar is drawn, because
 * it builds the path and sets the paint color. setSelected changes the alpha of the current paint
 * color.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;

import javax.inject.Inject;

public class MPBarView extends Hilt_MPBarView {
    @Inject
    MPThemeManager themeManager;

    public MPBarView(final Context context) {
        super(context);
        this.init();
    }

    public MPBarView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    public MPBarView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        this.init();
    }

    private Paint barPaint;
    private Path barPath;

    /**
     * Set by configure and kept for callers in this package. The chart uses centerX and y to place
     * things on the bar.
     */
    boolean isPositive;
    float centerX;
    float y;
    boolean isSelected;

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;

        // Selected bars are half transparent (alpha 128) and unselected bars are opaque (alpha
        // 255). Only alpha changes, so the theme color from configure is kept. The new alpha shows
        // on the next redraw.
        if (selected)
            barPaint.setColor(ColorUtils.setAlphaComponent(barPaint.getColor(), 128));
        else
            barPaint.setColor(ColorUtils.setAlphaComponent(barPaint.getColor(), 255));

    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        canvas.drawPath(barPath, barPaint);
    }

    /**
     * The stroke is one dp wide, and FILL_AND_STROKE both fills the rectangle and outlines it by
     * that width.
     */
    private void init() {
        this.barPaint = new Paint();
        this.barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.barPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * The path is a closed rectangle whose left edge is at the value named right and whose width
     * is width. For example, top 10, width 20, right 40 and bottom 100 give x from 40 to 60, y
     * from 10 to 100, and centerX 50.
     */
    public void configure(final float top, final float width, final float right, final float bottom,
            boolean isPositive) {
        this.barPaint.setColor(isPositive ? themeManager.colorTransactionStateRegistered() : themeManager.colorTransactionStateOverdue());
        this.barPath = new Path();
        this.barPath.moveTo(right, bottom);
        this.barPath.lineTo(right, top);
        this.barPath.lineTo(width + right, top);
        this.barPath.lineTo(width + right, bottom);
        this.barPath.lineTo(right, bottom);

        this.isPositive = isPositive;
        this.centerX = right + (width / 2);
        // The label y sits below the bar top by MPReportChartViewController.bottomPadding plus 3
        // dp.
        this.y = top + MPReportChartViewController.bottomPadding + 3 * getResources().getDisplayMetrics().density;

        // Each configure resets selection, but it does not reset alpha. Alpha is whatever the
        // theme color carries.
        this.isSelected = false;
    }
}
