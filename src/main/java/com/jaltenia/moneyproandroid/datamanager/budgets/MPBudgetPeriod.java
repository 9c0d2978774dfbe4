/*
 * Models a budget period as a periodicity type plus a start and an end date. It can shift the
 * period forward or back by whole periods and builds the display titles and custom-start picker
 * choices for it. The periodicity type drives every switch, so it must be set before dates are
 * computed. setPeriodicityType snaps the start to the current period containing today, and
 * setStartDate always recomputes the end as start plus one period minus a day, at end of day.
 * customPeriodPickerValues temporarily rewrites start and end and restores them before returning,
 * and instances are made by the nested singleton Factory.
 */
package com.jaltenia.moneyproandroid.datamanager.budgets;

import android.content.Context;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class MPBudgetPeriod {
    /**
     * Marks the int constants below. Only equality is tested, and the values are not in length
     * order (Year 5 comes before Quarterly 6), so never compare them numerically. A new instance
     * holds 0, which matches no constant and falls to every default branch.
     */
    public @interface MPBudgetPeriodicityType {}

    public static final int BudgetPeriodicityTypePerDay = 1;
    public static final int BudgetPeriodicityTypePerWeek = 2;
    public static final int BudgetPeriodicityTypePerBiweekly = 3;
    public static final int BudgetPeriodicityTypePerMonth = 4;
    public static final int BudgetPeriodicityTypePerYear = 5;
    public static final int BudgetPeriodicityTypePerQuarterly = 6;
    public static final int BudgetPeriodicityTypePerSemiannually = 7;

    private final Context applicationContext;
    private final ILocaleProvider localeProvider;
    private final IEventEmitter eventEmitter;

    /**
     * Non-static inner class, so each item keeps a reference to the MPBudgetPeriod that made it.
     * date is the candidate start date that the title describes.
     */
    public class CustomPeriodPickerItem {
        public String title;
        public Date date;

        public CustomPeriodPickerItem(String title, Date date) {
            this.title = title;
            this.date = date;
        }
    }

    private int periodicityType;
    private Date startDate;
    private Date endDate;

    private MPBudgetPeriod(Context applicationContext, IEventEmitter eventEmitter, ILocaleProvider localeProvider) {
        this.applicationContext = applicationContext;
        this.localeProvider = localeProvider;
        this.eventEmitter = eventEmitter;
    }

    /**
     * Copies the type and both dates without recomputing the end, so a custom end set with
     * setEndDate survives. The copy refers to the same Date objects as this one.
     */
    public MPBudgetPeriod copy() {
        MPBudgetPeriod budgetPeriod = new MPBudgetPeriod(applicationContext, eventEmitter, localeProvider);
        budgetPeriod.periodicityType = this.periodicityType;
        budgetPeriod.startDate = this.startDate;
        budgetPeriod.endDate = this.endDate;

        return budgetPeriod;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    /**
     * Overwrites any end set earlier, so a custom end must be set with setEndDate after this call.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;

        this.endDate = this.calculateEndDate();
    }

    public Date getEndDate() {
        // Fills the end lazily from the current start and type when nothing has set it yet.
        if (this.endDate == null) {
            this.endDate = this.calculateEndDate();
        }

        return this.endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @MPBudgetPeriodicityType
    public int getPeriodicityType() {
        return this.periodicityType;
    }

    /**
     * Snaps the start to the beginning of the period containing today and, through setStartDate,
     * recomputes the end. The type is stored first because calculateEndDate reads it. Semiannual
     * periods start at the current month's start rather than at a half-year boundary, and an
     * unknown type leaves both dates as they were.
     */
    public void setPeriodicityType(@MPBudgetPeriodicityType int periodicityType) {
        this.periodicityType = periodicityType;

        Date today = MPDateUtils.today();

        switch (this.periodicityType) {
            default:
                break;
            case BudgetPeriodicityTypePerDay:
                this.setStartDate(MPDateUtils.startOfDay(today));
                break;
            case BudgetPeriodicityTypePerWeek:
            case BudgetPeriodicityTypePerBiweekly:
                this.setStartDate(MPDateUtils.startOfWeek(today));
                break;
            case BudgetPeriodicityTypePerMonth:
            case BudgetPeriodicityTypePerSemiannually:
                this.setStartDate(MPDateUtils.startOfMonth(today));
                break;
            case BudgetPeriodicityTypePerYear:
                this.setStartDate(MPDateUtils.startOfYear(today));
                break;
            case BudgetPeriodicityTypePerQuarterly:
                this.setStartDate(MPDateUtils.startOfQuarter(today));
                break;
        }
    }

    /**
     * Adds one period to the start, steps back a day and moves to the end of that day. For
     * example, a monthly start on the 1st gives the last day of that month, and a biweekly start
     * on a Monday gives the Sunday thirteen days later.
     */
    private Date calculateEndDate() {
        Date endDate = null;
        switch (this.periodicityType) {
            default:
                break;
            case BudgetPeriodicityTypePerDay:
                endDate = MPDateUtils.getDateByAddingDays(this.startDate, 1);
                break;
            case BudgetPeriodicityTypePerWeek:
                endDate = MPDateUtils.getDateByAddingWeeks(this.startDate, 1);
                break;
            case BudgetPeriodicityTypePerBiweekly:
                endDate = MPDateUtils.getDateByAddingWeeks(this.startDate, 2);
                break;
            case BudgetPeriodicityTypePerMonth:
                endDate = MPDateUtils.getDateByAddingMonths(this.startDate, 1);
                break;
            case BudgetPeriodicityTypePerYear:
                endDate = MPDateUtils.getDateByAddingYears(this.startDate, 1);
                break;
            case BudgetPeriodicityTypePerQuarterly:
                endDate = MPDateUtils.getDateByAddingMonths(this.startDate, 3);
                break;
            case BudgetPeriodicityTypePerSemiannually:
                endDate = MPDateUtils.getDateByAddingMonths(this.startDate, 6);
                break;
        }

        endDate = MPDateUtils.getDateByAddingDays(endDate, -1);
        return MPDateUtils.endOfDay(endDate);
    }

    /**
     * Moves the start by count periods, with a negative count going backwards, then recomputes the
     * end. For example, quarterly with count -1 moves the start back 3 months. Any custom end set
     * earlier is replaced.
     */
    public void addPeriods(int count) {
        Date startDate = null;

        switch (this.periodicityType) {
            default:
                break;
            case BudgetPeriodicityTypePerDay:
                startDate = MPDateUtils.getDateByAddingDays(this.startDate, count);
                break;
            case BudgetPeriodicityTypePerWeek:
                startDate = MPDateUtils.getDateByAddingWeeks(this.startDate, count);
                break;
            case BudgetPeriodicityTypePerBiweekly:
                startDate = MPDateUtils.getDateByAddingWeeks(this.startDate, 2 * count);
                break;
            case BudgetPeriodicityTypePerMonth:
                startDate = MPDateUtils.getDateByAddingMonths(this.startDate, count);
                break;
            case BudgetPeriodicityTypePerYear:
                startDate = MPDateUtils.getDateByAddingYears(this.startDate, count);
                break;
            case BudgetPeriodicityTypePerQuarterly:
                startDate = MPDateUtils.getDateByAddingMonths(this.startDate, 3 * count);
                break;
            case BudgetPeriodicityTypePerSemiannually:
                startDate = MPDateUtils.getDateByAddingMonths(this.startDate, 6 * count);
                break;
        }

        this.setStartDate(startDate);
    }

    /**
     * Leaves this period untouched and returns a new one shifted by count periods.
     * setPeriodicityType is called first so calculateEndDate sees the right type; its today-based
     * start is then replaced by the shifted one.
     */
    public MPBudgetPeriod budgetPeriodByAddingPeriods(int count) {
        MPBudgetPeriod budgetPeriod = new MPBudgetPeriod(applicationContext, eventEmitter, localeProvider);
        budgetPeriod.setPeriodicityType(this.getPeriodicityType());

        switch (this.periodicityType) {
            default:
                break;
            case BudgetPeriodicityTypePerDay:
                budgetPeriod.setStartDate(MPDateUtils.getDateByAddingDays(this.startDate, count));
                break;
            case BudgetPeriodicityTypePerWeek:
                budgetPeriod.setStartDate(MPDateUtils.getDateByAddingWeeks(this.startDate, count));
                break;
            case BudgetPeriodicityTypePerBiweekly:
                budgetPeriod.setStartDate(MPDateUtils.getDateByAddingWeeks(this.startDate, 2 * count));
                break;
            case BudgetPeriodicityTypePerMonth:
                budgetPeriod.setStartDate(MPDateUtils.getDateByAddingMonths(this.startDate, count));
                break;
            case BudgetPeriodicityTypePerYear:
                budgetPeriod.setStartDate(MPDateUtils.getDateByAddingYears(this.startDate, count));
                break;
            case BudgetPeriodicityTypePerQuarterly:
                budgetPeriod.setStartDate(MPDateUtils.getDateByAddingMonths(this.startDate, 3 * count));
                break;
            case BudgetPeriodicityTypePerSemiannually:
                budgetPeriod.setStartDate(MPDateUtils.getDateByAddingMonths(this.startDate, 6 * count));
                break;
        }

        return budgetPeriod;
    }

    /**
     * A month starting on day 1, or a year starting in January, gets the calendar-style title from
     * titleFor. Any other start, and every other type, uses customPeriodTitle(false).
     */
    public String title() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.startDate);

        if (periodicityType == BudgetPeriodicityTypePerMonth && calendar.get(Calendar.DAY_OF_MONTH) == 1) {
            return titleFor(this.startDate, this.endDate);
        }

        // Only the month is checked here; titleFor also requires day 1 and otherwise falls back to
        // customTitle.
        if (periodicityType == BudgetPeriodicityTypePerYear && calendar.get(Calendar.MONTH) == 0) {
            return titleFor(this.startDate, this.endDate);
        }

        return customPeriodTitle(false);
    }

    /**
     * Reads the day, month and year of rangeStart, then points the calendar at now so the branches
     * can compare against the current year.
     */
    private String titleFor(Date rangeStart, Date rangeEnd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(rangeStart);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        calendar.setTime(new Date());

        switch (periodicityType) {
            default:
                return "";
            case BudgetPeriodicityTypePerDay:
                DateFormat dateFormatter = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, localeProvider.getLocale());
                return dateFormatter.format(rangeStart);
            case BudgetPeriodicityTypePerWeek:
            case BudgetPeriodicityTypePerBiweekly:
                if (year != calendar.get(Calendar.YEAR)) {
                    return customTitle(rangeStart, rangeEnd);
                }

                return customPeriodTitle(false);
            case BudgetPeriodicityTypePerMonth:
                if (day == 1) {
                    // The standalone abbreviated month name has a trailing space and is
                    // capitalised on its first character, since standalone names can be lowercase
                    // in the chosen locale; the four-digit year follows.
                    SimpleDateFormat monthDateFormatter = new SimpleDateFormat("LLL ", localeProvider.getLocale());
                    String monthTitle = monthDateFormatter.format(rangeStart);
                    SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy", localeProvider.getLocale());
                    monthTitle = monthTitle.substring(0, 1).toUpperCase() + monthTitle.substring(1);

                    return monthTitle + yearFormatter.format(rangeStart);
                } else {
                    return customTitle(rangeStart, rangeEnd);
                }

            case BudgetPeriodicityTypePerYear:
                // Only a period starting on the first of January gets the bare year. Other year
                // periods get the short numeric range.
                if (day == 1 && month == 0) {
                    SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy", localeProvider.getLocale());
                    return yearFormatter.format(rangeStart);
                } else {
                    return customTitle(rangeStart, rangeEnd);
                }

            case BudgetPeriodicityTypePerQuarterly:
            case BudgetPeriodicityTypePerSemiannually:
                if (day == 1) {
                    SimpleDateFormat monthDateFormatter = new SimpleDateFormat("LLLL yyyy", localeProvider.getLocale());
                    return String.format("%s - %s", monthDateFormatter.format(rangeStart), monthDateFormatter.format(rangeEnd));
                } else {
                    return customTitle(rangeStart, rangeEnd);
                }
        }
    }

    /**
     * Builds the choices for where a custom period may start. setPeriodicityType first resets this
     * object to the current period, then each candidate start is applied with setStartDate so
     * customPeriodTitle(true) sees its start and end. Week types offer each day from startOfWeek
     * to endOfWeek, month offers days 1 through 28, year offers the first of each month of the
     * year, and quarterly offers the first of each month of the quarter. Day and semiannual types
     * get an empty list.
     */
    public List<CustomPeriodPickerItem> customPeriodPickerValues() {
        List<CustomPeriodPickerItem> values = new ArrayList<>();

        // Saved because the loops below overwrite startDate and endDate.
        Date startDate = this.startDate;
        Date endDate = this.endDate;

        this.setPeriodicityType(this.periodicityType);
        Date dateIterator;
        Date period;
        switch (this.periodicityType) {
            default:
                break;
            case BudgetPeriodicityTypePerWeek:
            case BudgetPeriodicityTypePerBiweekly:
                dateIterator = MPDateUtils.startOfWeek(this.startDate);
                period = MPDateUtils.endOfWeek(this.startDate);

                while (dateIterator.getTime() <= period.getTime()) {
                    this.setStartDate(dateIterator);

                    String value = this.customPeriodTitle(true);
                    values.add(new CustomPeriodPickerItem(value, dateIterator));

                    dateIterator = MPDateUtils.getDateByAddingDays(dateIterator, 1);
                }
                break;
            case BudgetPeriodicityTypePerMonth:
                dateIterator = MPDateUtils.startOfMonth(this.startDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateIterator);
                // Capped at the 28th, the last day present in every month, so each offered start
                // day exists in any month.
                calendar.set(Calendar.DATE, 28);
                period = MPDateUtils.endOfDay(calendar.getTime());

                while (dateIterator.getTime() <= period.getTime()) {
                    this.setStartDate(dateIterator);

                    String value = this.customPeriodTitle(true);
                    values.add(new CustomPeriodPickerItem(value, dateIterator));

                    dateIterator = MPDateUtils.getDateByAddingDays(dateIterator, 1);
                }
                break;
            case BudgetPeriodicityTypePerYear:
                dateIterator = MPDateUtils.startOfYear(this.startDate);
                period = MPDateUtils.endOfYear(this.startDate);

                while (dateIterator.getTime() <= period.getTime()) {
                    this.setStartDate(dateIterator);

                    String value = this.customPeriodTitle(true);
                    values.add(new CustomPeriodPickerItem(value, dateIterator));

                    dateIterator = MPDateUtils.getDateByAddingMonths(dateIterator, 1);
                }
                break;
            case BudgetPeriodicityTypePerQuarterly:
                dateIterator = MPDateUtils.startOfQuarter(this.startDate);
                period = MPDateUtils.endOfQuarter(this.startDate);

                while (dateIterator.getTime() <= period.getTime()) {
                    this.setStartDate(dateIterator);

                    String value = this.customPeriodTitle(true);
                    values.add(new CustomPeriodPickerItem(value, dateIterator));

                    dateIterator = MPDateUtils.getDateByAddingMonths(dateIterator, 1);
                }
                break;
        }

        // Restored by direct assignment rather than setStartDate, so the saved end is kept instead
        // of recomputed.
        this.startDate = startDate;
        this.endDate = endDate;

        return values;
    }

    /**
     * Short titles, used by the picker, name only the parts that vary within one cycle. Week types
     * get weekday abbreviations, quarterly and yearly get full month names, and monthly gets day
     * numbers passed into the localized DatePeriodFromToTitle string; other types get an empty
     * string. These short formatters use the default locale, not localeProvider.
     */
    public String customPeriodTitle(boolean shortTitle) {
        if (shortTitle) {
            switch (this.periodicityType) {
                default:
                    return "";
                case BudgetPeriodicityTypePerWeek:
                case BudgetPeriodicityTypePerBiweekly: {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE");
                    return String.format("%s - %s", dateFormatter.format(this.startDate), dateFormatter.format(this.endDate));
                }
                case BudgetPeriodicityTypePerQuarterly:
                case BudgetPeriodicityTypePerYear: {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("LLLL");
                    return String.format("%s - %s", dateFormatter.format(this.startDate), dateFormatter.format(this.endDate));
                }
                case BudgetPeriodicityTypePerMonth: {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("d");
                    String title = this.applicationContext.getString(R.string.DatePeriodFromToTitle);
                    return String.format(title, dateFormatter.format(this.startDate), dateFormatter.format(this.endDate));
                }
            }
        } else {
            // Long form: day periods get a single medium date. Every other type shows start and
            // end through dateFormatterForCustomPeriod, e.g. a monthly period starting on the 15th
            // shows the abbreviated month and day for both ends.
            DateFormat dateFormat = this.dateFormatterForCustomPeriod();
            if (this.periodicityType == BudgetPeriodicityTypePerDay) {
                return dateFormat.format(this.startDate);
            }

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(new Date());
            int todayYear = calendar.get(Calendar.YEAR);

            calendar.setTime(this.startDate);
            int startYear = calendar.get(Calendar.YEAR);

            calendar.setTime(this.endDate);
            int endYear = calendar.get(Calendar.YEAR);

            // For types other than yearly and quarterly, a range with neither end in the current
            // year switches to the numeric customTitle, because the month-and-day pattern omits
            // the year.
            if (this.periodicityType != BudgetPeriodicityTypePerYear &&
                    this.periodicityType != BudgetPeriodicityTypePerQuarterly &&
                    startYear != todayYear && endYear != todayYear) {
                return customTitle(this.startDate, this.endDate);
            }

            return String.format("%s - %s", dateFormat.format(this.startDate), dateFormat.format(this.endDate));
        }
    }

    /**
     * Day periods use the locale's medium date. Week, biweekly and monthly omit the year, and
     * yearly and quarterly show month and year. Semiannual and unknown types fall to the
     * default-locale date instance.
     */
    private DateFormat dateFormatterForCustomPeriod() {
        switch (this.periodicityType) {
            default:
                return SimpleDateFormat.getDateInstance();
            case BudgetPeriodicityTypePerDay:
                return SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, localeProvider.getLocale());
            case BudgetPeriodicityTypePerWeek:
            case BudgetPeriodicityTypePerBiweekly:
            case BudgetPeriodicityTypePerMonth:
                return new SimpleDateFormat("LLL d");
            case BudgetPeriodicityTypePerYear:
            case BudgetPeriodicityTypePerQuarterly:
                return new SimpleDateFormat("LLL yyyy");
        }
    }

    /**
     * Numeric SHORT-style range in the default locale, used when the year has to be visible.
     */
    private String customTitle(Date rangeStart, Date rangeEnd) {
        DateFormat dateFormatter = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        String title = "%s - %s";

        return String.format(title, dateFormatter.format(rangeStart), dateFormatter.format(rangeEnd));
    }

    /**
     * Scoped as a singleton so one factory holds the shared context, locale provider and event
     * emitter. Each create returns a period with type 0 and no dates, so callers set the
     * periodicity type before reading dates or titles.
     */
    @Singleton
    public static class Factory {
        private final Context applicationContext;
        private final ILocaleProvider localeProvider;
        private final IEventEmitter eventEmitter;

        @Inject
        public Factory(Context applicationContext, ILocaleProvider localeProvider, IEventEmitter eventEmitter) {
            this.applicationContext = applicationContext;
            this.localeProvider = localeProvider;
            this.eventEmitter = eventEmitter;
        }

        public MPBudgetPeriod create() {
            // The constructor takes the emitter before the locale provider, the reverse of this
            // factory's own parameter order.
            return new MPBudgetPeriod(applicationContext, eventEmitter, localeProvider);
        }
    }
}
