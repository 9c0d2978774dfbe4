/*
 * Keeps sync bookkeeping in its own SQLite file: one service row of login and version state, user
 * rows, profile rows with modification and sync markers, links between profiles and the users they
 * are shared with, and a queue of cached objects held back until their dependencies clear.
 * Construction opens the database, reads the service row, lets the helper upgrade the schema and
 * checks integrity, so public methods work on an open database. App edits to profiles are stamped
 * with source "APP" and a modification date, and changedProfiles later selects rows newer than
 * what was last sent. Every change to sharing links except removing one user from a profile is
 * signalled on sharedProfilesFlow.
 */
package sync.logic.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject
import com.jaltenia.moneyproandroid.datamanager.base.MPField
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import org.json.JSONException

import sync.logic.MPAWSUser
import sync.logic.MPSyncItem
import sync.logic.MPSyncManager

@Singleton
class MPSyncDatabase @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val logger: ILogger
) {

    /**
     * Writable handle from syncHelper, opened once in init and used by every query here; nothing
     * in this class closes it.
     */
    val database: SQLiteDatabase

    /**
     * Cached copy of the single service row (id 0); readServiceInfo replaces it and the setters
     * write it back through Service.commit.
     */
    private lateinit var service: Service
    private val syncHelper: MPSyncDatabaseHelper
    /**
     * Carries bare signals, not data, so collectors must re-query. With one extra slot and
     * DROP_OLDEST, a burst of emits while a collector is busy leaves at most one pending signal.
     */
    private val _sharedProfilesFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val sharedProfilesFlow: SharedFlow<Unit>
        get() = _sharedProfilesFlow

    /**
     * Set from outside; currentProfile returns null while it is null.
     */
    var activeAccount: MPAccount? = null

    /**
     * Field-annotated mirror of the service row. Its defaults, such as databaseVersion 1 and
     * userID NO_USER_ID, stay in effect when readServiceInfo finds no row with id 0.
     */
    class Service : MPDatabaseObject() {

        @MPField
        var id: Int = 0

        @MPField
        var userIsLoggedIn: Int = 0

        @MPField
        var userLastSentLocalModificationDate: Long = 0

        @MPField
        var databaseVersion: Int = 1

        @MPField
        var userID: String = NO_USER_ID

        /**
         * Only updates the row with id 0; if that row does not exist the UPDATE touches nothing
         * and the in-memory values are not stored.
         */
        fun commit(database: SQLiteDatabase) {
            database.update(SERVICE_TABLE_NAME, contentValues, "id = 0", arrayOf())
        }

        companion object {
            const val NO_USER_ID: String = "NO_USER_ID"
        }
    }

    init {
        log("{init}")
        val dbPath = this.databasePath(context).getPath()
        this.syncHelper = MPSyncDatabaseHelper(logger, context, dbPath)
        this.database = syncHelper.writableDatabase

        // The service row must be read first because updateIfNeeded needs the stored
        // databaseVersion.
        readServiceInfo()

        // When the helper reports an upgrade, the row is read again so the cached Service matches
        // what the upgrade left in the table.
        if (syncHelper.updateIfNeeded(service.databaseVersion, database)) {
            readServiceInfo()
        }

        syncHelper.checkIntegrity(database)
    }

    /**
     * Skips users that already have a row with localModificationDate of 0 or more. A new owner is
     * written with the same positional layout as addOrUpdateUser, but with the constant 1 in the
     * slot where that method writes user.localModificationDate.
     */
    fun addOrUpdateOwner(user: MPAWSUser) {
        if (hasRegisteredUser(user.userID)) {
            logger.d(
                tag(this),
                "{addOrUpdateOwner} ${user.userID}, cognito id ${user.cognitoUserID}: User is already in the database!"
            )
            return
        }
        try {
            database.beginTransaction()

            log("{addOrUpdateOwner} ${user.userID}, cognito id ${user.cognitoUserID}")
            // The 13 values without a column list must match the table's columns in number and
            // order; a schema change here must also change addOrUpdateUser.
            database.execSQL(
                "INSERT OR REPLACE INTO $USER_TABLE_NAME VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(
                    user.userID,
                    user.cognitoUserID,
                    user.name,
                    user.hasAvatar,
                    user.email,
                    if (user.emailVerified) 1 else 0,
                    user.phone,
                    if (user.phoneVerified) 1 else 0,
                    if (user.isEnabledMFA) 1 else 0,
                    1,
                    1,
                    0,
                    user.authenticationType
                )
            )
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are logged and swallowed; endTransaction then rolls back because
            // setTransactionSuccessful was not reached.
            logger.exception(tag(this), e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Unlike addOrUpdateOwner this always writes, runs without an explicit transaction, and lets
     * SQL errors reach the caller. REPLACE swaps any existing row that has the same key.
     */
    fun addOrUpdateUser(user: MPAWSUser) {
        log("{addOrUpdateUser} ${user.userID}, cognito user id = ${user.cognitoUserID}")
        database.execSQL(
            "INSERT OR REPLACE INTO $USER_TABLE_NAME VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any?>(
                user.userID,
                user.cognitoUserID,
                user.name,
                user.hasAvatar,
                user.email,
                if (user.emailVerified) 1 else 0,
                user.phone,
                if (user.phoneVerified) 1 else 0,
                if (user.isEnabledMFA) 1 else 0,
                user.localModificationDate,
                1,
                0,
                user.authenticationType
            )
        )
    }

    /**
     * Returns the user only if its stored localModificationDate is strictly greater than the given
     * date, so passing the last sent date yields null when nothing changed since.
     */
    fun getChangedUser(userID: String, lastModificationDate: Long): MPAWSUser? {
        var user: MPAWSUser? = null

        val cursor = database.rawQuery(
            "SELECT * FROM $USER_TABLE_NAME WHERE userID = ? AND localModificationDate > ?",
            arrayOf<String?>(userID, lastModificationDate.toString())
        )
        if (cursor.moveToFirst()) {
            user = MPAWSUser(context, logger)
            // MPAWSUser fills itself from the current cursor row, so the column order of SELECT *
            // must match what fromCursor expects.
            user.fromCursor(cursor)
        } else {
            logger.d(
                tag(this),
                "{getChangedUser} WARNING: NO user for ID $userID with lastModificationDate $lastModificationDate"
            )
        }
        cursor.close()

        return user
    }

    fun getUser(userId: String): MPAWSUser? {
        var user: MPAWSUser? = null

        val cursor = database.rawQuery(
            "SELECT * FROM $USER_TABLE_NAME WHERE userId = ?", arrayOf<String?>(
                userId
            )
        )
        if (cursor.moveToFirst()) {
            user = MPAWSUser(context, logger)
            user.fromCursor(cursor)
        } else {
            log("{getUser} WARNING: NO user for ID $userId")
        }
        cursor.close()

        return user
    }

    /**
     * Keyed by userID; on an empty table moveToFirst leaves the cursor after the last row and the
     * loop does not run, giving an empty map.
     */
    fun getUsers(): HashMap<String, MPAWSUser?> {
        val users = HashMap<String, MPAWSUser?>()

        val cursor = database.rawQuery("SELECT * FROM $USER_TABLE_NAME", arrayOf<String>())

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val user = MPAWSUser(context, logger)
            user.fromCursor(cursor)

            users[user.userID] = user

            cursor.moveToNext()
        }

        cursor.close()

        return users
    }

    /**
     * The localModificationDate >= 0 condition means a row with a negative date counts as not
     * registered, so addOrUpdateOwner would insert over it.
     */
    private fun hasRegisteredUser(userId: String?): Boolean {
        val cursor = database.rawQuery(
            "SELECT * FROM $USER_TABLE_NAME WHERE userId = ? AND localModificationDate >= 0",
            arrayOf<String?>(userId)
        )

        val hasUser = cursor.moveToFirst()
        cursor.close()

        return hasUser
    }

    /**
     * Records an app-side profile change. Add builds a fresh record with zeroed sent and received
     * markers, Edit updates the existing row and falls back to Add when the row is missing, and
     * Delete keeps the row but marks it deleted.
     */
    fun syncAccountChanges(
        primaryKey: String,
        accountJson: String?,
        modificationDate: Long,
        restoreDate: Long,
        @MPSyncItem.MPSyncAction syncAction: Int
    ) {
        log("{syncAccountChanges} for profile=" + primaryKey + ", action=" + syncAction)

        when (syncAction) {
            // add
            MPSyncItem.SyncActionAdd -> {
                val record = MPSyncProfileRecord(logger)
                record.primaryKey = primaryKey
                record.setProfileJSON(accountJson)
                record.backupUID = ""
                record.localRestoreDate = restoreDate
                record.localModificationDate = modificationDate
                record.lastReceivedObjectServerModificationDate = 0
                record.lastSentRecordLocalModificationDate = 0
                record.syncAction = syncAction
                record.sourceID = "APP"
                // commitOrUpdate lives on MPSyncProfileRecord; this method only fills the fields
                // it needs.
                record.commitOrUpdate(database)
            }

            // update
            MPSyncItem.SyncActionEdit -> {
                val record = fetchProfileWithID(primaryKey)
                if (record != null) {
                    // setProfileJSON is called before reading record.profile below, so the stored
                    // profile column takes the new JSON in whatever form the record keeps it.
                    record.setProfileJSON(accountJson)
                    // A different restore date also replaces localRestoreDate and resets
                    // backupUID. Example: stored 100 and passed 200 takes this branch; stored 200
                    // and passed 200 takes the shorter UPDATE that leaves both columns as they
                    // were.
                    if (record.localRestoreDate != restoreDate) {
                        val vals = arrayOf<Any?>(
                            record.profile,
                            modificationDate,
                            restoreDate,
                            syncAction,
                            "APP",
                            "",
                            primaryKey
                        )

                        database.execSQL(
                            "UPDATE profiles SET profile = ?, localModificationDate = ?, localRestoreDate = ?, syncAction = ?, sourceID = ?, backupUID = ? WHERE primaryKey = ?",
                            vals
                        )
                    } else {
                        val vals = arrayOf<Any>(
                            record.profile,
                            modificationDate,
                            syncAction,
                            "APP",
                            primaryKey
                        )

                        database.execSQL(
                            "UPDATE profiles SET profile = ?, localModificationDate = ?, syncAction = ?, sourceID = ? WHERE primaryKey = ?",
                            vals
                        )
                    }
                } else {
                    logger.d(
                        tag(this),
                        "{syncAccountChanges} No profile with id $primaryKey detected in sync db. recreating ..."
                    )
                    // Recursion happens at most once, since the Add branch never calls back into
                    // Edit.
                    syncAccountChanges(
                        primaryKey,
                        accountJson,
                        modificationDate,
                        restoreDate,
                        MPSyncItem.SyncActionAdd
                    )
                }
            }

            // delete
            MPSyncItem.SyncActionDelete -> {
                // The current clock time is used here instead of the modificationDate argument, so
                // the stamp always reflects when the delete was recorded.
                var vals = arrayOf<Any>(
                    Date().getTime(),
                    syncAction,
                    "APP",
                    primaryKey
                )

                database.execSQL(
                    "UPDATE profiles SET localModificationDate = ?, syncAction = ?, sourceID = ? WHERE primaryKey = ?",
                    vals
                )
                // Dropping the sharing links also emits on sharedProfilesFlow.
                removeSharedsForID(primaryKey)
            }
        }
    }

    /**
     * Same lookup as fetchProfileWithID but keyed by activeAccount's primaryKey.
     */
    fun currentProfile(): MPSyncProfileRecord? {
        val primaryKey = this.activeAccount?.primaryKey ?: return null

        var record: MPSyncProfileRecord? = null

        val cursor = database.rawQuery(
            "SELECT * FROM profiles WHERE primaryKey = ?", arrayOf<String?>(
                primaryKey
            )
        )
        if (cursor.moveToFirst()) {
            record = MPSyncProfileRecord(logger)
            record.setContentValues(cursor, logger)
        } else {
            log("{getCurrentProfile} WARNING! No profile")
        }

        cursor.close()

        return record
    }

    fun fetchProfileWithID(primaryKey: String): MPSyncProfileRecord? {
        var record: MPSyncProfileRecord? = null

        val cursor = database.rawQuery(
            "SELECT * FROM profiles WHERE primaryKey = ?", arrayOf<String?>(
                primaryKey
            )
        )
        if (cursor.moveToFirst()) {
            record = MPSyncProfileRecord(logger)
            record.setContentValues(cursor, logger)
        } else {
            log("{fetchProfileWithID} WARNING! No profile with ID $primaryKey")
        }

        cursor.close()

        return record
    }

    /**
     * Starts before the first row and advances with moveToNext, so an empty table returns an empty
     * list; use closes the cursor even if a record throws.
     */
    fun profiles(): MutableList<MPSyncProfileRecord> {
        val profiles = ArrayList<MPSyncProfileRecord>()

        database.rawQuery("SELECT * FROM profiles", null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    val record = MPSyncProfileRecord(logger)
                    record.setContentValues(cursor, logger)
                    profiles.add(record)
                }
            }

        return profiles
    }

    /**
     * Keyed by primaryKey; rows that share a key collapse to the last one read.
     */
    fun profilesAsMap(): HashMap<String?, MPSyncProfileRecord> {
        val profiles = HashMap<String?, MPSyncProfileRecord>()

        val cursor = database.rawQuery("SELECT * FROM profiles", arrayOf<String>())

        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val record = MPSyncProfileRecord(logger)
            record.setContentValues(cursor, logger)

            profiles[record.primaryKey] = record

            cursor.moveToNext()
        }

        cursor.close()

        if (profiles.isEmpty()) {
            log("{profilesAsMap} WARNING! Empty profiles map")
        }

        return profiles
    }

    /**
     * A row counts as changed when its local date is past the last sent date, its sourceID is not
     * the AWS sync manager's, and its syncState is not 2. Example: local 500, sent 400, source
     * "APP" is returned; local 400, sent 400 is not.
     */
    fun changedProfiles(): HashMap<String?, MPSyncProfileRecord> {
        val map = HashMap<String?, MPSyncProfileRecord>()

        val cursor = database.rawQuery(
            "SELECT * FROM $PROFILE_TABLE_NAME WHERE localModificationDate > lastSentLocalModificationDate AND sourceID <> ? AND syncState <> ?",
            arrayOf<String?>(
                MPSyncManager.AWS_SYNC_MANAGER_SOURCE_ID, "2"
            )
        )
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val record = MPSyncProfileRecord(logger)
            record.setContentValues(cursor, logger)
            map[record.primaryKey] = record

            cursor.moveToNext()
        }
        cursor.close()

        return map
    }

    fun removeProfiles() {
        val count = database.delete(
            PROFILE_TABLE_NAME,
            "",
            arrayOf<String>()
        )

        log("{removeProfiles} Deleted profiles count = " + count)
    }

    fun sharedProfileIDs(): MutableList<String?> {
        val ids = ArrayList<String?>()

        // SQL treats a NULL ownerUserID in <> as unknown, so such rows are left out along with
        // rows equal to NO_OWNER_ID.
        val cursor = database.rawQuery(
            "SELECT primaryKey FROM $PROFILE_TABLE_NAME WHERE ownerUserID <> ?",
            arrayOf<String?>(MPSyncProfileRecord.NO_OWNER_ID)
        )
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            ids.add(cursor.getString(0))
            cursor.moveToNext()
        }
        cursor.close()

        return ids
    }

    fun removeSharedProfiles() {
        val accountsCount = database.delete(
            PROFILE_TABLE_NAME,
            "ownerUserID <> ?",
            arrayOf<String?>(MPSyncProfileRecord.NO_OWNER_ID)
        )

        log("{removeSharedProfiles} Deleted profiles with ownerUserID <> NULL count = $accountsCount")
    }

    /**
     * Looks up each linked userID in the users table; links whose user has no row are skipped, and
     * a NULL userID fails on the non-null assertion.
     */
    fun getSharedsForProfile(profilePrimaryKey: String): MutableList<MPAWSUser?> {
        val users = ArrayList<MPAWSUser?>()

        val cursor = database.rawQuery(
            "SELECT userID FROM $SHARED_TABLE_NAME WHERE profilePrimaryKey = ?",
            arrayOf<String?>(profilePrimaryKey)
        )
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val userID = cursor.getString(0)
            val user = getUser(userID!!)
            if (user != null) {
                users.add(user)
            }
            cursor.moveToNext()
        }
        cursor.close()

        return users
    }

    /**
     * Replaces the profile's links wholesale: old rows go first, then one row per entry in
     * sharedUsers with a new UUID key. Example: stored a and c with sharedUsers [a, b] ends as a
     * and b. There is no transaction, so a failure mid-loop leaves a partial set.
     */
    fun updateSharedsForProfile(profile: MPSyncProfileRecord) {
        log("updateSharedsForProfile: " + profile.primaryKey)

        database.delete(
            SHARED_TABLE_NAME,
            "profilePrimaryKey = ?",
            arrayOf<String?>(profile.primaryKey)
        )

        for (userID in profile.sharedUsers) {
            val contentValues = ContentValues()
            contentValues.put("primaryKey", MPObject.UUID())
            contentValues.put("profilePrimaryKey", profile.primaryKey)
            contentValues.put("userID", userID)

            database.insert(SHARED_TABLE_NAME, null, contentValues)
        }

        // One signal after all inserts, not one per user.
        pushSharedProfilesUpdate()
    }

    fun updateKeyIdForProfile(profile: MPSyncProfileRecord) {
        log("{updateKeyIdForProfile} " + profile.primaryKey + ", keyId = " + profile.backupKeyID)

        // Failures are logged and swallowed, so callers cannot tell whether backupKeyID was
        // stored.
        try {
            database.execSQL(
                "UPDATE profiles SET backupKeyID = ? WHERE primaryKey = ?",
                arrayOf<Any?>(profile.backupKeyID, profile.primaryKey)
            )
        } catch (e: Exception) {
            logger.exception(tag(this), e)
        }
    }

    fun updateSyncStatesForProfile(
        profilePrimaryKey: String,
        syncState: Int,
        chainModificationDate: Long
    ) {
        logger.d(
            tag(this),
            "{updateSyncStatesForProfile} for $profilePrimaryKey, state $syncState, date $chainModificationDate"
        )

        // No catch here, unlike updateKeyIdForProfile; SQL errors reach the caller.
        database.execSQL(
            "UPDATE profiles SET syncState = ?, chainModificationDate = ? WHERE primaryKey = ?",
            arrayOf<Any?>(syncState, chainModificationDate, profilePrimaryKey)
        )
    }

    /**
     * The subquery reads the profiles table, so this must run before removeSharedProfiles;
     * afterwards the shared profiles are gone and their links would no longer match.
     */
    fun removeShareds() {
        val accountsCount = database.delete(
            SHARED_TABLE_NAME,
            "profilePrimaryKey IN (SELECT primaryKey FROM $PROFILE_TABLE_NAME WHERE ownerUserID <> ?)",
            arrayOf<String?>(MPSyncProfileRecord.NO_OWNER_ID)
        )
        log("{removeSharedProfiles} deleted shared users count = $accountsCount")

        pushSharedProfilesUpdate()
    }

    fun removeAllShareds() {
        val accountsCount = database.delete(
            SHARED_TABLE_NAME,
            "",
            arrayOf<String>()
        )
        log("{removeAllSharedProfiles} deleted from sharing users count = $accountsCount")

        pushSharedProfilesUpdate()
    }

    fun removeSharedsForID(primaryKey: String) {
        val accountsCount = database.delete(
            SHARED_TABLE_NAME,
            "profilePrimaryKey = ?",
            arrayOf<String?>(primaryKey)
        )
        log("{removeSharedProfileForID} deleted users count = $accountsCount for shared profile = $primaryKey")

        pushSharedProfilesUpdate()
    }

    /**
     * Unlike the one-argument overload, this does not emit on sharedProfilesFlow.
     */
    fun removeSharedsForID(primaryKey: String, userID: String) {
        val accountsCount = database.delete(
            SHARED_TABLE_NAME,
            "profilePrimaryKey = ? AND userID = ?",
            arrayOf<String>(primaryKey, userID)
        )
        logger.d(
            tag(this),
            "{removeSharedProfileForID} deleted users count = $accountsCount for shared profile = $primaryKey, userId = $userID"
        )
    }

    /**
     * Prints cached columns 0, 1 and 3, the key, table and sync action in the insert order of
     * addDependenciesForObject, and omits the object text.
     */
    fun printDependencies() {
        log("{printDependencies} === Cached Table content ===")
        val cursor = database.rawQuery("SELECT * FROM " + CACHED_TABLE_NAME, arrayOf<String>())
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            logger.d(
                tag(this),
                "Cached in db: " + cursor.getString(0) + " , " + cursor.getString(1) + " , " + cursor.getInt(
                    3
                )
            )
            cursor.moveToNext()
        }
        cursor.close()
    }

    /**
     * Queues an object under the key table.primaryKey, e.g. table "accounts" and key "A1" give
     * "accounts.A1", with one dependency row per entry. REPLACE keeps one cached row per key, but
     * the plain INSERT adds new dependency rows on every call. Returns false and rolls back
     * everything on any error.
     */
    fun addDependenciesForObject(
        table: String,
        primaryKey: String,
        `object`: String,
        syncAction: Int,
        dependencies: MutableList<String>
    ): Boolean {
        try {
            database.beginTransaction()

            database.execSQL(
                "INSERT OR REPLACE INTO $CACHED_TABLE_NAME VALUES(?, ?, ?, ?)",
                arrayOf<Any?>(table + "." + primaryKey, table, `object`, syncAction)
            )

            for (dependency in dependencies) {
                log("{addDependenciesForObject} -> Add dependency $dependency")
                database.execSQL(
                    "INSERT INTO $DEPENDENCY_TABLE_NAME VALUES(?, ?, ?)",
                    arrayOf<Any?>(MPObject.UUID(), table + "." + primaryKey, dependency)
                )
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.exception(tag(this), e)
            return false
        } finally {
            database.endTransaction()
        }
        return true
    }

    /**
     * Removes every dependency row that waits on this key; a cached object with no remaining rows
     * becomes eligible in resolvedObjects.
     */
    fun resolveDependency(dependencyKey: String) {
        database.delete(
            DEPENDENCY_TABLE_NAME,
            "dependencyPrimaryKey = ?",
            arrayOf<String?>(dependencyKey)
        )
    }

    /**
     * Callback that applies a released object; its MPSyncContext is held for implementations to
     * use.
     */
    abstract class ResolveIteration(var context: MPSyncContext) {
        @Throws(JSONException::class, MPInternalException::class)
        abstract fun resolve(table: String?, objectData: String?, @MPSyncItem.MPSyncAction syncAction: Int)
    }

    /**
     * In one transaction, hands each cached object that has no dependency rows left to the
     * iteration and deletes it from the cache. An exception from resolve rolls back the deletions
     * for the whole pass, so those objects stay queued.
     */
    fun resolvedObjects(iteration: ResolveIteration) {
        try {
            database.beginTransaction()

            // The LEFT JOIN with IS NULL keeps only cached rows that no dependency row points at.
            val cursor = database.rawQuery(
                "SELECT t1.* FROM $CACHED_TABLE_NAME t1 LEFT JOIN $DEPENDENCY_TABLE_NAME t2 ON t2.cachedPrimaryKey = t1.primaryKey WHERE t2.cachedPrimaryKey IS NULL",
                arrayOf<String>()
            )
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val primaryKey = cursor.getString(0)
                val table = cursor.getString(1)
                val objectJSON = cursor.getString(2)
                @MPSyncItem.MPSyncAction val syncAction = cursor.getInt(3)

                log("Resolve object($table): $primaryKey")
                iteration.resolve(table, objectJSON, syncAction)

                database.execSQL(
                    "DELETE FROM $CACHED_TABLE_NAME WHERE primaryKey = ?",
                    arrayOf<Any?>(primaryKey!!)
                )

                cursor.moveToNext()
            }
            cursor.close()
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            logger.exception(tag(this), e)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Clears both cache tables in two separate deletes with no transaction between them.
     */
    fun removeCache() {
        var deletedRows = database.delete(
            CACHED_TABLE_NAME,
            "",
            arrayOf<String>()
        )
        log("{removeCache} Remove cached objects = $deletedRows")

        deletedRows = database.delete(
            DEPENDENCY_TABLE_NAME,
            "",
            arrayOf<String>()
        )
        log("{removeCache} Remove cached dependencies = $deletedRows")
    }

    /**
     * Setting writes the service row straight away, so the value survives restarts without a
     * separate save.
     */
    var lastSentUserLocalModificationDate: Long
        get() = service.userLastSentLocalModificationDate
        set(lastSentLocalModificationDate) {
            service.userLastSentLocalModificationDate = lastSentLocalModificationDate
            service.commit(database)
        }

    var userID: String
        get() = service.userID
        set(userID) {
            service.userID = userID
            service.commit(database)
        }

    fun setUserLoggedIn(loggedIn: Boolean) {
        service.userIsLoggedIn = if (loggedIn) 1 else 0
        service.commit(database)
    }

    /**
     * Any stored value above 0 counts as logged in.
     */
    val isUserLoggedIn: Boolean
        get() = service.userIsLoggedIn > 0

    private fun readServiceInfo() {
        log("{readServiceInfo}")

        this.service = Service()

        val cursor =
            database.rawQuery("SELECT * FROM $SERVICE_TABLE_NAME WHERE id = 0", arrayOf<String>())
        if (cursor.moveToFirst()) {
            service.setContentValues(cursor, logger)
        }

        cursor.close()

        log("{readServiceInfo} Database Version: " + service.databaseVersion)
    }

    /**
     * The database file is named sync.sql, located by MPUtils.documentsFilePath.
     */
    private fun databasePath(context: Context): File {
        return MPUtils.documentsFilePath("sync.sql", context)
    }

    private fun pushSharedProfilesUpdate() {
        log("pushSharedProfilesUpdate")
        // tryEmit does not suspend. The flow keeps one extra buffered value and drops the oldest
        // on overflow, so a pending notification still reaches subscribers that are not ready yet.
        _sharedProfilesFlow.tryEmit(Unit)
    }

    private fun log(msg: String) {
        logger.d("MPSyncDatabase", msg)
    }

    /**
     * Table names shared by the SQL strings above; renaming one means the stored file's tables
     * must be renamed to match.
     */
    companion object {
        const val PROFILE_TABLE_NAME: String = "profiles"
        const val USER_TABLE_NAME: String = "users"
        const val SERVICE_TABLE_NAME: String = "service"
        const val SHARED_TABLE_NAME: String = "profiles_shared"
        const val PURCHASE_TABLE_NAME: String = "purchases"
        const val DEPENDENCY_TABLE_NAME: String = "dependencies"
        const val CACHED_TABLE_NAME: String = "cached"
    }
}
