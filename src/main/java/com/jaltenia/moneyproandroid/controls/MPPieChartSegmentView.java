/*
 * Draws one ring-shaped slice of the pie chart and, when there is room, its percentage label. The
 * parent chart calls configure() to set the arc, colours and percent, then createPath() to build
 * the outline and place the label, and then calls draw() on it directly. startArc and endArc are
 * degrees clockwise from the top of the circle. createPath converts them to Android arc angles by
 * adding 270.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.jaltenia.moneyproandroid.MPThemeManager;

import javax.inject.Inject;

public class MPPieChartSegmentView extends Hilt_MPPieChartSegmentView {

    private Path mPath;
    private Paint segmentPaint;
    private Paint borderPaint;
    private Paint textPaint;
    /**
     * Index given to configure(); the parent matches it for hover and touch lookups.
     */
    public int position;
    /**
     * Cleared by createPath when the slice is too narrow for a label.
     */
    private boolean drawPercent = true;
    private boolean drawBorder = false;

    private float percentPosX;
    private float percentPosY;
    /**
     * Degrees clockwise from twelve o'clock; the parent chains slices so one slice's endArc is the
     * next one's startArc.
     */
    private float startArc;
    private float endArc;
    private int percent;
    @Inject
    MPThemeManager themeManager;

    public MPPieChartSegmentView(Context context) {
        super(context);

        init();
    }

    /**
     * Sizes are multiplied by display density, so 16 becomes 16dp. This must run after the base
     * constructor, which injects themeManager.
     */
    private void init() {
        float scale = getResources().getDisplayMetrics().density;

        segmentPaint = new Paint();
        segmentPaint.setStyle(Paint.Style.FILL);
        segmentPaint.setStrokeWidth(1 * scale);
        segmentPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * scale);
        borderPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(themeManager.colorSumText());
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(16 * scale);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mPath != null) {
            canvas.drawPath(mPath, segmentPaint);
            if (drawBorder) {
                canvas.drawPath(mPath, borderPaint);
            }

            if (drawPercent)
                canvas.drawText(percent + "%", percentPosX, percentPosY, textPaint);
        }
    }

    public void configure(int position, float start, float end, int color, int borderColor, int percent) {
        this.position = position;
        segmentPaint.setColor(color);
        borderPaint.setColor(borderColor);
        this.percent = percent;
        startArc = start;
        endArc = end;
    }

    /**
     * Builds a closed outline: inner arc forward, a line out to the outer circle, the outer arc
     * backwards, then a line back to the start. Changes to startArc or endArc only take effect
     * after this is called again.
     */
    public void createPath(float innerRadius, float outerRadius, float centerX, float centerY) {
        RectF rect = new RectF();
        float sweepAngle = endArc - startArc;

        // single chart
        if (sweepAngle == 360) {
            mPath = new Path();
            mPath.moveTo(centerX, centerY + innerRadius);

            rect.set((int) (centerX - innerRadius), (int) (centerY - innerRadius), (int) (centerX + innerRadius), (int) (centerY + innerRadius));
            mPath.addArc(rect, 270, 180);
            mPath.addArc(rect, 90, 180);
            mPath.lineTo(centerX, centerY - outerRadius);

            rect.set((int) (centerX - outerRadius), (int) (centerY - outerRadius), (int) (centerX + outerRadius), (int) (centerY + outerRadius));
            mPath.addArc(rect, 270, -360);

            Rect bounds = new Rect();
            textPaint.getTextBounds((percent + "%"), 0, (percent + "%").length(), bounds);
            percentPosX = centerX - bounds.width() / 2;
            percentPosY = centerY + (outerRadius + innerRadius) / 2 + bounds.height() / 2;
            return;
        }
        // end single chart

        float startAngle = 270 + startArc;
        float endAngle = 270 + endArc;
        startAngle = startAngle != 360 ? startAngle % 360 : startAngle;
        endAngle = endAngle != 360 ? endAngle % 360 : endAngle;

        float startAngleRad = (float) Math.toRadians(startAngle);
        float endAngleRad = (float) Math.toRadians(endAngle);

        mPath = new Path();
        mPath.moveTo((float) (centerX + innerRadius * Math.cos(startAngleRad)), centerY + (float) (innerRadius * Math.sin(startAngleRad)));
        rect.set((int) (centerX - innerRadius), (int) (centerY - innerRadius), (int) (centerX + innerRadius), (int) (centerY + innerRadius));
        mPath.addArc(rect, startAngle, sweepAngle);

        mPath.lineTo((float) (centerX + outerRadius * Math.cos(endAngleRad)), centerY + (float) (outerRadius * Math.sin(endAngleRad)));
        rect.set((int) (centerX - outerRadius), (int) (centerY - outerRadius), (int) (centerX + outerRadius), (int) (centerY + outerRadius));
        mPath.addArc(rect, endAngle, -sweepAngle);

        mPath.lineTo((float) (centerX + innerRadius * Math.cos(startAngleRad)), centerY + (float) (innerRadius * Math.sin(startAngleRad)));

        // Radians covered, allowing for a slice that crosses 0. For example, start 300 and end 30
        // degrees gives 2π minus 270 degrees, which is 90 degrees.
        double arcLength = endAngleRad > startAngleRad ? endAngleRad - startAngleRad : (2 * Math.PI - (startAngleRad - endAngleRad));

        // smallest arc (1/32 of the circle) that still gets a percent label
        double annulusSmall = (2 * Math.PI) / 32;
        if (arcLength > annulusSmall) {
            // For a slice that crosses 0, the plain average points the opposite way, so π is
            // added. Start 300 and end 30 average to 165, and adding 180 gives 345, the middle of
            // the slice.
            float angle = (startAngleRad + endAngleRad) / 2f;
            angle = (float) (((endAngleRad < startAngleRad) ? (float) (angle + Math.PI) : angle) % (2 * Math.PI));

            Rect bounds = new Rect();
            textPaint.getTextBounds((percent + "%"), 0, (percent + "%").length(), bounds);
            // Half the text width is subtracted and half its height is added, because drawText
            // positions from the left baseline; this centres the text on the mid-radius point.
            float dist = (outerRadius + innerRadius) / 2;
            percentPosX = (float) Math.cos(angle) * dist + centerX - bounds.width() / 2;
            percentPosY = centerY + dist * (float) Math.sin(angle) + bounds.height() / 2;
            return;
        }

        // at 100 percent the arc length is too small, but the text should still be drawn
        if (percent == 100) {
            Rect bounds = new Rect();
            textPaint.getTextBounds((percent + "%"), 0, (percent + "%").length(), bounds);
            percentPosX = centerX - bounds.width() / 2;
            percentPosY = centerY + (outerRadius + innerRadius) / 2 + bounds.height() / 2;
            return;
        }

        // Reached when the slice is at most 1/32 of the circle and not 100 percent.
        drawPercent = false;
    }

    /**
     * Degrees from the stored arcs, unlike the radians used inside createPath.
     */
    public float arcLength() {
        return endArc - startArc;
    }

    public void hover(boolean hover) {
        this.drawBorder = hover;
    }

    public boolean isDrawBorder() {
        return drawBorder;
    }

    /**
     * Half a degree, used by the parent's alignBounds to give zero-width slices some size.
     */
    public void increaseEndArc() {
        endArc += 0.5;
    }

    public void increaseStartArc() {
        startArc += 0.5;
    }

    public boolean isZeroPercent() {
        return percent == 0;
    }

    public float getStartArc() {
        return startArc;
    }

    public float getEndArc() {
        return endArc;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStartArc(float startArc) {
        this.startArc = startArc;
    }

    public void setEndArc(float endArc) {
        this.endArc = endArc;
    }
}
