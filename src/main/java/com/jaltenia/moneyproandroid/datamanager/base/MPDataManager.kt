package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.MPAccountChangeEvent
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager
import com.jaltenia.moneyproandroid.datamanager.n.MPLoadContext
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import java.util.Observer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import sync.logic.MPBackendManager

/**
 * Mock logger.
 * Prints messages to stdout/stderr:
 * - Debug messages are printed to stdout
 * - Exceptions are printed to stderr
 */
val mockLogger: ILogger = object : ILogger {
    override fun d(tag: String, message: String) {
        // print adds no line break, so consecutive messages run together on one line.
        print("$tag: $message")
    }

    // The id is never written, and a null throwable prints nothing.
    override fun exception(id: String, e: Throwable?) {
        e?.printStackTrace()
    }
}

/**
 * Holds the database of the current account, as the account manager opens it, and everything
 * tied to that account: its settings, its secure storage and the observers of database events.
 *
 * The account manager publishes each opened account on currentAccountFlow. The data manager takes
 * it over, closes the database of the account it replaces once the executor has finished the work
 * already running on it, and broadcasts an MPAccountChangeEvent.
 */
@Singleton
class MPDataManager @Inject constructor(
    private val logger: ILogger,
    commonSettings: MPCommonSettingsBase,
    private val currentAccountProvider: ICurrentAccountProvider,
    factoryBackendManager: MPBackendManager.Factory,
    private val executor: MPDatabaseExecutor,
    backupManager: MPBackupManager,
    private val executionManager: MPExecutionManager,
    private val factoryDatabaseHelper: MPDatabaseHelper.Factory,
    private val factoryAccountSettings: MPAccountSettings.Factory,
    private val factorySecureStorage: MPSecureStorage.Factory,
) : IMPDataManager,
    IDatabaseProvider,
    IDatabaseState,
    IMPObserverConnector,
    IAccountSettingsProvider,
    IBackendManagerProvider,
    IMPDataManagerSyncExtension {

    companion object {
        /**
         * Longest wait for the account the account manager opened at start, and for each queue
         * to finish its work before a database is closed.
         */
        private const val WAIT_TIMEOUT_MS = 5000L
    }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val lock = Any()

    /**
     * The account whose database is held, or null before the first account is loaded.
     */
    @Volatile
    private var loadContext: MPLoadContext? = null

    /**
     * The account last announced with an MPAccountChangeEvent.
     */
    private var announcedContext: MPLoadContext? = null

    @Volatile
    private var isClosing = false

    private val _databaseFlow = MutableStateFlow<SQLiteDatabase?>(null)
    override val databaseFlow: StateFlow<SQLiteDatabase?> = _databaseFlow.asStateFlow()

    private var settings: MPAccountSettings? = null
    private var settingsAccountID: String? = null
    private var storage: MPSecureStorage? = null
    private var storageAccountID: String? = null

    override val backendManager: MPBackendManager = factoryBackendManager.create()

    init {
        log("{init}")

        // The account manager opens the last used account while it is built, and publishes it a
        // moment later from its own IO scope. Taking it over here means the database is there
        // for the first callers.
        val opened = currentAccountProvider.currentAccountFlow.value
            ?: runBlocking {
                withTimeoutOrNull(WAIT_TIMEOUT_MS) {
                    currentAccountProvider.currentAccountFlow.filterNotNull().first()
                }
            }
        if (opened != null) {
            adopt(opened)
        } else {
            log("WARNING! no account database is open yet")
        }

        // Every account opened later replaces the current one.
        scope.launch {
            currentAccountProvider.currentAccountFlow.filterNotNull().collect { context ->
                switchTo(context)
            }
        }
    }

    //
    // IDatabaseProvider, IDatabaseState
    //

    override val database: SQLiteDatabase?
        get() = _databaseFlow.value

    override suspend fun safeDatabase(): SQLiteDatabase = databaseFlow.filterNotNull().first()

    override suspend fun <T> withDatabase(databaseOperation: suspend (SQLiteDatabase) -> T): T =
        executor.withDatabase(databaseOperation)

    override val closing: Boolean
        get() = isClosing

    override val activeAccountID: String
        get() = loadContext?.account?.primaryKey ?: ""

    //
    // IMPDataManager
    //

    override fun getCurrentAccount(): MPAccount =
        loadContext?.account ?: currentAccountProvider.current

    /**
     * Logic observers get the event at once on this thread, the others on the main thread.
     */
    override fun event(event: MPDataManagerEvent) {
        log("{event} ${event.name}")
        try {
            executionManager.eventLogicObservable.broadcastEvent(event)
        } catch (e: Exception) {
            exception(e)
        }
        executionManager.executeOnMainLoop { executionManager.eventObservable.broadcastEvent(event) }
    }

    /**
     * Delivers the event to one observer on the main thread, or to every observer when observer
     * is null.
     */
    override fun raise(event: MPDataManagerEvent, observer: Observer?) {
        if (observer == null) {
            event(event)
            return
        }
        executionManager.executeOnMainLoop { executionManager.eventObservable.event(event, observer) }
    }

    //
    // IMPObserverConnector
    //

    override fun addLogicObserver(observer: Observer) {
        executionManager.eventLogicObservable.addObserver(observer)
    }

    /**
     * With register, the observer gets every later event on the main thread. A non-null event is
     * sent to this observer alone right after.
     */
    override fun connect(event: MPDataManagerEvent?, observer: Observer, register: Boolean) {
        if (register) {
            executionManager.eventObservable.addObserver(observer)
        }
        if (event != null) {
            raise(event, observer)
        }
    }

    override fun disconnect(observer: Observer) {
        executionManager.eventObservable.deleteObserver(observer)
        executionManager.eventLogicObservable.deleteObserver(observer)
    }

    //
    // IAccountSettingsProvider
    //

    override val accountSettings: MPAccountSettings
        get() = settingsFor(getCurrentAccount())

    override suspend fun accountSettings(): MPAccountSettings = settingsFor(loadedAccount())

    override val secureStorage: MPSecureStorage
        get() = secureStorageFor(getCurrentAccount())

    override suspend fun secureStorage(): MPSecureStorage = secureStorageFor(loadedAccount())

    //
    // IMPDataManagerSyncExtension
    //

    /**
     * Closes the current database so that the sync can replace its file. Database work queued
     * meanwhile is refused by the executor until endProfileUpdate.
     */
    override fun beginProfileUpdate() {
        log("{beginProfileUpdate}")
        isClosing = true
        runBlocking { waitForRunningWork() }
        val db = synchronized(lock) {
            val current = _databaseFlow.value
            _databaseFlow.value = null
            current
        }
        if (db != null && db.isOpen) {
            db.close()
        }
    }

    /**
     * Opens the current account's database file again and makes it the current database.
     */
    override fun endProfileUpdate(): SQLiteDatabase {
        val account = getCurrentAccount()
        log("{endProfileUpdate} ${account.primaryKey}")
        val helper = factoryDatabaseHelper.create(account.databasePath)
        val db = try {
            helper.writableDatabase
        } finally {
            isClosing = false
        }
        if (!helper.isLoaded()) {
            log("{endProfileUpdate} WARNING! database ${account.databasePath} is not loaded")
        }
        synchronized(lock) {
            loadContext?.accountDatabase = db
            _databaseFlow.value = db
        }
        event(MPDataManagerEvent("Global.Update"))
        return db
    }

    //
    // Account switching
    //

    /**
     * Makes context the current account. Returns the database it replaces when that is another
     * one, which the caller closes.
     */
    private fun adopt(context: MPLoadContext): SQLiteDatabase? {
        synchronized(lock) {
            if (loadContext === context) {
                return null
            }
            log("{adopt} ${context.account.primaryKey}")
            val previous = _databaseFlow.value
            loadContext = context
            _databaseFlow.value = context.accountDatabase
            return if (previous !== context.accountDatabase) previous else null
        }
    }

    private suspend fun switchTo(context: MPLoadContext) {
        if (loadContext !== context) {
            // Refuse new work on the old database, let the running work end, then swap and close.
            isClosing = true
            try {
                waitForRunningWork()
                val previous = adopt(context)
                if (previous != null && previous.isOpen) {
                    log("{switchTo} close previous database")
                    previous.close()
                }
            } finally {
                isClosing = false
            }
        }

        val announce = synchronized(lock) {
            if (announcedContext === context) {
                false
            } else {
                announcedContext = context
                true
            }
        }
        if (announce) {
            event(MPAccountChangeEvent(context.account))
        }
    }

    /**
     * Waits, at most WAIT_TIMEOUT_MS for each, until the executor's reads have finished and its
     * queues have run the work they already hold.
     */
    private suspend fun waitForRunningWork() {
        withTimeoutOrNull(WAIT_TIMEOUT_MS) {
            executor.activeReadOperationsCount.first { it == 0 }
        }
        // The database queue runs one task at a time; a task queued now runs after the current one.
        if (Thread.currentThread().name != MPExecutionManager.Threads.Main) {
            val queued = CompletableDeferred<Unit>()
            executionManager.submit { queued.complete(Unit) }
            withTimeoutOrNull(WAIT_TIMEOUT_MS) { queued.await() }
        }
        withTimeoutOrNull(WAIT_TIMEOUT_MS) {
            withContext(executor.writeDispatcher) { }
        }
    }

    //
    // Per-account objects
    //

    private suspend fun loadedAccount(): MPAccount =
        loadContext?.account ?: currentAccountProvider.currentAccountFlow.filterNotNull().first().account

    private fun settingsFor(account: MPAccount): MPAccountSettings = synchronized(lock) {
        val cached = settings
        if (cached != null && account.primaryKey.equals(settingsAccountID, ignoreCase = true)) {
            cached
        } else {
            factoryAccountSettings.create(account).also {
                settings = it
                settingsAccountID = account.primaryKey
            }
        }
    }

    private fun secureStorageFor(account: MPAccount): MPSecureStorage = synchronized(lock) {
        val cached = storage
        if (cached != null && account.primaryKey.equals(storageAccountID, ignoreCase = true)) {
            cached
        } else {
            factorySecureStorage.create(account).also {
                storage = it
                storageAccountID = account.primaryKey
            }
        }
    }

    //
    // Logging
    //

    private fun log(msg: String) {
        logger.d("MPDataManager", msg)
    }

    private fun exception(e: Exception) {
        logger.exception("MPDataManager", e)
    }
}
