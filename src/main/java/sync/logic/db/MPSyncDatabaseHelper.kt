/*
 * Creates, checks and migrates step by step the SQLite store of sync state: service metadata,
 * profiles and their shares, users, cached objects with their dependencies, and purchases.
 * onCreate builds every table with IF NOT EXISTS, so onUpgrade, onDowngrade and checkIntegrity can
 * all rerun it to restore missing tables without touching existing ones. Column changes are not
 * driven by the SQLiteOpenHelper version. Callers pass the number stored in
 * service.databaseVersion to updateIfNeeded, which runs each migration from that point on and
 * writes the new number back after every step.
 */
package sync.logic.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.jaltenia.moneyproandroid.datamanager.utils.MPTimeProfile
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * filename selects the database file, so one helper class can back several files, while the
 * version given to SQLiteOpenHelper is always DATABASE_VERSION.
 */
class MPSyncDatabaseHelper(private val logger: ILogger, @ApplicationContext applicationContext: Context, filename: String) : SQLiteOpenHelper(applicationContext, filename, null, DATABASE_VERSION) {

    companion object {
        /**
         * SQLiteOpenHelper compares this with the file's stored user version to choose onCreate,
         * onUpgrade or onDowngrade; it is separate from service.databaseVersion, which
         * updateIfNeeded uses.
         */
        private const val DATABASE_VERSION = 5
    }

    override fun onCreate(db: SQLiteDatabase) {
        logger.d(tag(), "{init} /onCreate")

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS service (\"id\" INTEGER PRIMARY KEY NOT NULL, \"databaseVersion\" INTEGER NOT NULL DEFAULT(0), \"userLastSentLocalModificationDate\" INTEGER NOT NULL DEFAULT(0), \"userIsLoggedIn\" INTEGER NOT NULL DEFAULT(0), \"userID\" TEXT );")
            // INSERT OR IGNORE adds the metadata row with id 0 and databaseVersion 1 only when it
            // is missing, so reruns keep stored values and a fresh file starts its migrations from
            // version 1.
            db.execSQL("INSERT OR IGNORE INTO service VALUES (?, ?, ?, ?, ?)", arrayOf(0, 1, 0, 0, ""))
            db.execSQL("CREATE TABLE IF NOT EXISTS profiles (\"primaryKey\" TEXT PRIMARY KEY NOT NULL, \"serverModificationDate\" INTEGER NOT NULL DEFAULT(0), \"lastReceivedObjectServerModificationDate\" INTEGER NOT NULL DEFAULT(0), \"lastSentLocalModificationDate\" INTEGER NOT NULL DEFAULT(0), \"lastSentRecordLocalModificationDate\" INTEGER NOT NULL DEFAULT(0), \"localModificationDate\" INTEGER NOT NULL DEFAULT(0), \"localRestoreDate\" INTEGER NOT NULL DEFAULT(0), \"profile\" TEXT NOT NULL, \"backupUID\" TEXT NOT NULL, \"ownerUserID\" TEXT NOT NULL, \"syncAction\" INTEGER NOT NULL DEFAULT(0), \"syncState\" INTEGER NOT NULL DEFAULT(1), \"chainModificationDate\" INTEGER NOT NULL DEFAULT(0), \"sourceID\" TEXT NOT NULL );")
            logger.d(tag(), "{onCreate} table service was created")
            db.execSQL("CREATE TABLE IF NOT EXISTS profiles_shared (\"primaryKey\" TEXT PRIMARY KEY NOT NULL, \"profilePrimaryKey\" TEXT, \"userID\" TEXT );")
            logger.d(tag(), "{onCreate} table profiles_shared was created")
            db.execSQL("CREATE TABLE IF NOT EXISTS users (\"userID\" TEXT PRIMARY KEY NOT NULL, \"cognitoUserID\" TEXT, \"name\" TEXT, \"hasAvatar\" INTEGER NOT NULL DEFAULT(0), \"email\" TEXT, \"email_verified\" INTEGER NOT NULL DEFAULT(0), \"phone\" TEXT, \"phone_verified\" INTEGER NOT NULL DEFAULT(0), \"mfa\" INTEGER NOT NULL DEFAULT(0), \"localModificationDate\" INTEGER NOT NULL DEFAULT(0));")
            logger.d(tag(), "{onCreate} table users was created")
            // Rows in dependencies link a cachedPrimaryKey to a dependencyPrimaryKey; both columns
            // are NOT NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS cached (\"primaryKey\" TEXT PRIMARY KEY NOT NULL, \"tableName\" TEXT NOT NULL, \"object\" TEXT NOT NULL, \"syncAction\" INTEGER NOT NULL DEFAULT(0) );")
            logger.d(tag(), "{onCreate} table cached was created")
            db.execSQL("CREATE TABLE IF NOT EXISTS dependencies (\"primaryKey\" TEXT PRIMARY KEY NOT NULL, \"cachedPrimaryKey\" TEXT NOT NULL, \"dependencyPrimaryKey\" TEXT NOT NULL );")
            logger.d(tag(), "{onCreate} table dependencies was created")
            db.execSQL("CREATE TABLE IF NOT EXISTS purchases (\"primaryKey\" TEXT PRIMARY KEY NOT NULL, \"productId\" TEXT, \"purchaseToken\" TEXT, \"packageName\" TEXT, \"orderId\" TEXT, \"state\" INTEGER NOT NULL DEFAULT(0), \"startDate\" INTEGER NOT NULL DEFAULT(0), \"endDate\" INTEGER NOT NULL DEFAULT(0), \"subscriptionPeriod\" TEXT,\"numberOfAttempts\" INTEGER NOT NULL DEFAULT(0),\"lastVerificationDate\" INTEGER NOT NULL DEFAULT(0));")
            logger.d(tag(), "{onCreate} table purchases was created")
        } catch (e: Exception) {
            // Any failure stops creation at that statement, so the tables after it stay missing
            // until checkIntegrity or another onCreate call retries. The exception is logged, not
            // rethrown.
            logger.d(tag(), "ERROR! At least on of Sync Databases didn't create")
            logger.exception(tag(), e)
            return
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        logger.d(tag(), "{onUpgrade} from $oldVersion to $newVersion")
        // Only adds tables that are missing and alters none that exist; changes to existing tables
        // come from updateIfNeeded.
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        logger.d(tag(), "{onDowngrade} from $oldVersion to $newVersion")
        // Overriding this replaces SQLiteOpenHelper's default downgrade handling, which throws, so
        // a file stamped with a higher version still opens.
        onUpgrade(db, oldVersion, newVersion)
    }

