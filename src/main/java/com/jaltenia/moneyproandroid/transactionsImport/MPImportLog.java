/*
 * Holds one import log record that links an imported transaction key to a balance key and the time
 * of import. It moves that record between a JSON form, the importedTransactionLog table and the
 * sync helper. Writes come in two shapes: commit and update return runnables for an executor to
 * run later, while commitDirectly and updateDirectly act at once on a runnable the caller already
 * holds. Each write then records a sync action, Add for inserts and Edit for updates, under the
 * same primary key and table name.
 */
package com.jaltenia.moneyproandroid.transactionsImport;

import android.content.ContentValues;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

public class MPImportLog extends MPObject {

    private static final String TAG = "MPImportLog";
    private final ILogger logger;

    private final MPSyncHelper syncHelper;

    /**
     * Each instance builds its own sync helper from the given logger.
     */
    public MPImportLog(ILogger logger) {
        this.logger = logger;

        this.syncHelper = new MPSyncHelper(logger);
    }

    @Override
    public IMPObject newObject() {
        // The new instance shares this log's logger but none of its field values.
        return new MPImportLog(logger);
    }

    @MPField
    public String balancePrimaryKey;
    @MPField
    public String transactionPrimaryKey;
    @MPField
    public Date importedDate;

    @Override
    public String tableID() {
        return "importedTransactionLog";
    }

    @Override
    public JSONObject saveToJson(MPContext mpContext) {
        JSONObject object = super.saveToJson(mpContext);
        try {
            object.put("balancePrimaryKey", this.balancePrimaryKey);
            object.put("transactionPrimaryKey", this.transactionPrimaryKey);
            // The date is written as whole seconds, because integer division drops milliseconds:
            // 12999 ms becomes 12. A null date throws here; the catch logs it and returns the
            // object holding only the keys put before that point.
            object.put("importedDate", this.importedDate.getTime() / 1000);

            return object;
        } catch (Exception e) {
            logger.exception(this.tag(), e);
        }

        return object;
    }

    @Override
    public void restoreFromJSON(JSONObject jsonObject) throws JSONException {
        super.restoreFromJSON(jsonObject);

        this.balancePrimaryKey = jsonObject.optString("balancePrimaryKey", "");
        this.transactionPrimaryKey = jsonObject.optString("transactionPrimaryKey", "");
        // getDouble throws JSONException when importedDate is absent or not numeric. The two keys
        // above instead default to an empty string.
        double timestamp = jsonObject.getDouble("importedDate");
        // The cast binds to timestamp before the multiplication, so fractional seconds are cut
        // first: 12.9 becomes 12000 ms.
        this.importedDate = new Date((long) timestamp * 1000);
    }

    public MPDatabaseRunnable commit() {
        logger.d(this.tag(), "commit " + this.getPrimaryKey());

        // Content values are read when commit() is called, not when the returned runnable runs
        // later.
        final ContentValues values = this.getContentValues();
        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                long status = this.database.insert(tableID(), null, values);
                // insert returns the new row ID, or -1 on failure. The Add sync action below is
                // recorded in either case.
                logger.d(tag(), "Inserted " + status);

                syncHelper.commitSyncAction(this, getPrimaryKey(), Entry.TABLE_NAME, MPSyncItem.SyncActionAdd);
            }
        };
    }

    public void commitDirectly(MPDatabaseRunnable runnable) {
        logger.d(this.tag(), "commitDirectly " + this.getPrimaryKey());

        ContentValues contentValues = this.getContentValues();
        // Writes through the caller's runnable database at once instead of returning a new
        // runnable.
        runnable.database.insert(this.tableID(), null, contentValues);
        syncHelper.commitSyncAction(runnable, this.getPrimaryKey(), Entry.TABLE_NAME, MPSyncItem.SyncActionAdd);
    }

    public MPDatabaseRunnable update() {
        logger.d(this.tag(), "update " + this.getPrimaryKey());

        final ContentValues values = this.getContentValues();
        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                // Matches the row by primaryKey. status is the number of rows changed, which is 0
                // when no row has that key.
                int status = this.database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{getPrimaryKey()});
                logger.d(tag(), "updated " + status);

                syncHelper.commitSyncAction(this, getPrimaryKey(), Entry.TABLE_NAME, MPSyncItem.SyncActionEdit);
            }
        };
    }

    public void updateDirectly(MPDatabaseRunnable runnable) {
        logger.d(this.tag(), "updateDirectly " + this.getPrimaryKey());

        ContentValues contentValues = this.getContentValues();
        int rows = runnable.database.update(Entry.TABLE_NAME, contentValues, "primaryKey = ?", new String[]{this.getPrimaryKey()});
        logger.d(this.tag(), "updated " + rows);

        syncHelper.commitSyncAction(runnable, this.getPrimaryKey(), Entry.TABLE_NAME, MPSyncItem.SyncActionEdit);
    }

    public static class Entry {

        public static final String TABLE_NAME = "importedTransactionLog";
    }

    public static class Factory {

        private final ILogger logger;
        @Inject
        public Factory(ILogger logger) {
            this.logger = logger;
        }

        public MPImportLog create() {
            return new MPImportLog(logger);
        }
    }
}
