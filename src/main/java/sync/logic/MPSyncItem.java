/*
 * Database object for one row of the sync table, recording an Add, Edit or Delete action for the
 * item itemId in tableName, with a date, a count and a source ID. fetch and delete work by itemId
 * on a given context's database. updateOrCommit and updateOrCommitDirectly first look for a row
 * with the same itemId and update it, or else insert one, so itemId serves as the row key.
 * toString gives a short readable form for logs.
 */
package sync.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.IntDef;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class MPSyncItem extends MPDatabaseObject {

    private final ILogger logger;

    /**
     * Not final, so reassigning it changes the table every query here targets.
     */
    public static String TABLE_NAME         = "sync";

    /**
     * Action codes; toString labels each one, and any other value prints as None.
     */
    public static final int SyncActionNone   = 0;
    public static final int SyncActionAdd    = 1;
    public static final int SyncActionEdit   = 2;
    public static final int SyncActionDelete = 3;

    /**
     * Not marked MPField, unlike the fields below; the two full constructors set it to 0.
     */
    public int     versionDatabase;

    @MPField
    public String itemId            = "";
    @MPField
    public String tableName         = "";
    @MPField (typeString = "DATE")
    public Date   systemDate        = new Date();
    @MPField
    public int    syncCount         = 0;
    @MPField
    public int    action            = SyncActionNone;
    @MPField
    public String sourceID          = "";

    //region Fetching

    public static MPSyncItem fetch(MPContext context, String itemId, ILogger logger) {

        // itemId is bound as a parameter, while the table name is concatenated into the SQL.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE itemId = ?";

        Cursor cursor   = context.database.rawQuery(query, new String[]{itemId});
        MPSyncItem item = null;
        // Only the first matching row is used; null is returned when no row matches.
        if (cursor.moveToFirst()) {
            item = new MPSyncItem(logger); //item id unknown here but is obtained by fill.
            item.fill(cursor);
        }
        cursor.close();
        return item;
    }

    //region Deleting

    public static void delete(MPSyncContext context, String itemId, ILogger logger) {

        // delete returns the count of removed rows, 0 when itemId is absent; the count is only
        // logged.
        int deleted = context.database.delete(TABLE_NAME,
                "itemId = ?", new String[]{ itemId });

        logger.d("SyncItem", "Deleted = " + deleted + " for " + itemId);
    }

    //endregion

    //region Lifespan

    public MPSyncItem(ILogger logger) {
        this.logger = logger;
    }

    /**
     * Takes key and table ID from the object; action must be one of the MPSyncAction codes.
     */
    public MPSyncItem(IMPObject IMPObject, @MPSyncAction int action, ILogger logger) {
        this.itemId = IMPObject.primaryKey();
        this.tableName = IMPObject.tableID();
        this.logger = logger;

        //good defaults
        this.systemDate = new Date();
        this.syncCount = 0;
        this.versionDatabase = 0;
        this.action = action;
    }

    public MPSyncItem(String itemId, String tableName, @MPSyncAction int action, ILogger logger) {
        this.itemId = itemId;
        this.tableName = tableName;
        this.logger = logger;

        //good defaults
        this.systemDate = new Date();
        this.syncCount = 0;
        this.versionDatabase = 0;
        this.action = action;
    }

    //endregion

    public void fill(Cursor cursor) {
        super.setContentValues(cursor, logger);
    }

    /**
     * Upsert keyed on itemId: an existing row has all content values overwritten, otherwise a new
     * row is inserted.
     */
    public void updateOrCommit(SQLiteDatabase db) {

        String query = "SELECT itemId FROM " + TABLE_NAME + " WHERE itemId = ?";
        Cursor cursor = db.rawQuery(query, new String[]{this.itemId});
        // The cursor is closed before the write, so no query stays open during it.
        boolean exists = cursor.moveToFirst();
        cursor.close();

        // The SELECT and the write are separate statements; making them atomic requires a
        // surrounding transaction.
        if (exists) {
            long updated = db.update(TABLE_NAME, getContentValues(), "itemId = ?", new String[] {itemId});
            logger.d("SyncItem", "SyncItem Updated = " + updated);
        }
        else {
            ContentValues cv = getContentValues();
            long inserted = db.insert(TABLE_NAME, null, cv);
            logger.d("SyncItem", "SyncItem Inserted = " + inserted);
        }
    }

    /**
     * Same upsert as updateOrCommit but on the runnable's database, and it logs only inserts.
     */
    public void updateOrCommitDirectly(MPDatabaseRunnable masterRunnable) {

        String query = "SELECT itemId FROM " + TABLE_NAME + " WHERE itemId = ?";
        Cursor cursor = masterRunnable.database.rawQuery(query, new String[]{this.itemId});
        boolean exists = cursor.moveToFirst();
        cursor.close();

        if (exists) {
            masterRunnable.database.update(TABLE_NAME, getContentValues(), "itemId = ?", new String[] {itemId});
        }
        else {
            ContentValues cv = getContentValues();
            long inserted = masterRunnable.database.insert(TABLE_NAME, null, cv);
            logger.d("SyncItem", "SyncItem Inserted = " + inserted);
        }
    }

    /**
     * Removes every row with this itemId through raw SQL, without reporting a count.
     */
    public void deleteDirectly(MPDatabaseRunnable masterRunnable) {
        this.logger.d("* Database.SyncItem", "delete sync item with ID = " + itemId);
        String query = "DELETE FROM " + TABLE_NAME + " WHERE itemId = ?";
        masterRunnable.database.execSQL(query, new Object[]{itemId});
    }

    /**
     * Changes the field and the row together; if no row matches, only the in-memory value changes.
     */
    public void updateSourceID(SQLiteDatabase db, String sourceID) {
        this.sourceID = sourceID;
        String query = "UPDATE " + TABLE_NAME + " SET sourceID = ? WHERE itemId = ?";
        db.execSQL(query, new Object[]{sourceID, itemId});
    }

    /**
     * Example: action 3, tableName t, itemId 42 gives Delete[3] t.42.
     */
    @Override
    public String toString() {

        String actionString = "None";
        switch (action) {
            case SyncActionAdd: {actionString = "Add"; break;}
            case SyncActionEdit: {actionString = "Edit"; break;}
            case SyncActionDelete: {actionString = "Delete"; break;}
        }
        return actionString + "[" + action + "] " + tableName + "." + itemId;
    }

    /**
     * Source-only IntDef lets lint check action arguments; it has no runtime effect.
     */
    @IntDef({SyncActionNone, SyncActionAdd, SyncActionEdit, SyncActionDelete})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MPSyncAction {}
}
