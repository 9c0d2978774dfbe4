/*
 * Holds one planned income or expense amount, stores it in the planItem table and works out how
 * much of that amount falls into a given date range. Its scalar fields are loaded from rows by the
 * base class, and the periodicity and currency objects are attached afterwards through load,
 * fetchPeriodicity or factoryFetchWithDependencies. commit, update, updateOrCommit and delete do
 * not touch the database themselves; each returns an MPDatabaseRunnable that writes the captured
 * values and then records a sync action through MPSyncHelper. Amount calculation runs
 * sumForPeriodFrom, which walks the range period by period using getEndPeriodDateFor and
 * nearestBeginDate. Both need periodicity to be set first.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

/**
 * Instances are built only through Factory or newObject, because the constructor is private and
 * needs the injected collaborators.
 */
public class MPPlanItem extends MPObject {

    public static class Entry extends MPGuideObject.GuideEntry {
        /**
         * Name of the SQLite table used by every query, insert, update and delete in this class.
         */
        public static final String TABLE_NAME = "planItem";
    }

    private final ILogger logger;
    private final IExecutor executor;
    private final MPPeriodicityLogic periodicityLogic;
    private final MPCurrency.Factory factoryCurrency;

    /**
     * Each instance gets its own sync helper, built from the instance's logger in the constructor.
     */
    private final MPSyncHelper syncHelper;

    @MPField
    public String parentPrimaryKey = "";

    @MPField
    public double sum = 0;

    @MPField
    public Date beginDate = new Date();

    @MPField( typeString = "DATE_NOT_NULL")
    public Date endDate = new Date();

    @MPField
    public String periodicityPrimaryKey = "";

    @MPField
    public boolean isIncome = false;

    @MPField
    public String currencyKey = "";

    @MPField
    public String classTypePrimaryKey = "";

    @MPField
    public String payeePrimaryKey = "";

    /**
     * Not annotated with MPField, so it is not written to the row; only periodicityPrimaryKey is
     * persisted, and this object must be loaded separately.
     */
    public MPPeriodicity periodicity = null;
    /**
     * Also not persisted. It is filled by load, setCurrency, updateFromCopy or restoreFromJSON,
     * while currencyKey is what is stored.
     */
    public MPCurrency currency = null;

    private MPPlanItem(ILogger logger,
                       IExecutor executor,
                       MPPeriodicityLogic periodicityLogic,
                       MPCurrency.Factory factoryCurrency)
    {
        this.logger = logger;
        this.executor = executor;
        this.periodicityLogic = periodicityLogic;
        this.factoryCurrency = factoryCurrency;

        syncHelper = new MPSyncHelper(logger);
    }

    @Override
    public void setContentValues(Cursor cursor, ILogger logger) {
        super.setContentValues(cursor,logger);
        if (beginDate == null) {
            beginDate = new Date(0);
        }
    }

    @Override
    public <T extends MPDatabaseObject> T copy(T possibleCopy) {
        MPPlanItem object = (MPPlanItem)super.copy(possibleCopy);

        object.periodicity = periodicity.copy(periodicityLogic.createObject());
        object.periodicity.setPrimaryKey(MPObject.UUID());
        object.periodicityPrimaryKey = object.periodicity.getPrimaryKey();

        object.currency = currency;

        return (T)object;
    }

    @Override
    public <T extends MPDatabaseObject> T fieldsCopy(T possibleCopy) {
        // Returns the base field copy after calling generatePrimaryKey on it, so the copy does not
        // keep this object's key.
        return super.fieldsCopy(possibleCopy).generatePrimaryKey();
    }

    @Override
    public <T extends MPObject> void updateFromCopy(T copy) {
        super.updateFromCopy(copy);

        MPPlanItem object = (MPPlanItem)copy;
        setPeriodicity(object.periodicity);
        setCurrency(object.currency);
    }

    @Override
    public IMPObject newObject() {
        // Passes on this instance's collaborators so the new object can also fetch periodicity and
        // currency.
        return new MPPlanItem(logger, executor, periodicityLogic, factoryCurrency);
    }

    @Override
    public String tableID() {
        return Entry.TABLE_NAME;
    }

