/*
 * Stores one OFX closing balance as a row of the ofxBalance table and writes it to both the
 * database and the sync JSON. Instances come only from Factory or newObject, and each carries the
 * injected logger and its own MPSyncHelper. commit, commitDirectly and updateDirectly each pair
 * the SQL insert or update with a sync action in the same runnable. replace deletes the row by key
 * first and then, unless the policy is 3, inserts it again through commit.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

/**
 * The closing balance of the last OFX statement imported into a balance, one record per balance.
 * ignoreDuplicate tells that the difference to the balance's own sum needs no adjustment.
 */
public class MPOfxBalance extends MPObject {

    public static class Entry {
        public static final String TABLE_NAME = "ofxBalance";
    }

    /**
     * Hilt-injectable maker; the constructor is private, so code outside this class gets objects
     * only through create.
     */
    public static class Factory {

        private final ILogger logger;

        @Inject
        public Factory(ILogger logger) {
            this.logger = logger;
        }

        public MPOfxBalance create() {
            return new MPOfxBalance(logger);
        }
    }

    @MPField
    public String balancePrimaryKey = "";

    @MPField
    public double ofxBalance = 0;

    @MPField(typeString = "DATE")
    public Date ofxBalanceDate = null;

    @MPField
    public boolean ignoreDuplicate = false;

    private final ILogger logger;
    private final MPSyncHelper syncHelper;

    /**
     * The implicit MPObject super constructor has already given the object a fresh UUID key.
     */
    private MPOfxBalance(ILogger logger) {
        this.logger = logger;
        this.syncHelper = new MPSyncHelper(logger);
    }

    /**
     * Used by withChangedPrimaryKey and factoryFetchWithDependencies in MPObject; the new object
     * shares this object's logger.
     */
    @Override
    public IMPObject newObject() {
        return new MPOfxBalance(logger);
    }

    @Override
    public String tableID() {
        return Entry.TABLE_NAME;
    }

    @Override
    public JSONObject saveToJson(MPContext ctx) {
        JSONObject object = super.saveToJson(ctx);
        try {
            object.put("balancePrimaryKey", balancePrimaryKey);
            object.put("ofxBalance", ofxBalance);
            // Seconds with a fraction, as the other dates of the sync JSON.
            object.put("ofxBalanceDate", ofxBalanceDate != null ? ofxBalanceDate.getTime() / 1000.0 : 0);
            // Stored as 1 or 0; restoreFromJSON reads any positive integer as true.
            object.put("ignoreDuplicate", ignoreDuplicate ? 1 : 0);
        } catch (JSONException e) {
            logger.exception(tag(), e);
        }
        return object;
    }

    @Override
    public void restoreFromJSON(JSONObject object) throws JSONException {
        super.restoreFromJSON(object);

        balancePrimaryKey = object.optString("balancePrimaryKey", "");
        ofxBalance = object.optDouble("ofxBalance", 0);
        // Seconds back to milliseconds, so 1.5 becomes 1500; a missing, zero or negative date
        // gives a null Date on the next line.
        long date = (long) (object.optDouble("ofxBalanceDate", 0) * 1000.0);
        ofxBalanceDate = date > 0 ? new Date(date) : null;
        ignoreDuplicate = object.optInt("ignoreDuplicate", 0) > 0;
    }

    @Override
    public void replace(MPSyncContext ctx, String contentID, int replacementPolicy, int replacementStrategy, IMPObject.ReplacementInfo replacementInfo) throws MPInternalException {
        // Removes the row with this key, if any, before commit inserts the current field values.
        int deleted = ctx.database.delete(tableID(), "primaryKey = ?", new String[]{getPrimaryKey()});
        logger.d(tag(), "Deleted ofxBalance = " + deleted);

        // With policy 3 the row is only deleted.
        if (replacementPolicy == 3) {
            return;
        }

        ctx.runWithoutSync(commit());
    }

    public MPDatabaseRunnable commit() {
        logger.d(tag(), "commit " + getPrimaryKey());
        // The values are taken now, so field changes made after commit returns do not reach the
        // insert.
        final ContentValues values = getContentValues();

        return new MPDatabaseRunnable(this) {
            @Override
            public void run() {
                long inserted = database.insert(MPOfxBalance.this.tableID(), null, values);
                MPOfxBalance.this.logger.d(MPOfxBalance.this.tag(), "Inserted " + inserted);
                // Records an add action for the sync after the insert, within the same runnable.
                MPOfxBalance.this.syncHelper.commitSyncAction(this, MPOfxBalance.this, MPSyncItem.SyncActionAdd);
            }
        };
    }

    public void commitDirectly(MPDatabaseRunnable runnable) {
        logger.d(tag(), "commitDirectly " + getPrimaryKey());
        ContentValues values = getContentValues();

        // Runs at once on the caller's runnable instead of returning a new one, so it joins
        // whatever database work that runnable is already doing.
        long inserted = runnable.database.insert(tableID(), null, values);
        syncHelper.commitSyncAction(runnable, this, MPSyncItem.SyncActionAdd);

        logger.d(tag(), "Inserted " + inserted);
    }

    public void updateDirectly(MPDatabaseRunnable runnable) {
        logger.d(tag(), "updateDirectly " + getPrimaryKey());
        ContentValues values = getContentValues();

        // Matches by primaryKey; the edit sync action below is recorded whatever the updated count
        // is.
        int updated = runnable.database.update(tableID(), values, "primaryKey = ?", new String[]{getPrimaryKey()});
        syncHelper.commitSyncAction(runnable, this, MPSyncItem.SyncActionEdit);

        logger.d(tag(), "Updated " + updated);
    }

    /**
     * Reads the current row of the cursor.
     */
    void read(Cursor cursor) {
        // Package-private so MPOfxBalanceLogic can fill the objects it creates through the
        // factory.
        setContentValues(cursor, logger);
    }
}
