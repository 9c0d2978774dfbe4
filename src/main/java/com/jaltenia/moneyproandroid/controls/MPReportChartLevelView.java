/*
 * Draws the highlight for one touched position on a report chart: a date label near the bottom
 * and, in full mode, a vertical guide line with a dot for each series value. A caller picks a mode
 * with setMode, then calls configure for a single value or advancedConfigure for several series.
 * Both reset the marker and fill the fields that draw later reads: levelX, levelsY, levelDateText
 * and dateTextPositionX. Positions and sizes come from static values on
 * MPReportChartViewController, so that controller must be set up before either configure method
 * runs. A marker view built during configuration is drawn last, over the line and dots.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MPReportChartLevelView extends Hilt_MPReportChartLevelView {

    @Inject
    MPThemeManager themeManager;

    public static final String CHART_LEVEL_MODE_FULL = "MPReportChartLevelView.Full";
    public static final String CHART_LEVEL_MODE_ONLY_DATE = "MPReportChartLevelView.OnlyDate";

    /**
     * Used as the switch key in both configure and draw; a string other than the two constants
     * matches neither case, so no guide line, dots or marker are produced.
     */
    private String chartLevelMode = CHART_LEVEL_MODE_FULL;

    /**
     * Rebuilt by each configure call and dropped by clear; draw paints it only while it is
     * non-null and a date label exists.
     */
    private MPReportChartLevelMarkerView marker = null;

    private Paint levelLinePaint;
    private Paint levelPointPaint;
    private Paint levelPointBorderPaint;
    private Paint levelTextPaint;

    /**
     * Null until the first configure call, and while it is null draw paints nothing of its own.
     */
    private String levelDateText;
    private float levelX;
    private float dateTextPositionX;
    /**
     * Dot heights with MPReportChartViewController.bottomPadding added; draw subtracts it again,
     * so a stored 120 with a bottomPadding of 20 is drawn at y 100.
     */
    private List<Float> levelsY;

    public MPReportChartLevelView(Context context) {
        super(context);
        init();
    }

    public MPReportChartLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPReportChartLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float scale = getResources().getDisplayMetrics().density;
        float paddingBottom = MPReportChartViewController.bottomPadding;
        float paddingTop = MPReportChartViewController.padding;

        if (levelDateText != null) {
            // The date baseline sits 35 dp above the bottom edge, and the guide line below stops
            // 18 dp above it.
            canvas.drawText(levelDateText,dateTextPositionX,canvas.getHeight() - 35 * scale,levelTextPaint);

            switch (chartLevelMode) {
                case CHART_LEVEL_MODE_FULL:
                    canvas.drawLine(levelX + paddingTop, 0f, levelX + paddingTop, canvas.getHeight() - 18 * scale,levelLinePaint);

                    int i = 0;
                    for (Float levelY: levelsY) {
                        // Dot colors cycle through the theme chart palette by series index: with
                        // an allowChartColorCount of 5, the seventh dot (index 6) takes palette
                        // entry 1.
                        levelPointPaint.setColor(themeManager.colorsChart()[i % MPReportChartViewController.allowChartColorCount]);

                        // The 4 dp border circle is drawn first and the 3 dp fill on top of it,
                        // leaving a 1 dp ring.
                        canvas.drawCircle(levelX + paddingTop, -paddingBottom + levelY,4 * scale,levelPointBorderPaint);
                        canvas.drawCircle(levelX + paddingTop, -paddingBottom + levelY,3 * scale,levelPointPaint);

                        i++;
                    }
                case CHART_LEVEL_MODE_ONLY_DATE:

                    break;
            }

            if (marker != null) {
                marker.draw(canvas);
            }
        }
    }

    /**
     * Builds the four paints from theme colors, so themeManager must already be set when the
     * constructors call this; sizes are multiplied by the display density to turn dp into pixels.
     */
    private void init() {
        float scale = getResources().getDisplayMetrics().density;

        levelLinePaint = new Paint();
        levelLinePaint.setColor(themeManager.colorBudgetLightText());
        levelLinePaint.setStyle(Paint.Style.STROKE);
        levelLinePaint.setStrokeWidth(1 * scale);
        levelLinePaint.setAntiAlias(true);

        levelPointPaint = new Paint();
        levelPointPaint.setColor(themeManager.colorRestoreButton());
        levelPointPaint.setStyle(Paint.Style.FILL);
        levelPointPaint.setAntiAlias(true);

        levelPointBorderPaint = new Paint();
        levelPointBorderPaint.setColor(themeManager.colorBarShadow());
        levelPointBorderPaint.setStyle(Paint.Style.FILL);
        levelPointBorderPaint.setAntiAlias(true);

        levelTextPaint = new Paint();
        levelTextPaint.setColor(themeManager.colorTint());
        levelTextPaint.setTextSize(11 * scale);

    }

    /**
     * Sets up a single-value level: the guide at valueX, one dot at valueY, and a date deltaDays
     * after MPReportChartViewController.begin; leveledValue is passed on to the marker for
     * display.
     */
    public void configure(float valueX, float valueY, double leveledValue, int deltaDays) {
        clear();

        float scale = getResources().getDisplayMetrics().density;
        float strokeWidth = 3 * scale;
        float paddingLeft = MPReportChartViewController.padding;
        float viewWidth = MPReportChartViewController.width;

        levelX = valueX;

        levelsY = new ArrayList<>();
        levelsY.add(valueY + MPReportChartViewController.bottomPadding);

        Date levelDate = MPReportChartViewController.begin;
        Calendar c = Calendar.getInstance();
        c.setTime(levelDate);
        c.add(Calendar.DATE, deltaDays);

        levelDateText = MPTimeIntervalView.reformateDate(c.getTime());

        Rect bounds = new Rect();
        levelTextPaint.getTextBounds(levelDateText, 0, levelDateText.length(), bounds);

        switch (chartLevelMode) {
            case CHART_LEVEL_MODE_FULL:
                // The label goes right of the guide when it fits, otherwise left: with a view
                // width of 300, levelX 200 and a 60-wide label, rightSpace is 40, so the label
                // starts at 200 - padding - 60.
                float rightSpace = viewWidth - levelX - bounds.width();
                if (bounds.width() < rightSpace) {
                    dateTextPositionX = levelX + paddingLeft;
                } else {
                    dateTextPositionX = levelX - paddingLeft - bounds.width();
                }
                marker = new MPReportChartLevelMarkerView(getContext());
                // Here the marker x is rebuilt from the day offset times the shared scaleX rather
                // than taken from valueX.
                marker.configure(deltaDays * MPReportChartViewController.scaleX, levelsY.get(0), leveledValue);
                break;

            case CHART_LEVEL_MODE_ONLY_DATE:
                // Center the date under the level, keeping it inside the chart bounds
                dateTextPositionX = levelX - bounds.width() / 2;
                // bounds.width() / 2 is integer division, so a 61-pixel label counts as 30; for
                // example levelX 20 and width 60 give a start of -10, below 30 + padding, so the
                // label is pinned at strokeWidth + padding.
                if (dateTextPositionX + bounds.width() > viewWidth - bounds.width() / 2 - paddingLeft) {
                    dateTextPositionX = viewWidth - strokeWidth - paddingLeft - bounds.width();
                } else if (dateTextPositionX < bounds.width() / 2 + paddingLeft) {
                    dateTextPositionX = strokeWidth + paddingLeft;
                }
                marker = new MPReportChartLevelMarkerView(getContext());
                // In this mode the marker takes the touch x less padding and sits 3 dp above the
                // dot.
                marker.configure(valueX - paddingLeft, levelsY.get(0) - 3 * getResources().getDisplayMetrics().density, leveledValue);
                break;
        }
    }

    /**
     * Multi-series version: i is the highlighted column and allValuesY holds one y per series
     * there, and values, dateIndexes and titles are read at the same indexes, so they need at
     * least as many entries. An empty values list leaves every field, including an earlier marker,
     * untouched.
     */
    public void advancedConfigure(float valueX, float valueY, List<Float> allValuesY, List<Double> values, List<Integer> days, int i, List<Integer> dateIndexes, List<String> titles) {
        if (!values.isEmpty()) {
            clear();

            float scale = getResources().getDisplayMetrics().density;
            float strokeWidth = 3 * scale;


            // The guide snaps to column i instead of following the touch x.
            levelX = i * MPReportChartViewController.scaleX;

            levelsY = new ArrayList<>();
            for (int idx = 0; idx < allValuesY.size(); idx++) {
                levelsY.add(allValuesY.get(idx) + MPReportChartViewController.bottomPadding);
            }

            // Without a days list, the column index itself serves as the day offset from begin.
            int daysOffset = i;
            if (days != null) {
                daysOffset = days.get(i);
            }

            levelDateText = MPTimeIntervalView.reformateDate(MPDateUtils.getDateByAddingDays(MPReportChartViewController.begin, daysOffset));
            Rect bounds = new Rect();
            levelTextPaint.getTextBounds(levelDateText, 0, levelDateText.length(), bounds);

            float rightSpace = MPReportChartViewController.width - levelX - bounds.width();
            if (bounds.width() < rightSpace) {
                // When the label fits it is placed 15 dp (five stroke widths) right of the guide;
                // otherwise it ends at the guide.
                dateTextPositionX = levelX + strokeWidth * 5;
            } else {
                dateTextPositionX = levelX - bounds.width();
            }

            // Only points within this distance of the touch get a marker entry
            double maxDistance = 42 * getResources().getDisplayMetrics().density;
            double distance;

            float markerX = 0f;
            double markerY;
            double markerValue;
            int markerDate;
            String markerTitle;

            ArrayList<Double> markerYs = new ArrayList<>();
            ArrayList<Double> markerValues = new ArrayList<>();
            ArrayList<Integer> markerDates = new ArrayList<>();
            ArrayList<String> markerTitles = new ArrayList<>();
            // With several series, only dots within maxDistance of the touch go to the marker, so
            // a touch far from every dot gives no marker; a single series always gets its one
            // entry.
            if (levelsY.size() > 1) {
                for (int levelIdx = 0; levelIdx < levelsY.size(); levelIdx ++) {
                    // The touch y is compared with levelsY as stored, that is with bottomPadding
                    // added.
                    distance = dist(valueX, valueY, i * MPReportChartViewController.scaleX, levelsY.get(levelIdx));
                    if (distance <= maxDistance) {
                        markerX = i * MPReportChartViewController.scaleX;

                        markerY = levelsY.get(levelIdx);
                        markerValue = values.get(levelIdx);
                        markerDate = dateIndexes.get(levelIdx);
                        markerTitle = titles.get(levelIdx);

                        markerYs.add(markerY);
                        markerValues.add(markerValue);
                        markerDates.add(markerDate);
                        markerTitles.add(markerTitle);
                    }
                }
            } else {
                markerX =  i * MPReportChartViewController.scaleX;

                markerY = levelsY.get(0);
                markerValue = values.get(0);
                markerDate = dateIndexes.get(0);
                markerTitle = titles.get(0);

                markerYs.add(markerY);
                markerValues.add(markerValue);
                markerDates.add(markerDate);
                markerTitles.add(markerTitle);
            }

            // The marker is created only when at least one entry was collected.
            if (markerDates.size() > 0) {
                marker = new MPReportChartLevelMarkerView(getContext());
                marker.advancedConfigure(markerX, markerYs, markerValues, markerDates, markerTitles);
            }
        }
    }

    /**
     * Euclidean distance: the points (0, 0) and (3, 4) give 5.
     */
    private double dist(float x1, float y1, float x2, float y2) {
        double firstX = Math.pow(x1 - x2, 2);
        double secondX = Math.pow(y1 - y2, 2);
        return Math.sqrt(firstX + secondX);
    }

    /**
     * Only the marker is reset; the date label, guide position and dots stay and are still drawn.
     */
    public void clear() {
        marker = null;
    }

    /**
     * Applies from the next configure or advancedConfigure call and the next draw; a label that is
     * already placed is not moved.
     */
    public void setMode(String mode) {
        chartLevelMode = mode;
    }
}
