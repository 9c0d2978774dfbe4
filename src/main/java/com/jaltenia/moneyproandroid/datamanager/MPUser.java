/*
 * Maps rows of the SQLite "users" table to MPUser objects and moves them between the database,
 * JSON and the sync layer. The static fetch methods fill each object through setContentValues.
 * saveToJson and restoreFromJSON add name, lastName and isTransferedToMPS to the base fields.
 * replace and commit(db) overwrite a row by deleting on primaryKey and inserting again. commit()
 * instead returns a runnable that inserts the row and records an add action through the user's own
 * MPSyncHelper.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.ContentValues;
import android.database.Cursor;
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

public class MPUser extends MPObject
{
    /**
     * transient keeps the logger and the sync helper out of Java serialization; both are set once,
     * in the constructor.
     */
    private final transient ILogger logger;
    private final transient MPSyncHelper syncHelper;

    /**
     * Reads every row. On an empty table moveToFirst finds nothing and isAfterLast is already
     * true, so an empty list comes back.
     */
    public static List<MPUser> fetchAll(SQLiteDatabase database, ILogger logger)
    {
        List<MPUser> users = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM users", new String[]{});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MPUser user = new MPUser(logger);
            user.setContentValues(cursor, logger);
            users.add(user);
            cursor.moveToNext();
        }

        cursor.close();

        return users;
    }

    /**
     * Returns the first row whose primaryKey equals pk, or null when no row matches, so callers
     * must handle null.
     */
    static MPUser fetchWithPK(MPSyncContext context, String pk, ILogger logger)
    {
        MPUser user = null;
        String query = "SELECT * FROM users WHERE primaryKey = ?";
        Cursor cursor = context.database.rawQuery(query, new String[] {pk});
        if (cursor.moveToFirst()) {
            user = new MPUser(logger);
            user.setContentValues(cursor, logger);
        }
        cursor.close();

        return user;
    }

    @MPField
    public String name = "";

    @MPField
    public String lastName = "";

    @MPField
    public int isTransferedToMPS = 0;

    public MPUser(ILogger logger)
    {
        super();
        this.logger = logger;
        // Each user builds its own MPSyncHelper from the same logger instead of receiving a
        // shared, injected one.
        this.syncHelper = new MPSyncHelper(logger);
    }

    @Override
    public IMPObject newObject()
    {
        // Returns a blank instance with default field values and the same logger.
        return new MPUser(logger);
    }

    @Override
    public String tableID()
    {
        return "users";
    }

    @Override
    public JSONObject saveToJson(MPContext context)
    {
        JSONObject jsonObject = super.saveToJson(context);

        try {
            jsonObject.put("name", this.name);
            jsonObject.put("lastName", this.lastName);
            jsonObject.put("isTransferedToMPS", this.isTransferedToMPS);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void restoreFromJSON(JSONObject jsonObject) throws JSONException {
        super.restoreFromJSON(jsonObject);
        // Missing keys fall back to the same defaults the fields start with instead of throwing.
        this.name = jsonObject.optString("name", "");
        this.lastName = jsonObject.optString("lastName", "");
        this.isTransferedToMPS = jsonObject.optInt("isTransferedToMPS", 0);
    }

    public void replace(MPSyncContext context, String tableID, int foreignAction, int actionId) throws MPInternalException
    {
        String statementDel = "primaryKey = ?";
        String[] statementArgsDel = new String[]{this.getPrimaryKey()};
        // The delete count is only logged. commit below deletes by the same key again, which by
        // then matches no row.
        int deleted = context.database.delete(this.tableID(), statementDel, statementArgsDel);
        logger.d(this.tag(), "Deleted " + this.tableID() + " = " + deleted);

        // After a delete action the row stays deleted. Any other value reinserts it through
        // commit(db).
        if (foreignAction == MPSyncItem.SyncActionDelete) {
            return;
        }

        commit(context.database);
    }

    /**
     * Deleting and then inserting acts as an upsert on primaryKey. primaryKey, name, lastName and
     * isTransferedToMPS are written from the field values.
     */
    public void commit(SQLiteDatabase db) {
        String deleteStatement = "primaryKey = ?";
        String[] deleteArgs = new String[]{this.getPrimaryKey()};
        db.delete("users", deleteStatement, deleteArgs);

        String insertStatement = "INSERT INTO users (primaryKey, name, lastName, isTransferedToMPS) VALUES (?, ?, ?, ?)";
        Object[] insertArgs = new Object[]{this.getPrimaryKey(), this.name, this.lastName, this.isTransferedToMPS};
        db.execSQL(insertStatement, insertArgs);
    }

    public MPDatabaseRunnable commit()
    {
        final ContentValues contentValues = this.getContentValues();
        // The ContentValues are captured when commit() is called, not when the runnable runs, so
        // field changes made in between are not written.
        MPDatabaseRunnable commitRunnable = new MPDatabaseRunnable(this) {
            @Override
            public void run() {
                // Logs the row id that insert returns (-1 if the insert fails), then records the
                // add action through syncHelper with this runnable.
                long result = this.database.insert(MPUser.this.tableID(), null, contentValues);
                MPUser.this.logger.d(MPUser.this.tag(), "Inserted " + result);
                MPUser.this.syncHelper.commitSyncAction(this, MPUser.this, MPSyncItem.SyncActionAdd);
            }
        };

        return commitRunnable;
    }

    public static class Factory
    {
        private final ILogger logger;

        @Inject
        public Factory(ILogger logger)
        {
            this.logger = logger;
        }

        /**
         * Each call builds a new user that shares the injected logger.
         */
        public MPUser create() {
            return new MPUser(logger);
        }
    }
}
