/*
 * Draws horizontal grid lines and value labels behind a report chart, and works out where those
 * lines go. Either configureLineChart or configureBarChart turns a value range into rounded grid
 * values, their y pixel positions and label strings. Both read the chart's dimensions from static
 * fields of MPReportChartViewController and write the resulting scale, start value and outer grid
 * positions back to that class for other chart code to use. draw renders whatever the last
 * configure call stored; until one has run, only the base view is drawn. Colors come from the
 * injected MPThemeManager.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.jaltenia.moneyproandroid.MPThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MPReportChartAreaView extends Hilt_MPReportChartAreaView {

    public MPReportChartAreaView(Context context) {
        super(context);
        init();
    }

    public MPReportChartAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPReportChartAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Paint gridPaint;
    private Paint gridTextPaint;
    /**
     * Y pixel positions of the grid lines, paired index by index with gridsText; both stay null
     * until a configure method runs.
     */
    private List<Float> grids = null;
    private List<String> gridsText = null;
    /**
     * Only configureBarChart sets this, and nothing here clears it. Once a bar chart is
     * configured, labels are always drawn outlined and drawText is ignored.
     */
    private boolean drawTextStroke = false;
    public boolean drawText;
    /**
     * Upper bound on how many grid steps either configure method aims for.
     */
    private static final int ChartMaxGridRowCount = 7;
    @Inject
    MPThemeManager themeManager;

    /**
     * Reads themeManager, so injection must be complete before any constructor reaches this call.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;

        gridPaint = new Paint();
        gridPaint.setColor(themeManager.colorBudgetLightText());
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1 * density);
        gridPaint.setAntiAlias(true);

        gridTextPaint = new Paint();
        gridTextPaint.setColor(themeManager.colorTint());
        gridTextPaint.setTextSize(12 * density);
        gridTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (grids == null || gridsText == null) {
            return;
        }

        float width = MPReportChartViewController.width;
        float density = getResources().getDisplayMetrics().density;

        for (int i = 0; i < grids.size(); i++) {
            // Each line spans the chart width minus padding on both sides, at the stored y.
            canvas.drawLine(MPReportChartViewController.padding, grids.get(i), width - MPReportChartViewController.padding, grids.get(i), gridPaint);
        }

        // Outlined mode paints each label twice: first a 13dp stroke in the popover color with a
        // matching shadow, then the fill in the tint color on top. The 13dp size and the shadow
        // remain on the shared paint afterwards.
        if (drawTextStroke) {
            gridTextPaint.setStyle(Paint.Style.STROKE);
            gridTextPaint.setStrokeJoin(Paint.Join.ROUND);
            gridTextPaint.setStrokeMiter(10);
            gridTextPaint.setStrokeWidth(1 * density);
            gridTextPaint.setTextSize(13 * density);
            gridTextPaint.setColor(themeManager.colorPopover());
            gridTextPaint.setShadowLayer(density, 1, -1, themeManager.colorPopover());
            for (int i = 0; i<grids.size(); i++){
                // Labels sit at the left padding, 3dp above the y of their line.
                canvas.drawText(gridsText.get(i), MPReportChartViewController.padding, grids.get(i) - 3 * density, gridTextPaint);    
            }
            
            gridTextPaint.setStyle(Paint.Style.FILL);
            gridTextPaint.setColor(themeManager.colorTint());
            for (int i = 0; i<grids.size(); i++){
                canvas.drawText(gridsText.get(i), MPReportChartViewController.padding, grids.get(i) - 3 * density, gridTextPaint);
            }
        } else {
            if (drawText) {
                for (int i = 0; i < grids.size(); i++) {
                    canvas.drawText(gridsText.get(i), MPReportChartViewController.padding, grids.get(i) - 3 * density, gridTextPaint);
                }
            }
        }
    }

    public void configureLineChart(double minimumRangeValue, double maximumRangeValue) {
        // Ensure that min and max values don't match each other.
        if (maximumRangeValue - minimumRangeValue < Float.MIN_VALUE) {
            minimumRangeValue -= 1.0;
            maximumRangeValue += 1.0;
        }

        // The minimum is rounded down and the maximum up, each to a power of ten whose exponent is
        // a multiple of three (1, 1000, 1e6, ...). A zero endpoint uses exponent 0.
        int baseCurrent = 0;
        if (minimumRangeValue != 0.0) {
            baseCurrent = (int) Math.floor(Math.log10(Math.abs(minimumRangeValue)));
        }
        int baseOfCurrentMinimum = (int) (Math.floor((double) baseCurrent / 3.0) * 3);
        double baseValueOfCurrentMinimum = Math.pow(10.0, baseOfCurrentMinimum);
        double floorOfCurrentMinimum = Math.floor(minimumRangeValue / baseValueOfCurrentMinimum) * baseValueOfCurrentMinimum;

        baseCurrent = 0;
        if (maximumRangeValue != 0.0) {
            baseCurrent = (int) Math.floor(Math.log10(Math.abs(maximumRangeValue)));
        }
        int baseOfCurrentMaximum = (int) (Math.floor((double) baseCurrent / 3.0) * 3);
        double baseValueOfCurrentMaximum = Math.pow(10.0, baseOfCurrentMaximum);
        double ceilOfCurrentMaximum = Math.ceil(maximumRangeValue / baseValueOfCurrentMaximum) * baseValueOfCurrentMaximum;

        // Calculate base exponent of range.
        double range = ceilOfCurrentMaximum - floorOfCurrentMinimum;
        int baseValueOfRange = 0;
        if (range != 0.0) {
            baseValueOfRange = (int) Math.floor(Math.log10(Math.abs(range)));
        }
        baseValueOfRange = (int) (Math.floor((double) baseValueOfRange / 3.0) * 3);
        // Caps the range's thousands-exponent at the larger of the two endpoint exponents. The
        // resulting baseValue drives both rounding and the k/M suffix.
        baseValueOfRange = Math.min(baseValueOfRange, Math.max(baseOfCurrentMinimum, baseOfCurrentMaximum));

        // Calculate base value of range.
        double baseValue = Math.pow(10.0, baseValueOfRange);

        // Calculate new maximum separator.
        double separatorsRange = Math.ceil(range / baseValue) * baseValue;

        // Find the largest grid count whose rounded step covers the range closely enough.
        double stepBetweenGrids = 1.0;
        double countOfGrids = 1.0;
        double prevValue = Double.MAX_VALUE;
        // Counts are tried from 7 downward, and the first count where a rounded step reaches the
        // range, overshooting by less than 0.7 of the floored step, wins. For 0..850 with
        // baseValue 1, i=7 floors to 121 and gives 847, which is too short, then ceils to 122 and
        // gives 854: 4 over and under 84.7, so 7 steps of 122 are chosen. For 0..12000 with
        // baseValue 1000, i=7 fails both ways and i=6 gives 2000×6=12000.
        for (int i = ChartMaxGridRowCount; i > 0; i--) {
            double step = separatorsRange / (double) i;
            step = Math.floor(step);
            step = Math.floor(step / baseValue) * baseValue;
            double currentMax = step * (double) i;
            double distance = currentMax - separatorsRange;
            if (distance >= 0.0 && distance < step * 0.7) {
                countOfGrids = (double) i;
                stepBetweenGrids = step;
                prevValue = currentMax;
            }
            // The rounded-up candidate is checked against the rounded-down step's tolerance.
            double floorStep = step;
            step = separatorsRange / (double) i;
            step = Math.ceil(step);
            step = Math.ceil(step / baseValue) * baseValue;
            currentMax = step * (double) i;
            distance = currentMax - separatorsRange;
            if (distance >= 0.0 && distance < floorStep * 0.7) {
                prevValue = currentMax;
                countOfGrids = (double) i;
                stepBetweenGrids = step;
            }

            if (prevValue != Double.MAX_VALUE) {
                break;
            }
        }

        // The first grid value is the rounded minimum aligned up to baseValue; the top grid lies
        // countOfGrids steps above it.
        double min = Math.ceil(floorOfCurrentMinimum / baseValue) * baseValue;
        double max = min + stepBetweenGrids * countOfGrids;
        this.grids = new ArrayList<Float>();
        this.gridsText = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<Integer>();
        // Pixels per value unit across the drawable height, over a span that covers both the grid
        // values and the rounded endpoints.
        float scale = (float) ((MPReportChartViewController.height - MPReportChartViewController.bottomPadding - MPReportChartViewController.topPadding) / (Math.max(max, ceilOfCurrentMaximum) - Math.min(min, floorOfCurrentMinimum)));
        float step = (float) stepBetweenGrids * scale;
        for (int line = 0; line <= countOfGrids; line++) {
            float yPosition = MPReportChartViewController.height - MPReportChartViewController.bottomPadding - (float) (scale * (min - floorOfCurrentMinimum)) - (line * step);
            this.grids.add(yPosition);
            // Grid values are truncated to int before labelling.
            values.add((int) (min + line * stepBetweenGrids));
        }

        // Labels are divided by baseValue and given a suffix only when baseValue is exactly 1e6 or
        // 1000, so the 0..12000 case yields 0k, 2k, ... 12k. Any other base prints the raw
        // integer.
        if (baseValue == 1e6) {
            for (int i = 0; i < countOfGrids + 1; i++) {
                double value = (double) values.get(i);
                value /= baseValue;
                gridsText.add((int) value + "M");
            }
        } else if (baseValue == 1000.0) {
            for (int i = 0; i < countOfGrids + 1; i++) {
                double value = (double) values.get(i);
                value /= baseValue;
                gridsText.add((int) value + "k");
            }
        } else {
            for (int i = 0; i < countOfGrids + 1; i++) {
                gridsText.add(String.valueOf(values.get(i)));
            }
        }

        // Publishes the scale in pixels per unit, the lower of the two minimum candidates as the
        // value at the bottom padding, and the first and last grid y positions.
        MPReportChartViewController.scaleY = (float) (step / stepBetweenGrids);
        MPReportChartViewController.startY = (float) (min < floorOfCurrentMinimum ? min : floorOfCurrentMinimum);
        MPReportChartViewController.minGridY = this.grids.get(0);
        MPReportChartViewController.maxGridY = this.grids.get(grids.size() - 1);
    }

    public void configureBarChart(double minimumRangeValue, double maximumRangeValue) {
        drawTextStroke = true;
        // Equal endpoints are stretched to include zero, so 500..500 becomes 0..500. The case 0..0
        // stays 0..0 here and is widened to -1..1 just below.
        if (maximumRangeValue == minimumRangeValue) {
            if (maximumRangeValue > 0.0) {
                minimumRangeValue = 0.0;
            } else {
                maximumRangeValue = 0.0;
            }
        }
        if (maximumRangeValue - minimumRangeValue < Float.MIN_VALUE) {
            minimumRangeValue -= 1.0;
            maximumRangeValue += 1.0;
        }

        int targetGridCount = ChartMaxGridRowCount;
        double rangeBetweenMinimumAndMaximum = maximumRangeValue - minimumRangeValue;
        double baseOfRange = baseOfNumber(rangeBetweenMinimumAndMaximum);
        double stepBetweenGrids = baseOfRange / 10;

        // Starts from a tenth of the range's power of ten. While that tenth is at least 10, the
        // step grows by it until range/step rounds to fewer than 7 grids. For 0..850 the base is
        // 100 and a step of 10 gives 85 grids; the step climbs to 140, where round(850/140) is 6.
        // Smaller steps fall back to the whole power of ten.
        if (stepBetweenGrids >= 10.0) {
            int gridsCount = (int) Math.round(rangeBetweenMinimumAndMaximum / stepBetweenGrids);
            while (gridsCount >= targetGridCount && Math.max(Math.abs(maximumRangeValue), Math.abs(minimumRangeValue)) >= stepBetweenGrids) {
                stepBetweenGrids += baseOfRange / 10;

                gridsCount = (int) Math.round(rangeBetweenMinimumAndMaximum / stepBetweenGrids);
            }
        } else {
            stepBetweenGrids = baseOfRange;
            Math.round(rangeBetweenMinimumAndMaximum / stepBetweenGrids);
        }

        double baseValue = baseOfNumber(stepBetweenGrids);
        double floor = Math.floor(minimumRangeValue / baseValue) * baseValue;
        double ceil = Math.ceil(maximumRangeValue / baseValue) * baseValue;
        // A positive minimum that sits exactly on a multiple of baseValue is pushed one multiple
        // lower, so 200 with base 100 becomes 100. Likewise, a negative maximum on a multiple is
        // pushed one multiple higher.
        if (minimumRangeValue > 0.0 && minimumRangeValue == floor) {
            floor -= baseValue / 2.0;
            floor = Math.floor(floor / baseValue) * baseValue;
        } else if (maximumRangeValue < 0.0 && maximumRangeValue == ceil) {
            ceil += baseValue / 2.0;
            ceil = Math.ceil(ceil / baseValue) * baseValue;
        }

        // Each bound keeps the sign of its raw value and takes the smaller magnitude of the raw
        // value and its rounded counterpart; for 0..850 with ceil 900, the maximum stays 850.
        double minimum = (minimumRangeValue < 0.0 ? -1.0 : 1.0) * Math.min(Math.abs(minimumRangeValue), Math.abs(floor));
        double maximum = (maximumRangeValue < 0.0 ? -1.0 : 1.0) * Math.min(Math.abs(maximumRangeValue), Math.abs(ceil));

        // Zero clamped into [minimum, maximum], the value that bars grow from.
        double barZeroLevel = Math.min(Math.max(0.0, minimum), maximum);
        float scale = (float) (((double) (MPReportChartViewController.height - MPReportChartViewController.bottomPadding - MPReportChartViewController.topPadding)) / (maximum - minimum));
        // Walk up from the zero level to the topmost grid line that still fits.
        float yPosition = (float) barZeroLevel;
        while (yPosition + stepBetweenGrids <= maximum) {
            yPosition += stepBetweenGrids;
        }
        float step = (float) stepBetweenGrids * scale;

        this.grids = new ArrayList<Float>();
        this.gridsText = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<Integer>();

        double top = yPosition;
        int i = 0;
        // Lines run from the top value downward by whole steps while they stay at or above
        // minimum, so here grids runs top to bottom, the reverse of the line chart. For 0..850
        // this gives 840, 700, ..., 0, with the first line at topPadding plus 10 units of scale.
        for (double value = top; value >= minimum; i++, value = top - i * stepBetweenGrids) {
            this.grids.add((float) (MPReportChartViewController.topPadding + (maximum - top) * scale + i * step));
            values.add((int) value);
            this.gridsText.add(String.valueOf(values.get(i)));
        }

        MPReportChartViewController.scaleY = scale;
        MPReportChartViewController.startY = (float) minimum;
        // Converts the zero level to a y pixel, measured up from the bottom padding.
        MPReportChartViewController.barZeroLevel = (float) (MPReportChartViewController.height - MPReportChartViewController.bottomPadding - (barZeroLevel - minimum) * scale);
        MPReportChartViewController.minGridY = this.grids.get(0);
        MPReportChartViewController.maxGridY = this.grids.get(grids.size() - 1);
    }

    /**
     * Returns the largest power of ten not above |value|; for example, 850 gives 100 and 0.05
     * gives 0.01. Zero, infinities and NaN are returned unchanged.
     */
    private double baseOfNumber(double value) {
        if (value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY || Double.isNaN(value) || value == 0) {
            return value;
        }
        int baseInt = (int) Math.floor(Math.log10(Math.abs(value)));

        return Math.pow(10, baseInt);
    }
}
