/*
 * Draws a budget line as a step path across the visible chart positions. The datasource supplies
 * the visible range and each position's left x, right x and value. For each position, the value is
 * mapped between maxValue at the top and minValue at the bottom of the canvas. A horizontal
 * segment is drawn at that height, with vertical steps joining neighbouring positions.
 * applyCurrentTheme sets the line color and a one-dp stroke.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.jaltenia.moneyproandroid.MPThemeManager;

import javax.inject.Inject;

public class MPBudgetLineView extends Hilt_MPBudgetLineView {

    @Inject
    MPThemeManager themeManager;
    /**
     * Set by callers before drawing. Together they fix the vertical scale: maxValue maps to the
     * top and minValue to the bottom.
     */
    public double maxValue;
    public double minValue;

    Paint mPaint;

    /**
     * The paint is created on first use, so applyCurrentTheme and draw share one instance and its
     * color survives between draws.
     */
    private Paint getPaint() {
        if (this.mPaint == null) {
            this.mPaint = new Paint();
            this.mPaint.setAntiAlias(true);
            this.mPaint.setStyle(Paint.Style.STROKE);
            this.mPaint.setStrokeWidth(1.0f);
        }

        return this.mPaint;
    }

    public interface MPBudgetLineViewDatasource {
        public int budgetLineViewGetStartVisiblePosition();
        public int budgetLineViewGetEndVisiblePosition();
        public float budgetLineViewGetLeftAtPosition(int position);
        public float budgetLineViewGetRightAtPosition(int position);
        public Double budgetLineViewGetValueAtPosition(int position);
    }

    /**
     * Must be set before the view draws, since draw calls it without a null check.
     */
    public MPBudgetLineViewDatasource datasource;

    public MPBudgetLineView(Context context){
        super(context);
    }

    public MPBudgetLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MPBudgetLineView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void applyCurrentTheme() {
        Paint paint = this.getPaint();
        paint.setColor(this.themeManager.colorPlanBudget());
        float density = getContext().getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(density);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float density = getContext().getResources().getDisplayMetrics().density;
        float y = 0;
        // Two dp are held back from the height, and one dp of that is added back as a top offset,
        // so the line keeps a one-dp margin at the top and bottom.
        float ypadding = 2*density;

        float dy = (float)canvas.getHeight()-ypadding;
        // For maxValue 100 and minValue -100, valueDelta is 200.
        double valueDelta = Math.abs(this.maxValue)+Math.abs(this.minValue);
        int startVisible = this.datasource.budgetLineViewGetStartVisiblePosition();
        int endVisible = this.datasource.budgetLineViewGetEndVisiblePosition();
        float left;
        float right;
        Double value;

        Path pathLine = new Path();
        // Both ends of the range are inclusive. If start is after end, no points are added and an
        // empty path is drawn.
        for (int i=startVisible; i<=endVisible; i++) {
            left = this.datasource.budgetLineViewGetLeftAtPosition(i);
            right = this.datasource.budgetLineViewGetRightAtPosition(i);
            value = this.datasource.budgetLineViewGetValueAtPosition(i);
            // Missing values and a flat range are drawn in the vertical middle
            if ((value != null) && (this.maxValue != this.minValue))
                y = Math.abs((float) ((this.maxValue-value) / valueDelta * dy));
            else
                y = dy/2;

            // For height 102, density 1, maxValue 100, minValue -100 and value 50: dy is 100,
            // (100-50)/200*100 gives 25, and the offset makes y 26.
            y += density;

            // The first position starts the path. Later positions draw a vertical step from the
            // previous segment's right end to this left edge.
            if (i == startVisible)
                pathLine.moveTo(Math.round(left), Math.round(y));
            else
                pathLine.lineTo(Math.round(left), Math.round(y));

            // Coordinates are rounded to whole pixels so the one-dp stroke lands on pixel rows.
            pathLine.lineTo(Math.round(right), Math.round(y));
        }

        canvas.drawPath(pathLine, getPaint());

    }
}
