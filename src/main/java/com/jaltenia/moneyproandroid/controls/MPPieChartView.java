/*
 * Renders a square donut chart from a list of segment views, with a title and amount inside a
 * tinted centre disc. Callers use configure(title, amount), which drops old segments, then
 * addSegment for each share in order so the arcs chain, then optionally alignBounds. onMeasure
 * sets the radii and rebuilds every segment path. draw() paints the segments and then the text and
 * centre circles. hoverSegment and endHoverSegment toggle a segment's border, and
 * findPositionByCoordinates maps a touch to a segment position.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MPPieChartView extends Hilt_MPPieChartView {

    private String title;
    private String amount;
    private List<MPPieChartSegmentView> segments;
    private Paint circlePaint;
    private Paint titlePaint;
    private Paint amountPaint;
    private Paint borderCirclePaint;
    /**
     * Given in dp; init multiplies them by density, so init must run only once per view.
     */
    private int innerPadding = 25;
    private int outerPadding = 20;
    private int circleBorder = 5;
    private int textPadding = 10;
    private float innerRadius;
    private float outerRadius;
    private float center;
    /**
     * Share of half the view size taken by the ring's thickness.
     */
    private static final float segmentCoefficient = 0.4f;
    private boolean isConfigured = false;
    /**
     * -2 means nothing is hovered; clearHover only acts on values of 0 or more.
     */
    public int hoverSegmentIndex = -2;
    @Inject
    MPThemeManager themeManager;

    public MPPieChartView(Context context) {
        super(context);
        init();
    }

    public MPPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int size = widthSize <= heightSize ? widthSize : heightSize;
        setMeasuredDimension(size, size);

        outerRadius = size / 2 - outerPadding;
        innerRadius = outerRadius - (size / 2) * segmentCoefficient;
        // Derived from size and used as both the x and y centre of the segment paths.
        center = size / 2;

        // Paths depend on the radii, so they are rebuilt on every measure; segments added before
        // layout get their geometry here.
        createPaths();
    }

    /**
     * Reads colours from themeManager, so it relies on the base constructor having already
     * injected it.
     */
    private void init() {
        segments = new ArrayList<>();
        float scale = getResources().getDisplayMetrics().density;
        innerPadding *= scale;
        outerPadding *= scale;
        circleBorder *= scale;
        textPadding *= scale;

        circlePaint = new Paint();
        circlePaint.setStrokeWidth(circleBorder);
        circlePaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(themeManager.colorTint());

        amountPaint = new Paint();
        amountPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        amountPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        amountPaint.setAntiAlias(true);
        amountPaint.setColor(themeManager.colorTint());

        borderCirclePaint = new Paint();
        borderCirclePaint.setStyle(Paint.Style.STROKE);
        borderCirclePaint.setStrokeWidth(5 * scale);
        borderCirclePaint.setColor(themeManager.colorTint());
    }

    private double dist(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn before configure(), since title and amount would still be null.
        super.draw(canvas);
        if (!isConfigured) {
            return;
        }

        float scale = getResources().getDisplayMetrics().density;
        titlePaint.setTextSize(20 * scale);
        amountPaint.setTextSize(16 * scale);

        MPPieChartSegmentView selectedSegment = null;

        // The hovered segment is held back and drawn last so its border is not covered by its
        // neighbours.
        for (MPPieChartSegmentView segment: segments) {
            if (segment.isDrawBorder()) {
                selectedSegment = segment;
                continue;
            }

            segment.draw(canvas);
        }

        if (selectedSegment != null) {
            selectedSegment.draw(canvas);
        }

        int cx = canvas.getWidth() / 2;
        int cy = canvas.getHeight() / 2;
        Rect bounds = new Rect();
        // Shrinks the text by 1dp per pass, at least once, until half its width plus 5dp fits the
        // half-chord sqrt(r² - h²). Here r is the usable inner radius and h is the text's vertical
        // offset from the centre.
        do {
            titlePaint.setTextSize(titlePaint.getTextSize() - scale);
            titlePaint.getTextBounds(title.toUpperCase(), 0, title.length(), bounds);
        } while (bounds.width() / 2 + 5 * scale > Math.sqrt(Math.pow(innerRadius - innerPadding - circleBorder, 2) - Math.pow(bounds.height() + textPadding / 2, 2)));

        // The title goes just below the centre and the amount's baseline just above it.
        canvas.drawText(title.toUpperCase(), 0, title.length(), cx - bounds.width() / 2, cy + bounds.height() + textPadding / 2, titlePaint);

        do {
            amountPaint.setTextSize(amountPaint.getTextSize() - scale);
            amountPaint.getTextBounds(amount.toUpperCase(), 0, amount.length(), bounds);
        } while (bounds.width() / 2 + 5 * scale > Math.sqrt(Math.pow(innerRadius - innerPadding - circleBorder, 2) - Math.pow(bounds.height() + textPadding / 2, 2)));

        canvas.drawText(amount, 0, amount.length(), cx - bounds.width() / 2, cy - textPadding / 2, amountPaint);

        // A half-alpha ring is drawn first, then a low-alpha filled disc just inside it.
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128));
        canvas.drawCircle(cx, cy, innerRadius - innerPadding, circlePaint);

        circlePaint.setColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 32));
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(cx, cy, innerRadius - innerPadding - circleBorder + scale, circlePaint);
    }

    public void configure(String title, String amount) {
        clear();
        this.title = title;
        this.amount = amount;
        this.isConfigured = true;
    }

    /**
     * percent is a fraction of the whole, and each new segment starts where the last ended. For
     * example, adding 0.25 and then 0.5 gives arcs 0–90 and 90–270.
     */
    public void addSegment(int index, double percent, int color) {
        float startArc = 0;
        float endArc = 0;
        if (segments.size() == 0) {
            endArc += (float) percent * 360;
        } else {
            startArc = segments.get(segments.size() - 1).getEndArc();
            endArc = startArc + (float) percent * 360;
        }

        double result = MPNumberUtilsJava.round(percent, 2) * 100;
        int intPercent = (int)result;

        // correct truncation errors of the rounded percent
        if (intPercent > result) {
            if (intPercent - result > 0.01) {
                intPercent--;
            }
        } else {
            if (result - intPercent > 0.01) {
                intPercent++;
            }
        }

        MPPieChartSegmentView segment = new MPPieChartSegmentView(getContext());
        segment.configure(index, startArc, endArc, color, themeManager.colorTint(), intPercent);
        segments.add(segment);
    }

    /**
     * The view is square, so center serves as both x and y.
     */
    public void createPaths() {
        for (MPPieChartSegmentView segment : segments) {
            segment.createPath(innerRadius, outerRadius, center, center);
        }
    }

    // Workaround of 0 segment arc length
    public void alignBounds() {
        // An empty list does nothing. A lone segment is widened only if its percent is 0.
        if (segments.size() <= 0) return;

        if (segments.size() == 1) {
            if (segments.get(0).isZeroPercent()) {
                segments.get(0).increaseEndArc();
            }
            return;
        }

        // A zero-width segment gains half a degree at its end, and its neighbour loses the same
        // half degree at its start, so the total stays 360.
        for (int i = 0; i < segments.size() - 1; i++) {
            if (segments.get(i).arcLength() == 0) {
                segments.get(i).increaseEndArc();
                segments.get(i + 1).increaseStartArc();
            }
        }

        // The last segment wraps onto the first, which can leave the first at zero width again,
        // hence the recursive call below.
        if (segments.get(segments.size() - 1).arcLength() == 0) {
            segments.get(segments.size() - 1).increaseEndArc();
            segments.get(0).increaseStartArc();
        }

        // additional check for segments extension
        if (segments.get(0).arcLength() == 0) {
            alignBounds();
        }
    }

    public void clear() {
        if (segments == null) return;
        segments.clear();
    }

    /**
     * Clears the previous hover, then marks the first segment whose position matches and redraws.
     */
    public void hoverSegment(int segmentNumber) {
        clearHover();
        hoverSegmentIndex = segmentNumber;

        for (MPPieChartSegmentView segment: segments) {
            if (segment.position == hoverSegmentIndex) {
                segment.hover(true);
                break;
            }
        }
        invalidate();
    }

    public void endHoverSegment(int segmentNumber) {
        for (MPPieChartSegmentView segment: segments) {
            if (segment.position == segmentNumber) {
                segment.hover(false);
                break;
            }
        }
        invalidate();
    }

    public void clearHover() {
        if (hoverSegmentIndex >= 0) {
            endHoverSegment(hoverSegmentIndex);
        }
    }

    public boolean equalsPos(int position) {
        return position == hoverSegmentIndex;
    }

    /**
     * Returns -1 inside the centre disc and -2 in the gap around it or outside the ring. Otherwise
     * it returns the position of the segment whose arc strictly contains the touch angle, or 0 if
     * none does.
     */
    public int findPositionByCoordinates(float x, float y) {
        double distFromCenter = dist(center, center, x, y);

        if (distFromCenter < (innerRadius - innerPadding)) {
            return -1;
        }

        if (distFromCenter <= innerRadius || distFromCenter >= outerRadius) {
            return -2;
        }

        float distFromCenter2 = (float) dist(center, center, x, y);
        // acos gives the angle from the positive x-axis in the range 0 to 180; the branches below
        // turn it into degrees clockwise from the top.
        float degAngle = (float) Math.toDegrees(Math.acos((x - center) / distFromCenter2));

        float touchAngle;
        // For example, a touch above-right at 45 degrees maps to 45, above-left at 135 maps to
        // 315, and straight below maps to 180.
        if (y < center) {
            if (x > center) {
                touchAngle = 90 - degAngle;
            } else {
                touchAngle = 360 + 90 - degAngle;
            }
        } else {
            touchAngle = 90 + degAngle;
        }

        for (MPPieChartSegmentView segment: segments) {
            if (touchAngle > segment.getStartArc()  && touchAngle < segment.getEndArc()) {
                return segment.position;
            }
        }

        return 0;
    }
}
