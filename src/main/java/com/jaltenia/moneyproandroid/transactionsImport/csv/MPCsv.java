/*
 * Stores one imported CSV row's description and payee under a primary key in the "csv" table, and
 * converts it to and from JSON. There are three ways to write it. commit(SQLiteDatabase) inserts
 * at once and records no sync action. commitDirectly and updateDirectly write through a runnable's
 * database and record an Add or Edit sync action. commit() and update() read the content values
 * immediately and return runnables that do the same work later. Instances are built through
 * Factory or newObject so the logger is always supplied.
 */
package com.jaltenia.moneyproandroid.transactionsImport.csv;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

public class MPCsv extends MPObject {
    @MPField
    public String description;
    @MPField
    public String payee;
    /**
     * Not written by saveToJson and not read by restoreFromJSON.
     */
    public String categoryName;

    private static final String TAG = "MPCsv";

    private final ILogger logger;
    /**
     * Each instance builds its own sync helper from the logger in the constructor.
     */
    private final MPSyncHelper syncHelper;

    public static class Factory {
        private final ILogger logger;

        @Inject
        public Factory(ILogger logger) {
            this.logger = logger;
        }

        public MPCsv create() {
            return new MPCsv(logger);
        }
    }

    /**
     * Private, so instances come only from Factory or newObject. Description and payee start as
     * empty strings rather than null, matching the defaults used by restoreFromJSON.
     */
    private MPCsv(ILogger logger) {
        this.logger = logger;
        syncHelper = new MPSyncHelper(logger);
        description = "";
        payee = "";
    }

    @Override
    public IMPObject newObject() {
        return new MPCsv(logger);
    }

    @Override
    public String tableID() {
        return Entry.TABLE_NAME;
    }

    @Override
    public JSONObject saveToJson(MPContext mpContext) {
        JSONObject json = super.saveToJson(mpContext);

        try {
            // An exception from any put is logged, and the JSON built up to that point is still
            // returned.
            json.put("primaryKey", getPrimaryKey());
            json.put("description", description);
            json.put("payee", payee);
        } catch (Exception e) {
            logger.exception(tag(), e);
        }

        return json;
    }

    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        super.restoreFromJSON(json);

        // Missing keys fall back to empty strings, so the fields are never left null by a restore.
        setPrimaryKey(json.optString("primaryKey", ""));
        description = json.optString("description", "");
        payee = json.optString("payee", "");
    }

    // Database manipulation
    public static class Entry {
        public static final String TABLE_NAME = "csv";
    }

    /**
     * Inserts straight into the given database and, unlike commitDirectly, records no sync action.
     */
    public void commit(SQLiteDatabase database) {
        logger.d(tag(), "commit " + getPrimaryKey());


        ContentValues values = getContentValues();

        long newRowId;
        // SQLiteDatabase.insert returns the new row id, or -1 on error; here it is only logged.
        newRowId = database.insert(tableID(), null, values);
        logger.d(tag(), "Inserted " + newRowId);
    }

    public void commitDirectly(MPDatabaseRunnable runnable) {
        logger.d(tag(), "commitDirectly " + getPrimaryKey());


        ContentValues values = getContentValues();

        long newRowId;
        newRowId = runnable.database.insert(tableID(), null, values);
        syncHelper.commitSyncAction(runnable, this, MPSyncItem.SyncActionAdd);
        logger.d(tag(), "Inserted " + newRowId);
    }

    public void updateDirectly(MPDatabaseRunnable runnable) {
        logger.d(tag(), "updateDirectly " + getPrimaryKey());


        ContentValues values = getContentValues();

        // Matches rows by primaryKey and returns the number of rows changed, which is 0 when no
        // row has that key. The Edit sync action is recorded either way.
        int result = runnable.database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{getPrimaryKey()});
        syncHelper.commitSyncAction(runnable, this, MPSyncItem.SyncActionEdit);
        logger.d(tag(), "Updated " + result);
    }

    public MPDatabaseRunnable commit() {
        logger.d(tag(), "commit " + getPrimaryKey());


        // The values are read when commit() is called, so field changes made before the runnable
        // runs are not in the inserted row.
        ContentValues values = getContentValues();

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                long newRowId;
                newRowId = database.insert(tableID(), null, values);
                // Here this is the anonymous runnable, whose database is in use, while MPCsv.this
                // is the record being synced.
                syncHelper.commitSyncAction(this, MPCsv.this, MPSyncItem.SyncActionAdd);
                logger.d(tag(), "Inserted " + newRowId);
            }
        };
    }

    public MPDatabaseRunnable update() {
        logger.d(tag(), "update " + getPrimaryKey());


        ContentValues values = getContentValues();

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                // The key is read when the runnable runs, but the values were captured when
                // update() was called.
                int result = database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{getPrimaryKey()});
                syncHelper.commitSyncAction(this, MPCsv.this, MPSyncItem.SyncActionEdit);
                logger.d(tag(), "Updated " + result);
            }
        };
    }

    @Override
    public void replace(MPSyncContext mpSyncContext, String syncObjectPrimaryKey, int cashFlowsChange, int expenseCategoriesChange, IMPObject.ReplacementInfo info) throws MPInternalException {

    }
}
