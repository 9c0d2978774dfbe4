/*
 * Represents one part of a split transaction, stored as a row in the splitTransaction table and
 * tied to its parent by transactionsPrimaryKey. fetchFor loads all parts of one transaction in
 * index order. saveToJson and restoreFromJSON carry the four stored fields through JSON on top of
 * the base MPObject data. commit, update and delete do not touch the database themselves: each
 * returns an MPDatabaseRunnable whose run() performs the write later through the database that
 * runnable refers to.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MPSplitTransaction extends MPObject {
    /**
     * Resolved category object, held apart from categoryPrimaryKey; setCategory is the only method
     * here that sets both.
     */
    private MPCategory category = null;

    @MPField
    public String transactionsPrimaryKey = "";
    @MPField
    public String categoryPrimaryKey = "";
    @MPField
    public double sum = 0.0;
    @MPField
    public int index = 0;

    public static List<MPSplitTransaction> fetchFor(SQLiteDatabase database, String transactionId, ILogger logger) {
        List<MPSplitTransaction> list = new ArrayList<>();

        // index is quoted with backticks because INDEX is an SQL keyword; the transaction id is
        // bound as a parameter rather than concatenated into the SQL.
        String sql = "SELECT * FROM " + Entry.TABLE_NAME + " WHERE transactionsPrimaryKey = ? ORDER BY `index`";
        Cursor c = database.rawQuery(sql, new String[]{transactionId});
        // With no matching rows, moveToFirst finds nothing and isAfterLast is true, so the loop is
        // skipped and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            MPSplitTransaction transaction = new MPSplitTransaction();
            transaction.setContentValues(c, logger);
            list.add(transaction);

            c.moveToNext();
        }
        c.close();

        return list;
    }

    @Override
    public JSONObject saveToJson(MPContext ctx) {
        JSONObject object = super.saveToJson(ctx);
        // On a JSONException the trace is printed and the object is returned holding whatever keys
        // were put before the failure.
        try {
            object.put("transactionsPrimaryKey", transactionsPrimaryKey);
            object.put("categoryPrimaryKey", categoryPrimaryKey);
            object.put("sum", sum);
            object.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void restoreFromJSON(JSONObject jsonObject) throws JSONException {
        super.restoreFromJSON(jsonObject);
        transactionsPrimaryKey = jsonObject.getString("transactionsPrimaryKey");
        // categoryPrimaryKey is optional and defaults to empty. The other three keys are required,
        // and the getters throw JSONException if they are absent. The category object is not
        // restored, so hasCategory stays false until setCategory is called.
        categoryPrimaryKey = jsonObject.optString("categoryPrimaryKey", "");
        sum = jsonObject.getDouble("sum");
        index = jsonObject.getInt("index");
    }

    public void setCategory(MPCategory category) {
        this.category = category;
        if (category != null) {
            categoryPrimaryKey = category.getPrimaryKey();
        } else {
            categoryPrimaryKey = "";
        }
    }

    public boolean hasCategory() {
        return category != null;
    }

    public MPCategory getCategory() {
        return category;
    }

    public MPDatabaseRunnable commit() {
        // Values are read when commit() is called, not when the runnable runs.
        final ContentValues values = getContentValues();

        MPDatabaseRunnable runnable = new MPDatabaseRunnable() {
            @Override
            public void run() {
                database.insert(Entry.TABLE_NAME, null, values);
            }
        };
        return runnable;
    }

    public MPDatabaseRunnable update() {
        final ContentValues values = getContentValues();
        // The key is captured now; the runnable changes only rows whose primaryKey equals it, and
        // delete() does the same.
        final String objectID = getPrimaryKey();

        MPDatabaseRunnable runnable = new MPDatabaseRunnable() {
            @Override
            public void run() {
                database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{objectID});
            }
        };
        return runnable;
    }

    public MPDatabaseRunnable delete() {
        final String objectID = getPrimaryKey();

        MPDatabaseRunnable runnable = new MPDatabaseRunnable() {
            @Override
            public void run() {
                database.delete(Entry.TABLE_NAME, "primaryKey = ?", new String[]{objectID});
            }
        };
        return runnable;
    }

    public static class Entry {
        public static final String TABLE_NAME = "splitTransaction";
    }
}
