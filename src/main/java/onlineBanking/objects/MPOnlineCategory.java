/*
 * Stores the category that a bank reported for one imported transaction, keyed by that
 * transaction's import id, in the onlineCategories table and in sync JSON. Writes come in two
 * styles. commit and update return an MPDatabaseRunnable to run later, while the methods ending in
 * Directly work inside a runnable the caller already holds. Both styles record a sync action
 * through MPSyncHelper, and all of them except deleteDirectly raise Events.Update. replace and
 * commitToDatabase write without recording a sync action. Lookups fall back to a converted import
 * id when the key is not found.
 */
package onlineBanking.objects;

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
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import onlineBanking.logic.saltedge.SaltedgeImportIdManager;

import org.json.JSONException;
import org.json.JSONObject;

import sync.logic.MPSyncItem;

@TagPrefix(prefix = "OnlineBanking")
public class MPOnlineCategory extends MPObject {
    public static class Factory {
        private final ILogger logger;

        @Inject
        public Factory(ILogger logger) {
            this.logger = logger;
        }

        public MPOnlineCategory create() {
            return new MPOnlineCategory(logger);
        }
    }

    public static class Events {
        /**
         * Event name raised after inserts and updates of a category.
         */
        public static String Update = "MPObCategory.Update";
    }

    public static class Entry {
        public static final String TABLE_NAME = "onlineCategories";
    }

    /**
     * Fields start as empty strings, so equals and toString meet no nulls unless a caller assigns
     * one.
     */
    @MPField public String category = "";
    @MPField public String description = "";
    @MPField public String accountId = "";
    @MPField public String transactionId = "";
    @MPField public boolean isDeleted = false;

    private final ILogger logger;
    private final MPSyncHelper syncHelper;

    public MPOnlineCategory(ILogger logger) {
        this.logger = logger;
        this.syncHelper = new MPSyncHelper(logger);
    }

    @Override
    public IMPObject newObject() {
        return new MPOnlineCategory(logger);
    }

    @Override
    public String tableID() {
        return Entry.TABLE_NAME;
    }

    @Override
    public JSONObject saveToJson(MPContext context) {
        JSONObject json = super.saveToJson(context);

        try {
            json.put("category", this.category);
            // The description is stored under importDescription and isDeleted as 1 or 0;
            // restoreFromJSON reads the same keys back.
            json.put("importDescription", this.description);
            json.put("accountId", this.accountId);
            json.put("transactionId", this.transactionId);
            json.put("isDeleted", this.isDeleted ? 1 : 0);
        } catch (Exception e) {
            // A failed put is logged, and the partly filled JSON is still returned.
            logger.exception(tag(), e);
        }

        return json;
    }

    @Override
    public void restoreFromJSON(JSONObject jsonObject) throws JSONException {
        super.restoreFromJSON(jsonObject);
        category = jsonObject.optString("category", "");
        description = jsonObject.optString("importDescription", "");
        accountId = jsonObject.optString("accountId", "");
        transactionId = jsonObject.optString("transactionId", "");
        // Any positive number counts as deleted; a missing key gives 0 and so false.
        isDeleted = jsonObject.optInt("isDeleted", 0) > 0;
    }

    @Override
    public void replace(MPSyncContext syncContext, String userID, int syncAction, int version, IMPObject.ReplacementInfo info) throws MPInternalException {
        // Deleting and then inserting replaces the whole row, so a row that did not exist simply
        // ends up inserted.
        int recordsDeleted = syncContext.database.delete(tableID(), "primaryKey = ?", new String[]{getPrimaryKey()});
        logger.d(tag(), "Deleted " + recordsDeleted);
        commitToDatabase(syncContext.database);
    }

    @Override
    public IMPObject factoryFetchWithDependencies(MPContext context, String primaryKeyValue, IMPObject.DependenciesInfo dependencies, ILogger logger) {
        // Dependencies are not passed on, and the first lookup uses the key as given.
        MPOnlineCategory fetchedObject = (MPOnlineCategory)super.factoryFetchWithDependencies(context, primaryKeyValue, null, logger);
        if (fetchedObject == null) {
            // If nothing matches, the key is converted by generateNewImportId and looked up once
            // more. A null conversion returns null without a second query.
            String identifier = SaltedgeImportIdManager.Companion.generateNewImportId(primaryKeyValue, logger);
            return identifier == null ? null : (MPOnlineCategory)super.factoryFetchWithDependencies(context, identifier, null, logger);
        }
        return fetchedObject;
    }

