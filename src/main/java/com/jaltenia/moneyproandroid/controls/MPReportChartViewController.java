/*
 * Hosts a report chart as one custom view that owns an area view, one chart view per data series,
 * a level marker view and a time-interval view, and paints them in layers on its own canvas.
 * Callers set the mode, merge and marker flags and the time interval, feed series through addData,
 * then call configure(). draw() refreshes the size and paddings on every frame but paints the
 * graphs only after configure() has set the draw flag. Touches turn the finger's x into a day
 * index, configure the level view to mark that day's values and then invalidate. Layout figures
 * such as size, paddings, scales and day count are public static fields, so every instance and any
 * other class share one set.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.reports.MPChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MPReportChartViewController extends Hilt_MPReportChartViewController {
    /**
     * The mode strings are compared in the switches; any other string makes configure, draw and
     * onTouch skip all chart-specific work.
     */
    public static final String CHART_MODE_BARS  = "MPChartModelView.Bars";
    public static final String CHART_MODE_LINES = "MPChartModelView.Lines";
    /**
     * Canvas size and paddings are rewritten in pixels on every draw.
     */
    public static float width            = 0;
    public static float height           = 0;
    public static int   padding          = 0;
    public static int   topPadding       = 0;
    public static int   bottomPadding    = 0;
    public static int   allowChartColorCount;
    /**
     * scaleX is the pixel width of one day in line mode, and barWidth sets the 1.4 × barWidth bar
     * slots used by touches in bar mode.
     */
    public static float scaleX = 0;
    public static float scaleY = 0;
    public static float startY = 0;
    public static float  maxGridY = 0;
    public static float  minGridY = 0;
    public static Date  begin = null;
    public static Date  end   = null;
    public static float barZeroLevel = 0;
    public static float barWidth     = 0;
    /**
     * Number of days in the interval; it stays -1 until setTimeInterval or setDayNumber runs,
     * which leaves the touch loops with nothing to scan.
     */
    public static int dayNumber = -1;
    /**
     * dataArr and graphViews are parallel lists because addData appends to both, so series i is
     * drawn by graph i. In merge mode configure replaces the graphs with a single merged one.
     */
    private List<MPChartData> dataArr;
    /**
     * Combined value range of all added series; addData widens it and passes it to the area view.
     */
    private double minValue;
    private double maxValue;
    private String chartMode = CHART_MODE_LINES;
    private MPReportChartAreaView areaView = null;
    private List<MPReportChartView> graphViews = null;
    private MPReportChartLevelView levelView = null;
    private MPTimeIntervalView              timeInterval = null;
    /**
     * draw is set by configure() and gates painting the graphs; drawLevel is set by the first
     * handled touch and cleared by clear().
     */
    boolean draw = false;
    boolean drawLevel = false;
    
    /**
     * mergeMode sums every series into mergeLine; advancedMarkers makes touches show per-series
     * markers with colors and labels.
     */
    boolean mergeMode     = false;
    boolean advancedMarkers = false;
    private MPChartData mergeLine;
    
    private List<Integer> indexes;
    
    /**
     * Set after the first draw pass, so the reconfiguration at the start of draw runs at most once
     * per instance.
     */
    boolean configured = false;

    @Inject
    MPThemeManager themeManager;

    public MPReportChartViewController(Context context) {
        super(context);
        this.init();
    }

    public MPReportChartViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public MPReportChartViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Creates the child views and the empty series list, and reads the theme's chart color count,
     * which addData uses to cycle default colors, so themeManager must already be set when this
     * runs.
     */
    private void init() {
        this.setOnTouchListener(onTouchListener);
        allowChartColorCount = themeManager.colorsChart().length;
        this.areaView = new MPReportChartAreaView(this.getContext());
        this.graphViews = new ArrayList<MPReportChartView>();
        this.levelView = new MPReportChartLevelView(this.getContext());
        this.timeInterval = new MPTimeIntervalView(this.getContext());

        this.dataArr = new ArrayList<MPChartData>();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Paddings are given in dp and scaled by density; for example, density 2 gives topPadding
        // 40, bottomPadding 100 and padding 20 pixels. They are set before configure() below runs.
        float density = getResources().getDisplayMetrics().density;
        height = canvas.getHeight();
        width = canvas.getWidth();
        topPadding = (int)(20*density);
        bottomPadding = (int)(50*density);
        padding = (int) (10 * density);

        // On the first pass after configure, this re-applies the min/max range for the mode and
        // calls configure() again now that the canvas size is known.
        if (!configured && draw) {
            switch (chartMode) {
                case CHART_MODE_BARS:
                    areaView.configureBarChart(minValue, maxValue);
                    break;
                case CHART_MODE_LINES:
                    areaView.configureLineChart(minValue, maxValue);
                default:
                    break;
            }
            configure();
        }
        configured = true;

        // Layer order is the time interval, then the area without text, then the graphs; bar mode
        // paints only the first graph.
        if (draw) {
            timeInterval.draw(canvas);
            areaView.drawText = false;
            areaView.draw(canvas);
            switch (chartMode) {
                case CHART_MODE_BARS:
                    graphViews.get(0).drawBars(canvas);
                    break;
                case CHART_MODE_LINES:
                    for (MPReportChartView view : graphViews) {
                        view.drawLine(canvas);
                    }
                default:
                    break;
            }
        }
        // The area is drawn a second time with text, even when draw is false, so its labels land
        // on top of the lines or bars; the marker comes last and covers everything.
        areaView.drawText = true;
        areaView.draw(canvas);
        if (drawLevel) {
            levelView.draw(canvas);
        }
    }

    /**
     * Absolute distance, used to pick the nearer day boundary.
     */
    private double dist(double one, double two) {
        return Math.abs(one - two);
    }
    
    /**
     * Maps a touch to a day index, configures levelView for it, sets drawLevel and invalidates;
     * returning true keeps the view receiving the rest of the gesture.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A cancelled gesture is not consumed and leaves the marker as it was.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                return false;
            }
            int current, left, right, day;
            current = 0;
            float x = event.getX();
            // y is shifted by bottomPadding before it reaches the advanced marker.
            float y = event.getY() + bottomPadding;
            switch (chartMode) {
                case CHART_MODE_LINES:
                    day = 0;
                    // Each day i spans the open range from i*scaleX to (i+1)*scaleX, and the
                    // nearer end wins. For example, with scaleX 10, x 37 falls in day 3's span, 7
                    // from 30 and 3 from 40, so current becomes 4. A touch at x <= 0 keeps day and
                    // current at 0.
                    if (x > 0) {
                        for (day = 0; day < dayNumber; day++) {
                            if ((x > day * scaleX) && (x < scaleX * (day + 1))) {
                                left = day;
                                right = day + 1;
                                if (dist(x, left * scaleX) < dist(x, right * scaleX)) {
                                    current = left;
                                } else {
                                    current = right;
                                }
                                break;
                            }
                        }
                    }
                    // No interval matched: select the last day
                    if (day == dayNumber && current == 0) {
                        current = dayNumber - 1;
                    }
                    // These lists collect, per drawn graph, the y position that graph stored for
                    // the chosen day and the series value there, in series order.
                    List<Float> lastYList = new ArrayList<>();
                    List<Double> valuesList = new ArrayList<>();
                    // Merge mode has only the merged line and a single graph; a null mergeLine,
                    // meaning configure has not run in merge mode, leaves the touch unhandled.
                    if (mergeMode) {
                        if (mergeLine == null) {
                            return false;
                        }
                        if (current >= mergeLine.values.size())
                            current = mergeLine.values.size()-1;
                        // current is clamped to the last index of the series; for example, 30
                        // values and current 35 give 29.
                        lastYList.add(graphViews.get(0).absCashFlowY.get(current));
                        valuesList.add(mergeLine.values.get(current));
                    } else {
                        // current is clamped in place, so a shorter series also lowers the index
                        // read from every series after it. Graph i must exist for each dataArr
                        // entry.
                        int i = 0;
                        for (MPChartData data : dataArr) {
                            if (current >= data.values.size())
                                current = data.values.size()-1;
                            lastYList.add(graphViews.get(i).absCashFlowY.get(current));
                            valuesList.add(data.values.get(current));
                            
                            i++;
                        }
                    }
                    // Colors and labels are gathered in the same series order as the y and value
                    // lists, so the level view can pair them by position.
                    if (advancedMarkers) {
                        List<Integer> colors = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        if (mergeMode) {
                            if (current >= mergeLine.values.size())
                                current = mergeLine.values.size()-1;
                            colors.add(mergeLine.color);
                            labels.add(mergeLine.balanceName);
                        } else {
                            for (MPChartData data : dataArr) {
                                if (current >= data.values.size())
                                    current = data.values.size()-1;
                                colors.add(data.color);
                                labels.add(data.balanceName);
                            }
                        }
                        levelView.advancedConfigure(x, y, lastYList, valuesList, indexes, current, colors, labels);
                    } else {
                        // The simple marker shows only the first series, snapped horizontally to
                        // the day's x of current*scaleX.
                        if (lastYList.size() > 0 && valuesList.size() > 0)
                            levelView.configure(current * scaleX, lastYList.get(0), valuesList.get(0), current);
                    }
                    break;
                case CHART_MODE_BARS:
                    levelView.setMode("MPReportChartLevelView.OnlyDate");
                    current = 0;
                    // Bars sit in slots 1.4*barWidth wide starting at padding. For example,
                    // padding 20 and barWidth 10 make slots 14 wide, so x 50 lies in slot 3 (48 to
                    // 62) and current is 2. A touch left of padding selects the first bar.
                    if (x > padding) {
                        for (day = 1; day <= dayNumber; day++) {
                            if ((x <= (padding + day * 1.4f * barWidth)) && (x >= (padding + (day - 1) * 1.4f * barWidth))) {
                                current = day-1;
                                break;
                            }
                        }
                        // No bar matched: select the last day
                        if (current == 0 && day == dayNumber+1) {
                            current = dayNumber - 1;
                        }
                    }
                    // With no bars yet the touch is left unhandled rather than indexing an empty
                    // list.
                    if (graphViews.isEmpty() || graphViews.get(0).bars == null || graphViews.get(0).bars.isEmpty()) {
                        return false;
                    }
                    // Only one bar is selected at a time because all are cleared before the chosen
                    // one is set.
                    for (MPBarView barView : graphViews.get(0).bars) {
                        barView.setSelected(false);
                    }
                    graphViews.get(0).bars.get(current).setSelected(true);
                    // The marker sits at the bar's center and top, moved up by bottomPadding, and
                    // shows the first series' value for that day.
                    levelView.configure(graphViews.get(0).bars.get(current).centerX,  graphViews.get(0).bars.get(current).y-bottomPadding, dataArr.get(0).values.get(current), current);
                default:break;
            }
            drawLevel = true;
            invalidate();

            return true;
        }
    };

    /**
     * Appends a series and an unconfigured graph view for it, widening the stored value range and
     * reconfiguring the area view when the range grows; a null series is ignored.
     */
    public void addData(MPChartData dataSet) {
        if (dataSet == null) {
            return;
        }

        // A color of -1 means none is set, so the theme chart colors are cycled by series index;
        // for example, with 5 colors the 7th series (index 6) gets color 1.
        if (dataSet.color == -1) {
            dataSet.color = themeManager.colorsChart()[dataArr.size() % allowChartColorCount];
        }

        dataArr.add(dataSet);
        // graphViews is empty for the first series, including after clear(), so its values replace
        // any stored range; an empty first series gives the range 0 to 0.
        if (graphViews.size() == 0) {
            if (dataSet.values.size() > 0) {
                this.maxValue = Collections.max(dataSet.values);
                this.minValue = Collections.min(dataSet.values);
            } else {
                maxValue = 0;
                minValue = 0;
            }
            switch (chartMode) {
                case CHART_MODE_BARS:
                    areaView.configureBarChart(minValue, maxValue);
                    break;
                case CHART_MODE_LINES:
                    areaView.configureLineChart(minValue, maxValue);
                default:
                    break;
            }
        } else {
            // Later series only widen the range. Collections.max and min throw
            // NoSuchElementException on an empty list, so every series after the first needs at
            // least one value.
            if ((this.maxValue < Collections.max(dataSet.values)) || (this.minValue > Collections.min(dataSet.values))) {
                this.maxValue = (this.maxValue < Collections.max(dataSet.values)) ?  Collections.max(dataSet.values) : this.maxValue;
                this.minValue = (this.minValue > Collections.min(dataSet.values)) ? Collections.min(dataSet.values) : this.minValue;
                switch (chartMode) {
                    case CHART_MODE_BARS:
                        areaView.configureBarChart(minValue, maxValue);
                        break;
                    case CHART_MODE_LINES:
                        areaView.configureLineChart(minValue, maxValue);
                    default:
                        break;
                }
            }
        }
        // The graph stays empty until configure() fills it from the matching series.
        MPReportChartView graph = new MPReportChartView(this.getContext());
        graphViews.add(graph);
    }

    public List<Integer> getIndexes() {
        return indexes;
    }

    public void setIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    /**
     * Builds the graph content from the stored series for the current mode and sets draw so the
     * next draw paints them; it must run after all addData calls.
     */
    public void configure() {
        switch (chartMode) {
            case CHART_MODE_LINES:
                if (mergeMode) {
                    if (dataArr.size() == 0) {
                        return;
                    }
                    // A single series is copied into mergeLine. Otherwise values are summed index
                    // by index over the first series' length, so [1, 2] and [3, 4] give [4, 6],
                    // and every other series must be at least as long as the first.
                    if (dataArr.size() == 1) {
                        mergeLine = new MPChartData(dataArr.get(0));
                    } else {
                        mergeLine = new MPChartData();
                        mergeLine.startFuture = dataArr.get(0).startFuture;
                        mergeLine.values = new ArrayList<>();
                        for (int j = 0; j < dataArr.get(0).values.size(); j++) {
                            mergeLine.values.add(0D);
                            for (MPChartData data : dataArr) {
                                mergeLine.values.set(j, mergeLine.values.get(j) + data.values.get(j));
                            }
                        }
                    }
                    // The merged line always gets the total title and the first theme color, and
                    // the area range is reset to its own min and max, which needs at least one
                    // value.
                    mergeLine.balanceName = getResources().getString(R.string.InOutcomeTotalTitle);
                    mergeLine.color = themeManager.colorsChart()[0];
                    areaView.configureLineChart(Collections.min(mergeLine.values), Collections.max(mergeLine.values));
                    
                    // graphViews is replaced by one graph, which is why onTouch reads index 0 in
                    // merge mode.
                    graphViews.clear();
                    MPReportChartView graph = new MPReportChartView(this.getContext());
                    graph.configureLineChart(mergeLine.values, startY, mergeLine.startFuture, themeManager.colorsChart()[0]);
                    graphViews.add(graph);
                } else {
                    // Graph i is configured from series i and its color, which needs at least as
                    // many series as graphs.
                    int i = 0;
                    for (MPReportChartView graph : graphViews) {
                        graph.configureLineChart(dataArr.get(i).values, startY, dataArr.get(i).startFuture, dataArr.get(i).color);
                        i++;
                    }
                }
                break;
            case CHART_MODE_BARS:
                // Bar mode uses only the first series: its range overrides the stored one and only
                // the first graph is filled.
                if (graphViews.size() > 0) { 
                    this.maxValue = Collections.max(dataArr.get(0).values);
                    this.minValue = Collections.min(dataArr.get(0).values);
                    areaView.configureBarChart(minValue, maxValue);

                    graphViews.get(0).configureBarChart(dataArr.get(0).values, startY);
                }
            default:
                break;
        }
        draw = true;
    }

    public void setMergeMode(boolean modeMerge) {
        this.mergeMode = modeMerge;
    }

    public void setMarkerMode(boolean mode) { this.advancedMarkers = mode;}

    /**
     * Drops all series and graphs and hides the marker. minValue and maxValue stay, but the next
     * addData starts over because graphViews is empty.
     */
    public void clear() {
        graphViews.clear();
        dataArr.clear();
        drawLevel = false;
        if (levelView != null)
            levelView.clear();
    }

    /**
     * Sets the day count inclusively from the millisecond span at 86,400,000 per day; two
     * midnights two days apart give 2 + 1 = 3 days, and partial days are truncated by the integer
     * division. Both dates must be non-null.
     */
    public void setTimeInterval(Date start, Date finish) {
        timeInterval.setTimeInterval(start, finish);
        begin = start;
        end = finish;
        long daysBetween = (end.getTime() - begin.getTime());
        dayNumber = (int)(daysBetween/ 86400000) + 1;
    }

    public void setMode(String mode) {
        this.chartMode = mode;
    }

    /**
     * Overrides the day count directly, without changing begin, end or the time-interval view.
     */
    public void setDayNumber(int days) {
        dayNumber = days;
    }
}
