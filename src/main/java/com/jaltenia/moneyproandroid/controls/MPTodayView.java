/*
 * Draws today's date as a large day-of-month number and a vertical separator. Beside them it draws
 * the month and year near the bottom and the weekday name near the top. draw reads the current
 * time and the injected locale on every pass, so the text shows the date of the last redraw.
 * applyCurrentTheme reloads the tint colour into all three paints and redraws.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class MPTodayView extends Hilt_MPTodayView {

    @Inject MPThemeManager themeManager;
    @Inject ILocaleProvider localeProvider;
    private TextPaint mDayPaint;
    private TextPaint mDatePaint;
    private Paint mSeparatorPaint;

    public MPTodayView(Context context) {
        super(context);
        init();
    }

    public MPTodayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Reads themeManager, so the injected field must already be set when this runs.
     */
    private void init() {
        float screenDensity = getResources().getDisplayMetrics().density;

        mDayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mDayPaint.setColor(themeManager.colorTint());
        mDayPaint.setStyle(Paint.Style.FILL);
        mDayPaint.setTextSize(68 * screenDensity);
        mDayPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        mDatePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setColor(themeManager.colorTint());
        mDatePaint.setStyle(Paint.Style.FILL);
        mDatePaint.setTextSize(17 * screenDensity);
        mDatePaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        mSeparatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSeparatorPaint.setColor(themeManager.colorTint());
        mSeparatorPaint.setStyle(Paint.Style.FILL);
        // Canvas.drawLine ignores the paint style, so the FILL style still gives a 1.5 dp line.
        mSeparatorPaint.setStrokeWidth(screenDensity * 1.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float screenDensity = getResources().getDisplayMetrics().density;

        Calendar now = Calendar.getInstance();
        Locale locale = localeProvider.getLocale();
        // %te gives the day of month without a leading zero, %tA the full weekday name, and LLLL
        // the standalone month name, all in the provider's locale.
        String day = String.format(locale, "%1$te", now);
        String dayOfWeek = String.format(locale, "%1$tA", now);
        String date = new SimpleDateFormat("LLLL yyyy", locale).format(now.getTime());

        // The day number starts at x 0 with its baseline 17 dp above the bottom. The separator
        // runs from that baseline up to 20 dp below the top.
        canvas.drawText(day, 0, canvas.getHeight() - 17 * screenDensity, mDayPaint);

        float separatorX = 0 + mDayPaint.measureText(day) + 5 * screenDensity;
        canvas.drawLine(separatorX, canvas.getHeight() - 17 * screenDensity, separatorX, 20 * screenDensity, mSeparatorPaint);

        // The text column starts 5 dp past the separator plus its stroke width. At density 1, a
        // day "12" measuring 80 px puts the separator at x 85 and the text at x 91.5.
        float timeStampX = separatorX + mSeparatorPaint.getStrokeWidth() + 5 * screenDensity;
        canvas.drawText(date, timeStampX, canvas.getHeight() - 20 * screenDensity, mDatePaint);
        // The weekday baseline sits at 19 dp plus the text size from the top, so its glyph tops
        // land near 19 dp.
        canvas.drawText(dayOfWeek, timeStampX, 19 * screenDensity + mDatePaint.getTextSize(), mDatePaint);
    }

    public void applyCurrentTheme() {
        mDayPaint.setColor(themeManager.colorTint());
        mDatePaint.setColor(themeManager.colorTint());
        mSeparatorPaint.setColor(themeManager.colorTint());
        invalidate();
    }
}