    fun checkIntegrity(db: SQLiteDatabase) {
        val profile = MPTimeProfile("{checkIntegrity} SyncDB Integrity Check", logger)
        // All seven tables must exist. If any is missing, onCreate creates only the missing ones,
        // and INSERT OR IGNORE keeps an existing service row.
        if (!(isTableExists(db, "purchases")) || !(isTableExists(db, "dependencies")) || !(isTableExists(db, "cached")) || !(isTableExists(db, "users")) || !(isTableExists(db, "profiles_shared")) || !(isTableExists(db, "profiles")) || !(isTableExists(db, "service"))) {
            logger.d(tag(), "{checkIntegrity} WARNING! At least one sync database doesn't exist")
            onCreate(db)
        }
        // Ends the MPTimeProfile begun above, after the check and any recreation.
        profile.stop()
    }

    /**
     * Runs migrations in sequence from startVersion. Each if falls through to the next because the
     * counter is incremented after its step. Example: startVersion 3 runs steps 3, 4 and 5 and
     * leaves databaseVersion at 6. A start of 0 or less, or 6 or more, runs nothing and returns
     * false. The counter advances whether or not a step's transaction was committed.
     */
    fun updateIfNeeded(startVersion: Int, database: SQLiteDatabase): Boolean {
        logger.d(tag(), "{updateIfNeeded}")
        var updateToVersion = startVersion
        var updated = false
        if (updateToVersion == 1) {
            logger.d(tag(), "{updateIfNeeded} Update from $updateToVersion")
            updateFromVersion_1(database)
            updated = true
            updateVersion(++updateToVersion, database)
        }
        if (updateToVersion == 2) {
            logger.d(tag(), "{updateIfNeeded} Update from $updateToVersion")
            updateFromVersion_2(database)
            updated = true
            updateVersion(++updateToVersion, database)
        }
        if (updateToVersion == 3) {
            logger.d(tag(), "{updateIfNeeded} Update from $updateToVersion")
            updateFromVersion_3(database)
            updated = true
            updateVersion(++updateToVersion, database)
        }
        if (updateToVersion == 4) {
            logger.d(tag(), "{updateIfNeeded} Update from $updateToVersion")
            updateFromVersion_4(database)
            updated = true
            updateVersion(++updateToVersion, database)
        }
        if (updateToVersion == 5) {
            logger.d(tag(), "{updateIfNeeded} Update from $updateToVersion")
            updateFromVersion_5(database)
            updated = true
            updateVersion(++updateToVersion, database)
        }

        return updated
    }

    /**
     * Each step runs in its own transaction. A failing statement skips setTransactionSuccessful,
     * so endTransaction rolls the step back, and the error is only logged.
     */
    private fun updateFromVersion_1(db: SQLiteDatabase) {
        logger.d(tag(), "{updateFromVersion_1}")
        try {
            db.beginTransaction()
            // Existing rows get an empty backupKeyID through the column default.
            db.execSQL("ALTER TABLE profiles ADD COLUMN backupKeyID TEXT DEFAULT ''")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.d(tag(), "{updateFromVersion_1} ERROR! while update from V1")
            logger.exception(tag(), e)
        } finally {
            db.endTransaction()
        }
    }

