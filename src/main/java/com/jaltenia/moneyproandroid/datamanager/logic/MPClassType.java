/*
 * Models a class type as a guide object in the "classType" table, adding an isDeleted column after
 * the parent's columns. The write methods commit, update and delete capture the field values at
 * call time and return MPDatabaseRunnable objects. When one of these runs, it writes to its own
 * database field and records a sync action with a "ClassType.Update" event through syncHelper.
 * Deleting only sets isDeleted and updates the row. replace deletes the row by primary key and
 * hands a fresh commit to runWithoutSync.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.content.Context;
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

public class MPClassType extends MPGuideObject {
    @Override
    public IMPObject newObject() {
        return new MPClassType(logger);
    }

    public MPClassType(ILogger logger) {
        super(logger);
    }

    public MPClassType(String primaryKey, int stringResource, String ImageName, Context context, ILogger logger) {
        // The display name is looked up through the context when the object is built; the
        // resulting text is what gets stored.
        super(primaryKey, context.getString(stringResource), ImageName, logger);
    }

    @Override
    public String tableID() {
        return Entry.TABLE_NAME;
    }

    @Override
    public JSONObject saveToJson(MPContext mpContext) {
        JSONObject jsonObject = super.saveToJson(mpContext);

        try {
            // Written as 1 or 0; if put throws, the error is reported and the object is returned
            // without the key.
            jsonObject.put("isDeleted", isDeleted ? 1 : 0);
        } catch (JSONException e) {
            exception(e);
        }

        return jsonObject;
    }

    @Override
    public void restoreFromJSON(JSONObject jsonObject) throws JSONException {
        super.restoreFromJSON(jsonObject);

        // Required key: getInt throws JSONException if it is missing, and any positive value means
        // deleted.
        isDeleted = jsonObject.getInt("isDeleted") > 0;
    }

    @Override
    public MPObject factoryFetchWithDependencies(MPContext context, String primatyKey, DependenciesInfo info, ILogger logger) {

        String q = "SELECT * FROM " + Entry.TABLE_NAME + " WHERE primaryKey = ?";

        Cursor cursor = context.database.rawQuery(q, new String[]{
                primatyKey
        });

        cursor.moveToFirst();

        MPClassType result = null;

        while (!cursor.isAfterLast()) {
            result = new MPClassType(logger);
            result.setContentValues(cursor, logger);

            cursor.moveToNext();
        }

        cursor.close();

        return result;
    }

    @MPField
    public boolean isDeleted = false;

    @Override
    public void replace(MPSyncContext context, String prevPK, int syncMode, int localMode, ReplacementInfo replacementInfo) throws MPInternalException {
        // Removes the current row by primary key before reinserting, so the insert in commit does
        // not meet an existing row with the same key.
        int deletedCount = context.database.delete(Entry.TABLE_NAME, "primaryKey = ?", new String[]{
                getPrimaryKey()
        });
        log("Deleted ClassTypes = " + deletedCount);

        context.runWithoutSync(commit());
    }

    public MPDatabaseRunnable commit()
    {
        log("commit " + getPrimaryKey());

        final ContentValues values = writeFields();

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                long inserted = database.insert(Entry.TABLE_NAME, null, values);
                MPClassType.this.log("Inserted: " + inserted);

                // Passes the running runnable as the sync context, so the sync action goes to the
                // same database as the insert.
                MPClassType.this.syncHelper.commitSyncAction(this, MPClassType.this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update));
            }
        };
    }

    /**
     * Inserts at once through the caller's runnable instead of returning one, then records the add
     * on that same context.
     */
    public void commitDirectly(MPDatabaseRunnable context) {
        log("commitDirectly " + getPrimaryKey());

        long inserted = context.database.insert(Entry.TABLE_NAME, null, getContentValues());
        log("Inserted: " + inserted);

        syncHelper.commitSyncAction(context, this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update));
    }

    /**
     * Writes at once to the given database, with no log entry and no sync action.
     */
    public void updateInDatabase(SQLiteDatabase writableDatabase) {
        writableDatabase.update(Entry.TABLE_NAME, this.writeFields(), "primaryKey = ?", new String[]{
                getPrimaryKey()
        });
    }

    public MPDatabaseRunnable update() {
        // Captures both the values and the key now; the runnable updates the row later and records
        // SyncActionEdit.
        log("update " + getPrimaryKey());

        final ContentValues values = writeFields();
        final String objectId = getPrimaryKey();

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                int updated = database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{
                        objectId
                });
                MPClassType.this.log("Updated " + updated);

                MPClassType.this.syncHelper.commitSyncAction(this, MPClassType.this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
            }
        };
    }

    public DeleteRunnable delete() {
        log("delete " + getPrimaryKey());

        // The flag is set on this object at once, before the returned runnable runs; the row is
        // then updated, not removed, and sync records an edit.
        isDeleted = true;
        final ContentValues values = writeFields();
        final String objectId = getPrimaryKey();

        return new DeleteRunnable() {
            @Override
            public void run() {
                int updated = database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{
                        objectId
                });
                MPClassType.this.log("Marked as deleted " + updated);

                MPClassType.this.syncHelper.commitSyncAction(this, MPClassType.this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
            }
        };
    }

    @Override
    public int readFields(Cursor cursor) {
        // Reading goes on at the index where the parent stopped. If the parent reads columns 0–2,
        // isDeleted is read from column 3 and 4 is returned. This order must match writeFields and
        // Entry.fields.
        int i = super.readFields(cursor);
        isDeleted = cursor.getInt(i++) > 0;

        return i;
    }

    @Override
    public ContentValues writeFields() {
        ContentValues result = super.writeFields();
        // Adds isDeleted after the parent's values.
        result.put(Entry.COLUMN_IS_DELETED, isDeleted ? 1 : 0);

        return result;
    }

    public static class Events {
        /**
         * Event name attached to every sync action this class records.
         */
        public static String Update = "ClassType.Update";
    }

    public static class Entry extends GuideEntry {
        public static final String TABLE_NAME = "classType";
        /**
         * Column order used with readFields, with isDeleted last.
         */
        public static String[] fields = {
                "primaryKey",
                "name",
                "imageName",
                "isDeleted"
        };

        public static final String COLUMN_IS_DELETED = "isDeleted";
    }

    /**
     * Injected helper that holds the app context, so create() can turn a string resource into a
     * name.
     */
    public static class Factory {
        private final Context applicationContext;
        private final ILogger logger;

        @Inject
        Factory(Context applicationContext, ILogger logger) {
            this.applicationContext = applicationContext;
            this.logger = logger;
        }

        public MPClassType create() {
            return new MPClassType(logger);
        }

        public MPClassType create(String primaryKey, int stringResource, String ImageName) {
            return new MPClassType(primaryKey, stringResource, ImageName, applicationContext, logger);
        }
    }
}
