/*
 * Migrates the app's SQLite database schema and data forward one version at a time, from 64 up to
 * 80. canOpenDatabase sorts a stored version into too old, too new or supported, and update() then
 * runs every step from the stored version upward, recording the new number after each one. Most
 * steps run their SQL inside one transaction, so a failed step leaves no partial change. Steps 74
 * and 75 also raise EVENT_CONVERT_IDS through the listener, which must be set before update() runs
 * or the event is only logged. Step 77 reads its insert values from a raw resource through the
 * injected Context.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance is provided by the injector, so the listener set on it is seen by every
 * caller that receives this updater.
 */
@Singleton
public class MPDatabaseUpdater
{
    /**
     * Event string passed to the listener by steps 74 and 75 so the host can convert stored IDs
     * outside this class.
     */
    public static final String EVENT_CONVERT_IDS = "MPDatabaseUpdater.Event.ConvertIDs";

    /**
     * Highest version this code understands, and also the number update() reaches after step 79,
     * so raising it needs a matching new step.
     */
    private static final int DATABASE_MAX_VERSION = 80;
    /**
     * Lowest version update() has a step for; older databases are rejected by canOpenDatabase
     * rather than migrated.
     */
    private static final int DATABASE_MIN_VERSION = 64;

    /**
     * Public and not final, so any code can reassign it at run time; nothing in this class reads
     * it.
     */
    public static int DATABASE_ONLINE_BANKING_START_VERSION = 70;

    private final ILogger logger;
    private final Context context;

    public interface Listener {
        void onEvent(String event);
    }

    /**
     * Stays null until setListener is called, and while it is null events are logged and dropped
     * instead of delivered.
     */
    private Listener listener = null;

