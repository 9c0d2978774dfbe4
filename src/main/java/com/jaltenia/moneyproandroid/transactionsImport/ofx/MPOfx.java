/*
 * Holds one imported OFX bank transaction and moves it between JSON, the "ofx" SQLite table and
 * the sync queue. saveToJson and restoreFromJSON carry the @MPField values. Each write path builds
 * ContentValues from the object, writes the row and records a sync action with an Ofx.Update
 * event. commit() and update() return runnables that are run later on a database the runnable
 * holds, while the *Directly methods write at once through a runnable the caller already has.
 * replace() deletes the stored row and, unless the policy is 3, passes commit()'s runnable to
 * ctx.runWithoutSync.
 */
package com.jaltenia.moneyproandroid.transactionsImport.ofx;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

/**
 * The OFX data (transactions) we import from banks.
 */
public class MPOfx extends MPObject {

    public static class Events {

        /**
         * Event name given to every MPDataManagerEvent this class raises, so listeners can react
         * to any insert or update of an OFX row.
         */
        public static String Update = "Ofx.Update";
    }

    public static class Entry {
        public static final String TABLE_NAME = "ofx";
    }


    /**
     * The constructor is private, so callers get instances here, and each one receives the
     * injected logger.
     */
    public static class Factory {

        private final ILogger logger;

        @Inject
        public Factory(ILogger logger) {
            this.logger = logger;
        }

        public MPOfx create() {
            return new MPOfx(logger);
        }
    }

    @MPField
    public String FITID = "";

    @MPField
    public String SIC = "";

    @MPField
    public String TRTYPE = "";

    @MPField
    public String PAYEEID = "";

    @MPField
    public String PAYEE = "";

    @MPField
    public String MEMO = "";

    /**
     * Defaults to the time of construction and is written to JSON as seconds, not milliseconds.
     */
    @MPField
    public Date date = new Date();

    @MPField
    public double sum = 0;

    @MPField
    public boolean isCreditLine = false;

    private final ILogger logger;
    private final MPSyncHelper syncHelper;

    private MPOfx(ILogger logger) {
        this.logger = logger;
        this.syncHelper = new MPSyncHelper(logger);
    }

    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


    @Override
    public IMPObject newObject() {
        // Gives a blank instance that shares this logger but gets its own MPSyncHelper from the
        // private constructor.
        return new MPOfx(logger);
    }

    @Override
    public String tableID() {
        return "ofx";
    }

    @Override
    public JSONObject saveToJson(MPContext ctx) {

        JSONObject object = super.saveToJson(ctx);

        try {
            object.put("FITID", FITID);
            object.put("SIC", SIC);
            object.put("TRTYPE", TRTYPE);
            object.put("PAYEEID", PAYEEID);
            object.put("PAYEE", PAYEE);
            object.put("MEMO", MEMO);

            // Milliseconds become fractional seconds, so 1500 ms is written as 1.5.
            object.put("date", date.getTime() / 1000.0);
            object.put("sum", sum);
            object.put("isCreditLine", (isCreditLine ? 1 : 0));
        } catch (JSONException e) {
            // On failure the exception is only logged, and the object is returned with whatever
            // keys were already put.
            logger.exception(tag(), e);
        }

        return object;
    }

    @Override
    public void restoreFromJSON(JSONObject object) throws JSONException {
        super.restoreFromJSON(object);

        FITID = object.optString("FITID", "");
        SIC = object.optString("SIC", "");
        TRTYPE = object.optString("TRTYPE", "");
        PAYEEID = object.optString("PAYEEID", "");
        PAYEE = object.optString("PAYEE", "");
        MEMO = object.optString("MEMO", "");

        // Reverses the seconds encoding: 1.5 becomes 1500 ms, and the cast truncates any
        // sub-millisecond part. A missing key gives the epoch.
        date = new Date((long) (object.optDouble("date", 0) * 1000.0));
        sum = object.optDouble("sum", 0);
        // Any positive value counts as true, so both 1 and 2 restore as a credit line, while 0,
        // negatives and a missing key give false.
        isCreditLine = (object.optInt("isCreditLine", 0) > 0);
    }

