/*
 * Draws one horizontal report bar: a colored fill whose width is a fraction of the view, with a
 * value line and, optionally, a title line above it. Text is drawn twice. It is first drawn across
 * the full width in the tint color, then again in the sum-text color, clipped to the bar, so
 * letters change color exactly where the bar ends. Callers set the public fields, and the next
 * draw uses them.
 */
package com.jaltenia.moneyproandroid.reports;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jaltenia.moneyproandroid.MPThemeManager;

import javax.inject.Inject;

public class MPReportBarView extends Hilt_MPReportBarView {

    @Inject
    MPThemeManager themeManager;

    public boolean drawTitle;
    /**
     * The fraction of the width to fill. The bar is never narrower than 1 dp, so 0 or a negative
     * value still shows a sliver, and a value above 1 runs past the edge.
     */
    public float percent;
    public String title;
    public String value;
    public int color;

    private TextPaint titleBackgroundPaint;
    private TextPaint titleForegroundPaint;
    private TextPaint valueBackgroundPaint;
    private TextPaint valueForegroundPaint;
    private Paint barPaint;

    public MPReportBarView(Context context) {

        super(context);
        setup();
    }

    public MPReportBarView(Context context, AttributeSet attrs) {

        super(context, attrs);
        setup();
    }

    public MPReportBarView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        setup();
    }

    /**
     * Runs after the parent constructor has injected themeManager. Text sizes are 15 dp in pixels,
     * for example 30 px at density 2. Each background and foreground pair shares size and
     * typeface, so text cut to fit with one paint also fits with the other.
     */
    private void setup() {

        final float density = getResources().getDisplayMetrics().density;

        titleBackgroundPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titleBackgroundPaint.setColor(themeManager.colorTint());
        titleBackgroundPaint.setStyle(Paint.Style.FILL);
        titleBackgroundPaint.setLinearText(true);
        titleBackgroundPaint.setTextSize(15 * density);
        titleBackgroundPaint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

        titleForegroundPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titleForegroundPaint.setColor(themeManager.colorSumText());
        titleForegroundPaint.setStyle(Paint.Style.FILL);
        titleForegroundPaint.setLinearText(true);
        titleForegroundPaint.setTextSize(15 * density);
        titleForegroundPaint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

        valueBackgroundPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valueBackgroundPaint.setColor(themeManager.colorTint());
        valueBackgroundPaint.setStyle(Paint.Style.FILL);
        valueBackgroundPaint.setLinearText(true);
        valueBackgroundPaint.setTextSize(15 * density);
        valueBackgroundPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));

        valueForegroundPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valueForegroundPaint.setColor(themeManager.colorSumText());
        valueForegroundPaint.setStyle(Paint.Style.FILL);
        valueForegroundPaint.setLinearText(true);
        valueForegroundPaint.setTextSize(15 * density);
        valueForegroundPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);

        final float density = getResources().getDisplayMetrics().density;

        final float w = canvas.getWidth();
        float h = canvas.getHeight();

        // The value typefaces are reset on every draw because the same paints serve both modes.
        // Without a title, the layout height shrinks: a 100 px canvas at density 2 becomes 100 -
        // (50 - 12) = 62 px.
        if (drawTitle) {
            // big size
            valueBackgroundPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            valueForegroundPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else {
            // small size
            h -= h / 2 - (6 * density);
            valueBackgroundPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            valueForegroundPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }

        // At density 2 on a 400 x 100 canvas with a title, the title box is (30, 0, 370, 44) and
        // the value box is (30, 50, 370, 80). With percent 0.25, the bar is (0, 0, 100, 100).
        RectF titleRect = new RectF(15 * density, 0, w - 15 * density, h / 2 - (3 * density));
        RectF valueRect = new RectF(15 * density, h / 2, w - 15 * density, h - 10 * density);
        RectF barRect = new RectF(0, 0, Math.max(1 * density, w * percent), h);

        // When drawTitle is false, the title stays empty and its rect goes unused.
        CharSequence elTitle = drawTitle ? TextUtils.ellipsize(title, titleBackgroundPaint, titleRect.width(), TextUtils.TruncateAt.END) : "";
        CharSequence elValue = TextUtils.ellipsize(value, valueBackgroundPaint, valueRect.width(), TextUtils.TruncateAt.END);

        // draw background text

        if (drawTitle)
            canvas.drawText(elTitle, 0, elTitle.length(), titleRect.left, titleRect.bottom, titleBackgroundPaint);
        canvas.drawText(elValue, 0, elValue.length(), valueRect.left, valueRect.bottom, valueBackgroundPaint);

        // draw filled text

        canvas.clipRect(barRect);
        barPaint.setColor(color);
        canvas.drawRect(barRect, barPaint);

        if (drawTitle)
            canvas.drawText(elTitle, 0, elTitle.length(), titleRect.left, titleRect.bottom, titleForegroundPaint);
        canvas.drawText(elValue, 0, elValue.length(), valueRect.left, valueRect.bottom, valueForegroundPaint);
    }
}