    public MPDatabaseRunnable commit() {
        logger.d(tag(), "commit " + getPrimaryKey());
        // The row values are captured now, so field changes made after commit returns but before
        // the runnable runs are not written.
        ContentValues cv = getContentValues();
        MPDatabaseRunnable runnable = new MPDatabaseRunnable() {
            @Override
            public void run() {
                long inserted = database.insert(Entry.TABLE_NAME, null, cv);
                logger.d(MPOnlineCategory.this.tag(), "Inserted " + inserted);
                // Passes the runnable itself, so the sync action is recorded through the same
                // runnable as the insert.
                syncHelper.commitSyncAction(this, MPOnlineCategory.this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update));
            }
        };
        return runnable;
    }

    public MPDatabaseRunnable update() {
        logger.d(tag(), "update " + getPrimaryKey());
        ContentValues cv = getContentValues();
        // Both the key and the values are captured up front, as in commit.
        String pKey = getPrimaryKey();
        MPDatabaseRunnable runnable = new MPDatabaseRunnable() {
            @Override
            public void run() {
                int updated = database.update(Entry.TABLE_NAME, cv, "primaryKey = ?", new String[]{pKey});
                logger.d(MPOnlineCategory.this.tag(), "Updated " + updated);
                syncHelper.commitSyncAction(this, MPOnlineCategory.this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
            }
        };
        return runnable;
    }

    public void commitDirectly(MPDatabaseRunnable mpDatabaseRunnable) {
        logger.d(tag(), "commitDirectly " + getPrimaryKey());

        // Inserts without checking for an existing row; updateOrCommitDirectly does that check.
        long inserted = mpDatabaseRunnable.database.insert(tableID(), null, getContentValues());
        logger.d(tag(), "Updated " + inserted);
        syncHelper.commitSyncAction(mpDatabaseRunnable, this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update));
    }

    public void updateOrCommitDirectly(MPDatabaseRunnable mpDatabaseRunnable) {
        logger.d(tag(), "updateOrCommitDirectly " + getPrimaryKey());
        // Looks up the key first: an existing row is updated and recorded as an edit, and
        // otherwise the row is inserted and recorded as an add.
        Cursor c = mpDatabaseRunnable.database.rawQuery("SELECT primaryKey FROM " + Entry.TABLE_NAME +" WHERE primaryKey = ?", new String[]{getPrimaryKey()});
        if (c.moveToFirst()) {
            long result = mpDatabaseRunnable.database.update(Entry.TABLE_NAME, getContentValues(), "primaryKey = ?", new String[]{getPrimaryKey()});
            logger.d(tag(), "Updated " + result);
            syncHelper.commitSyncAction(mpDatabaseRunnable, this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
        } else {
            long inserted = mpDatabaseRunnable.database.insert(Entry.TABLE_NAME, null, getContentValues());
            logger.d(tag(), "Inserted " + inserted);
            syncHelper.commitSyncAction(mpDatabaseRunnable, this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update));
        }

        // Closed once the chosen write has finished.
        c.close();
    }

    public void updateDirectly(MPDatabaseRunnable mpDatabaseRunnable) {
        logger.d(tag(), "updateDirectly " + getPrimaryKey());

        long updated = mpDatabaseRunnable.database.update(tableID(), getContentValues(), "primaryKey = ?", new String[]{getPrimaryKey()});
        logger.d(tag(), "Updated " + updated);
        syncHelper.commitSyncAction(mpDatabaseRunnable, this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
    }

    public void deleteDirectly(MPDatabaseRunnable mpDatabaseRunnable) {
        logger.d(tag(), "deleteDirectly " + getPrimaryKey());

        mpDatabaseRunnable.database.execSQL("DELETE FROM " + tableID() + " WHERE primaryKey = ?", new Object[] {getPrimaryKey()});
        // Unlike the other writes, deletion sets the runnable's event to Global.Update instead of
        // passing Events.Update.
        mpDatabaseRunnable.event = new MPDataManagerEvent("Global.Update");
        syncHelper.commitSyncAction(mpDatabaseRunnable, this, MPSyncItem.SyncActionDelete);
    }

    /**
     * A plain insert with no sync action or event; replace uses it.
     */
    public void commitToDatabase(SQLiteDatabase db) {
        ContentValues cv = getContentValues();
        long inserted = db.insert(Entry.TABLE_NAME, null, cv);
        logger.d(tag(), "Inserted " + inserted);
    }

    /**
     * Compares category, description, account id and transaction id, and ignores isDeleted and the
     * primary key. It takes an MPOnlineCategory parameter, so it is chosen only when the
     * argument's static type is that class.
     */
    public boolean equals(MPOnlineCategory obiects) {
        return obiects != null &&
                this.category.equals(obiects.category) &&
                this.description.equals(obiects.description) &&
                this.accountId.equals(obiects.accountId) &&
                this.transactionId.equals(obiects.transactionId);
    }

    @Override
    public String toString() {
        return "MPOnlineCategory{" +
                "category='" + category + '\'' +
                ", description='" + description + '\'' +
                ", accountId='" + accountId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", isDeleted=" + isDeleted +
                '}';
    }
}
