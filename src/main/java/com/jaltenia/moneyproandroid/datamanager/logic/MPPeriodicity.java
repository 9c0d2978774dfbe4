/*
 * Models a recurrence rule made of a period type, a repeat count, a custom flag and an optional
 * end date, and stores it in the periodicity table and in JSON. It also builds localized labels
 * for the rule and pairs title arrays with type arrays for pickers. For date arithmetic,
 * quarterly, semiannual and biweekly types are first turned into a base unit (month or week) and a
 * multiplied count by convertType and convertCount. nearestDate, nextDate and previousDate then
 * step dates with that unit and count. The persistence methods capture ContentValues and the
 * primary key when called, and return MPDatabaseRunnable objects that write later; the Directly
 * variants write at once on a runnable's open database.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings ({"WeakerAccess", "SameParameterValue", "unused", "SameReturnValue"})
public class MPPeriodicity extends MPObject {

    // Every SQL statement in this class builds on this name; it is not final, so reassigning it
    // would redirect all of them.
    public static String TABLE_NAME = "periodicity";

    // Type codes stored in periodicityType; they are written as plain ints to the database and
    // JSON, so changing a value breaks previously saved rows.
    public static final int PeriodicityTypePerDay = 1; // Daily
    public static final int PeriodicityTypePerWeek = 2; // Every week
    public static final int PeriodicityTypePerBiweekly = 3; // Every 2 Weeks
    public static final int PeriodicityTypePerMonth = 4; // Monthly
    public static final int PeriodicityTypePerYear = 5; // Yearly
    public static final int PeriodicityTypePerQuarterly = 6; // Quarterly
    public static final int PeriodicityTypePerSemiannually = 7; // Semiannually

    public static final int PeriodicityTypeOnce = 0; // No period

    public static final int PeriodicityTypeNotFound = -2;
    public static final int PeriodicityTypeNever = -1;

    public @interface MPPeriodicityType {}

    // Holds one of the type codes above; defaults to monthly.
    @MPField
    public int periodicityType = PeriodicityTypePerMonth;
    @MPField
    public boolean isCustom = false;
    // Multiplier of the period unit; convertCount treats any value below 1 as 1.
    @MPField
    public int count = 1;

    // Kept in memory as a Date but written to JSON and read from the cursor as seconds since the
    // epoch, as a double.
    @MPField(typeString = "DATE")
    public Date endDate = null;

    // Each title at index i labels the code at index i of standardTransactionArray, so both arrays
    // must keep six entries in the same order.
    public static String[] standardTitleTransactionArray(Context context) {
        return new String[]{
                context.getString(R.string.PeriodicityItem_1),
                context.getString(R.string.PeriodicityItemEveryDay),
                context.getString(R.string.PeriodicityItemEveryWeek),
                context.getString(R.string.PeriodicityItemEvery2Weeks),
                context.getString(R.string.PeriodicityItemEveryMonth),
                context.getString(R.string.PeriodicityItemEveryYear)
        };
    }

    public static int[] standardTransactionArray() {
        return new int[] {
                PeriodicityTypeOnce,
                PeriodicityTypePerDay,
                PeriodicityTypePerWeek,
                PeriodicityTypePerBiweekly,
                PeriodicityTypePerMonth,
                PeriodicityTypePerYear
        };
    }

    // Parallel to standardBudgetArray; both have five entries, and index i of one matches index i
    // of the other.
    public static String[] standardTitleBudgetArray(Context context) {
        return new String[]{
                context.getString(R.string.PeriodicityItemEveryDay),
                context.getString(R.string.PeriodicityItemEveryWeek),
                context.getString(R.string.PeriodicityItemEvery2Weeks),
                context.getString(R.string.PeriodicityItemEveryMonth),
                context.getString(R.string.PeriodicityItemEveryYear)
        };
    }

    public static int[] standardBudgetArray() {
        return new int[] {
                PeriodicityTypePerDay,
                PeriodicityTypePerWeek,
                PeriodicityTypePerBiweekly,
                PeriodicityTypePerMonth,
                PeriodicityTypePerYear
        };
    }

    // Parallel to standardGoalArray; both have five entries, starting with the one-time type.
    public static String[] standardTitleGoalArray(Context context) {
        return new String[]{context.getString(R.string.PeriodicityItem_3),
                context.getString(R.string.PeriodicityItem_3_2),
                context.getString(R.string.PeriodicityItem_4),
                context.getString(R.string.PeriodicityItem_4_3),
                context.getString(R.string.PeriodicityItem_5)
        };
    }

    public static int[] standardGoalArray() {
        return new int[] {
                PeriodicityTypeOnce,
                PeriodicityTypePerDay,
                PeriodicityTypePerWeek,
                PeriodicityTypePerBiweekly,
                PeriodicityTypePerMonth};
    }

    // Parallel to settingsBudgetArray; both have six entries, and quarterly sits at index 4,
    // between month and year, in both.
    public static String[] settingsTitleBudgetArray(Context context) {
        return new String[] {
                context.getString(R.string.PeriodicityItem_2),
                context.getString(R.string.PeriodicityItem_3),
                context.getString(R.string.PeriodicityItem_3_2),
                context.getString(R.string.PeriodicityItem_4),
                context.getString(R.string.PeriodicityItem_4_3),
                context.getString(R.string.PeriodicityItem_5)
        };
    }

    public static int[] settingsBudgetArray() {
        return new int[] {
                PeriodicityTypePerDay,
                PeriodicityTypePerWeek,
                PeriodicityTypePerBiweekly,
                PeriodicityTypePerMonth,
                PeriodicityTypePerQuarterly,
                PeriodicityTypePerYear
        };
    }

    // Parallel to customBudgetArray; the four base units listed there are the ones
    // descriptionShort handles in its custom branch.
    public static String[] customTitleBudgetArray(Context context) {
        return new String[]{
                context.getString(R.string.PeriodicityItem_2),
                context.getString(R.string.PeriodicityItem_3),
                context.getString(R.string.PeriodicityItem_4),
                context.getString(R.string.PeriodicityItem_5)
        };
    }

    public static int[] customBudgetArray () {
        return new int[] {
                PeriodicityTypePerDay,
                PeriodicityTypePerWeek,
                PeriodicityTypePerMonth,
                PeriodicityTypePerYear
        };
    }

    // Parallel to customTransactionArray; both arrays list four entries in the same order.
    public static String[] customTitleTransactionArray(Context context) {
        return new String[]{
                context.getString(R.string.PeriodicityItem_2),
                context.getString(R.string.PeriodicityItem_3),
                context.getString(R.string.PeriodicityItem_4),
                context.getString(R.string.PeriodicityItem_5)
        };
    }

    public static int[] customTransactionArray () {
        return new int[] {
                PeriodicityTypePerDay,
                PeriodicityTypePerWeek,
                PeriodicityTypePerMonth,
                PeriodicityTypePerYear
        };
    }

    @Override
    public JSONObject saveToJson(MPContext context) {
        // Extends the parent's JSON, so the parent's keys stay alongside the periodicity keys.
        JSONObject json = super.saveToJson(context);

        try {
            json.put("periodicityType", periodicityType);

            // isCustom is written as 1 or 0; restoreFromJSON reads it back with getInt and treats
            // any value above 0 as true.
            json.put("isCustom", isCustom ? 1 : 0);
            json.put("count", count);

            if (endDate != null) {
                // Milliseconds divided by 1000.0 keep a fractional part; for example 1500 ms is
                // written as 1.5. When endDate is null the key is omitted, which restoreFromJSON
                // reads back as null.
                json.put("endDate", endDate.getTime() / 1000.0);
            }
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        super.restoreFromJSON(json);

        // getInt throws JSONException when periodicityType, isCustom or count is absent, so all
        // three keys are required.
        periodicityType = json.getInt("periodicityType");

        isCustom = json.getInt("isCustom") > 0;
        count = json.getInt("count");

        if (json.has("endDate")) {
            // Seconds are converted back to milliseconds and truncated; for example 1.5 becomes
            // 1500 ms.
            endDate = new Date((long) (json.getDouble("endDate") * 1000.0));
        } else {
            endDate = null;
        }
    }

    //region MPObject

    public MPPeriodicity read(Cursor c) {
        // Fills this object from the cursor's current row and returns this, so the caller must
        // have positioned the cursor first.
        primaryKey = c.getString(c.getColumnIndex("primaryKey"));

        periodicityType = c.getInt(c.getColumnIndex("periodicityType"));

        isCustom = c.getInt(c.getColumnIndex("isCustom")) > 0;
        count = c.getInt(c.getColumnIndex("count"));

        // The column holds seconds, so 2.5 becomes 2500 ms; a stored value of zero or less leaves
        // endDate null.
        long time = (long)(c.getDouble(c.getColumnIndex("endDate")) * 1000);
        endDate = time > 0 ? new Date(time) : null;

        return this;
    }

    public MPDatabaseRunnable commit() {
        // Values are captured now, so field changes made after this call are not written when the
        // runnable runs.
        ContentValues values = getContentValues();
        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                database.insert(TABLE_NAME, null, values);
            }
        };
    }

    // Inserts immediately on the given runnable's database; the runnable's database must already
    // be open.
    public void commitDirectly(MPDatabaseRunnable runnable) {
        ContentValues values = getContentValues();

        runnable.database.insert(TABLE_NAME, null, values);
    }

    public MPDatabaseRunnable update() {
        final ContentValues values = getContentValues();
        // The key is captured now, so the update targets the row that had this key when update()
        // was called.
        final String objectID = primaryKey;
        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                database.update(TABLE_NAME, values, "primaryKey = ?", new String[]{objectID});
            }
        };
    }

    // Captures values and key now; when the runnable runs, it updates the existing row, or inserts
    // a new row if no row with this key exists.
    public MPDatabaseRunnable updateOrCommit() {
        final ContentValues values = getContentValues();
        final String objectID = primaryKey;
        return new MPDatabaseRunnable(this) {
            @Override
            public void run() {
                Cursor c = database.rawQuery("SELECT primaryKey FROM " + MPPeriodicity.TABLE_NAME + " WHERE primaryKey = ?", new String[]{objectID});
                // moveToFirst is true only when at least one row matches the key.
                boolean isExist = c.moveToFirst();
                // The cursor is closed before the write so it is not left open on either path.
                c.close();

                if (isExist) { // UPDATE
                    database.update(MPPeriodicity.TABLE_NAME, values, "primaryKey = ?", new String[]{objectID});
                } else { // COMMIT
                    database.insert(MPPeriodicity.TABLE_NAME, null, values);
                }
            }
        };
    }

    // Same existence check and update-or-insert as updateOrCommit, but it runs synchronously on
    // the given runnable's database.
    public void updateOrCommitDirectly(MPDatabaseRunnable runnable) {
        ContentValues values = getContentValues();
        String objectID = primaryKey;

        // Exist?
        Cursor c = runnable.database.rawQuery("SELECT primaryKey FROM " + TABLE_NAME + " WHERE primaryKey = ?", new String[]{objectID});
        boolean isExist = c.moveToFirst();
        c.close();

        if (isExist) { // UPDATE
            runnable.database.update(TABLE_NAME, values, "primaryKey = ?", new String[]{objectID});
        } else { // COMMIT
            runnable.database.insert(TABLE_NAME, null, values);
        }
    }

    public MPDatabaseRunnable delete() {
        // The key is captured now; the row is removed when the runnable runs.
        final String objectID = primaryKey;
        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                database.delete(TABLE_NAME, "primaryKey = ?", new String[]{objectID});
            }
        };
    }

    //endregion

    //region Description
    public String standardDescription(Context context) {
        // Uses only periodicityType and ignores isCustom and count; an unknown type gives an empty
        // string.
        String d = "";
        switch (periodicityType) {
            case PeriodicityTypeOnce: d = context.getString(R.string.PeriodicityItem_1); break;
            case PeriodicityTypePerDay: d = context.getString(R.string.PeriodicityItemDaily); break;
            case PeriodicityTypePerWeek: d = context.getString(R.string.PeriodicityItemWeekly); break;
            case PeriodicityTypePerBiweekly: d = context.getString(R.string.PeriodicityItemBiweekly); break;
            case PeriodicityTypePerMonth: d = context.getString(R.string.PeriodicityItemMonthly); break;
            case PeriodicityTypePerYear: d = context.getString(R.string.PeriodicityItemYearly); break;
            case PeriodicityTypePerQuarterly: d = context.getString(R.string.PeriodicityItemQuarterly); break;
            case PeriodicityTypePerSemiannually: d = context.getString(R.string.PeriodicityItemSemiannually); break;
        }
        return d;
    }

    // Every week, Every year
    public String descriptionShort(Context context) {
        String desc;

        // Custom rules choose a dedicated label for common counts (any unit with 1, weeks with 2,
        // months with 3) and otherwise fill the count into a template; for example, custom weekly
        // with count 4 formats PeriodicityItemWeekCustomShort with 4.
        if (isCustom) {
            switch (periodicityType) {
                case PeriodicityTypePerDay:
                    desc = count == 1 ? context.getString(R.string.PeriodicityItem_2)
                            : String.format(context.getString(R.string.PeriodicityItemDayCustomShort), count);
                    break;
                case PeriodicityTypePerWeek:
                    desc = count == 1 ? context.getString(R.string.PeriodicityItem_3)
                            : count == 2 ? context.getString(R.string.PeriodicityItem_3_2)
                            : String.format(context.getString(R.string.PeriodicityItemWeekCustomShort), count);
                    break;
                case PeriodicityTypePerMonth:
                    desc = count == 1 ? context.getString(R.string.PeriodicityItem_4)
                            : count == 3 ? context.getString(R.string.PeriodicityItem_4_3)
                            : String.format(context.getString(R.string.PeriodicityItemMonthCustomShort), count);
                    break;
                case PeriodicityTypePerYear:
                    desc = count == 1 ? context.getString(R.string.PeriodicityItem_5)
                            : String.format(context.getString(R.string.PeriodicityItemYearCustomShort), count);
                    break;
                default:
                    // Custom rules of other types fall back to the long labels from
                    // standardDescription, not to short labels.
                    desc = standardDescription(context);
                    break;
            }
        }
        else {
            switch (periodicityType) {
                case PeriodicityTypeOnce: desc = context.getString(R.string.PeriodicityItem_1); break;
                case PeriodicityTypePerDay: desc = context.getString(R.string.PeriodicityItem_2); break;
                case PeriodicityTypePerWeek: desc = context.getString(R.string.PeriodicityItem_3); break;
                case PeriodicityTypePerBiweekly: desc = context.getString(R.string.PeriodicityItem_3_2); break;
                case PeriodicityTypePerMonth: desc = context.getString(R.string.PeriodicityItem_4); break;
                case PeriodicityTypePerYear: desc = context.getString(R.string.PeriodicityItem_5); break;
                case PeriodicityTypePerQuarterly: desc = context.getString(R.string.PeriodicityItem_4_3); break;
                // Semiannual has no short label of its own, so the month template is filled with
                // 6.
                case PeriodicityTypePerSemiannually: desc = String.format(context.getString(R.string.PeriodicityItemMonthCustomShort), 6); break;
                // Unknown types give an empty string.
                default: desc = "";
            }
        }
        return desc;
    }

    // Every 2 weeks, Quarterly, Daily
    public String description(Context context) {
        String desc;

        // Unlike descriptionShort, custom monthly here also gives months with count 6 a dedicated
        // label (Semiannually).
        if (isCustom) {
            switch (periodicityType) {
                case PeriodicityTypePerDay: desc = count == 1 ? context.getString(R.string.PeriodicityItemDaily) : String.format(context.getString(R.string.PeriodicityItemDayCustom), count); break;
                case PeriodicityTypePerWeek: desc = count == 1 ? context.getString(R.string.PeriodicityItemWeekly) : count == 2 ? context.getString(R.string.PeriodicityItemBiweekly) : String.format(context.getString(R.string.PeriodicityItemWeekCustom), count); break;
                case PeriodicityTypePerMonth: desc = count == 1 ? context.getString(R.string.PeriodicityItemMonthly) : count == 3 ? context.getString(R.string.PeriodicityItemQuarterly) : count == 6 ? context.getString(R.string.PeriodicityItemSemiannually) : String.format(context.getString(R.string.PeriodicityItemMonthCustom), count); break;
                case PeriodicityTypePerYear: desc = count == 1 ? context.getString(R.string.PeriodicityItemYearly) : String.format(context.getString(R.string.PeriodicityItemYearCustom), count); break;
                default: desc = standardDescription(context);
            }
        }
        else {
            // Non-custom rules ignore count and use the fixed label for the type.
            desc = standardDescription(context);
        }

        return desc;
    }

    // Resets to a one-time rule with no end date; it leaves the same state as setOnce.
    public void setDefaultPeriodicityRegisteredTransaction() {
        isCustom = false;
        periodicityType = PeriodicityTypeOnce;
        count = 1;
        endDate = null;
    }

    public void setOnce() {
        isCustom = false;
        periodicityType = PeriodicityTypeOnce;
        count = 1;
        endDate = null;
    }
    //endregion

    //region Logic

    public int convertType() {
        // Maps composite types onto their base unit; for example, quarterly (6) becomes monthly
        // (4) and biweekly (3) becomes weekly (2). All other types, including the one-time type,
        // are returned unchanged.
        if (periodicityType == PeriodicityTypePerSemiannually || periodicityType == PeriodicityTypePerQuarterly) {
            return PeriodicityTypePerMonth;
        }
        else if (periodicityType == PeriodicityTypePerBiweekly) {
            return PeriodicityTypePerWeek;
        }
        else {
            return periodicityType;
        }
    }

    public int convertCount() {
        // Scales count to the base unit from convertType; for example, quarterly with count 2
        // gives 6 months and biweekly with count 1 gives 2 weeks. Zero or negative counts act as
        // 1.
        int cnt = Math.max(count, 1);
        if (periodicityType == MPPeriodicity.PeriodicityTypePerSemiannually) {
            cnt *= 6;
        }
        else if (periodicityType == MPPeriodicity.PeriodicityTypePerBiweekly) {
            cnt *= 2;
        }
        else if (periodicityType == MPPeriodicity.PeriodicityTypePerQuarterly) {
            cnt *= 3;
        }

        return cnt;
    }

    // Returns the latest date reached from date by whole intervals without passing the limit,
    // together with the number of intervals taken.
    public Pair<Date, Integer> nearestDate(Date date, Date toDate) {
        // if endDate is set and the deadline is after endDate, endDate is used as the deadline
        if (endDate != null && endDate.before(toDate)) {
            toDate = endDate;
        }

        // A start already past the limit returns the start unchanged with 0 intervals.
        if (date.after(toDate)) {
            return new Pair<>(date, 0);
        }

        int periodCount = 0;

        Date days = date;
        if (periodicityType == MPPeriodicity.PeriodicityTypePerDay || periodicityType == MPPeriodicity.PeriodicityTypePerWeek || periodicityType == MPPeriodicity.PeriodicityTypePerBiweekly) {
            int divisor = periodicityType == MPPeriodicity.PeriodicityTypePerDay ? 1 : 7;
            int interval = divisor * convertCount();
            // Integer division rounds down to whole intervals; for example, biweekly with count 1
            // has an interval of 14 days, so 30 days becomes 28 and periodCount is 28 / 7 / 2 = 2.
            int daysCount = MPDateUtils.daysCountBetweenDates(date, toDate) / interval * interval;
            days = MPDateUtils.getDateByAddingDays(date, daysCount);

            periodCount = daysCount / divisor / convertCount();
        }

        Date months = date;
        if (periodicityType == MPPeriodicity.PeriodicityTypePerMonth || periodicityType == MPPeriodicity.PeriodicityTypePerQuarterly || periodicityType == MPPeriodicity.PeriodicityTypePerSemiannually || periodicityType == MPPeriodicity.PeriodicityTypePerYear) {
            // Years are counted in months with divisor 12; for example, yearly with count 1 and 27
            // months between the dates gives 24 months and periodCount 2.
            int divisor = periodicityType == MPPeriodicity.PeriodicityTypePerYear ? 12 : 1;
            int interval = divisor * convertCount();
            int monthsCount = MPDateUtils.monthsCountBetweenDates(date, toDate) / interval * interval;
            months = MPDateUtils.getDateByAddingMonths(date, monthsCount);

            periodCount = monthsCount / (convertCount() * divisor);
        }

        // This is a reference comparison: the day result is taken when the day branch replaced the
        // reference, and otherwise the month result is taken. For the one-time type neither branch
        // runs, so the start date is returned with 0.
        return new Pair<>(days != date ? days : months, periodCount);
    }

    // Returns the same value as convertType.
    public int calendarUnit() {
        return convertType();
    }

    // Adds one base unit convertCount() times; for example, quarterly with count 1 adds one month
    // three times. For the one-time type the unit hits the default case, so the date comes back
    // unchanged.
    public Date nextDate(Date date) {
        Date next = date;
        int unit = convertType();
        for (int i=0; i < convertCount(); i++) {
            next = nextPeriodDateWithCalendarUnit(next, unit).date();
        }

        return next;
    }

    // The count parameter hides the field; the loop still runs convertCount() times, adding count
    // raw units on each pass. So biweekly with argument 1 adds 2 weeks, and quarterly with
    // argument 1 adds 3 months. Types without a case leave the date unchanged.
    public Date nextDate(Date date, int count) {
        Date next = date;
        for (int i=0; i < convertCount(); i++) {
            switch (periodicityType) {
                case MPPeriodicity.PeriodicityTypePerDay: next = MPDateUtils.getDateByAddingDays(next, count); break;
                case MPPeriodicity.PeriodicityTypePerWeek:
                case MPPeriodicity.PeriodicityTypePerBiweekly: next = MPDateUtils.getDateByAddingWeeks(next, count); break;
                case MPPeriodicity.PeriodicityTypePerMonth:
                case MPPeriodicity.PeriodicityTypePerQuarterly:
                case MPPeriodicity.PeriodicityTypePerSemiannually: next = MPDateUtils.getDateByAddingMonths(next, count); break;
                case MPPeriodicity.PeriodicityTypePerYear: next = MPDateUtils.getDateByAddingYears(next, count); break;
            }
        }

        return next;
    }

    // Mirror of nextDate(Date, int) that subtracts instead; for example, semiannual with argument
    // 1 goes back 6 months.
    public Date previousDate(Date date, int count) {
        Date prev = date;
        for (int i=0; i < convertCount(); i++) {
            switch (periodicityType) {
                case MPPeriodicity.PeriodicityTypePerDay: prev = MPDateUtils.getDateByAddingDays(prev, -count); break;
                case MPPeriodicity.PeriodicityTypePerWeek:
                case MPPeriodicity.PeriodicityTypePerBiweekly: prev = MPDateUtils.getDateByAddingWeeks(prev, -count); break;
                case MPPeriodicity.PeriodicityTypePerMonth:
                case MPPeriodicity.PeriodicityTypePerQuarterly:
                case MPPeriodicity.PeriodicityTypePerSemiannually: prev = MPDateUtils.getDateByAddingMonths(prev, -count); break;
                case MPPeriodicity.PeriodicityTypePerYear: prev = MPDateUtils.getDateByAddingYears(prev, -count); break;
            }
        }

        return prev;
    }

    // The calendar unit is a value of convertType()
    MPDate nextPeriodDateWithCalendarUnit(Date date, int calendarUnit) {
        switch (calendarUnit) {
            case PeriodicityTypePerMonth: return new MPDate(MPDateUtils.getDateByAddingMonths(date, 1));
            case PeriodicityTypePerWeek: return new MPDate(MPDateUtils.getDateByAddingDays(date, 7));
            case PeriodicityTypePerDay: return new MPDate(MPDateUtils.getDateByAddingDays(date, 1));
            case PeriodicityTypePerYear: return new MPDate(MPDateUtils.getDateByAddingYears(date, 1));
            default: return new MPDate(date);
        }
    }

    // Steps back one base unit; codes other than the four base units return the date unchanged.
    MPDate previousPeriodDateWithCalendarUnit(Date date, int calendarUnit) {
        switch (calendarUnit) {
            case PeriodicityTypePerMonth: return new MPDate(MPDateUtils.getDateByAddingMonths(date, -1));
            case PeriodicityTypePerWeek: return new MPDate(MPDateUtils.getDateByAddingDays(date, -7));
            case PeriodicityTypePerDay: return new MPDate(MPDateUtils.getDateByAddingDays(date, -1));
            case PeriodicityTypePerYear: return new MPDate(MPDateUtils.getDateByAddingYears(date, -1));
            default: return new MPDate(date);
        }
    }

    // Snaps to the start of the base unit using MPDateUtils; codes other than the four base units
    // return the date unchanged.
    MPDate beginPeriodDateWithCalendarUnit(Date date, int calendarUnit) {
        switch (calendarUnit) {
            case PeriodicityTypePerMonth: return new MPDate(MPDateUtils.startOfMonth(date));
            case PeriodicityTypePerWeek: return new MPDate(MPDateUtils.startOfWeek(date));
            case PeriodicityTypePerDay: return new MPDate(MPDateUtils.startOfDay(date));
            case PeriodicityTypePerYear: return new MPDate(MPDateUtils.startOfYear(date));
            default: return new MPDate(date);
        }
    }

    MPDate endPeriodDateWithCalendarUnit(Date date, int calendarUnit) {
        switch (calendarUnit) {
            case PeriodicityTypePerDay: return new MPDate(MPDateUtils.endOfDay(date));
            // Week, month and year ends are shifted back by 24*60*60 through byAddingTimeInterval,
            // but the day end is not shifted.
            case PeriodicityTypePerWeek: return new MPDate(MPDateUtils.endOfWeek(date)).byAddingTimeInterval(-1 * 24 * 60 * 60);
            case PeriodicityTypePerMonth: return new MPDate(MPDateUtils.endOfMonth(date)).byAddingTimeInterval(-1 * 24 * 60 * 60);
            case PeriodicityTypePerYear: return new MPDate(MPDateUtils.endOfYear(date)).byAddingTimeInterval(-1 * 24 * 60 * 60);
            default: return new MPDate(date);
        }
    }

    Date previousPeriodDate(Date date) {
        // Steps back a single base unit and ignores count, so a quarterly rule goes back one
        // month, not three.
        return previousPeriodDateWithCalendarUnit(date, convertType());
    }
    //endregion

    //region User Logic

    public boolean isDateBeforeEndDate(Date date) {
        // The check is inclusive, so a date equal to endDate passes; a null endDate means the rule
        // never ends.
        return endDate == null || ((date.getTime() - endDate.getTime()) <= 0);
    }

    public boolean isTypeOnce() {
        return periodicityType == MPPeriodicity.PeriodicityTypeOnce;
    }

    //endregion
}
