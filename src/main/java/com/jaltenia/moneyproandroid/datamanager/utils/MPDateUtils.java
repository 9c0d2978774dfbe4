/*
 * Static date arithmetic over java.util.Calendar, mostly in the device's default zone: period
 * boundaries, adding units, counting spans, comparing days and shifting instants by the zone
 * offset. Each method builds its own Calendar, except the getYMD overload that takes one, so calls
 * share no state. End-of-period methods go to the period's start, add one unit and step back one
 * millisecond, reusing the start methods. Components packs a year, month and day into a sortable
 * number.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class MPDateUtils {

    private static final String TAG = "MPDateUtils";

    public static class Events {
        public static String DateChanged = "MPDateUtils.DateChanged";
    }

    /**
     * Year, one-based month and day of month read from a calendar at construction; the private
     * constructor means only the getYMD methods make them.
     */
    public static class Components {
        public int y;
        public int m;
        public int d;

        private Components(Calendar calendar) {
            y = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to give 1 to 12.
            m = calendar.get(Calendar.MONTH) + 1;
            d = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public long asKey() {
            // Packs the date as decimal digits YYYYMMDD: month 3 and day 5 fill the last four
            // digits as 0305, so keys sort in date order. The product is computed in int before
            // widening to long.
            return y * 10000 + m * 100 + d;
        }

        public String asStringKey() {
            return String.valueOf(asKey());
        }
    }

    public static boolean isToday(Date date) {
        Date today = new Date();
        Date startOfTheDay = MPDateUtils.startOfDay(today);
        Date endOfTheDay = MPDateUtils.endOfDay(today);
        long timestamp = date.getTime();
        // Both bounds are inclusive and taken in the default zone, from local midnight to the last
        // millisecond of the current local day.
        return timestamp >= startOfTheDay.getTime() && timestamp <= endOfTheDay.getTime();
    }

    public static boolean isCurrentYear(Date date) {
        Date now = new Date();
        Calendar nowCalendar = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);
        dateCalendar.setTime(date);
        return nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR);
    }

    public static Date today() {
        return startOfDay(new Date());
    }

    /**
     * Keeps the date part of the argument and takes hour, minute, second and millisecond from the
     * current clock, both read in the default zone.
     */
    public static Date currentTimeWithDate(Date date) {
        Calendar current = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = current.get(Calendar.HOUR_OF_DAY);
        int minutes = current.get(Calendar.MINUTE);
        int seconds = current.get(Calendar.SECOND);
        int milliseconds = current.get(Calendar.MILLISECOND);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, milliseconds);
        return calendar.getTime();
    }

    public static Date dateWithTime(Date date, int hours, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Reuses the caller's calendar and its zone, overwriting the time already set on it.
     */
    public static Components getYMD(Calendar calendar, Date date) {
        calendar.setTime(date);
        return new Components(calendar);
    }

    public static Components getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Switching the zone after setTime keeps the instant but makes the fields read in GMT, so
        // the components are the GMT date, which can differ from the local date near midnight.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return new Components(calendar);
    }

    public static Components getYMD_LocalTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new Components(calendar);
    }

    /**
     * Same key as getYMD(date).asKey(), without making a Components object.
     */
    public static long getYMD_Fast_AsKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return year * 10000 + month * 100 + day;
    }

    /**
     * Cleared fields are resolved as zero, so the result is local midnight of the same day.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTime();
    }

    public static Date startOfGlobalDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        // Here the zone is switched after the hour was set, so getTime resolves the edited date
        // fields against GMT; the result is midnight GMT of the local calendar date, not local
        // midnight.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return calendar.getTime();
    }

    public static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));

        // Adding a calendar day rather than 24 hours keeps 23- and 25-hour daylight-saving days
        // right; stepping back 1 ms gives 23:59:59.999.
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date endOfGlobalDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Adding to DAY_OF_WEEK moves by whole days, as DATE does, so this is the GMT-resolved
        // start plus one day minus 1 ms.
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date startOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));

        // Stays within the same locale week, so with a Monday start a Sunday moves back six days.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        return calendar.getTime();
    }

    public static Date endOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfWeek(date));

        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date startOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));

        // Built on startOfDay, so the time is already midnight; only the day moves to 1.
        calendar.set(Calendar.DATE, 1);

        return calendar.getTime();
    }

    public static Date endOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfMonth(date));

        // Adding a month to day 1 can never overflow a shorter month, so this reaches the next
        // month's first day before stepping back 1 ms.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date startOfQuarter(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));

        // MONTH is zero-based: May is 4, 4 % 3 = 1, so 4 - 1 = 3 months are added to the start of
        // the year, giving April 1.
        int currentMonth = calendar.get(Calendar.MONTH);
        int quarterMonth = 3;
        int quarterOffset = currentMonth % quarterMonth;
        int quarterMonthDiff = currentMonth - quarterOffset;

        return getDateByAddingMonths(startOfYear(date), quarterMonthDiff);
    }

    public static Date endOfQuarter(Date date) {
        return getDateByAddingTime(getDateByAddingMonths(startOfQuarter(date), 3),-1);
    }

    public static Date startOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfMonth(date));

        // startOfMonth already set day 1 and midnight, so only the month moves back to January.
        calendar.set(Calendar.MONTH, 0);
        return calendar.getTime();
    }

    public static Date endOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfYear(date));

        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * The int parameter limits one shift to about 24.8 days either way.
     */
    public static Date getDateByAddingTime(Date d, int milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.MILLISECOND, milliseconds);
        return calendar.getTime();
    }

    public static Date getDateByAddingDays(Date d, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    public static Date getDateByAddingWeeks(Date d, int weeks) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.WEEK_OF_YEAR, weeks);
        return calendar.getTime();
    }

    public static Date getDateByAddingMonths(Date d, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static Date getDateByAddingYears(Date d, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    /**
     * Date part comes from d, time of day from date, both read in the default zone.
     */
    public static Date getDateByReplacingHMS(Date d, Date date) {
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTime(date);
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(d);
        calendarDate.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY));
        calendarDate.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE));
        calendarDate.set(Calendar.SECOND, calendarTime.get(Calendar.SECOND));
        calendarDate.set(Calendar.MILLISECOND, calendarTime.get(Calendar.MILLISECOND));
        return calendarDate.getTime();
    }

    public static boolean isWeekend(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 and Saturday 7, so only those two count as weekend, whatever
        // the locale.
        return weekday == 1 || weekday == 7;
    }

    public static boolean isWeekend(int offset) {
        // Offset counts from the locale's first weekday; one wrap covers offsets 0 to 6. With
        // Monday first (2), offset 5 gives 7, Saturday, and offset 6 gives 8, wrapped to 1,
        // Sunday.
        int firstDate = Calendar.getInstance().getFirstDayOfWeek() + offset;
        if (firstDate > 7) {
            firstDate = firstDate - 7;
        }
        return firstDate == 1 || firstDate == 7;
    }

    public static String weekdayShortStringForIndex(int offset, Locale locale) {
        String result;
        int firstDate = Calendar.getInstance().getFirstDayOfWeek() + offset;
        if (firstDate > 7) {
            firstDate = firstDate - 7;
        }
        // getShortWeekdays is indexed by Calendar's day constants from 1, matching the wrapped
        // value; the first weekday still comes from the default locale, not the one passed in.
        result = DateFormatSymbols.getInstance(locale).getShortWeekdays()[firstDate];
        return result;
    }

    public static int daysCountBetweenDates(Date dateStart, Date dateEnd) {
        // Divides by a double day length and truncates toward zero: 36 hours gives 1.5 and so 1,
        // and an end before the start gives a negative count.
        return (int)((dateEnd.getTime() - dateStart.getTime()) / (1000.0 * 60 * 60 * 24));
    }

    public static int monthsCountBetweenDates(Date dateStart, Date dateEnd) {
        Calendar start = new GregorianCalendar();
        start.setTime(dateStart);
        Calendar end = new GregorianCalendar();
        end.setTime(dateEnd);
        // Counts month boundaries crossed, ignoring the day: from the last day of one month to the
        // first of the next gives 1.
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    public static boolean betweenBeginDate(Date beginDate, Date endDate) {
        Date now = new Date();
        return now.getTime() >= beginDate.getTime() && now.getTime() <= endDate.getTime();
    }

    public static Date toLocalTime(Date date) {
        if (date == null) {
            return null;
        }
        long timestamp = date.getTime();
        // Subtracts the default zone's offset at this instant: with a zone two hours ahead, 12:00
        // UTC becomes 10:00 UTC. A null date returns null.
        long offset = -1 * TimeZone.getDefault().getOffset(timestamp);
        return new Date(date.getTime() + offset);
    }

    public static Date toGlobalTime(Date date) {
        TimeZone timeZone = TimeZone.getDefault();
        // The reverse shift, adding the offset; unlike toLocalTime, a null date throws
        // NullPointerException.
        int offset = timeZone.getOffset(date.getTime());
        return new Date(date.getTime() + offset);
    }

    // repeatPeriod: 1 = day, 2 = week, 4 = month, 5 = year; other values leave the date unchanged
    public static Date intelectualNextDate(Date date, int repeatPeriod, int repeatsEvery, TimeZone timeZone, boolean checkWeekEnd) {
        if (date == null) {
            return null;
        }
        // Month and year steps go through Calendar.add, which clamps the day to the target month's
        // length, so a month after the 31st can land on the 30th or earlier; weeks are counted as
        // 7 times repeatsEvery days.
        switch (repeatPeriod) {
            case 1:
                return getDateByAddingDays(date, repeatsEvery);
            case 2:
                return getDateByAddingDays(date, repeatsEvery * 7);
            case 4:
                return getDateByAddingMonths(date, repeatsEvery);
            case 5:
                return getDateByAddingYears(date, repeatsEvery);
        }
        return date;
    }

    public static boolean periodContainDate(Date date, Date periodBegin, Date periodEnd) {
        getDateByAddingDays(periodEnd, 1);
        // True when date is no earlier than periodBegin and no later than periodEnd, both ends
        // inclusive.
        return periodBegin.getTime() - date.getTime() <= 0 && date.getTime() - periodEnd.getTime() <= 0;
    }

    public static boolean intersectPeriod(Date periodBegin, Date periodEnd, Date checkBegin, Date checkEnd) {
        // Two closed ranges that each start no later than they end overlap exactly when one holds
        // an endpoint of the other, so four checks suffice: ranges 1 to 5 and 3 to 10 meet because
        // 5 lies in 3 to 10, and ranges that only touch at an endpoint count as overlapping.
        if (periodContainDate(periodBegin, checkBegin, checkEnd)) {
            return true;
        }

        if (periodContainDate(periodEnd, checkBegin, checkEnd)) {
            return true;
        }

        if (periodContainDate(checkBegin, periodBegin, periodEnd)) {
            return true;
        }

        return periodContainDate(checkEnd, periodBegin, periodEnd);
    }

    public static int hoursBetween(Long beginDate, Long endDate) {
        // Absolute difference of millisecond timestamps, truncated: 90 minutes gives 1. Unboxing
        // means a null argument throws NullPointerException.
        return (int) (Math.abs(endDate - beginDate) / 3600000);
    }

    public static int minutesBetween(Long beginDate, Long endDate) {
        return (int) (Math.abs(endDate - beginDate) / 60000);
    }

    public static boolean daysEquals(Date time1, Date time2, ILogger logger) {
        logger.d(TAG, "dates / " + time1.toString() + " / " + time2.toString());

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(time2);


        logger.d(TAG, "Years / " + calendar1.get(Calendar.YEAR) + " / " + calendar2.get(Calendar.YEAR));
        logger.d(TAG, "Days of years / " + calendar1.get(Calendar.DAY_OF_YEAR) + " / " + calendar2.get(Calendar.DAY_OF_YEAR));

        // Same day when both day-of-year and year match in the default zone; the time of day is
        // ignored.
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    public static boolean equals(Date a, Date b) {
        // Date.toString renders to the second in the default zone, so instants that differ only in
        // milliseconds compare equal.
        return a.toString().equals(b.toString());
    }
}
