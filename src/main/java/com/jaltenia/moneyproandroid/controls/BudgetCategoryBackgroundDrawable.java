/*
 * Draws a circular budget progress badge as three layers: a filled disc, a full ring in the budget
 * line color, and an arc whose length follows the spent fraction. Callers get instances from the
 * nested Factory, which passes each drawable the shared context and theme manager. They then set
 * the percent, the sign and the home-screen flag. draw reads these fields on every call, so a
 * change appears the next time the drawable is drawn. The two paints are created lazily and
 * reused, and draw resets their colors each time.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;

import javax.inject.Inject;

public class BudgetCategoryBackgroundDrawable extends Drawable {

    private Paint fillPaint = null;
    private Paint strokePaint = null;
    /**
     * Fraction of the budget used, where 1.0 or more counts as full. Values above 1 still tint the
     * disc, but the arc is capped at a full circle.
     */
    private double percent;
    private boolean isNegative;
    private boolean onHomeScreen = false;
    private final Context applicationContext;
    private final MPThemeManager themeManager;

    public static class Factory {
        private final Context applicationContext;
        private final MPThemeManager themeManager;

        @Inject
        public Factory(Context context, MPThemeManager themeManager) {
            this.applicationContext = context;
            this.themeManager = themeManager;
        }

        public BudgetCategoryBackgroundDrawable create() {
            return new BudgetCategoryBackgroundDrawable(applicationContext, themeManager);
        }
    }

    private BudgetCategoryBackgroundDrawable(Context applicationContext, MPThemeManager themeManager) {
        this.applicationContext = applicationContext;
        this.themeManager = themeManager;
    }

    /**
     * Built on the first call and reused afterwards. draw overwrites its color every time, so the
     * color set here is only a starting value.
     */
    protected Paint getFillPaint() {
        if (this.fillPaint == null) {
            this.fillPaint = new Paint();
            this.fillPaint.setAntiAlias(true);
            this.fillPaint.setColor(themeManager.colorBudgetFill());
            this.fillPaint.setStyle(Paint.Style.FILL);
        }
        return this.fillPaint;
    }

    private Paint getStrokePaint() {
        if (this.strokePaint == null) {
            this.strokePaint = new Paint();
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setColor(themeManager.colorBudgetLine());
            this.strokePaint.setStyle(Paint.Style.STROKE);
            // Three density-independent pixels, so 6 px on a density-2 screen. draw also uses this
            // width to inset the disc radius and the arc's bounds.
            this.strokePaint.setStrokeWidth(3 * applicationContext.getResources().getDisplayMetrics().density);
        }
        return this.strokePaint;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getPercent() {
        return this.percent;
    }

    public void setIsNegative(boolean isNegative) {
        this.isNegative = isNegative;
    }

    public boolean getIsNegative() {
        return this.isNegative;
    }

    public void setOnHomeScreen(boolean onHomeScreen) {
        this.onHomeScreen = onHomeScreen;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint fillPaint = getFillPaint();
        Paint strokePaint = getStrokePaint();
        int valueColor = isNegative ? themeManager.colorNegativeValue() : themeManager.colorPositiveValue();
        // Off the home screen, a full or over-budget disc (percent >= 1) gets the value color at
        // alpha 38 of 255, about 15% opacity. Otherwise it uses the plain budget fill.
        if (!onHomeScreen) {
            if (percent >= 1.0d) {
                fillPaint.setColor(ColorUtils.setAlphaComponent(valueColor, 38));
            } else {
                fillPaint.setColor(themeManager.colorBudgetFill());
            }
        } else {
            fillPaint.setColor(themeManager.colorPopover());
        }

        canvas.drawCircle(canvas.getWidth() / 2f,  canvas.getHeight() / 2f, canvas.getWidth() / 2f - strokePaint.getStrokeWidth(), fillPaint);
        // On the home screen the translucent value tint is painted over the popover-colored disc
        // instead of replacing it, so the base color shows through.
        if (onHomeScreen && percent >= 1.0d) {
            fillPaint.setColor(ColorUtils.setAlphaComponent(valueColor, 38));
            canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, canvas.getWidth() / 2f - strokePaint.getStrokeWidth(), fillPaint);
        }
        RectF oval = new RectF(strokePaint.getStrokeWidth(), strokePaint.getStrokeWidth(), canvas.getWidth() - strokePaint.getStrokeWidth(), canvas.getHeight() - strokePaint.getStrokeWidth());
        // Clamped to one turn: a percent of 0.25 gives 90 degrees, and 1.7 gives 360.
        float sweepAngle = (float) (360d * (percent > 1.0d ? 1.0 : percent));
        strokePaint.setColor(themeManager.colorBudgetLine());
        // The full background ring is drawn first, then the value arc runs clockwise from -90
        // degrees (twelve o'clock) on top of it. Drawing them in the reverse order would hide the
        // arc.
        canvas.drawArc(oval, 0, 360, false, strokePaint);
        strokePaint.setColor(valueColor);
        canvas.drawArc(oval, -90, sweepAngle, false, strokePaint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return -3; // translucent
    }
}
