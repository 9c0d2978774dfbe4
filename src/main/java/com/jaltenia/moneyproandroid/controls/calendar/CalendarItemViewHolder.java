/*
 * Holds one day cell in a RecyclerView calendar. It shows the day-of-month number and draws two
 * custom drawables. The background draws a filled rounded rectangle when the day is selected and
 * an outlined one when it is today, and both can appear together. The indicator draws a small
 * centred dot for one transaction state. The setters only store flags and invalidate the matching
 * drawable, and each drawable reads the holder's flags when it draws. Paints are created on first
 * use and then cached, so each holder keeps the theme colours it first read.
 */
package com.jaltenia.moneyproandroid.controls.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class CalendarItemViewHolder extends RecyclerView.ViewHolder {

    private final MPThemeManager themeManager;
    private final Context applicationContext;
    private final ILocaleProvider localeProvider;

    private final TextView mDay;
    private Date mDate;
    /**
     * The drawable reads selected and isToday from the enclosing holder every time it draws, so
     * setting a flag and invalidating is enough to update the cell.
     */
    private final Drawable mBackground = new Drawable() {
        private Paint fillPaint = null;
        private Paint strokePaint = null;

        private Paint getFillPaint() {
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setColor(themeManager.colorBudgetFill());
                fillPaint.setStyle(Paint.Style.FILL);
            }
            return fillPaint;
        }

        private Paint getStrokePaint() {
            if (strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setColor(themeManager.colorTint());
                strokePaint.setStyle(Paint.Style.STROKE);
                // Gives a 1dp outline: the display density converts one density-independent pixel
                // into device pixels.
                strokePaint.setStrokeWidth(applicationContext.getResources().getDisplayMetrics().density);
            }
            return strokePaint;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Both sizes are in dp. At density 2.0 the inset is 4px and the radius is 6px, so on a
            // 100x80 canvas the rectangle spans from (4,4) to (96,76).
            float inset = 2 * applicationContext.getResources().getDisplayMetrics().density;
            float radius = 3 * applicationContext.getResources().getDisplayMetrics().density;

            if (selected) {
                Paint fillPaint = getFillPaint();

                canvas.drawRoundRect(new RectF(inset, inset, canvas.getWidth() - inset, canvas.getHeight() - inset), radius, radius, fillPaint);
            }

            // The today outline is drawn after the selection fill, so a selected today cell shows
            // the outline on top of the fill.
            if (isToday) {
                Paint strokePaint = getStrokePaint();

                canvas.drawRoundRect(new RectF(inset, inset, canvas.getWidth() - inset, canvas.getHeight() - inset), radius, radius, strokePaint);
            }
        }

        // Alpha and colour filters are ignored, and getOpacity reports TRANSLUCENT so the
        // framework treats the cell as possibly see-through.
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    private final Drawable indicator = new Drawable() {
        private Paint registeredPaint = null;
        private Paint plannedPaint = null;
        private Paint overduePaint = null;

        private Paint getRegisteredPaint() {
            if (registeredPaint == null) {
                registeredPaint = new Paint();
                registeredPaint.setAntiAlias(true);
                registeredPaint.setColor(themeManager.colorTransactionStateRegistered());
                registeredPaint.setStyle(Paint.Style.FILL);
            }
            return registeredPaint;
        }

        private Paint getPlannedPaint() {
            if (plannedPaint == null) {
                plannedPaint = new Paint();
                plannedPaint.setAntiAlias(true);
                plannedPaint.setColor(themeManager.colorTransactionStatePlanned());
                // Planned days draw an outlined ring, while registered and overdue days draw
                // filled dots.
                plannedPaint.setStyle(Paint.Style.STROKE);
                plannedPaint.setStrokeWidth(applicationContext.getResources().getDisplayMetrics().density);
            }
            return plannedPaint;
        }

        private Paint getOverduePaint() {
            if (overduePaint == null) {
                overduePaint = new Paint();
                overduePaint.setAntiAlias(true);
                overduePaint.setColor(themeManager.colorTransactionStateOverdue());
                overduePaint.setStyle(Paint.Style.FILL);
            }
            return overduePaint;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Paint paint = null;

            // Only one dot is drawn, chosen by priority: overdue, then planned, then registered.
            // With planned and overdue both true, the overdue paint wins.
            if (iOverdue) {
                paint = getOverduePaint();
            } else if (iPlanned) {
                paint = getPlannedPaint();
            } else if (iRegistered) {
                paint = getRegisteredPaint();
            }

            // When all three flags are false, no paint is chosen and the indicator stays empty.
            if (paint != null) {
                // A 3dp radius, centred on the indicator view's canvas, so at density 3.0 the dot
                // is 9px across its radius.
                float radius = 3 * applicationContext.getResources().getDisplayMetrics().density;

                canvas.drawCircle(((float)canvas.getWidth()) / 2, ((float)canvas.getHeight()) / 2, radius, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    /**
     * All flags start false, so a new or reused holder draws neither highlight nor dot until the
     * adapter calls the setters.
     */
    private boolean isToday = false;
    private boolean selected = false;
    private boolean iRegistered = false;
    private boolean iPlanned = false;
    private boolean iOverdue = false;

    /**
     * Carries the injected context, theme manager and locale provider, so an adapter can build
     * holders from just an item view.
     */
    public static class Factory {
        private final Context applicationContext;
        private final MPThemeManager themeManager;
        private final ILocaleProvider localeProvider;

        @Inject
        public Factory(Context applicationContext, MPThemeManager themeManager, ILocaleProvider localeProvider) {
            this.applicationContext = applicationContext;
            this.themeManager = themeManager;
            this.localeProvider = localeProvider;
        }

        public CalendarItemViewHolder create(@NonNull View itemView) {
            return new CalendarItemViewHolder(itemView, applicationContext, themeManager, localeProvider);
        }
    }

    public CalendarItemViewHolder(@NonNull View itemView, Context applicationContext, MPThemeManager themeManager, ILocaleProvider localeProvider) {
        super(itemView);
        this.applicationContext = applicationContext;
        this.themeManager = themeManager;
        this.localeProvider = localeProvider;

        mDay = itemView.findViewById(R.id.day);

        View indicatorView = itemView.findViewById(R.id.indicator);

        itemView.setBackground(mBackground);
        indicatorView.setBackground(indicator);
    }

    public void setDate(Date date) {
        mDate = date;
        // Tagging the item view with the date lets code that only has the view, such as a click
        // handler, recover the day it shows.
        itemView.setTag(mDate);

        // Calendar.setTime dereferences the date, so setDate needs a non-null date. The calendar
        // uses the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);

        // The %te conversion prints the day of the month without a leading zero, so the 5th shows
        // as "5" in the locale's digits.
        mDay.setText(String.format(localeProvider.getLocale(),"%1$te", calendar));
    }

    public Date getDate() {
        return mDate;
    }

    public void setDayTextColor(int color) {
        mDay.setTextColor(color);
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
        // invalidateSelf asks the view the drawable is attached to for a redraw, and that redraw
        // reads the new flag.
        mBackground.invalidateSelf();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        mBackground.invalidateSelf();
    }

    public void setIndicatorStates(boolean registered, boolean planned, boolean overdue) {
        iRegistered = registered;
        iPlanned = planned;
        iOverdue = overdue;

        indicator.invalidateSelf();
    }
}
