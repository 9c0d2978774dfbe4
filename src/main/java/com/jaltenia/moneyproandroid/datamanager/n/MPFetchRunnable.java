/*
 * Fetch step that can link to a following MPRunnableOperation. withNext sets nextRunnable, and
 * exit clears it and raises the exit flag; both return this for chaining. data and database are
 * public slots, and Empty is a shared instance whose callbacks do nothing.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableOperation;

public abstract class MPFetchRunnable extends MPRunnableOperation {
    public static MPFetchRunnable Empty = new MPFetchRunnable() {
        @Override
        public void onError(Object e) {

        }

        @Override
        public void completed() {

        }

        @Override
        public void run() {

        }
    };

    public boolean exit = false;

    public Object[] data;
    public SQLiteDatabase database;

    public MPFetchRunnable withNext(MPRunnableOperation nextRunnable) {
        this.nextRunnable = nextRunnable;
        return this;
    }

    /**
     * Clearing nextRunnable means nothing is linked after this step.
     */
    public MPFetchRunnable exit() {
        this.nextRunnable = null;
        exit = true;
        return this;
    }
}
