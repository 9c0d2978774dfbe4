/*
 * Opens an SQLite database file through SQLiteOpenHelper, runs a full checkpoint and turns off
 * write-ahead logging, then on each open brings the schema up to date, fills empty reference
 * tables and restores certain deleted transactions before marking itself loaded. Instances come
 * from the nested Factory, which holds the injected logger, updater, sync helper and default-table
 * creator and binds them to a file path. onConfigure runs before onOpen, and onOpen drives
 * initDatabaseIfNeeded, which sets the info field and the isLoaded flag that callers read
 * afterwards. The static canOpenAndUpgradeDatabase and the nested PrivateHelper read a file's
 * version without running any of that startup work.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import sync.logic.MPSyncItem;

import java.io.File;

import javax.inject.Inject;

public class MPDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper as the schema version; since onCreate and onUpgrade do nothing,
     * schema changes are made by databaseUpdater during onOpen.
     */
    final static int DATABASE_VERSION = 1;

    public MPDatabaseInfo info;
    /**
     * Becomes true only when initDatabaseIfNeeded reaches its end; an unopenable version or a
     * failure while filling default tables leaves it false.
     */
    boolean isLoaded = false;

    private final ILogger logger;
    private final MPSyncHelper syncHelper;
    private final MPDatabaseUpdater databaseUpdater;
    private final MPDefaultTableCreator defaultTableCreator;

    /**
     * Holds the injected dependencies so callers only supply a file path; the helper's constructor
     * is private, so code outside this class builds helpers through create.
     */
    public static class Factory {

        private final Context applicationContext;
        private final ILogger logger;
        private final MPDatabaseUpdater databaseUpdater;
        private final MPSyncHelper syncHelper;
        private final MPDefaultTableCreator defaultTableCreator;

        @Inject
        public Factory(Context applicationContext, ILogger logger, MPDatabaseUpdater databaseUpdater, MPSyncHelper syncHelper, MPDefaultTableCreator defaultTableCreator) {
            this.applicationContext = applicationContext;
            this.logger = logger;

            this.databaseUpdater = databaseUpdater;
            this.syncHelper = syncHelper;
            this.defaultTableCreator = defaultTableCreator;
        }

        public MPDatabaseHelper create(String databaseFilePath) {
            return new MPDatabaseHelper(databaseFilePath, applicationContext, logger, syncHelper, databaseUpdater, defaultTableCreator);
        }

    }

    public boolean isLoaded() {
        return isLoaded;
    }

    private MPDatabaseHelper(String databaseFilePath,
                             Context applicationContext,
                             ILogger logger,
                             MPSyncHelper syncHelper,
                             MPDatabaseUpdater databaseUpdater,
                             MPDefaultTableCreator defaultTableCreator) {
        super(applicationContext, databaseFilePath, null, MPDatabaseHelper.DATABASE_VERSION);
        this.logger = logger;
        this.syncHelper = syncHelper;
        this.info = new MPDatabaseInfo(logger);
        this.databaseUpdater = databaseUpdater;
        this.defaultTableCreator = defaultTableCreator;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLiteOpenHelper calls this after onConfigure and after any create or upgrade step, so
        // the version check and table filling finish before the database is handed to the caller.
        initDatabaseIfNeeded(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        try {
            logger.d("DB", "Execute WAL_CHECKPOINT");
            Cursor cursor = db.rawQuery("PRAGMA wal_checkpoint(FULL);", new String[]{});
            if (cursor.moveToFirst()) {
                int statusCode = cursor.getInt(0);
                int numPages = cursor.getInt(2);
                logger.d("DB", "WAL_CHECKPOINT RESULT = " + statusCode + "(0 - OK, 1 - BUSY), number pages moved = " + numPages + " (-1 - NO WAL)");
            }
            cursor.close();
        } catch (Exception e) {
            logger.exception("DB", e);
        }

        // Reached even when the checkpoint threw, because that error is only logged; the
        // checkpoint runs first so pending log frames are merged before WAL is turned off.
        db.disableWriteAheadLogging();
    }

    // MARK: check/update database

    public static int canOpenAndUpgradeDatabase(Context applicationContext, ILogger logger, String databaseFilePath) {
        // Returns 3 when the file is missing; otherwise it returns the code
        // MPDatabaseUpdater.canOpenDatabase gives for the stored version, where
        // initDatabaseIfNeeded treats any value above zero as not openable.
        int code;
        File databaseFile = new File(databaseFilePath);
        if (!databaseFile.exists()) {
            logger.d("DB", "Can not open database with name " + databaseFilePath);
            return 3;
        }
        // A separate helper without startup logic reads the version, so this check migrates, fills
        // and syncs nothing; when there is no service table, readInfo gives version 0 and an empty
        // name.
        PrivateHelper privateHelper = new PrivateHelper(applicationContext, logger, databaseFilePath);
        SQLiteDatabase db = privateHelper.getWritableDatabase();
        MPDatabaseInfo info = privateHelper.readInfo(db);
        privateHelper.close();

        code = MPDatabaseUpdater.canOpenDatabase(info);

        return code;
    }

    /**
     * Steps run in a fixed order: read the version, stop if unopenable, migrate, fill empty
     * tables, restore deleted transactions, mark loaded. Migration and restore errors are only
     * logged and loading goes on; a filling error stops with isLoaded false.
     */
    private void initDatabaseIfNeeded(SQLiteDatabase db) {
        this.info = MPDatabaseInfo.fetchServiceInfo(db, logger);

        logger.d("DatabaseHelper", "   -> Version = " + this.info.versionName + ", " + this.info.versionNumber);

        int canOpenCode = MPDatabaseUpdater.canOpenDatabase(this.info);
        // Zero lets loading go on; any positive code returns before migration or table filling
        // touches the file.
        if (canOpenCode > 0) {
            this.isLoaded = false;
            return;
        }

        try {
            // update database to new version
            this.databaseUpdater.update(db, this.info);
        } catch (Exception e) {
            logger.exception("DatabaseHelper", e);
        }

        // Runs after the update step. Each table is filled only when it has no rows at all, so a
        // table with even one row is left as it is and reopening does not add the defaults twice.
        try {
            if (isTableEmpty("currency", db))
                this.defaultTableCreator.createDefaultCurrencies(db);

            if (isTableEmpty("category", db))
                this.defaultTableCreator.createDefaultCategories(db);

            if (isTableEmpty("classType", db))
                this.defaultTableCreator.createDefaultClassTypes(db);

            if (isTableEmpty("balance", db))
                this.defaultTableCreator.createDefaultBalances(db);
        } catch (Exception e) {
            this.isLoaded = false;
            logger.exception("DatabaseHelper", e);
            return;
        }

        // Restore deleted Opening Balance transactions of deleted hidden balances and queue them for sync.
        try {
            // Selects rows of transactionType 7 whose cashFlowPrimaryKey points to a balance that
            // is both deleted and hidden. getCount() below runs this query before the UPDATE,
            // which repeats the same WHERE clause, so the cursor holds the keys of the rows being
            // restored.
            Cursor cursor = db.rawQuery("SELECT `primaryKey` FROM `transactions` WHERE `transactionType` = 7 AND `isDeleted` = 1 AND `cashFlowPrimaryKey` IN (SELECT `primaryKey` FROM `balance` WHERE `isDeleted` = 1 AND `isHidden` = 1)", null);
            if (cursor.getCount() != 0) {
                String updateQuery = "UPDATE `transactions` SET `isDeleted` = 0 WHERE `transactionType` = 7 AND `isDeleted` = 1 AND `cashFlowPrimaryKey` IN (SELECT `primaryKey` FROM `balance` WHERE `isDeleted` = 1 AND `isHidden` = 1)";
                db.execSQL(updateQuery);
            }

            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String primaryKey = cursor.getString(0);
                    // Each restored row is queued as an edit so sync sends its undeleted state.
                    this.syncHelper.commitOrUpdateSyncAction(primaryKey, "transactions", MPSyncItem.SyncActionEdit, db);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception exception) {
            logger.d("MPDatabaseHelper", "Error while update Opening Balance's transactions");
            logger.exception("MPDatabaseHelper", exception);

        }

        this.isLoaded = true;
        logger.d("DatabaseHelper", "Database Loaded");
    }

    // MARK: helpers

    private boolean isTableEmpty(String tableName, SQLiteDatabase db) {
        boolean empty;
        // Only the presence of a first row is checked; a table with zero rows returns true.
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, new String[]{});
        if (cursor.moveToFirst())
            empty = false;
        else
            empty = true;
        cursor.close();
        return empty;
    }

    // MARK: others

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty because migrations are driven by the version read from the service table, not by
     * SQLite's user_version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * An empty override replaces SQLiteOpenHelper's default, which throws on a downgrade, so a
     * file with a higher user_version still opens.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // PRIVATE HELPER

    public static class PrivateHelper extends SQLiteOpenHelper {
        private final ILogger logger;

        /**
         * Opens the same file with version 1 and empty callbacks, so opening it runs none of the
         * outer helper's WAL, migration or table-filling work.
         */
        PrivateHelper(Context context, ILogger logger, String fileName) {
            super(context, fileName, null, 1);
            this.logger = logger;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        private boolean isTableExists(SQLiteDatabase db, String tableName) {
            // A null name or a missing or closed database counts as no table instead of throwing.
            if (tableName == null || db == null || !db.isOpen()) {
                return false;
            }
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
            if (!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
            int count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        }

        MPDatabaseInfo readInfo(SQLiteDatabase db) {
            if (isTableExists(db, "service")) {
                return MPDatabaseInfo.fetchServiceInfo(db, this.logger);
            } else {
                return new MPDatabaseInfo(this.logger);
            }
        }

        /**
         * Inside one transaction: resets the listed columns on every balance row (the empty where
         * clause matches all rows), deletes hidden rows of type
         * MPTransactionType.TransactionTypeIdentifierChangeBalance, and clears isPending.
         * Returning false inside try skips setTransactionSuccessful, so a missing transactions
         * table also rolls back the balance reset.
         */
        boolean updateDB(SQLiteDatabase db) {
            db.beginTransaction();

            try {

                {
                    if (!isTableExists(db, "balance")) {
                        return false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("obAccountIdentifier", "");
                    values.put("obAccountName", "");
                    values.put("obAccountType", "");
                    values.put("obBankName", "");
                    values.put("obBankCode", "");
                    values.put("obSource", 0);
                    values.put("obContainer", "");
                    values.put("obCreatedDate", 0);
                    values.put("obDetailAccountName", "");
                    values.put("needEnterCode", 0);
                    values.put("isFinished", 0);
                    values.put("obCustomerHash", "");
                    values.put("loadedSum", 0);
                    values.put("loadDate", 0);
                    values.put("isCalculated", 0);
                    values.put("pendingSum", 0);
                    values.put("showRunningBalance", 0);
                    values.put("loginId", "");
                    int count = db.update("balance", values, "", new String[]{});
                    logger.d("MPDatabase", "**** Updated balances = " + count);
                }
                {
                    if (!isTableExists(db, "transactions")) {
                        return false;
                    }
                    int count = db.delete("transactions", "transactionType = ? AND isHidden = ?", new String[]{String.valueOf(MPTransactionType.TransactionTypeIdentifierChangeBalance), String.valueOf(1)});
                    logger.d("MPDatabase", "**** Deleted hidden balance adjustments " + count);
                }
                {
                    ContentValues values = new ContentValues();
                    values.put("isPending", 0);
                    int count = db.update("transactions", values, "isPending = 1", new String[]{});
                    logger.d("MPDatabase", "**** Updated pending transactions " + count);
                }

                // Reached only after all three steps finish; an exception in any step leaves the
                // transaction unmarked, and endTransaction rolls everything back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            return true;
        }
    }
}