    @Inject
    public MPDatabaseUpdater(Context context, ILogger logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Call before update() so that steps 74 and 75 reach the listener; setting it afterwards does
     * not replay missed events.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Delivers the event synchronously on the thread running update(), so the listener's work runs
     * in the middle of the migration.
     */
    private void notifyListener(String event) {
        if (listener != null) {
            listener.onEvent(event);
        } else {
            logger.d(MPKotlinUtilsKt.tag(this), "WARNING! listener is null, skip event " + event);
        }
    }

    /**
     * Returns 0 when the version lies within 64 to 80 inclusive, 1 when it is below 64 and 2 when
     * it is above 80; for example 63 gives 1, 72 gives 0 and 81 gives 2.
     */
    static int canOpenDatabase(MPDatabaseInfo databaseVersionSystem)
    {
        if (databaseVersionSystem.versionNumber < DATABASE_MIN_VERSION) {
            return 1;
        } else if (databaseVersionSystem.versionNumber > DATABASE_MAX_VERSION) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The checks are separate ifs, not else-ifs, so each step raises the version and the next
     * check matches; a database at 78 runs steps 78 and 79 and ends at 80. Versions below 64 or at
     * 80 and above match no step and only log the final number.
     */
    void update(SQLiteDatabase mDatabase, MPDatabaseInfo databaseInfo) {

        // The version is recorded after each step, not once at the end, so if a later step throws,
        // the steps already done are not run again on the next call.
        if (databaseInfo.versionNumber == 64) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_64(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        // Version 65 needs no change and is only moved on to 66.
        if (databaseInfo.versionNumber == 65) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 66) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_66(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 67) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_67(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 68) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_68(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 69) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_69(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        // Steps 64 to 69 let exceptions escape, which stops update() at the failed version. From
        // this step on, each step logs its own exception and rethrows it, so the version is not
        // bumped when that step's transaction rolled back.
        if (databaseInfo.versionNumber == 70) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_70(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 71) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_71(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 72) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_72(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 73) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_73(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        // Step 74 runs no SQL, so this bump to 75 happens even when no listener received the
        // event.
        if (databaseInfo.versionNumber == 74) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_74(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 75) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_75(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 76) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_76(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 77) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_77(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 78) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_78(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        if (databaseInfo.versionNumber == 79) {
            logger.d("DatabaseUpdater", "Update from " + databaseInfo.versionNumber);
            updateFromVersion_79(mDatabase);
            ++databaseInfo.versionNumber;
            databaseInfo.updateVersion(databaseInfo.versionNumber, mDatabase);
        }

        logger.d("DatabaseUpdater", "Database version is now = " + databaseInfo.versionNumber);
    }

    /**
     * Clears the isHidden flag on every balance that is not deleted; deleted balances keep their
     * value.
     */
    private static void updateFromVersion_64(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.execSQL("UPDATE balance SET isHidden = 0 WHERE isDeleted = 0", new Object[0]);
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Moves every balance and category that uses one image name to another, in one transaction so
     * both tables change together.
     */
    private static void updateFromVersion_66(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.execSQL("UPDATE balance SET imageName = '1361' WHERE imageName = '1629'", new Object[0]);
            sqLiteDatabase.execSQL("UPDATE category SET imageName = '1361' WHERE imageName = '1629'", new Object[0]);
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * The insert must run before the update: the update fills periodicityPrimaryKey, after which
     * the rows no longer match the empty-key filter and would get no periodicity row. Each new
     * periodicity row takes the transaction's own primaryKey, so the update can link the two by
     * copying primaryKey.
     */
    private static void updateFromVersion_67(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.execSQL("INSERT INTO `periodicity` (`primaryKey`, `periodicityType`, `isCustom`, `count`, `endDate`) SELECT primaryKey, 0,0, 1, 0 FROM transactions WHERE  periodicityPrimaryKey = '' AND (transactionClassType = 0 OR transactionClassType = 3)", new Object[0]);
            sqLiteDatabase.execSQL("UPDATE transactions SET periodicityPrimaryKey = primaryKey WHERE periodicityPrimaryKey = '' AND (transactionClassType = 0 OR transactionClassType = 3)", new Object[0]);
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    private static void updateFromVersion_68(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.beginTransaction();
            // Bound arguments rewrite every periodicity of type -1 to type 0.
            sqLiteDatabase.execSQL("UPDATE periodicity SET periodicityType = ? WHERE periodicityType = ?", new Object[]{0, -1});
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * SQLite table rebuild: rename the old table, create the new one, copy the rows across and
     * drop the old one. DDL runs inside the transaction too, so a failure anywhere rolls back the
     * renames and drops as well.
     */
    private static void updateFromVersion_69(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.execSQL("ALTER TABLE `balance` RENAME TO `__temp__balance_67`");
            sqLiteDatabase.execSQL("CREATE TABLE `balance` (`primaryKey` TEXT PRIMARY KEY NOT NULL , `sum` REAL NOT NULL  DEFAULT 0 , `description` TEXT, `isDeleted` INTEGER DEFAULT 0 , `currencyKey` TEXT DEFAULT '' , `indexNumber` INTEGER DEFAULT 0 , `balanceType` INTEGER DEFAULT 0, `limitSum` REAL NOT NULL DEFAULT 0.0 , `name` TEXT DEFAULT '' , `imageName` TEXT DEFAULT '' , `useReconcile` int NOT NULL DEFAULT 0, `ofxAccountId` TEXT DEFAULT '', `ofxLastUpdateDate` DOUBLE DEFAULT 0, `ofxUpdateFromDate` DOUBLE DEFAULT 0, `defaultCleared` INTEGER DEFAULT 0, `isHidden` INTEGER DEFAULT 0, obAccountIdentifier TEXT DEFAULT '', obAccountName TEXT DEFAULT '', obAccountType TEXT DEFAULT '', obBankName TEXT DEFAULT '', obBankCode TEXT DEFAULT '', obSource INTEGER DEFAULT 0, obContainer TEXT DEFAULT '', `obCreatedDate` DOUBLE DEFAULT 0, obDetailAccountName TEXT DEFAULT '', needEnterCode INTEGER DEFAULT 0, isFinished INTEGER DEFAULT 0, obCustomerHash TEXT DEFAULT '', `loadedSum` REAL DEFAULT 0,`loadDate` DOUBLE DEFAULT 0, `isCalculated` INTEGER DEFAULT 0, `pendingSum` REAL DEFAULT 0, `showRunningBalance` INTEGER DEFAULT 0, loginId TEXT DEFAULT '')");
            // The insert has no column list, so values go in by position: 16 copied columns then
            // 18 literals for the new columns, 34 in all to match the CREATE above. Adding or
            // reordering a column means changing both statements.
            sqLiteDatabase.execSQL("INSERT INTO `balance` SELECT `primaryKey`, `sum`, `description`, `isDeleted`, `currencyKey`, `indexNumber`, `balanceType`, `limitSum`, `name`, `imageName`, `useReconcile`, `ofxAccountId`, `ofxLastUpdateDate`, `ofxUpdateFromDate`, `defaultCleared`, `isHidden`, '', '', '', '', '',0, '', 0, '', 0, 0, '', 0, 0, 0, 0, 0, 0  FROM `__temp__balance_67`");
            sqLiteDatabase.execSQL("DROP TABLE `__temp__balance_67`");
            sqLiteDatabase.execSQL("DROP TABLE `ofxBankInfo`");
            sqLiteDatabase.execSQL("DROP TABLE `balanceIncomeCategory`");
            sqLiteDatabase.execSQL("DROP TABLE `balanceOutcomeCategory`");
            sqLiteDatabase.execSQL("DROP TABLE `assetsLiabilities`");
            sqLiteDatabase.execSQL("DROP TABLE `localNotification`");

            sqLiteDatabase.execSQL("ALTER TABLE `transactions` RENAME TO `__temp__transactions_67`");
            sqLiteDatabase.execSQL("CREATE TABLE `transactions` (`primaryKey` TEXT PRIMARY KEY NOT NULL,`sum` REAL NOT NULL DEFAULT 0, `description` TEXT, `date` DOUBLE NOT NULL DEFAULT 0,`transactionType` INTEGER DEFAULT 0,`cashFlowPrimaryKey` TEXT,`secondCashFlowPrimaryKey` TEXT,`assetsPrimaryKey` TEXT,`liabilitiesPrimaryKey` TEXT,`secondSum` REAL DEFAULT 0,`classTypePrimaryKey` TEXT DEFAULT '',`interest` REAL NOT NULL DEFAULT 0.0,`principal` REAL NOT NULL  DEFAULT 0.0,`extraPayment` REAL NOT NULL  DEFAULT 0.0,`payeePrimaryKey` TEXT DEFAULT '',`transactionClassType` INTEGER DEFAULT 0,`isBalanceChange` INTEGER DEFAULT 0,`periodicityPrimaryKey` TEXT DEFAULT '',`planPrimaryKey` TEXT DEFAULT '',`planDate` DOUBLE NOT NULL DEFAULT 0,`isDeleted` INTEGER DEFAULT 0,`balanceAdjasmentPK` TEXT DEFAULT '',`isCleared` int NOT NULL DEFAULT 1,`checkNumber` TEXT NOT NULL DEFAULT '',`userId` TEXT DEFAULT '',`importId` TEXT DEFAULT '',`importType` INTEGER DEFAULT 0,`isPending` INTEGER DEFAULT 0,`obCashFlowPrimaryKey` TEXT,`obSecondCashFlowPrimaryKey` TEXT,`obSum` REAL NOT NULL DEFAULT 0, `obSecondSum` REAL DEFAULT 0,`isIncome` INTEGER DEFAULT 0, `isHidden` INTEGER DEFAULT 0)");
            // 25 copied columns plus 9 literals, 34 in all, in the same order as the new table;
            // importId and importType start empty and are filled from the temporary table below.
            sqLiteDatabase.execSQL("INSERT INTO `transactions` SELECT `primaryKey`, `sum`, `description`, `date`, `transactionType`, `cashFlowPrimaryKey`, `secondCashFlowPrimaryKey`, `assetsPrimaryKey`, `liabilitiesPrimaryKey`, `secondSum`, `classTypePrimaryKey`, `interest`, `principal`, `extraPayment`, `payeePrimaryKey`, `transactionClassType`, `isBalanceChange`, `periodicityPrimaryKey`,`planPrimaryKey`,`planDate`, `isDeleted`, `balanceAdjasmentPK`, `isCleared` , `checkNumber`, `userId`, '', 0, 0 ,'', '', 0, 0, 0, 0  FROM `__temp__transactions_67`");
            // Copies ofxId into importId only for rows whose ofxId is not empty, and the next
            // statement tags those same rows with importType 1.
            sqLiteDatabase.execSQL("UPDATE `transactions` SET `importId` = (SELECT `ofxId` FROM `__temp__transactions_67` WHERE primaryKey = `transactions`.primaryKey AND `ofxId` <> '') WHERE `transactions`.primaryKey in (SELECT primaryKey FROM `__temp__transactions_67` WHERE `ofxId` <> '')");
            sqLiteDatabase.execSQL("UPDATE `transactions` SET `importType` = 1 WHERE `transactions`.primaryKey in (SELECT primaryKey FROM `__temp__transactions_67` WHERE `ofxId` <> '')");
            // The CSV pass runs after the OFX pass, so a row with both ids set ends up with its
            // csvId and importType 2.
            sqLiteDatabase.execSQL("UPDATE `transactions` SET `importId` = (SELECT `csvId` FROM `__temp__transactions_67` WHERE primaryKey = `transactions`.primaryKey AND `csvId` <> '') WHERE `transactions`.primaryKey in (SELECT primaryKey FROM `__temp__transactions_67` WHERE `csvId` <> '')");
            sqLiteDatabase.execSQL("UPDATE `transactions` SET `importType` = 2 WHERE `transactions`.primaryKey in (SELECT primaryKey FROM `__temp__transactions_67` WHERE `csvId` <> '')");
            // Dropped only after the four updates above, because each of them reads from this
            // temporary table.
            sqLiteDatabase.execSQL("DROP TABLE `__temp__transactions_67`");
            sqLiteDatabase.execSQL("CREATE TABLE `onlineCategories` (`primaryKey` TEXT PRIMARY KEY NOT NULL,`category` TEXT NOT NULL,`description` TEXT NOT NULL,`accountId` TEXT NOT NULL DEFAULT '',`transactionId` TEXT NOT NULL DEFAULT '',`isDeleted` INTEGER DEFAULT 0)");
            // Changes the UYU symbol only while it is still '$', so a symbol that has already been
            // changed is left alone.
            sqLiteDatabase.execSQL("UPDATE `currency` SET `symbol`='$U' WHERE `key`='UYU' AND `symbol`='$'");
            sqLiteDatabase.execSQL("ALTER TABLE `keyWords` ADD COLUMN `isTransfer` INTEGER DEFAULT 0");

            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * From here on, steps run on an instance and log failures through the logger before
     * rethrowing, so the exception still reaches update() and stops the chain.
     */
    private void updateFromVersion_70(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            // Existing sync rows take the column default, so they all read 'APP' after this step.
            db.execSQL("ALTER TABLE sync ADD COLUMN sourceID TEXT DEFAULT 'APP'");
            db.execSQL("ALTER TABLE users ADD COLUMN isTransferedToMPS INTEGER DEFAULT 0");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V70");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    private void updateFromVersion_71(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            // Deletes transactions with type 8 that are marked deleted and whose
            // cashFlowPrimaryKey points at a balance that is either not deleted or both deleted
            // and hidden.
            db.execSQL("DELETE FROM transactions WHERE transactionType = 8 AND isDeleted = 1 AND cashFlowPrimaryKey IN (SELECT primaryKey FROM balance WHERE isDeleted = 0 OR (isDeleted = 1 AND isHidden = 1))");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V71");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    private void updateFromVersion_72(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            // Every existing currency gets the default of 2 decimal places; the updates below then
            // override only the listed keys, and a key absent from the table simply matches no
            // row.
            db.execSQL("ALTER TABLE `currency` ADD COLUMN `decimalPlaces` INTEGER DEFAULT 2");
            db.execSQL("UPDATE `currency` SET `decimalPlaces`= 8 WHERE `key`='BTC'");
            db.execSQL("UPDATE `currency` SET `decimalPlaces`= 3 WHERE `key`='BHD'");
            db.execSQL("UPDATE `currency` SET `decimalPlaces`= 3 WHERE `key`='JOD'");
            db.execSQL("UPDATE `currency` SET `decimalPlaces`= 3 WHERE `key`='OMR'");
            db.execSQL("UPDATE `currency` SET `decimalPlaces`= 3 WHERE `key`='TND'");
            db.execSQL("UPDATE `currency` SET `decimalPlaces`= 3 WHERE `key`='KWD'");
            db.execSQL("UPDATE `currency` SET `decimalPlaces`= 3 WHERE `key`='IQD'");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V72");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    private void updateFromVersion_73(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            db.execSQL("ALTER TABLE `balance` ADD COLUMN `obAccountOwnerUserId` TEXT DEFAULT ''");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V73");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Protected rather than private, so a subclass can override this step; the db argument is not
     * used here.
     */
    protected void updateFromVersion_74(SQLiteDatabase db) {
        notifyListener(EVENT_CONVERT_IDS);
    }

    private void updateFromVersion_75(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            String createGoalTableRequest = "CREATE TABLE `goal` " +
                    "(`primaryKey`      TEXT    PRIMARY KEY," +
                    "`name`            TEXT    NOT NULL," +
                    "`imageName`       TEXT    NOT NULL," +
                    "`type`            INTEGER NOT NULL," +
                    "`periodicityType`  INTEGER NOT NULL," +
                    "`isAllCategories` INTEGER NOT NULL," +
                    "`sum`             REAL    NOT NULL," +
                    "`currencyKey`     TEXT    NOT NULL," +
                    "`creationDate`    REAL    NOT NULL," +
                    "`isCompleted`     INTEGER NOT NULL    DEFAULT (0)," +
                    "`achievementSum`  REAL    NOT NULL    DEFAULT (0)," +
                    "`achievementDate` REAL    NOT NULL    DEFAULT (0))";

            // The composite primary key allows each goal and balance pair only once; goal_category
            // below follows the same rule for categories.
            String createBalanceGoalTableRequest = "CREATE TABLE `goal_balance` " +
                    "(`goalPrimaryKey`    TEXT NOT NULL," +
                        "`balancePrimaryKey` TEXT NOT NULL," +
                        "PRIMARY KEY (`goalPrimaryKey`, `balancePrimaryKey`)" +
                        ")";

            String createCategoryGoalTableRequest = "CREATE TABLE `goal_category` " +
                    "(`goalPrimaryKey`    TEXT NOT NULL," +
                        "`categoryPrimaryKey` TEXT NOT NULL," +
                        "PRIMARY KEY (`goalPrimaryKey`, `categoryPrimaryKey`)" +
                    ")";

            db.execSQL(createGoalTableRequest);
            db.execSQL(createBalanceGoalTableRequest);
            db.execSQL(createCategoryGoalTableRequest);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V75");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
            // Placed in finally, so the event fires after the transaction ends whether the step
            // succeeded or threw. A database upgraded from 74 or below therefore gets the event
            // twice, once from step 74 and once here.
            notifyListener(EVENT_CONVERT_IDS);
        }
    }

    private void updateFromVersion_76(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            // Uses decimalPlaces, so it depends on step 72 having run first; keys missing from the
            // currency table are skipped without error.
            db.execSQL("UPDATE `currency` SET decimalPlaces = 8 WHERE `key` IN ('1INCH','AAVE','ADA','ALGO','ANKR','ATOM','BAL','BAND'," +
                    "'BAT','BCH','BNT','BSV','COMP','CRV','CVC','DAI','DASH','DNT','ENJ','EOS','ETC','ETH','ETH2','FIL','FORTH','GBX','GRT'," +
                    "'IMP','KNC','LINK','LRC','LTC','MANA','MATIC','MKR','NKN','NMR','NU','OGN','OMG','OXT','REN','REP','SKL','SNX','STN'," +
                    "'STORJ','SUSHI','UMA','UNI','USDC','WBTC','XAG','XAU','XLM','XPD','XPT','XRP','XTZ','YFI','ZEC','ZRX')");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V76");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    private void updateFromVersion_77(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            // Existing transactions take an empty obTransactionId from the column default.
            db.execSQL("ALTER TABLE `transactions` ADD COLUMN `obTransactionId` TEXT DEFAULT ''");

            db.execSQL("CREATE TABLE `plaidCategory` " +
                    "(`plaidCategoryId` TEXT PRIMARY KEY NOT NULL," +
                    "`categoryPrimaryKey` TEXT NOT NULL" +
                    ")");

            // The values list comes from the raw resource as one string; if that method returns
            // null, the string concatenation turns it into text "null", which breaks the SQL,
            // execSQL throws, and the step rolls back.
            db.execSQL("INSERT INTO plaidCategory (plaidCategoryId,categoryPrimaryKey) VALUES " + plaidCategoriesForSQL());

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V77");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    private void updateFromVersion_78(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            // Existing balances take an empty obCursor from the column default.
            db.execSQL("ALTER TABLE `balance` ADD COLUMN `obCursor` TEXT DEFAULT ''");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V78");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    private void updateFromVersion_79(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            // Replaces the plaidCategory table created by step 77, so a database going through
            // both steps creates that table and then drops it.
            db.execSQL("DROP TABLE plaidCategory");
            // The CHECK keeps isIncome to 0 or 1, and the primary key allows one row per category
            // name and direction.
            db.execSQL("CREATE TABLE onlineCategoryMatch " +
                    "(categoryName TEXT, " +
                    "isIncome INTEGER CHECK(isIncome BETWEEN 0 AND 1), " +
                    "categoryPrimaryKey  TEXT NOT NULL, " +
                    "PRIMARY KEY(categoryName, isIncome))");

            // Takes the distinct non-empty category names of online categories whose key is the
            // importId of a transaction with importType 3, matches each name to a
            // keyWords.keyWord, and keeps it only when the keyword has a category id that is not
            // empty and that category is not deleted with flowType 1 or 2. The WHERE filters drop
            // every unmatched row, so the LEFT JOINs act as inner joins. flowType 2 gives isIncome
            // 0 and flowType 1 gives 1. If two keywords give the same name and direction, the
            // primary key makes the insert throw and the step rolls back.
            String insertRequest = "INSERT INTO onlineCategoryMatch(`categoryName`,`isIncome`,`categoryPrimaryKey`) " +
                    "SELECT onlineCategory.category, case category.flowType when 2 then 0 else 1 end isIncome, keyWords.categoryId FROM " +
                    "(SELECT DISTINCT onlineCategories.category FROM onlineCategories INNER JOIN transactions ON transactions.importId=onlineCategories.primaryKey  " +
                    "WHERE onlineCategories.category IS NOT NULL AND onlineCategories.category <> '' AND transactions.importType=3) as onlineCategory " +
                    "LEFT JOIN keyWords " +
                    "ON onlineCategory.category=keyWords.keyWord " +
                    "LEFT JOIN category ON keyWords.categoryId=category.primaryKey " +
                    "WHERE keyWords.categoryId IS NOT NULL AND keyWords.categoryId <> '' AND category.flowType BETWEEN 1 AND 2 AND category.isDeleted=0";

            db.execSQL(insertRequest);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logger.d("Database.Updater", "Error while update from V79");
            logger.exception("Database.Updater", e);
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    //### Private Methods (Plaid) ###

    private String plaidCategoriesForSQL() {
        // Each resource line must hold an id and a key separated by a comma; fields after the
        // second comma are ignored, and a line with no comma makes index 1 throw
        // ArrayIndexOutOfBoundsException, which is not caught here.
        StringBuilder queryStringBuilder = new StringBuilder();
        InputStream inputStream = context.getResources().openRawResource(R.raw.update);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            line = bufferedReader.readLine();
            while (line != null) {
                // For example, the line "a,b" is appended as "('a','b'),\n".
                String plaidCategoryId = line.split(",")[0];
                String categoryPrimaryKey = line.split(",")[1];
                queryStringBuilder.append(
                        "('" + plaidCategoryId + "'," +
                        "'" + categoryPrimaryKey + "'" +
                        ")" + ",\n"
                );
                line = bufferedReader.readLine();
            }
        } catch (IOException ex) {
            logger.exception(MPKotlinUtilsKt.tag(this), ex);
            // Returning null here is what leads updateFromVersion_77 to build an invalid statement
            // and roll back.
            return null;
        }
        // The resource must hold at least one line: with no lines the builder is empty and the
        // substring below throws StringIndexOutOfBoundsException.
        String request = queryStringBuilder.toString();
        // Replace the trailing ",\n" with the statement terminator
        request = request.substring(0,request.length()-2) + ";";
        return request;
    }
}