    @Override
    public JSONObject saveToJson(MPContext context) {
        JSONObject json = super.saveToJson(context);
        try
        {
            json.put("parentPrimaryKey", parentPrimaryKey);
            json.put("sum", sum);
            json.put("beginDate", beginDate.getTime() / 1000.0);
            if (endDate != null)
                json.put("endDate", endDate.getTime() / 1000.0);
            json.put("periodicityPrimaryKey", periodicityPrimaryKey);
            json.put("isIncome", isIncome ? 1 : 0);
            json.put("currencyKey", currencyKey);
            json.put("classTypePrimaryKey", classTypePrimaryKey);
            json.put("payeePrimaryKey", payeePrimaryKey);
            if (this.periodicity != null)
                json.put("periodicity", this.periodicity.saveToJson(context));
            if (currencyKey != null && !currencyKey.isEmpty()) {
                MPCurrency currency = (MPCurrency)factoryCurrency.create().factoryFetchWithDependencies(context, currencyKey, null, logger);
                json.put("currency", currency.saveToJson(context));
            }
        }
        catch (JSONException ex) {
            logger.exception(tag(), ex);
        }
        return json;
    }

    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        super.restoreFromJSON(json);

        this.parentPrimaryKey = json.optString("parentPrimaryKey", "");

        this.sum = json.getDouble("sum");
        // Turns seconds back into milliseconds and truncates the fraction: 1.5 becomes 1500 ms.
        this.beginDate = new Date((long)(json.getDouble("beginDate") * 1000.0));
        if ( json.has("endDate"))
            this.endDate = new Date((long)(json.getDouble("endDate") * 1000.0));
        else
            this.endDate = null;
        this.periodicityPrimaryKey = json.optString("periodicityPrimaryKey", "");

        int isIncome = json.getInt("isIncome");
        // Any positive number counts as income; 0 or a negative number means expense.
        this.isIncome = isIncome > 0;
        this.currencyKey = json.optString("currencyKey");
        this.classTypePrimaryKey = json.optString("classTypePrimaryKey", "");
        this.payeePrimaryKey = json.optString("payeePrimaryKey", "");