    private fun updateFromVersion_2(db: SQLiteDatabase) {
        logger.d(tag(), "{updateFromVersion_2}")
        try {
            db.beginTransaction()
            // Stored as TEXT with default '1'; step 4 later rebuilds users with typed INTEGER
            // preference columns.
            db.execSQL("ALTER TABLE users ADD COLUMN emailNotificationsEnabled TEXT DEFAULT '1'")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.d(tag(), "{updateFromVersion_2} ERROR! while update from V2")
            logger.exception(tag(), e)
        } finally {
            db.endTransaction()
        }
    }

    private fun updateFromVersion_3(db: SQLiteDatabase) {
        logger.d(tag(), "{updateFromVersion_3}")
        try {
            db.beginTransaction()
            // The inner catch lets the transaction go on to the ADD COLUMN below even if the
            // rename fails, for example when emailNotificationsEnabled is absent.
            try {
               db.execSQL("ALTER TABLE users RENAME COLUMN emailNotificationsEnabled TO tipsAndRecommendations")
            } catch (e: Exception) {
                logger.d(tag(), "{updateFromVersion_3} ERROR: rename column from V3 update")
            }
            db.execSQL("ALTER TABLE users ADD COLUMN salesAndPromotions TEXT DEFAULT '0'")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.d(tag(), "{updateFromVersion_3} Error while update from V3")
            logger.exception(tag(), e)
        } finally {
            db.endTransaction()
        }
    }

    private fun updateFromVersion_4(db: SQLiteDatabase) {
        logger.d(tag(), "{updateFromVersion_4}")
        try {
            db.beginTransaction()
            // SQLite cannot change a column's type in place, so the table is renamed, recreated
            // and refilled inside one transaction.
            db.execSQL("ALTER TABLE users RENAME TO `__temp__users_1`")
            db.execSQL("CREATE TABLE users (`userID` TEXT PRIMARY KEY NOT NULL, `cognitoUserID` TEXT, `name` TEXT, `hasAvatar` INTEGER NOT NULL DEFAULT(0), `email` TEXT, `email_verified` INTEGER NOT NULL DEFAULT(0), `phone` TEXT, `phone_verified` INTEGER NOT NULL DEFAULT(0), `mfa` INTEGER NOT NULL DEFAULT(0), `localModificationDate` INTEGER NOT NULL DEFAULT(0), `tipsAndRecommendations` INTEGER NOT NULL DEFAULT(1),`salesAndPromotions` INTEGER NOT NULL DEFAULT(0))")
            // The two preference columns are filled with the constants 1 and 0, not copied, so
            // every existing user ends with tipsAndRecommendations 1 and salesAndPromotions 0
            // whatever was stored before.
            db.execSQL("INSERT INTO users SELECT `userID`, `cognitoUserID`, `name`, `hasAvatar`, `email`, `email_verified`, `phone`, `phone_verified`, `mfa`, `localModificationDate`,  1, 0  FROM `__temp__users_1`")
            // Dropping the temporary copy frees its name, so a later step 4 run would not fail on
            // the rename.
            db.execSQL("DROP TABLE `__temp__users_1`")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.d(tag(), "{updateFromVersion_4} ERROR! while update from V4")
            logger.exception(tag(), e)
        } finally {
            db.endTransaction()
        }
    }

    private fun updateFromVersion_5(db: SQLiteDatabase) {
        logger.d(tag(), "{updateFromVersion_5}")
        try {
            db.beginTransaction()
            // Existing users get 'user_input' through the column default.
            db.execSQL("ALTER TABLE users ADD COLUMN authenticationType TEXT DEFAULT 'user_input'")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.d(tag(), "{updateFromVersion_5} Error while update from V3")
            logger.exception(tag(), e)
        } finally {
            db.endTransaction()
        }
    }

    private fun updateVersion(version: Int, database: SQLiteDatabase) {
        val values = ContentValues()
        values.put("databaseVersion", version)

        // An empty whereClause leaves out WHERE, so every row in service is updated. result is the
        // count of changed rows, 1 when only the row from onCreate exists.
        val result = database.update("service", values, "", arrayOf())

        logger.d(tag(), "Updated to version = $version ($result)")
    }

    private fun isTableExists(db: SQLiteDatabase?, tableName: String): Boolean {
        logger.d(tag(), "{isTableExists} for $tableName")
        if (db == null) {
            logger.d(tag(), "{isTableExists} NO by null db for $tableName")
            return false
        }
        // Counts sqlite_master entries of type table with this exact name; a count above zero
        // means the table exists, and use closes the cursor on every return path.
        db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", arrayOf("table", tableName)).use {
            if (!it.moveToFirst()) {
                logger.d(tag(), "{isTableExists} NO by empty cursor for $tableName")
                return false
            }
            val exists = it.getInt(0) > 0
            return exists
        }
    }
}
