/*
 * Wraps a SQLite database with an optional executor and a needSync flag, and hands both the
 * database and the flag to each MPDatabaseRunnable before running it. runWithoutSync forces the
 * flag off for one run. run with notifyAfterDone posts the runnable's event through the executor
 * afterward.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MPContext {

    public SQLiteDatabase database = null;

    public IExecutor executor;

    public MPContext(SQLiteDatabase database){
        this.database = database;
    }

    public MPContext(SQLiteDatabase db, IExecutor executor){
        database = db;
        this.executor = executor;
    }

    public MPContext(SQLiteDatabase db, IExecutor executor, boolean needSync){
        database = db;
        this.executor = executor;
        this.needSync = needSync;
    }

    public static abstract class BreakableIteration {
        public abstract int iterate(Cursor cursor);
    }

    /**
     * Stops at the first positive value from the block and returns it; otherwise returns the last
     * value, or 0 for an empty cursor.
     */
    public int iterate2(Cursor cursor, BreakableIteration iterationBlock) {
        cursor.moveToFirst();
        int res = 0;
        while (!cursor.isAfterLast()) {
            res = iterationBlock.iterate(cursor);
            if (res > 0) {
                return res;
            }
            cursor.moveToNext();
        }
        return res;
    }

    public void run(MPDatabaseRunnable runnable) {
        runnable.database = database;

        runnable.needSync = needSync;

        runnable.run();
    }

    public void runWithoutSync(MPDatabaseRunnable runnable) {
        runnable.database = database;

        runnable.needSync = false;

        runnable.run();
    }

    public void run(MPDatabaseRunnable runnable, boolean notifyAfterDone) {
        runnable.database = database;

        runnable.needSync = needSync;

        runnable.run();

        if (notifyAfterDone && runnable.event != null) {
            // The finished runnable's event becomes the payload of a new runnable whose run copies
            // it into its own event field; the executor must be set, which the one-argument
            // constructor leaves null.
            MPDatabaseRunnable eventRunnable = new MPDatabaseRunnable(runnable.event) {
                @Override
                public void run() {
                    this.event = (MPDataManagerEvent) object;
                }
            };
            executor.execute(eventRunnable, true, null);
        }
    }

    public boolean hasObject(String tableName, String primaryKey) {
        boolean res = false;

        // Counts rows with this key; a count above zero means present, and an empty result also
        // gives false.
        String statement = "SELECT count(primaryKey) FROM " + tableName + " WHERE primaryKey = ?";
        Cursor cursor = database.rawQuery(statement, new String[]{primaryKey});
        if (cursor.moveToFirst()) {
            res = cursor.getInt(0) > 0;
        }
        cursor.close();

        return res;
    }

    /**
     * Defaults to true; only the three-argument constructor changes it.
     */
    private boolean needSync = true;
}