        // A periodicity object is always created, even when the JSON has none, so periodicity is
        // never null after a restore.
        this.periodicity = new MPPeriodicity();
        if (json.has("periodicity"))
            this.periodicity.restoreFromJSON(json.getJSONObject("periodicity"));
        if (json.has("currency")) {
            this.currency = this.factoryCurrency.create();
            this.currency.restoreFromJSON(json.getJSONObject("currency"));
        }
    }

    @Override
    public MPObject factoryFetchWithDependencies(MPContext context, String objectID, IMPObject.DependenciesInfo info, ILogger logger) {
        MPPlanItem object = null;

        Cursor cursor = context.database.rawQuery(
                "SELECT * FROM " + Entry.TABLE_NAME + " WHERE primaryKey = ?",
                new String[]{objectID});

        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            object = (MPPlanItem)newObject();
            object.setContentValues(cursor, logger);
            // Periodicity comes from the periodicity logic using the key just read from the row,
            // because the row itself holds only that key.
            object.periodicity = periodicityLogic.fetchFor(context.database, object.periodicityPrimaryKey);
            cursor.moveToNext();
        }
        cursor.close();
        return object;
    }

    @Override
    public List<String> hasUnresolvedDependencies(MPContext context) {
        List<String> dependencies = new ArrayList<>();
        if (payeePrimaryKey != null && !payeePrimaryKey.isEmpty()) {
            if (context.hasObject("payee", payeePrimaryKey) == false)
                dependencies.add("payee." + payeePrimaryKey);
        }
        if (classTypePrimaryKey != null && !classTypePrimaryKey.isEmpty()) {
            if (context.hasObject("classType", classTypePrimaryKey) == false)
                dependencies.add("classType." + classTypePrimaryKey);
        }

        return dependencies;
    }

    @Override
    public void replace(MPSyncContext syncContext, String action, int attachedSyncAction, int flags,
                        IMPObject.ReplacementInfo info) throws MPInternalException
    {
        // The cast means callers must pass a PlainItemReplacementInfo; any other ReplacementInfo
        // throws ClassCastException here.
        PlainItemReplacementInfo replacementInfo = (PlainItemReplacementInfo)info;

        int deleted = syncContext.database.delete(Entry.TABLE_NAME, "primaryKey = ?", new String[] {getPrimaryKey()});
        logger.d(tag(),"Deleted PlanItems = " + deleted);
        // Deletes the periodicity rows that the stored planItem row points to, selected through a
        // subquery on the plan item key.
        deleted = syncContext.database.delete(MPPeriodicity.TABLE_NAME
                , "primaryKey IN (SELECT periodicityPrimaryKey FROM " + Entry.TABLE_NAME + " WHERE primaryKey = ?)"
                ,  new String[] {getPrimaryKey()});
        logger.d(tag(),"Deleted Safe Periodicity's = " + deleted);

        // Also removes the periodicity that the incoming object refers to, so the re-insert below
        // does not meet an existing row with that key.
        if (this.periodicityPrimaryKey != null && !this.periodicityPrimaryKey.isEmpty()) {
            deleted = syncContext.database.delete(MPPeriodicity.TABLE_NAME, "primaryKey = ?", new String[] {this.periodicityPrimaryKey});
            logger.d(tag(),"Deleted Periodicity's = " + deleted);
        }

        // Re-store the item unless the attached action is a delete (see delete())
        if (attachedSyncAction != MPSyncItem.SyncActionDelete) {
            // The budget is adjusted before the item is written back, and the writes run through
            // runWithoutSync so that replacing does not queue new sync actions of its own.
            replacementInfo.planItemLogic.changeBudget(this, syncContext.database);
            syncContext.runWithoutSync(this.updateOrCommit());
            if (this.periodicity != null) {
                syncContext.runWithoutSync(this.periodicity.updateOrCommit());
            }
        }
    }

    public MPDatabaseRunnable commit() {
        // ContentValues are captured now, so changes made to the fields after this call and before
        // the runnable runs are not inserted.
        logger.d(tag(),"commit" + getPrimaryKey());
        final ContentValues values = getContentValues();
        return new MPDatabaseRunnable(this) {
            @Override
            public void run() {
                // insert returns -1 if the row cannot be added; the value is only logged, and the
                // Add sync action is recorded either way.
                long rowId = database.insert(Entry.TABLE_NAME,
                        null,
                        values);

                MPPlanItem.this.logger.d(MPPlanItem.this.tag(),"Inserted " + rowId);
                MPPlanItem.this.syncHelper.commitSyncAction(this, MPPlanItem.this, MPSyncItem.SyncActionAdd,
                        new MPDataManagerEvent(MPPlanItem.Events.Update, object));
            }
        };
    }

    public MPDatabaseRunnable updateOrCommit() {
        // Unlike commit, this works whether or not the row already exists. The existence check
        // runs when the runnable executes, not when it is created.
        logger.d(tag(),"updateOrCommit " + getPrimaryKey());
        final ContentValues values = getContentValues();
        final String objectID = getPrimaryKey();
        return new MPDatabaseRunnable(this) {
            @Override
            public void run() {
                Cursor cursor = database.rawQuery("SELECT primaryKey FROM " + Entry.TABLE_NAME + " WHERE primaryKey = ?", new String[] {objectID});
                // moveToFirst is true only when at least one row matched, so it serves as the
                // existence test.
                boolean isExist = cursor.moveToFirst();
                cursor.close();

                if (isExist == true) {
                    long rowId = database.update(Entry.TABLE_NAME,
                            values,
                            "primaryKey = ?",
                            new String[]{objectID});
                    // An existing row is recorded as an Edit sync action, and a newly inserted one
                    // below as an Add; both send the same Update event.
                    MPPlanItem.this.syncHelper.commitSyncAction(this, MPPlanItem.this, MPSyncItem.SyncActionEdit,
                            new MPDataManagerEvent(MPPlanItem.Events.Update, object));
                    MPPlanItem.this.logger.d(MPPlanItem.this.tag(),"Updated " + rowId);
                }
                else {
                    long rowId = database.insert(Entry.TABLE_NAME,
                            null,
                            values);
                    MPPlanItem.this.syncHelper.commitSyncAction(this, MPPlanItem.this, MPSyncItem.SyncActionAdd,
                            new MPDataManagerEvent(MPPlanItem.Events.Update, object));
                    MPPlanItem.this.logger.d(MPPlanItem.this.tag(),"Inserted " + rowId);
                }
            }
        };
    }

    /**
     * Assumes the row already exists. If nothing matches, zero rows are updated but an Edit sync
     * action is still recorded.
     */
    public MPDatabaseRunnable update() {
        logger.d(tag(),"update " + getPrimaryKey());

        final ContentValues values = getContentValues();
        final String objectID = getPrimaryKey();
        return new MPDatabaseRunnable(this) {
            @Override
            public void run() {
                int count = database.update(Entry.TABLE_NAME,
                        values,
                        "primaryKey = ?",
                        new String[]{objectID});

                MPPlanItem.this.logger.d(MPPlanItem.this.tag(),"Updated " + count);
                MPPlanItem.this.syncHelper.commitSyncAction(this, MPPlanItem.this, MPSyncItem.SyncActionEdit,
                        new MPDataManagerEvent(MPPlanItem.Events.Update, object));
            }
        };
    }

    public MPDatabaseRunnable delete() {
        logger.d(tag(),"delete " + getPrimaryKey());

        // Keys are captured at call time, so the runnable deletes the rows this object referred to
        // when delete() was called.
        final String objectID = getPrimaryKey();
        final String periodicityID = periodicityPrimaryKey;
        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                int count = database.delete(Entry.TABLE_NAME,
                        "primaryKey = ?",
                        new String[]{objectID});

                MPPlanItem.this.logger.d(MPPlanItem.this.tag(),objectID + " deleted = " + count);

                // The periodicity row is removed together with its item, since each item owns its
                // own periodicity (see copy). An empty key skips this step.
                if (periodicityID != null && !periodicityID.isEmpty()) {
                    count = database.delete(MPPeriodicity.TABLE_NAME,
                            "primaryKey = ?"
                            , new String[] {periodicityID});

                    MPPlanItem.this.logger.d(MPPlanItem.this.tag(),"periodicity "  + periodicityID + "for " + objectID + " deleted = " + count);
                }
                // One Delete sync action is recorded for the item, whether or not the periodicity
                // row existed.
                MPPlanItem.this.syncHelper.commitSyncAction(this, MPPlanItem.this, MPSyncItem.SyncActionDelete);
            }
        };
    }

    /**
     * When a key is set but no row is found, a monthly placeholder that reuses the key is
     * attached, so later period calculations still have a type. The placeholder is not saved here.
     * With an empty key, periodicity keeps whatever value it had and the null case is only logged.
     */
    public void fetchPeriodicity(SQLiteDatabase database) {
        if (periodicityPrimaryKey != null && !periodicityPrimaryKey.isEmpty()) {
            periodicity = getPeriodicity(database);

            // No stored periodicity found: fall back to a placeholder with the same key.
            if (periodicity == null) {
                logger.d(tag(), "EMPTY periodicity detected (2) for " + getPrimaryKey() + ", " + periodicityPrimaryKey);
                periodicity = new MPPeriodicity();
                periodicity.setPrimaryKey(periodicityPrimaryKey);
                periodicity.periodicityType = MPPeriodicity.PeriodicityTypePerMonth;
            }
        }

        if (periodicity == null) {
            logger.d(tag(), "EMPTY periodicity detected (1) for " + getPrimaryKey() + ", " + periodicityPrimaryKey);
        }
    }

    /**
     * A null argument clears the object but keeps the old periodicityPrimaryKey.
     */
    public void setPeriodicity(MPPeriodicity periodicity) {
        this.periodicity = periodicity;
        if (this.periodicity != null) {
            this.periodicityPrimaryKey = this.periodicity.getPrimaryKey();
        }
    }

    /**
     * Besides returning the row, this also assigns it to this.periodicity when found. When no row
     * exists it returns null and leaves the field alone.
     */
    public MPPeriodicity getPeriodicity(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery(
                "SELECT * FROM " + MPPeriodicity.TABLE_NAME + " WHERE primaryKey = ?",
                new String[]{periodicityPrimaryKey});

        MPPeriodicity periodicity = null;

        if (cursor.moveToFirst() == true) {
            periodicity = new MPPeriodicity();
            periodicity.setContentValues(cursor,logger);

            this.periodicity = periodicity;
        }
        cursor.close();

        return periodicity;
    }

    /**
     * As with setPeriodicity, null clears the object but keeps currencyKey.
     */
    void setCurrency(MPCurrency currency) {
        this.currency = currency;
        if (this.currency != null) {
            this.currencyKey = this.currency.getPrimaryKey();
        }
    }

    /**
     * Call this after the row fields are loaded; it needs periodicityPrimaryKey and currencyKey to
     * be set already.
     */
    public void load(MPCurrencyLogic currencyLogic, SQLiteDatabase database) {
        fetchPeriodicity(database);

        if (currencyKey != null && !currencyKey.isEmpty()) {
            this.currency = currencyLogic.getObject(this.currencyKey);
        }
    }

    public void setBeginDate(Date date) {
        // Stored as the start of the local day converted to global time, so every period
        // calculation, which converts back with toLocalTime, begins at local midnight.
        beginDate = new MPDate(date).startOfDay().toGlobalTime();
    }

    /**
     * null means the plan is open-ended. Any other date is moved to the end of its local day, so
     * the plan's last day is included.
     */
    public void setEndDate(Date date) {
        if (date == null) {
            endDate = null;
            return;
        }

        endDate = new MPDate(date).endOfDay().toGlobalTime();
    }

    /**
     * For a per-day plan whose begin and end fall on the same local day, a single date is shown.
     * Otherwise "begin - end" is shown, with the EmptyTitle string in place of a missing end date.
     */
    public String periodDescription(Context context) {
        Date begin = MPDateUtils.toLocalTime(beginDate);
        Date end = MPDateUtils.toLocalTime(endDate);

        if (periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerDay) {
            if (endDate != null && (MPDateUtils.startOfDay(begin).getTime() == MPDateUtils.startOfDay(end).getTime())) {
                return DateFormat.getMediumDateFormat(context).format(begin);
            }
        }
        String date = String.format("%s - %s", DateFormat.getMediumDateFormat(context).format(begin),
                endDate != null ? DateFormat.getMediumDateFormat(context).format(end) : context.getString(R.string.EmptyTitle));
        return date;
    }

    /**
     * If the next periodicity date after Jan 10 is Feb 10, the period ends Feb 9 at end of day.
     * The date passed in is treated as a period start in local time.
     */
    MPDate getEndPeriodDateFor(Date date) {
        // The period ends at the end of the day before the next periodicity date.
        Date endDate = MPDateUtils.intelectualNextDate(date, periodicity.convertType(), periodicity.convertCount(), null, true);
        endDate = MPDateUtils.getDateByAddingDays(endDate, -1);
        endDate = MPDateUtils.endOfDay(endDate);

        return new MPDate(endDate);
    }

    // Returns the start (global time, start of day) of the period containing the given date,
    // limited by the plan's end date.
    Date nearestBeginDate(Date date) {
        // All arithmetic below uses local dates; only the result is converted back to global time.
        Date beginDate = MPDateUtils.toLocalTime(this.beginDate);
        Date beginMomentDate = MPDateUtils.toLocalTime(date);
        Date endMomentDate = this.endDate != null ? MPDateUtils.toLocalTime(this.endDate) : null;

        Date nearestDate = beginDate;

        Date dateForPeriodicity = beginMomentDate;

        MPPeriodicity periodicity = this.periodicity;
        // A count of zero would make maxCount zero and the divisions below would fail. The count
        // is therefore reported to Crashlytics and set to 1 on the shared periodicity object
        // itself.
        if (periodicity.count == 0) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Incorrect periodicity count for periodicity=" + periodicity.getPrimaryKey()));
            periodicity.count = 1;
        }

        // Dates after the plan's end are clamped to the end date, so the result never goes past
        // the plan's last period start.
        if (this.endDate != null) {
            if (endMomentDate.getTime() < dateForPeriodicity.getTime()) {
                dateForPeriodicity = endMomentDate;
            }
        }

        if (periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerDay || periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerWeek) {
            // Rounds the day offset down to a whole number of periods. For a 2-week plan starting
            // Jan 1 with Jan 20 as the date: maxCount = 14, 19 days / 14 * 14 = 14, giving Jan 15.
            // A date before the start gives a negative offset that integer division truncates
            // toward zero, so the result is beginDate.
            int maxCount = periodicity.count * (periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerDay ? 1 : 7);
            nearestDate = MPDateUtils.getDateByAddingDays(beginDate,
                    MPDateUtils.daysCountBetweenDates(beginDate, dateForPeriodicity) / maxCount * maxCount);
        }
        if (periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerMonth || periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerYear) {
            // Same rounding in months: yearly multiplies the count by 12. If
            // monthsCountBetweenDates gives 7 for a 3-month plan, 7 / 3 * 3 = 6 months after
            // beginDate.
            int maxCount = periodicity.count * (periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerMonth ? 1 : 12);
            nearestDate = MPDateUtils.getDateByAddingMonths(beginDate,
                    MPDateUtils.monthsCountBetweenDates(beginDate, dateForPeriodicity) / maxCount * maxCount);
        }
        if (periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerQuarterly || periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerSemiannually) {
            // Quarterly and semiannual use fixed 3- or 6-month steps and ignore periodicity.count.
            int maxCount = periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerQuarterly ? 3 : 6;
            nearestDate = MPDateUtils.getDateByAddingMonths(beginDate,
                    MPDateUtils.monthsCountBetweenDates(beginDate, dateForPeriodicity) / maxCount * maxCount);
        }
        if (periodicity.periodicityType == MPPeriodicity.PeriodicityTypePerBiweekly) {
            // Biweekly uses a fixed 14-day step and also ignores the count.
            nearestDate = MPDateUtils.getDateByAddingDays(beginDate,
                    MPDateUtils.daysCountBetweenDates(beginDate, dateForPeriodicity) / 14 * 14);
        }

        // These adjustments apply only with a count of 1. A start that ended up before the plan
        // begins moves forward one period.
        if (nearestDate.getTime() < beginDate.getTime() && periodicity.count == 1)
            nearestDate = periodicity.nextDate(nearestDate);

        date = MPDateUtils.toLocalTime(date);
        // A start still earlier than the requested moment moves to the next period, unless the gap
        // is within the small tolerance, in which case the moment itself is used.
        if (nearestDate.getTime() < date.getTime() && periodicity.count == 1) {
            if (date.getTime() - nearestDate.getTime() > 3600L) {
                nearestDate = periodicity.nextDate(nearestDate);
            }
            else {
                nearestDate = date;
            }
        }

        // Past the plan's end: step back one period if that period still intersects the range.
        if (this.endDate != null) {
            // When rounding lands on or after the plan's end date, the previous period is used if
            // it still overlaps the plan's span up to the clamped date.
            if (endMomentDate.getTime() <= nearestDate.getTime()) {
                Date previousDate = this.periodicity.previousPeriodDate(nearestDate);
                if (MPDateUtils.intersectPeriod(beginDate, dateForPeriodicity, previousDate, getEndPeriodDateFor(previousDate))) {
                    nearestDate = previousDate;
                }
            }
        }

        // The result is the start of the local day, converted to global time as setBeginDate
        // stores dates.
        return MPDateUtils.toGlobalTime(MPDateUtils.startOfDay(nearestDate));
    }

    private Date getPreviousBeginPeriodDateFor(Date date) {
        return periodicity.previousPeriodDate(date);
    }

    /**
     * Both bounds are expected in local time, because they are compared directly with plan dates
     * converted by toLocalTime. Periods are counted from beginPeriodDate, not from the plan's
     * begin. Returns 0 when the plan starts after the range.
     */
    public double sumForPeriodFrom(Date beginPeriodDate, Date endPeriodDate) {
        beginPeriodDate = MPDateUtils.startOfDay(beginPeriodDate);
        endPeriodDate = MPDateUtils.endOfDay(endPeriodDate);

        Date planendDate = this.endDate != null ? MPDateUtils.toLocalTime(this.endDate) : null;
        if (planendDate != null) {
            planendDate = MPDateUtils.endOfDay(planendDate);
        }
        // The range is cut at the end of the plan's last day, so periods after that are never
        // counted.
        if (this.endDate != null && planendDate.getTime() < endPeriodDate.getTime()) {
            endPeriodDate = planendDate;
        }

        double sum = 0.0;
        Date beginDate = MPDateUtils.startOfDay(MPDateUtils.toLocalTime(this.beginDate));
        if (beginDate.getTime() > endPeriodDate.getTime())
            return 0;

        boolean intersectionPeriod = (this.endDate != null && planendDate != null);
        Date calculateDate = beginPeriodDate;
        // Each pass handles one period and then jumps to the day after it ends, so the loop stops
        // once a period starts after the range end or the plan end.
        while (calculateDate.getTime() - endPeriodDate.getTime() <= 0 &&
                (!intersectionPeriod || calculateDate.getTime() - planendDate.getTime() <= 0)) {
            Date period_beginDate = calculateDate;
            Date period_endDate = getEndPeriodDateFor(calculateDate);

            // Period ends before the plan starts: skip it.
            if (!(period_endDate.getTime() > beginDate.getTime())) {
                calculateDate = period_endDate;
                calculateDate = MPDateUtils.getDateByAddingDays(MPDateUtils.startOfDay(calculateDate),1);
                continue;
            }

            // Period only partly inside the plan and the requested range: count a proportional share.
            if (!(beginDate.getTime() <= calculateDate.getTime() &&
                    (!intersectionPeriod || planendDate.getTime() >= period_endDate.getTime()) &&
                    period_endDate.getTime() <= endPeriodDate.getTime())) {

                // The counted part starts at the latest of the period start, the plan begin and
                // the range start, and ends at the earlier of the range end and the period end.
                Date actual_period_begin_date = calculateDate.getTime() > beginDate.getTime() ? calculateDate : beginDate;
                actual_period_begin_date = beginPeriodDate.getTime() > actual_period_begin_date.getTime() ? beginPeriodDate : actual_period_begin_date;

                Date actual_period_end_date = endPeriodDate.getTime() < period_endDate.getTime() ? endPeriodDate : period_endDate;

                // The day count used for proration comes from the plan's own period around the
                // range start, not from the loop's period. That plan period is stepped back one
                // period if it starts after the counted part.
                Date nearest_calculate_correction_date = MPDateUtils.toLocalTime(nearestBeginDate(MPDateUtils.toGlobalTime(beginPeriodDate)));
                Date nearest_allow_correction_date = nearest_calculate_correction_date.getTime() > actual_period_begin_date.getTime() ? getPreviousBeginPeriodDateFor(nearest_calculate_correction_date) : nearest_calculate_correction_date;
                Date nearest_allow_correction_end_date = getEndPeriodDateFor(nearest_allow_correction_date);
                // If that reference period ends before the plan starts, the loop's own period
                // bounds are used instead.
                if (nearest_allow_correction_end_date.getTime() < beginDate.getTime()) {
                    nearest_allow_correction_date = period_beginDate;
                    nearest_allow_correction_end_date = period_endDate;
                }

                int period_days_count = nearest_allow_correction_end_date != null ? MPDateUtils.daysCountBetweenDates(nearest_allow_correction_date, nearest_allow_correction_end_date) : 0;
                int actual_period_days_count = actual_period_end_date != null ? MPDateUtils.daysCountBetweenDates(actual_period_begin_date, actual_period_end_date) : 0;

                // Both counts are inclusive, hence the +1. With a monthly sum of 300 and a counted
                // part of Jan 1 to Jan 15 inside a Jan 1 to Jan 31 period (counts 14 and 30), the
                // result is 300 / 31 * 15 ≈ 145.16.
                sum += this.sum/(period_days_count + 1) * (actual_period_days_count + 1);
            }
            else {
                // Whole period inside: count the full sum.
                sum += this.sum;
            }

            // The period end is worked out again from the same calculateDate as at the top of the
            // loop, and the next pass starts the day after it.
            Date endPeriodAdditionDate = getEndPeriodDateFor(calculateDate);
            calculateDate = MPDateUtils.getDateByAddingDays(MPDateUtils.startOfDay(endPeriodAdditionDate), 1);
        }

        return sum;
    }

    /**
     * Carries the plan item logic that replace needs in order to adjust the budget before
     * re-storing an item.
     */
    public static class PlainItemReplacementInfo extends IMPObject.ReplacementInfo {
        final MPPlanItemLogic planItemLogic;
        public PlainItemReplacementInfo(MPPlanItemLogic planItemLogic) {
            this.planItemLogic = planItemLogic;
        }
    }

    public static class Events {
        /**
         * Event name sent with every add and edit sync action recorded by this class.
         */
        public static String Update = "MPPlanItem.Update";
    }

    public static class Factory {
        private final ILogger logger;
        private final IExecutor executor;
        private final MPPeriodicityLogic periodicityLogic;
        private final MPCurrency.Factory factoryCurrency;

        /**
         * Built by dependency injection. It holds the collaborators that each new MPPlanItem
         * needs.
         */
        @Inject
        Factory(ILogger logger, IExecutor executor, MPPeriodicityLogic periodicityLogic, MPCurrency.Factory factoryCurrency) {
            this.logger = logger;
            this.executor = executor;
            this.periodicityLogic = periodicityLogic;
            this.factoryCurrency = factoryCurrency;
        }

        /**
         * Each call returns a new, empty item with default field values and no periodicity or
         * currency attached.
         */
        public MPPlanItem create() {
            return new MPPlanItem(logger, executor, periodicityLogic, factoryCurrency);
        }
    }
}
