/*
 * Draws a bracket-shaped line across the view's width and, once both dates are set, the formatted
 * start date under its left end and the end date right-aligned under its right end.
 * setTimeInterval stores the dates and requests a redraw. draw computes every position from the
 * canvas size, the density, the two static dp constants and the horizontal inset
 * MPReportChartViewController.padding.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.jaltenia.moneyproandroid.MPThemeManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class MPTimeIntervalView extends Hilt_MPTimeIntervalView {

    private static final float height = 60;
    private static final float topMargin = 35;
    @Inject MPThemeManager themeManager;
    /**
     * Labels appear only when both dates are non-null; with either one null, only the bracket is
     * drawn.
     */
    Date begin = null;
    Date end = null;
    private Paint linePaint;
    private Paint textPaint;

    public MPTimeIntervalView(Context context) {
        super(context);
        init();
    }

    public MPTimeIntervalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPTimeIntervalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float screenDensity = getResources().getDisplayMetrics().density;

        linePaint = new Paint();
        linePaint.setColor(themeManager.colorTint());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(screenDensity * 1);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the two bracket corners with a fixed 2 px radius.
        linePaint.setPathEffect(new CornerPathEffect(2 * 1));
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(themeManager.colorTint());
        textPaint.setTextSize(12 * screenDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float screenDensity = getResources().getDisplayMetrics().density;

        // This local height hides the static height constant, so the constant is written as
        // MPTimeIntervalView.height below.
        int height = canvas.getHeight();
        int width = canvas.getWidth();

        // The path runs down a 7 dp tick at the left inset, across, then up a tick at the right
        // inset. At density 1 with a canvas height of 100, the ticks run from y 75 to 82 and the
        // line sits at y 82.
        Path lineDeviders = new Path();
        lineDeviders.moveTo(MPReportChartViewController.padding, height + topMargin * screenDensity - MPTimeIntervalView.height * screenDensity);
        lineDeviders.lineTo(MPReportChartViewController.padding, height + topMargin * screenDensity - (MPTimeIntervalView.height - 7) * screenDensity);
        lineDeviders.lineTo(width - MPReportChartViewController.padding, height + topMargin * screenDensity -  (MPTimeIntervalView.height - 7) * screenDensity);
        lineDeviders.lineTo(width - MPReportChartViewController.padding, height + topMargin * screenDensity - MPTimeIntervalView.height * screenDensity);
        canvas.drawPath(lineDeviders, linePaint);

        if (begin != null && end != null) {
            // The baseline is 17 dp below the horizontal line, y 99 in that example. The end
            // label's x subtracts its measured width so the text ends at the right inset.
            canvas.drawText(reformateDate(begin), MPReportChartViewController.padding, height + topMargin * screenDensity - (MPTimeIntervalView.height - 7) * screenDensity + 17 * screenDensity, textPaint);
            canvas.drawText(reformateDate(end), width - textPaint.measureText(reformateDate(end)) - MPReportChartViewController.padding,  height + topMargin * screenDensity - (MPTimeIntervalView.height - 7) * screenDensity + 17 * screenDensity, textPaint);
        }
    }

    public void setTimeInterval(Date begin, Date end) {
        this.begin = begin;
        this.end = end;
        invalidate();
    }

    /**
     * Formats with the default locale's medium date style; the "%s" wrapper returns that text
     * unchanged.
     */
    public static String reformateDate(Date date) {
        return String.format(Locale.getDefault(), "%s", DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
    }
}
