/*
 * Holds one day cell of a calendar grid: its date, the day-of-month label, and two custom
 * drawables. The cell background draws a filled rounded rectangle when the day is selected and an
 * outlined one when it is today. The indicator draws a single dot for the day's transaction state.
 * Setters update plain flags and call invalidateSelf so that the drawables repaint. Paints are
 * built lazily from MPThemeManager colours on first draw and then cached for the life of the
 * holder. The nested Factory keeps the shared context, theme and locale so that callers only
 * supply the item view.
 */
package com.jaltenia.moneyproandroid.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class CalendarItemViewHolder extends RecyclerView.ViewHolder {
    private Date mDate;
    private TextView mDay;

    /**
     * These flags are read only inside the draw methods, so changing them has no visible effect
     * until the matching drawable is invalidated.
     */
    private boolean isToday = false;
    private boolean selected = false;
    private boolean iRegistered = false;
    private boolean iPlanned = false;
    private boolean iOverdue = false;

    private final Context applicationContext;
    private final MPThemeManager themeManager;
    private final ILocaleProvider localeProvider;

    public CalendarItemViewHolder(View itemView, Context applicationContext, MPThemeManager themeManager, ILocaleProvider localeProvider) {
        super(itemView);

        this.applicationContext = applicationContext;
        this.themeManager = themeManager;
        this.localeProvider = localeProvider;

        // The layout must contain views with ids day and indicator; if indicator is missing,
        // findViewById returns null and the setBackground call below throws.
        mDay = itemView.findViewById(R.id.day);
        View mIndicator = itemView.findViewById(R.id.indicator);

        // mBackground and indicator are declared further down, but field initializers run before
        // the constructor body, so both drawables already exist here.
        itemView.setBackground(mBackground);
        mIndicator.setBackground(indicator);
    }

    /**
     * The date is also stored as the view tag, so code holding only the item view can recover its
     * date. %1$te formats the day of the month without a leading zero, for example 5 rather than
     * 05, using the default time zone of Calendar.getInstance.
     */
    public void setDate(Date date) {
        mDate = date;
        itemView.setTag(mDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        mDay.setText(String.format(localeProvider.getLocale(), "%1$te", calendar));
    }

    public Date getDate() {
        return mDate;
    }

    public void setDayTextColor(int color) {
        mDay.setTextColor(color);
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
        mBackground.invalidateSelf();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        mBackground.invalidateSelf();
    }

    /**
     * The indicator shows only one state, in the priority overdue, then planned, then registered.
     * Passing true for all three therefore draws only the overdue dot.
     */
    public void setIndicatorStates(boolean registered, boolean planned, boolean overdue) {
        this.iRegistered = registered;
        this.iPlanned = planned;
        this.iOverdue = overdue;
        indicator.invalidateSelf();
    }

    /**
     * The paints are created lazily because this initializer runs before the constructor assigns
     * themeManager and applicationContext. Once created, their colours stay fixed, so a theme
     * change is not picked up by an existing holder.
     */
    private final Drawable mBackground = new Drawable() {
        Paint fillPaint = null;
        Paint strokePaint = null;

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
                strokePaint.setStrokeWidth(1 * applicationContext.getResources().getDisplayMetrics().density);
            }
            return strokePaint;
        }

        @Override
        public void draw(Canvas canvas) {
            // The shape is inset by 2 dp with 3 dp corners. At density 2 on a 100 by 100 canvas,
            // the rectangle runs from (4,4) to (96,96) with a 6 px radius.
            final float teritorialBorder = 2 * applicationContext.getResources().getDisplayMetrics().density;
            final float teritorialCornerRadius = 3 * applicationContext.getResources().getDisplayMetrics().density;
            if (selected) {
                Paint fillPaint = getFillPaint();
                canvas.drawRoundRect(new RectF(teritorialBorder, teritorialBorder, canvas.getWidth() - teritorialBorder, canvas.getHeight() - teritorialBorder), teritorialCornerRadius, teritorialCornerRadius, fillPaint);
            }
            // The outline is drawn after the fill, so a day that is both selected and today shows
            // the tint outline on top of the fill.
            if (isToday) {
                Paint strokePaint = getStrokePaint();
                canvas.drawRoundRect(new RectF(teritorialBorder, teritorialBorder, canvas.getWidth() - teritorialBorder, canvas.getHeight() - teritorialBorder), teritorialCornerRadius, teritorialCornerRadius, strokePaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    /**
     * Only the planned paint uses STROKE, so a planned day gets a hollow 1 dp ring, while
     * registered and overdue days get solid dots.
     */
    private final Drawable indicator = new Drawable() {
        Paint registeredPaint = null;
        Paint plannedPaint = null;
        Paint overduePaint = null;

        Paint getRegisteredPaint() {
            if (registeredPaint == null) {
                registeredPaint = new Paint();
                registeredPaint.setAntiAlias(true);
                registeredPaint.setColor(themeManager.colorTransactionStateRegistered());
                registeredPaint.setStyle(Paint.Style.FILL);
            }
            return registeredPaint;
        }

        Paint getPlannedPaint() {
            if (plannedPaint == null) {
                plannedPaint = new Paint();
                plannedPaint.setAntiAlias(true);
                plannedPaint.setColor(themeManager.colorTransactionStatePlanned());
                plannedPaint.setStyle(Paint.Style.STROKE);
                plannedPaint.setStrokeWidth(1 * applicationContext.getResources().getDisplayMetrics().density);
            }
            return plannedPaint;
        }

        Paint getOverduePaint() {
            if (overduePaint == null) {
                overduePaint = new Paint();
                overduePaint.setAntiAlias(true);
                overduePaint.setColor(themeManager.colorTransactionStateOverdue());
                overduePaint.setStyle(Paint.Style.FILL);
            }
            return overduePaint;
        }

        @Override
        public void draw(Canvas canvas) {
            Paint indicatorPaint = null;
            if (iOverdue)
                indicatorPaint = getOverduePaint();
            else if (iPlanned)
                indicatorPaint = getPlannedPaint();
            else if (iRegistered)
                indicatorPaint = getRegisteredPaint();
            // When no flag is set, nothing is drawn and the indicator view stays blank.
            if (indicatorPaint != null) {
                // The dot is centred in the canvas with a 3 dp radius, which is 6 px at density 2.
                final float Radius = 3 * applicationContext.getResources().getDisplayMetrics().density;
                canvas.drawCircle(canvas.getWidth() / 2.f, canvas.getHeight() / 2.f, Radius, indicatorPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    /**
     * Each holder it builds shares the same context, theme manager and locale provider, so an
     * adapter only needs to supply the inflated view.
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

        public CalendarItemViewHolder create(View itemView) {
            return new CalendarItemViewHolder(itemView, applicationContext, themeManager, localeProvider);
        }
    }
}
