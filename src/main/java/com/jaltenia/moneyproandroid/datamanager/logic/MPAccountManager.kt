/*
 * Keeps a registry of user accounts in its own SQLite accounts database and opens one account's
 * separate data database at a time. At construction it copies a bundled accounts database on first
 * run, reads every row into an in-memory list, commits a default account when the table is empty,
 * and loads the account flagged as last (or the first one). Each account's data database lives in
 * a hidden directory named after its primary key under the app files directory and is seeded from
 * a bundled raw resource. Loading runs an auto backup, opens the account database, moves the
 * isLast flag to the loaded account, and publishes an event plus the current-account flow. Most
 * add, update and delete paths change the accounts database and the in-memory list together and
 * announce the change on the event bus.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Pair
import androidx.core.database.getStringOrNull
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.MPAccountDatabaseHelper
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackup
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupFile
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.n.MPLoadContext
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Provided as a Hilt singleton, so the account list, the active account and both flows are shared
 * by every injector of this class.
 */
@Singleton
class MPAccountManager @Inject constructor (
    commonSettings: MPCommonSettingsBase,
    @param:ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val backupManager: MPBackupManager,
    private val biometricsManager: MPBiometricsManager,
    private val factoryDatabaseHelper: MPDatabaseHelper.Factory,
    private val factoryAccount: MPAccount.Factory,
) : ICurrentAccountProvider {

    companion object {

        /**
         * Fixed primary key for the default account built when the accounts table has no rows;
         * createDefaultAccount swaps it for a fresh UUID when asked for a new default.
         */
        const val DEFAULT_ACCOUNT_ID: String = "00000000-0000-0000-0000-000000000001"

    }

    /**
     * Opened once in init from the helper's writable database; every registry query, commit,
     * update and delete in this class goes through it.
     */
    private val accountsDB: SQLiteDatabase
    /**
     * Set only by a successful tryToLoadAccount; deleteAccounts compares it with the keys being
     * removed to decide whether another account must be loaded.
     */
    private var activeAccount: MPAccount? = null

    /**
     * Holds the last context passed to updateLockStates and stays null until the first call.
     */
    private val _lockStateFlow = MutableStateFlow<MPLoadContext?>(null)
    val lockStateFlow: StateFlow<MPLoadContext?> = _lockStateFlow

    /**
     * Default accounts built by loadAccountsOnInit but not yet committed; loadAccounts and
     * deleteAccounts commit them through tryToAddAccount and then clear the list.
     */
    private val notSavedAccounts: MutableList<MPAccount> = mutableListOf()
    /**
     * Replaced wholesale when deleteAccounts reloads from the database; accounts exposes this same
     * list, so callers see later changes.
     */
    private var _accounts: MutableList<MPAccount>

    /**
     * Written from a coroutine in scope after a successful load, so collectors may get the new
     * context after tryToLoadAccount has already returned.
     */
    private val _currentAccountFlow = MutableStateFlow<MPLoadContext?>(null)
    override val currentAccountFlow: StateFlow<MPLoadContext?> = _currentAccountFlow

    val accounts: List<MPAccount>
        get() = _accounts

    // Scope for background tasks
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // First run
    var firstRun = false
        private set

    /**
     * Order matters: the bundled file must be copied before the helper opens that path, accountsDB
     * must exist before printTables and loadAccountsOnInit, and initializeAccounts needs _accounts
     * assigned.
     */
    init {
        log("{init}")

        // Check accounts database
        val accountsDBFile = accountsDatabasePath
        if (accountsDBFile.exists().not()) {
            // First run, create
            firstRun = true

            // Runs only when the accounts file was missing, which is taken as the first launch.
            commonSettings.setCurrentVersion()

            try {
                // A failed copy is only logged; the helper below still opens the same path.
                copyDatabaseToPath(R.raw.accounts, accountsDBFile.path)
            } catch (e: IOException) {
                exception(e)
            }
        }

        // The helper gets the file path checked above, so it opens the copied or existing accounts
        // file rather than a default location.
        accountsDB = MPAccountDatabaseHelper(
            applicationContext,
            logger,
            accountsDBFile.path
        ).writableDatabase

        // Print accounts database tables
        printTables()

        // Load all accounts
        _accounts = loadAccountsOnInit(false).toMutableList()
        // Commits any default account queued during loading, then opens one account.
        initializeAccounts()
    }

    /**
     * Collectors of lockStateFlow receive this context; the log line records its sharing and
     * subscription flags.
     */
    fun updateLockStates(loadContext: MPLoadContext) {
        _lockStateFlow.value = loadContext
        log("{updateLockStates} account=${loadContext.account.primaryKey}\nisShared=${loadContext.isShared}\nisSharedActive=${loadContext.isSharedActive}\nhasActiveSubscription=${loadContext.hasActiveSubscription()}")
    }

    // Find current account

    override val current: MPAccount
        get() = currentAccount()

    // Open account
    fun setCurrentAccount(primaryKey: String): Boolean {
        log("{setCurrentAccount} $primaryKey")
        // Returns false when no account in the list has this key (case-insensitive) or when its
        // database cannot be opened.
        return tryToLoadAccount(primaryKey)
    }

    // Try to open some account on start
    private fun initializeAccounts() {
        log("{initializeAccounts}")

        // Commits a default queued by loadAccountsOnInit, so the list holds at least that account
        // before the choice below.
        loadAccounts()

        // Open account
        val accountToLoad = accounts.find{ it.isLast } ?: accounts.firstOrNull()

        // Null only when the list is empty, in which case nothing is loaded and no list event is
        // sent.
        if (accountToLoad != null) {
            tryToLoadAccount(MPLoadContext(accountToLoad))
            pushEvent(Event.AccountListUpdateEvent(accounts))
        } else {
            // No account could be loaded
            log("FATAL ERROR! can not load any account")
        }
    }

    // Restore from backup
    fun restoreAccountFromBackup(backup: MPBackup, backupFile: MPBackupFile) {
        // The backup file supplies the key, name, email and credential fields copied onto the
        // account below.
        val accountPK = backupFile.accountPrimaryKey
        log("Try to restore/replace account = $accountPK")

        // Find account in loaded
        val foundAccount = accounts.find { it.primaryKey.equals(accountPK, ignoreCase = true) }

        // Create it if not found
        val account = foundAccount ?: factoryAccount.create(backupFile.accountName, backupFile.accountEmail)

        // Init account
        if (foundAccount == null) {
            // A new account takes the backup's key, so its data directory and seeded database are
            // created under that key before the path is stored.
            account.primaryKey = accountPK
            createAccountDatabase(account)
            account.databasePath = databasePathFor(account)
        } else {
            // An existing account keeps its key and database path; only its name and email are
            // refreshed from the backup.
            log("-> Replace account = $accountPK")
            account.name = backupFile.accountName
            account.email = backupFile.accountEmail
        }

        account.dateLastChangeAccount = Date()
        account.dateDownloadFile = Date()
        // Fingerprint use, password hash and password style are copied from the backup for both
        // new and existing accounts.
        account.setFingerprintUsage(backupFile.hasFingerprint)
        account.passwordHash = backupFile.accountHashPassword
        account.isSimplePassword = backupFile.isSimplePassword

        // New accounts are committed and appended with an InsertEvent; existing ones are only
        // updated in the accounts database.
        if (foundAccount == null) {
            tryToAddAccount(account)
        } else {
            account.update(accountsDB)
        }

        backup.replaceIfNeeded()

        // The context is flagged as restored before loading, so the SetActiveEvent or
        // LoadFailedEvent carries that flag.
        val loadContext = MPLoadContext(account).setRestored()

        // Open account
        tryToLoadAccount(loadContext)

        log("Try to restore/replace account end")
    }

    // Try to find account
    fun fetchAccount(primaryKey: String): MPAccount? =
        accounts.find { it.primaryKey.equals(primaryKey, ignoreCase = true) }

    // Update account
    suspend fun updateAccount(account: MPAccountBase) = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; the passed object may be a copy, so the cached instance is
        // refreshed from it before the row is written.
        log("{updateAccount} ${account.primaryKey}")

        // Set update date
        account.dateLastChangeAccount = Date()

        // Search account in cache
        fetchAccount(account.primaryKey)?.updateFromCopy(account)

        // Update account in database
        account.update(accountsDB)
        // Sent after the database write, so listeners reading the row see the new values.
        pushEvent(Event.ChangeEvent(account))
    }

    // Update account in background
    fun updateAccountInBackground(account: MPAccountBase) = scope.launch { updateAccount(account) }

    // Delete account in background
    fun deleteAccountInBackground(primaryKey: String) {
        // Fire-and-forget on the IO scope; with a SupervisorJob a failing delete does not cancel
        // other background tasks.
        scope.launch { deleteAccount(primaryKey) }
    }

    // Delete selected account
    suspend fun deleteAccount(primaryKey: String): Unit = withContext(Dispatchers.IO) {
        // Search account
        val account = accounts.find { it.primaryKey.equals(primaryKey, ignoreCase = true) } ?: return@withContext

        // Remove from accounts database
        account.delete(accountsDB)

        // Delete files
        val directoryToDelete = File(applicationContext.filesDir, ".${account.primaryKey}")
        // Reached only when the key matched a listed account; the directory is the same hidden
        // per-account folder databaseFileFor builds, so its database file goes with it.
        deleteAccountFiles(directoryToDelete)

        // Pushed before the list removal, so listeners handling DeleteEvent still find the account
        // in accounts.
        pushEvent(Event.DeleteEvent(account))

        _accounts.remove(account)
    }

    /**
     * Delete accounts
     * @param accountPrimaryKeys - primary keys of accounts
     * @param shouldSet - true to load the first account afterwards
     */
    fun deleteAccounts(accountPrimaryKeys: List<String>, shouldSet: Boolean) {
        // Returns early only when there is nothing to delete and no reload was requested.
        if (accountPrimaryKeys.isEmpty() && shouldSet.not()) return
        log("{deleteAccounts} $accountPrimaryKeys")
        var shouldLoadAnother = false
        for (accountPK in accountPrimaryKeys) {
            // The active account is compared case-insensitively; if it is among the deleted keys,
            // another account is loaded at the end.
            if (activeAccount?.primaryKey.equals(accountPK, ignoreCase = true)) shouldLoadAnother = true
            // A blank account carrying only the key is enough to delete the row, so keys absent
            // from the in-memory list are removed too.
            val deletedAccount = factoryAccount.create("", "")
            deletedAccount.primaryKey = accountPK
            deletedAccount.delete(accountsDB)
            val directoryToDelete = File(applicationContext.filesDir, ".$accountPK")
            deleteAccountFiles(directoryToDelete)
        }
        // Reloads from the database with shouldCreateNewDefault true; if every row is gone, a
        // default with a fresh UUID is built and queued in notSavedAccounts.
        _accounts = loadAccountsOnInit(true).toMutableList()
        // Queued defaults are committed here; tryToAddAccount does not append them twice because
        // the reloaded list already holds them.
        for (pendingAccount in notSavedAccounts) {
            tryToAddAccount(pendingAccount)
        }
        notSavedAccounts.clear()
        // The list is never empty here because the reload adds a default; e.g. deleting the only,
        // active account A sets shouldLoadAnother, and the new default is loaded.
        if (shouldSet || shouldLoadAnother) tryToLoadAccount(MPLoadContext(accounts.first()))
        pushEvent(Event.AccountListUpdateEvent(accounts))
    }

    // Update selected account
    fun writeAccount(account: MPAccount, isSharedAccount: Boolean) {
        // Search account
        for (cachedAccount in accounts) {
            // Update
            if (cachedAccount.primaryKey.equals(account.primaryKey, ignoreCase = true)) {
                // Both the copied fields and the password hash go onto the cached instance, which
                // is the one written to the accounts database.
                cachedAccount.updateFromCopy(account)
                cachedAccount.passwordHash = account.passwordHash
                if (!isSharedAccount) account.passwordHash = account.passwordHash
                cachedAccount.update(accountsDB)
                return
            }
        }
        // Create new account
        createAccountDatabase(account, true)
        account.databasePath = databasePathFor(account)
        // Committed and appended directly, without the InsertEvent that tryToAddAccount sends.
        account.commit(accountsDB)
        if (!isSharedAccount) account.passwordHash = account.passwordHash
        _accounts.add(account)
    }

    // Find last active account
    private fun currentAccount(): MPAccount {
        // Returns the account flagged last; otherwise the first account is promoted and its flag
        // persisted.
        accounts.find { it.isLast }?.let { return it }

        log("WARNING! No active account found")
        val accountToLoad = accounts.firstOrNull() ?: run {
            // Fatal error, stop application
            log("FATAL ERROR! Accounts array is empty")
            // An empty list ends the process with status zero instead of returning.
            exitProcess(0)
        }

        accountToLoad.isLast = true
        accountToLoad.update(accountsDB)

        return accountToLoad
    }

    // Recursive delete
    private fun deleteAccountFiles(fileOrDirectory: File) {
        // Depth-first: a child directory's own delete fails while it has contents, the recursion
        // empties it, and its final delete removes it.
        if (fileOrDirectory.isDirectory) {
            // A null listing, such as on an I/O error, is treated as no children.
            for (child in fileOrDirectory.listFiles() ?: emptyArray()) {
                if (child.delete()) {
                    log("{deleteAccountFiles} ${child.path} deleted")
                }
                deleteAccountFiles(child)
            }
        }
        if (fileOrDirectory.delete()) {
            log("{deleteAccountFiles} ${fileOrDirectory.path} deleted")
        }
    }

    // Create new account
    fun createAccount(account: MPAccount): MPAccount {
        // The bundled database is copied without an existence check, so any file already at this
        // account's path is overwritten.
        log("{createAccount} primaryKey = ${account.primaryKey}")

        // Create database
        createAccountDatabase(account)
        account.dateLastChangeAccount = Date()
        account.databasePath = databasePathFor(account)

        // Add to array
        tryToAddAccount(account)

        return account
    }

    /**
     * Reads every row of the account table into new objects and loads each password; it does not
     * touch the cached list.
     */
    fun fetchAccounts() : List<MPAccount> {
        val accounts = mutableListOf<MPAccount>()

        val cursor = accountsDB.rawQuery(
            "SELECT * FROM account",
            arrayOf()
        )

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            val account = factoryAccount.create()
            account.setContentValues(cursor, logger)
            account.loadPassword()

            accounts.add(account)

            cursor.moveToNext()
        }

        cursor.close()

        return accounts
    }

    // Load accounts
    // By default, always return at least one account
    fun fetchAccounts(shouldCreateNewDefault: Boolean): List<MPAccount> {
        // Unlike loadAccountsOnInit, a default is committed at once through tryToAddAccount, which
        // also appends it to the cached list and sends an InsertEvent.
        val accounts = fetchAccounts().toMutableList()

        if (accounts.isEmpty()) {
            // Create default account
            val defaultAccount = createDefaultAccount(shouldCreateNewDefault)
            accounts.add(defaultAccount)

            tryToAddAccount(defaultAccount)
        }

        log("{fetchAccounts} shouldCreateNewDefault=$shouldCreateNewDefault")
        for (account in accounts) {
            // The path is recomputed from the key, which also creates the account's directory when
            // it is missing.
            account.databasePath = databasePathFor(account)
            val str = account.toString()
            log(str)
        }

        return accounts
    }

    /**
     * Opens any database path through the factory helper and returns its writable handle.
     */
    fun checkAndProvideDatabase(databasePath: String): SQLiteDatabase = factoryDatabaseHelper.create(databasePath).writableDatabase

    // Load internal accounts DB, add any accounts we have database files for
    private fun loadAccountsOnInit(shouldCreateNewDefault: Boolean): List<MPAccount> {
        // The default is queued instead of committed, keeping this method away from _accounts,
        // which during init is assigned only from this method's result.
        val accounts = fetchAccounts().toMutableList()

        if (accounts.isEmpty()) {
            // Create default account
            val defaultAccount = createDefaultAccount(shouldCreateNewDefault)
            accounts.add(defaultAccount)

            notSavedAccounts.add(defaultAccount)
        }

        log("{loadAccountsOnInit}")
        for (account in accounts) {
            account.databasePath = databasePathFor(account)
            val str = account.toString()
            log(str)
        }

        return accounts
    }

    // Load accounts and store them in array
    private fun loadAccounts() {
        // Commits each queued default and appends it if its key is not yet listed.
        for (pendingAccount in notSavedAccounts) {
            tryToAddAccount(pendingAccount)
        }
        notSavedAccounts.clear()
    }

    // Create default account in memory
    private fun createDefaultAccount(shouldCreateNewDefault: Boolean): MPAccount {
        val defaultAccount = factoryAccount.create()
        defaultAccount.primaryKey = DEFAULT_ACCOUNT_ID
        defaultAccount.email = ""
        // The display name comes from a string resource; isLast is set so currentAccount and
        // initializeAccounts pick this account.
        defaultAccount.name = applicationContext.getString(R.string.ClassTypeItemPersonal)
        defaultAccount.isLast = true
        // The key is replaced before the database is created, so the directory and path use the
        // final key.
        if (shouldCreateNewDefault) defaultAccount.primaryKey = MPObject.UUID()

        // Create database
        createAccountDatabase(defaultAccount)
        defaultAccount.databasePath = databasePathFor(defaultAccount)
        defaultAccount.isLast = true

        return defaultAccount
    }

    // Add account to database
    private fun tryToAddAccount(account: MPAccount) {
        // Commits every time, but the list append is guarded by an exact, case-sensitive key
        // match, unlike the case-insensitive lookups elsewhere.
        account.commit(accountsDB)

        if (accounts.any { it.primaryKey == account.primaryKey }.not()) {
            _accounts.add(account)
        }
        log("Account created = ${account.primaryKey}")
        // Sent even when the account was already in the list.
        pushEvent(Event.InsertEvent(account))
    }

    // Try to load account
    private fun tryToLoadAccount(loadContext: MPLoadContext): Boolean {
        log("{tryToLoadAccount} ${loadContext.account.primaryKey}")

        // Try to open account database
        val databaseLoaded = checkDatabase(loadContext)

        // Mark account as loaded
        if (databaseLoaded) {
            // Flags are cleared on every account, set on the match, then each row is written; if
            // the context's account is not listed, all flags end false.
            log("{tryToLoadAccount} Save account as active = ${loadContext.account.primaryKey}")

            // Mark as active
            for (lastAccount in accounts) {
                lastAccount.isLast = false
            }

            accounts.find { it.primaryKey.equals(loadContext.account.primaryKey, ignoreCase = true) }?.isLast = true

            for (a in accounts) {
                a.updateIsLast(accountsDB, a.isLast)
            }

            // Update data
            activeAccount = loadContext.account

            // Sent synchronously, before the flow update below.
            pushEvent(Event.SetActiveEvent(loadContext))

            scope.launch {
                log("{tryToLoadAccount} update active account flow")
                _currentAccountFlow.value = loadContext
            }

            return true
        }

        // Open error
        log("{tryToLoadAccount} Can not load account = ${loadContext.account.primaryKey}")
        // On failure the active account and isLast flags are left as they were.
        pushEvent(Event.LoadFailedEvent(loadContext))

        return false
    }

    private fun tryToLoadAccount(accountPK: String): Boolean {
        // The key lookup is case-insensitive; an unknown key returns false without any event.
        val acc = accounts.find {
            it.primaryKey.equals(accountPK, true)
        } ?: run {
            log("WARNING! {tryToLoadAccount} failed for $accountPK, no in an array")

            return false
        }

        return tryToLoadAccount(MPLoadContext(acc))
    }

    private fun checkDatabase(loadContext: MPLoadContext): Boolean {
        val account = loadContext.account

        log("{checkDatabase} ${account.databasePath}")

        // Create backup
        runBlocking {
            // runBlocking holds the calling thread until the auto backup finishes, so the backup
            // precedes opening the database.
            backupManager.createAutoBackupIfNeeded(account, true)
        }

        val dbHelper = factoryDatabaseHelper.create(account.databasePath)

        try {
            // The opened handle is stored on the context; any exception is logged and counts as a
            // load failure.
            loadContext.accountDatabase = dbHelper.writableDatabase
        } catch (e: Exception) {
            exception(e)
            return false
        }

        // A helper whose isLoaded is false also fails the load even when opening did not throw.
        if (dbHelper.isLoaded.not()) {
            log("{checkDatabase} WARNING! database can not be opened")
            val dbFile = File(account.databasePath)
            MPUtils.exists(dbFile)
            return false
        }

        return true
    }

    fun canResetAccountPassword(account: MPAccount, cashName: String, transactionSum: Double, transactionDate: Date?): Boolean {
        // Opens the account database read-only and counts matching transactions, so the method
        // returns true only when at least one exists.
        val db = SQLiteDatabase.openDatabase(account.databasePath, null, SQLiteDatabase.OPEN_READONLY)

        val startOfDay = MPDateUtils.startOfDay(transactionDate)
        val endOfDay = MPDateUtils.getDateByAddingDays(startOfDay, 1)
        // Spaces are removed and the name wrapped in wildcards, e.g. "My Cash" becomes "%MyCash%",
        // matched against the lowercased, space-free balance name; LIKE ignores ASCII case.
        val cashNameSearchTerm = String.format("%%%s%%", cashName.replace(" ", ""))
        // A tolerance of half a cent around the sum, e.g. 12.5 gives the range 12.495 to 12.505.
        val sumMinParam = (transactionSum - 0.005).toString()
        val sumMaxParam = (transactionSum + 0.005).toString()
        // Timestamps are passed in seconds, and the day range runs from start of day to the next
        // day's start, exclusive.
        val startTimestampParam = (startOfDay.time / 1000.0).toString()
        val endTimestampParam = (endOfDay.time / 1000.0).toString()
        val transactionTypeExpense: Int = MPTransactionType.TransactionTypeIdentifierExpense
        val transactionTypeIncome: Int = MPTransactionType.TransactionTypeIdentifierIncome

        val args = arrayOf (
            sumMinParam,
            sumMaxParam,
            startTimestampParam,
            endTimestampParam,
            transactionTypeExpense.toString(),
            transactionTypeIncome.toString(),
            cashNameSearchTerm
        )

        val cursor = db.rawQuery("SELECT count(`transactions`.`primaryKey`) " +
                "FROM `transactions` " +
                "WHERE " +
                "  `transactions`.`sum` >= ? " +
                "  AND `transactions`.`sum` <= ? " +
                "  AND `transactions`.`date` >= ? " +
                "  AND `transactions`.`date` < ? " +
                "  AND `transactions`.`planPrimaryKey` = '' " +
                "  AND (`transactions`.`transactionType` = ? OR `transactions`.`transactionType` = ?)" +
                "  AND`transactions`.`cashflowprimarykey` = (SELECT `balance`.`primaryKey` FROM `balance` WHERE replace(lower(`balance`.`name`),' ', '') LIKE ? limit 1)", args)

        // A count query returns one row; zero is the fallback if it does not.
        val numberOfTransactions = if(cursor.moveToFirst()) {
            cursor.getInt(0)
        } else {
            0
        }

        cursor.close()
        db.close()

        return numberOfTransactions > 0
    }

    fun existAccountWithSameName(account: MPAccount): Boolean {
        // LIKE without wildcards acts as an ASCII case-insensitive name match, excluding the
        // account's own row.
        val cursor = accountsDB.rawQuery(
            "SELECT primaryKey FROM account WHERE name LIKE ? AND primaryKey <> ?",
            arrayOf(account.name, account.primaryKey)
        )

        val existAccountWithSameName = cursor.moveToFirst()

        cursor.close()

        return existAccountWithSameName
    }

    fun fingerprintAuthenticationEnabled(accountId: String): Boolean {
        val account = fetchAccount(accountId) ?: return false
        return fingerprintAuthenticationEnabled(account)
    }

    fun fingerprintAuthenticationEnabled(account: MPAccountBase): Boolean {
        // Device support is checked first, so the account's setting is ignored when biometrics are
        // unavailable.
        if (!biometricsManager.isAvailable()) {
            log("Biometrics is not available for this device, return false")
            return false
        }

        val fingerprintEnabled = account.fingerprintEnabled()

        log("${account.primaryKey} fingerprintEnabled: $fingerprintEnabled")

        return fingerprintEnabled
    }

    fun getModificationAndRestoreDates(account: MPAccountBase): Pair<Long, Long> {
        // Both dates are read from the accounts database for this account.
        return account.getModificationAndRestoreDates(accountsDB)
    }

    // Copy database
    private fun createAccountDatabase(account: MPAccount, checkExist: Boolean = false) {
        // With checkExist set, an existing file is left untouched.
        if (checkExist && databaseFileFor(account).exists()) return
        val dbPath = databasePathFor(account)
        try {
            copyDatabaseToPath(R.raw.database, dbPath)
        } catch (e: IOException) {
            // A failed copy is only printed, so callers go on to use a path whose file may be
            // missing.
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun copyDatabaseToPath(id: Int, path: String) {
        // The raw resource is streamed to the path in 1024-byte chunks, replacing any file there.
        val inputStream = applicationContext.getResources().openRawResource(id)

        val outputStream = FileOutputStream(path)

        val buffer = ByteArray(1024)
        var length = 0

        try {
            // read returns -1 at end of stream, which ends the loop.
            while ((inputStream.read(buffer).also { length = it }) > 0) {
                outputStream.write(buffer, 0, length)
            }
        } finally {
            //Close the streams
            inputStream.close()
            outputStream.close()
        }
    }

    /**
     * Creates the hidden directory as a side effect; e.g. key "abc" gives
     * filesDir/.abc/database.sql.
     */
    private fun databaseFileFor(account: MPAccount): File {
        val directory = File(applicationContext.filesDir, ".${account.primaryKey}")
        if (!directory.exists()) {
            directory.mkdirs()
        }

        return File(directory, "database.sql")
    }

    //
    // Database path
    //
    private fun databasePathFor(account: MPAccount) = databaseFileFor(account).path

    // Accounts database file
    private val accountsDatabasePath: File
        get() = File(applicationContext.filesDir, "accounts.sql")

    //
    // Events
    //
    private fun pushEvent(event: Event) {
        // All account events go through this one method to the emitter.
        eventEmitter.pushEvent(event)
    }

    //
    // Logging
    //
    private fun log(msg: String) {
        logger.d("MPAccountManager", msg)
    }

    private fun exception(e: Exception) {
        logger.exception("MPAccountManager", e)
    }

    private fun printTables() {
        // Logs the name of every table in the accounts database once during init.
        val cursor = accountsDB.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)

        cursor.moveToFirst()

        while (cursor.isAfterLast.not()) {
            log("   -> ${cursor.getStringOrNull(cursor.getColumnIndex("name"))}")
            cursor.moveToNext()
        }

        cursor.close()
    }

    /**
     * All subclasses travel on the accounts channel of the event bus.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.AccountsEventChannel) {
        data class SetActiveEvent(val loadContext: MPLoadContext) : Event()
        data class AccountListUpdateEvent(val accounts: List<MPAccount>) : Event()
        data class LoadFailedEvent(val loadContext: MPLoadContext) : Event()
        data class AccountChangeEvent(val account: MPAccount, val hasSubscription: Boolean) : Event()
        data class InsertEvent(val account: MPAccountBase) : Event()
        data class DeleteEvent(val account: MPAccountBase) : Event()
        data class ChangeEvent(val account: MPAccountBase) : Event()
    }

}