    @Override
    public void replace(MPSyncContext ctx, String contentID, int replacementPolicy, int replacementStrategy, IMPObject.ReplacementInfo replacementInfo) throws MPInternalException {
        // The delete runs before the policy check, so with policy 3 the row is removed and nothing
        // is inserted back.
        int deleted = ctx.database.delete("ofx", "primaryKey = ?", new String[]{getPrimaryKey()});
        logger.d(tag(), "Deleted ofx = " + deleted);

        if (replacementPolicy == 3) {
            return;
        }

        ctx.runWithoutSync(commit());
    }

    public MPDatabaseRunnable commit() {
        logger.d(tag(), "commit " + getPrimaryKey());
        // ContentValues are taken now, so field changes made after commit() returns and before the
        // runnable runs are not written.
        final ContentValues values = getContentValues();

        return new MPDatabaseRunnable(this) {
            @Override
            public void run() {
                // The sync action below is recorded whatever row id the insert returns.
                long inserted = database.insert(MPOfx.this.tableID(), null, values);
                MPOfx.this.logger.d(MPOfx.this.tag(), "Inserted " + inserted);

                // In this class, SyncActionAdd goes with inserts and SyncActionEdit with updates.
                MPOfx.this.syncHelper.commitSyncAction(this,
                        MPOfx.this,
                        MPSyncItem.SyncActionAdd,
                        new MPDataManagerEvent(MPOfx.Events.Update));
            }
        };
    }

    public MPDatabaseRunnable update() {
        logger.d(tag(), "update " + getPrimaryKey());
        final ContentValues values = getContentValues();

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                // If no row has this primary key, updated is 0, and the edit sync action is still
                // recorded.
                int updated = database.update(MPOfx.this.tableID(), values, "primaryKey = ?", new String[]{MPOfx.this.getPrimaryKey()});

                MPOfx.this.syncHelper.commitSyncAction(this,
                        MPOfx.this,
                        MPSyncItem.SyncActionEdit,
                        new MPDataManagerEvent(MPOfx.Events.Update));

                MPOfx.this.logger.d(MPOfx.this.tag(), "Updated" + updated);
            }
        };
    }

    /**
     * Writes right away through the caller's runnable database, for use inside a runnable that is
     * already running, instead of returning a new runnable.
     */
    public void updateDirectly(MPDatabaseRunnable runnable) {
        logger.d(tag(), "updateDirectly " + getPrimaryKey());
        final ContentValues values = getContentValues();

        int updated = runnable.database.update(tableID(), values, "primaryKey = ?", new String[]{getPrimaryKey()});
        syncHelper.commitSyncAction(runnable,
                MPOfx.this,
                MPSyncItem.SyncActionEdit,
                new MPDataManagerEvent(MPOfx.Events.Update));

        logger.d(tag(), "Updated" + updated);
    }

    public void commitDirectly(MPDatabaseRunnable runnable) {
        logger.d(tag(), "commitDirectly " + getPrimaryKey());
        final ContentValues values = getContentValues();

        // Same insert-then-sync order as commit()'s runnable, but it runs in the caller's context.
        long inserted = runnable.database.insert(tableID(), null, values);
        syncHelper.commitSyncAction(runnable,
                MPOfx.this,
                MPSyncItem.SyncActionAdd,
                new MPDataManagerEvent(MPOfx.Events.Update));

        logger.d(tag(), "Inserted" + inserted);
    }

    public void updateOrCommitDirectly(MPDatabaseRunnable runnable) {
        logger.d(tag(), "updateOrCommitDirectly " + getPrimaryKey());
        final ContentValues values = getContentValues();

        // Checks whether the row exists, and closes the cursor before any write. One matching row
        // makes exists true.
        Cursor cursor = runnable.database.rawQuery("SELECT primaryKey FROM ofx WHERE primaryKey = ?", new String[]{getPrimaryKey()});
        boolean exists = cursor.moveToFirst();
        cursor.close();

        if (exists) {
            long updated = runnable.database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{getPrimaryKey()});
            // Unlike the other write paths, this event also carries runnable.object.
            syncHelper.commitSyncAction(runnable, this,
                    MPSyncItem.SyncActionEdit
                    , new MPDataManagerEvent(MPOfx.Events.Update, runnable.object));
            logger.d(tag(), "Updated" + updated);
        } else {
            long inserted = runnable.database.insert(Entry.TABLE_NAME, null, values);
            syncHelper.commitSyncAction(runnable, this
                    , MPSyncItem.SyncActionAdd
                    , new MPDataManagerEvent(MPOfx.Events.Update, runnable.object));

            logger.d(tag(), "Inserted" + inserted);
        }
    }

}
