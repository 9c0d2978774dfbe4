/*
 * Turns a series of cash-flow values into screen coordinates and draws them either as a line,
 * split into a solid past part and a faded future part, or as a row of bars. Each configure method
 * must run before its matching draw method: configureLineChart builds the paths that drawLine
 * strokes, and configureBarChart builds the MPBarView list that drawBars paints. Both share a
 * private configure step, which maps values to y positions and writes the column step scaleX to
 * MPReportChartViewController, where the level view reads it. The overridden draw paints neither,
 * so a caller must invoke drawLine or drawBars itself.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MPReportChartView extends Hilt_MPReportChartView {

    // Gap between bars as a fraction of the bar width
    public static final float INDENT_COEFFICIENT = 0.4f;

    @Inject
    MPThemeManager themeManager;

    private Paint graphPaint;
    private Paint graphFuturePaint;

    private Path graphPath;
    private Path graphFuturePath = null;

    /**
     * Null until configureBarChart runs, and drawBars depends on it.
     */
    ArrayList<MPBarView> bars = null;
    /**
     * One y per input value, in pixels from the top; rebuilt by each configure call.
     */
    List<Float> absCashFlowY;

    public MPReportChartView(Context context) {
        super(context);
        init();
    }

    public MPReportChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPReportChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float scale = getResources().getDisplayMetrics().density;

        graphPaint = new Paint();
        graphPaint.setStyle(Paint.Style.STROKE);
        graphPaint.setStrokeWidth(3 * scale);
        graphPaint.setStrokeJoin(Paint.Join.ROUND);
        graphPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the path corners with a 10-pixel radius, which is not scaled by density.
        graphPaint.setPathEffect(new CornerPathEffect(10));
        graphPaint.setAntiAlias(true);

        // Copies stroke width, join, cap and path effect; only its color differs, and configure
        // sets that.
        graphFuturePaint = new Paint(graphPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void drawLine(Canvas canvas) {
        canvas.drawPath(graphPath, graphPaint);
        if (graphFuturePath != null) {
            canvas.drawPath(graphFuturePath, graphFuturePaint);
        }
    }

    public void drawBars(Canvas canvas) {
        for (MPBarView bar: bars) {
            bar.draw(canvas);
        }
    }

    private void configure(List<Double> cashFlowValues, float cashFlowStart, int graphColor) {
        float padding = MPReportChartViewController.padding;
        float height = MPReportChartViewController.height;
        float width = MPReportChartViewController.width;

        int numSteps = cashFlowValues.size();

        // Horizontal step between day columns: a width of 320, padding 10 and a dayNumber of 31
        // give 300 / 30 = 10 pixels.
        float scaleXLocal = (width - (padding * 2)) / (MPReportChartViewController.dayNumber - 1);

        graphPaint.setColor(graphColor);
        graphFuturePaint.setColor(ColorUtils.setAlphaComponent(graphColor, 128));

        absCashFlowY = new ArrayList<Float>();

        for (int i = 0; i < numSteps; i ++) {
            // Larger values sit higher on screen: height 200, bottomPadding 20, scaleY 2, value 30
            // and start 10 give 200 - 20 - 40 = 140.
            float absValueY = (float) (height - MPReportChartViewController.bottomPadding - (cashFlowValues.get(i) - cashFlowStart) * MPReportChartViewController.scaleY);
            absCashFlowY.add(absValueY);
        }

        // Written to the shared static, so the level view and marker positions use the same step.
        MPReportChartViewController.scaleX = scaleXLocal;
    }

    /**
     * futureFrom is the index where the faded part begins, or -1 for a fully solid line;
     * cashFlowValues needs at least one value and, when futureFrom is set, more than futureFrom
     * values.
     */
    public void configureLineChart(List<Double> cashFlowValues, float cashFlowStart, int futureFrom, int graphColor) {
        configure(cashFlowValues, cashFlowStart, graphColor);

        float padding = MPReportChartViewController.padding;
        float width = MPReportChartViewController.width;

        int numSteps = cashFlowValues.size();

        float scaleXLocal = (width - (padding * 2)) / (MPReportChartViewController.dayNumber - 1);

        graphPath = new Path();
        graphPath.moveTo(padding, Float.valueOf(absCashFlowY.get(0).toString()));

        if (futureFrom == -1) {
            graphFuturePath = null;
            for (int i = 1; i < numSteps; i++) {
                graphPath.lineTo(i * scaleXLocal + padding, Float.valueOf(absCashFlowY.get(i).toString()));
            }
        } else {
            graphFuturePath = new Path();

            for (int i = 1; i <= futureFrom;i++) {
                graphPath.lineTo(i * scaleXLocal + padding, Float.valueOf(absCashFlowY.get(i).toString()));
            }

            // The faded path starts one point early, so it overlaps the last solid segment and the
            // two lines join: with futureFrom 3 and 10 values, the solid line covers points 0 to 3
            // and the faded one 2 to 9.
            if (futureFrom > 0) {
                int before = futureFrom - 1;
                graphFuturePath.moveTo(before * scaleXLocal + padding, Float.valueOf(absCashFlowY.get(before).toString()));
                for (int i = before; i < numSteps; i++) {
                    graphFuturePath.lineTo(i * scaleXLocal + padding, Float.valueOf(absCashFlowY.get(i).toString()));
                }
            } else {
                // With futureFrom 0, the solid path holds only its start point and the faded path
                // covers every value.
                graphFuturePath.moveTo(padding, Float.valueOf(absCashFlowY.get(0).toString()));
                for (int i = 0; i < numSteps; i++) {
                    graphFuturePath.lineTo(i * scaleXLocal + padding, Float.valueOf(absCashFlowY.get(i).toString()));
                }
            }
        }
    }

    public void configureBarChart(List<Double> cashFlowValues, float cashFlowStart) {

        configure(cashFlowValues, cashFlowStart, themeManager.colorPositiveValue());

        float width = MPReportChartViewController.width;
        float padding = MPReportChartViewController.padding;

        bars = new ArrayList<>();

        // Fits n bars and n + 1 gaps of 0.4 bar widths between the paddings: width 320, padding 10
        // and 4 values give 300 / 6 = 50, gaps of 20, and bars starting at 30, 100, 170 and 240.
        double barWidth = (width - padding * 2) / (cashFlowValues.size() + (cashFlowValues.size() + 1) * INDENT_COEFFICIENT);
        double barIndent = barWidth * INDENT_COEFFICIENT;
        double startX = padding + barIndent;
        for (int i = 0; i < cashFlowValues.size(); i++) {
            bars.add(new MPBarView(getContext()));
            // Each bar gets its top y, width, left x and the shared zero level; the last argument
            // marks values that are not negative.
            bars.get(bars.size()-1).configure(absCashFlowY.get(i), (float) barWidth, (float) (i * (barWidth + barIndent) + startX), MPReportChartViewController.barZeroLevel, cashFlowValues.get(i) >= 0);
        }

        MPReportChartViewController.barWidth = (float)barWidth;
    }
}
