/*
 * Base state for an operation run against a SQLiteDatabase: target object and data, database
 * handle, an event to report, a result, and flags for notification, sync and serial sub-calls. The
 * database field must be set before run; execute passes it to a nested action and runs that action
 * at once on the current thread.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.n.IMPChange;

public abstract class MPDatabaseRunnableBase extends MPRunnableOperation {

    /**
     * One shared instance whose public fields are seen by every user of Empty; newEmpty returns a
     * separate do-nothing runnable on each call.
     */
    public static MPDatabaseRunnable Empty = new MPDatabaseRunnable() {
        @Override
        public void run() {

        }
    };

    public static MPDatabaseRunnable newEmpty() {
        return new MPDatabaseRunnable() {
            @Override
            public void run() {

            }
        };
    }

    public Object object;
    public Object[] data;
    public MPDataManagerEvent event;

    public SQLiteDatabase database;

    protected String accountID = "";

    public MPRunnableBase result = null;

    protected boolean notify = true;
    boolean needSync = true;
    boolean needExecuteSubCallsSerial = false;

    public MPDatabaseRunnableBase() {
    }

    public MPDatabaseRunnableBase(Object object) {
        this.object = object;
    }

    public MPDatabaseRunnableBase(Boolean needExecuteSubCallsSerial) {
        this.needExecuteSubCallsSerial = needExecuteSubCallsSerial;
    }

    public boolean shouldNotify() {
        return this.notify;
    }

    public MPDatabaseRunnableBase commitChange(IMPChange change) {
        // Wraps the change in an event named ChangeQueue.Change and returns this, so the call can
        // be chained.
        this.event = new MPDataManagerEvent("ChangeQueue.Change", change);
        return this;
    }

    protected MPDatabaseRunnableBase setEvent(MPDataManagerEvent event) {
        this.event = event;
        return this;
    }

    public boolean isSyncEnabled() {
        return this.needSync;
    }

    public void execute(MPDatabaseRunnableBase action) {
        action.database = this.database;
        action.run();
    }

    @Override
    public void onError(Object error) {

    }

    @Override
    public void completed() {

    }
}
