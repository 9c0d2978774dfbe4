/*
 * Represents a payee row in the payee table and moves it between SQLite, JSON and sync. Columns
 * are read and written by readFields and writeFields, which add an isDeleted flag after the
 * parent's columns. commit, update and delete build their ContentValues at once but return
 * MPDatabaseRunnable objects. Each runnable's run method later does the insert or update and
 * records a sync action with the Payee.Update event. Deleting is soft: the row stays and only
 * isDeleted changes.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

public class MPPayee extends MPGuideObject {
    @MPField
    public boolean isDeleted;

    public static class Entry extends MPGuideObject.GuideEntry {
        public static final String TABLE_NAME = "payee";
        public static final String COLUMN_IS_DELETED = "isDeleted";
        /**
         * isDeleted comes last here, matching readFields, which reads it right after the columns
         * the parent consumes.
         */
        public static String[] fields = new String[]{"primaryKey", "name", "imageName", "isDeleted"};
    }

    public static class Factory {
        private final ILogger logger;

        @Inject
        Factory(ILogger logger) {
            this.logger = logger;
        }

        public MPPayee create() {
            return new MPPayee(logger);
        }
    }

    private MPPayee(ILogger logger) {
        super(logger);
    }

    @Override
    public IMPObject newObject() {
        return new MPPayee(logger);
    }

    @Override
    public String tableID() { return "payee"; }

    @Override
    public JSONObject saveToJson(MPContext context) {
        JSONObject json = super.saveToJson(context);

        try {
            // The flag is stored as the integer 1 or 0 so restoreFromJSON can read it back with
            // getInt.
            json.put("isDeleted", isDeleted ? 1 : 0);
        } catch (JSONException exception) {
            exception(exception);
        }

        return json;
    }

    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        super.restoreFromJSON(json);

        // getInt throws JSONException if the key is missing or not numeric, so JSON without
        // isDeleted fails to restore. Any value above 0 counts as true.
        isDeleted = json.getInt("isDeleted") > 0;
    }

    @Override
    public MPObject factoryFetchWithDependencies(MPContext context, String primaryKey, DependenciesInfo dependenciesInfo, ILogger logger) {
        Cursor cursor = context.database.rawQuery("SELECT * FROM payee WHERE primaryKey = ?", new String[] { primaryKey });
        cursor.moveToFirst();

        MPPayee payee = null;
        // With no matching row the cursor is already past the end, so the method returns null. If
        // several rows match, each one overwrites payee and the last one wins.
        while (!cursor.isAfterLast()) {
            payee = new MPPayee(logger);
            payee.setContentValues(cursor, logger);

            cursor.moveToNext();
        }

        cursor.close();

        return payee;
    }

    @Override
    public void replace(MPSyncContext context, String action, int field, int isDataRequired, ReplacementInfo info) throws MPInternalException {
        // The existing row is deleted before commit's insert runs, so the payee is replaced rather
        // than stored twice. runWithoutSync keeps the reinsert out of the sync log.
        log("Deleted " + context.database.delete("payee", "primaryKey = ?", new String[] { getPrimaryKey() }));
        context.runWithoutSync(commit());
    }

    public MPDatabaseRunnable commit() {
        log("commit " + getPrimaryKey());
        // Values are captured now, so field changes made after commit() returns do not reach the
        // later insert.
        final ContentValues values = writeFields();

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                // SQLiteDatabase.insert returns the new row id, or -1 on failure, so the logged
                // number is an id and not a count.
                long count = database.insert("payee", null, values);
                MPPayee.this.log("Inserted " + count);
                MPPayee.this.syncHelper.commitSyncAction(this, MPPayee.this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update));
            }
        };
    }

    public void commitDirectly(MPDatabaseRunnable runnable) {
        log("commitDirectly " + getPrimaryKey());
        // Unlike commit, this inserts at once on the runnable's own database and uses
        // getContentValues instead of writeFields.
        long count = runnable.database.insert("payee", null, getContentValues());
        log("Inserted " + count);
        syncHelper.commitSyncAction(runnable, this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update));
    }

    public void updateInDatabase(SQLiteDatabase database) {
        // Writes synchronously, with no log line and no sync action, unlike update().
        database.update("payee", writeFields(), "primaryKey = ?", new String[] { getPrimaryKey() });
    }

    public MPDatabaseRunnable update() {
        log("update " + getPrimaryKey());

        final ContentValues values = writeFields();
        final String objectId = getPrimaryKey();

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                // Returns the number of rows changed. It is 0 if no row has this key, and the sync
                // action is recorded either way.
                int count = database.update("payee", values, "primaryKey = ?", new String[]{objectId});
                MPPayee.this.log("Updated " + count);
                MPPayee.this.syncHelper.commitSyncAction(this, MPPayee.this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
            }
        };
    }

    public DeleteRunnable delete() {
        log("delete " + getPrimaryKey());

        // The flag is set before writeFields so the captured values carry isDeleted = 1. The
        // in-memory object shows the deletion as soon as delete() returns, before run executes.
        isDeleted = true;
        final ContentValues values = writeFields();
        final String payeeID = getPrimaryKey();

        return new DeleteRunnable() {
            @Override
            public void run() {
                int count = database.update("payee", values, "primaryKey = ?", new String[]{payeeID});
                MPPayee.this.log("Marked as deleted " + count);
                // This is recorded as an edit rather than a removal because the row is kept, with
                // only its flag changed.
                MPPayee.this.syncHelper.commitSyncAction(this, MPPayee.this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
            }
        };
    }

    @Override
    public int readFields(Cursor cursor) {
        int index = super.readFields(cursor);

        // The post-increment leaves index one past isDeleted. For example, if the parent returns
        // 3, the flag is read from column 3 and 4 is returned for any further reads.
        isDeleted = cursor.getInt(index++) > 0;

        return index;
    }

    @Override
    public ContentValues writeFields() {
        ContentValues values = super.writeFields();

        values.put(Entry.COLUMN_IS_DELETED, isDeleted ? 1 : 0);

        return values;
    }

    public static class Events {
        /**
         * This event name goes with every sync action recorded by commit, commitDirectly, update
         * and delete.
         */
        public static String Update = "Payee.Update";
    }
}
