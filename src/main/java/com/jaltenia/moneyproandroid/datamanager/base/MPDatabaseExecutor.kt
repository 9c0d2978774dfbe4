/*
 * Runs database work for the data layer in two ways: suspending helpers that pass the open
 * SQLiteDatabase to a block, and runnable objects submitted to MPExecutionManager together with
 * one of four processor objects that decide how they run. The fetch, single and safe-sync
 * processors re-check the shared database state when they start and refuse work if it is closing
 * or closed. After a runnable runs, its processor reports the error or completion, writes the sync
 * items it collected, and may broadcast its event, queue a chained runnable or deliver a result
 * callback. Database, closing flag and active account are read through getters each time, so every
 * check sees the current state.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager
import com.jaltenia.moneyproandroid.datamanager.n.MPFetchRunnable
import com.jaltenia.moneyproandroid.datamanager.n.MPOperationProcessor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import sync.logic.ISyncItemsWriter

@Singleton
class MPDatabaseExecutor @Inject constructor(
    @param:ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val executionManager: MPExecutionManager,
    private val syncItemWriter: ISyncItemsWriter,
    private val dbStateLazy: dagger.Lazy<IDatabaseState>
) : IMPExecutor {

    /**
     * dagger.Lazy defers getting IDatabaseState until first use and then keeps returning the same
     * instance.
     */
    private val dbState: IDatabaseState
        get() = dbStateLazy.get()

    private val database: SQLiteDatabase?
        get() = dbState.database

    private val isClosing: Boolean
        get() = dbState.closing

    private val activeAccountID: String?
        get() = dbState.activeAccountID
    /**
     * One thread, so write coroutines are dispatched one at a time in submission order; a block
     * that suspends lets another dispatched block run in the gap.
     */
    private val dbWriteExecutor = Executors.newSingleThreadExecutor()
    val writeDispatcher: ExecutorCoroutineDispatcher = dbWriteExecutor.asCoroutineDispatcher()
    /**
     * Reads use the shared IO pool, so they can overlap each other and the write thread.
     */
    val readOnlyDispatcher: CoroutineDispatcher = Dispatchers.IO

    // State flow for active read operations
    private val _activeReadOperationsCount = MutableStateFlow(0)
    /**
     * Counts read blocks in progress, e.g. two overlapping reads give 2 and it drops back to 0
     * once both end, even if they throw.
     */
    val activeReadOperationsCount: StateFlow<Int>
        get() = _activeReadOperationsCount.asStateFlow()

    /**
     * The state check runs after switching to the write thread, and failing with
     * CancellationException makes coroutine callers treat a closed database as cancellation rather
     * than a crash.
     */
    override suspend fun <T> withDatabase(databaseOperation: suspend (SQLiteDatabase) -> T): T = withContext(writeDispatcher) {
        val db = database
        if (isClosing || db == null || !db.isOpen) {
            throw CancellationException("Database is closing or closed")
        }
        databaseOperation(db)
    }

    override suspend fun <T> withDatabaseReadOnly(databaseOperation: suspend (SQLiteDatabase) -> T): T = withContext(readOnlyDispatcher) {
        val db = database
        if (isClosing || db == null || !db.isOpen) {
            throw CancellationException("Database is closing or closed")
        }
        // Incremented only after the check, so a rejected read never changes the count.
        _activeReadOperationsCount.update { it + 1 }
        try {
            databaseOperation(db)
        } finally {
            _activeReadOperationsCount.update { it - 1 }
        }
    }

    /**
     * The fetch itself is never run inline; whether its next runnable runs inline is decided later
     * by that runnable's own waitNext.
     */
    override fun fetch(fetch: MPFetchRunnable, databaseRunnable: MPDatabaseRunnable?) {
        fetch.nextRunnable = databaseRunnable
        fetch.waitNext = false
        executionManager.fetch(fetch, fetchOperation)
    }


    /**
     * The runnable runs later on the main thread, never before this method returns.
     */
    override fun executeOnMainLoop(runnable: Runnable) {
        val handler = Handler(applicationContext.mainLooper)
        handler.post(runnable)
    }

    override fun execute(runnableList: List<MPDatabaseRunnable>, notify: Boolean) {
        // Wrapping the list lets databaseOperationGroup run all of it in one transaction.
        executionManager.execute(RunnableGroup(runnableList, notify), databaseOperationGroup)
    }

    override fun execute(runnable: MPDatabaseRunnable, notify: Boolean, result: MPRunnableBase?) {
        // These fields are read by databaseOperation only after run() finishes.
        runnable.result = result
        runnable.notify = notify
        executionManager.execute(runnable, databaseOperation)
    }

    override fun executeEventAfterSync(event: MPDataManagerEvent) {
        // An empty runnable whose only payload is the event, so the broadcast happens in queue
        // order after earlier work.
        executeSafeSync(MPDatabaseRunnableBase.newEmpty().setEvent(event) as MPDatabaseRunnable)
    }

    override fun executeSafeSync(runnable: MPDatabaseRunnable, result: MPRunnableBase?) {
        runnable.result = result
        // Unlike databaseOperation, the safe-sync processor never chains nextRunnable and always
        // posts the result to the main looper.
        executionManager.execute(runnable, databaseOperationSafeSync, true)

    }

    override fun executeUsingWaitGroup(runnable: MPDatabaseRunnable) {
        executionManager.executeUsingWaitGroup(runnable, databaseOperationSafeSync)
    }

    override fun executeInternalEvent(event: MPDataManagerEvent?) {
        execute(MPDatabaseRunnableBase.newEmpty().setEvent(event) as MPDatabaseRunnable)
    }

    /**
     * Holds the database thread for the caller until the returned queue's complete(); on that
     * thread itself the queue is a stub that holds nothing.
     */
    override fun executeOnMainQueue(): MPMainQueue {
        // Throws ClassCastException if the state object is not an MPDataManager.
        val dataManager = dbState as MPDataManager
        if (Thread.currentThread().name == MPExecutionManager.Threads.Main)
            return MPMainQueueStub(dataManager, logger, this)
        val queue = MPMainQueue(logger, this, dataManager)
        executionManager.submit(queue)
        // Returns only after waitExecution, so the caller gets the queue once the database thread
        // is held for it.
        queue.waitExecution()
        return queue
    }

    override fun executeOnMainQueueSafe(): MPMainQueue = executeOnMainQueue()

    private class RunnableGroup(
        var list: List<MPDatabaseRunnable>,
        var notify: Boolean
    )

    /**
     * After the fetch runs, its object and data are handed to the next runnable, which runs inline
     * on the same database when it asks to wait, or is queued otherwise.
     */
    private val fetchOperation: MPOperationProcessor<MPFetchRunnable> = object : MPOperationProcessor<MPFetchRunnable> {
        override fun onError() { }
        override fun onRun(operation: MPExecutionManager.ISafeOperation, runnable: MPFetchRunnable) {
            log("### Begin fetch")
            val db = database
            if (!isClosing && db != null && db.isOpen) {
                runnable.database = db
                runnable.run()
                // An exit set during run skips the next runnable and both completion callbacks.
                if (runnable.exit) {
                    log("### Exit fetch")
                    return
                }
                val next = runnable.nextRunnable
                // The type check also skips a null next runnable.
                if (next is MPDatabaseRunnable) {
                    next.`object` = runnable.`object`
                    next.data = runnable.data
                    if (next.waitNext) {
                        log("### Executing next operation synchronously")
                        next.database = db
                        next.run()
                        if (next.error == null)
                            next.completed()
                        else
                            next.onError(next.error)
                        // Copying the error makes the fetch end in onError instead of completed.
                        if (next.error != null)
                            runnable.error = next.error
                    } else {
                        log("### Sending next operation to queue")
                        execute(next)
                    }
                }
                log("### Continue fetch")
                if (runnable.error != null) {
                    runnable.onError(runnable.error)
                    return
                }
                log("### Complete fetch")
                runnable.completed()
            } else {
                log("### Fetch aborted: Database is closing or closed")
                // A refused fetch only gets exit set; neither onError nor completed is called.
                runnable.exit = true
            }
        }
    }
    /**
     * Order per runnable: run, onError or completed, sync items written, chained runnable queued,
     * event broadcast, result delivered.
     */
    private val databaseOperation: MPOperationProcessor<MPDatabaseRunnable> = object : MPOperationProcessor<MPDatabaseRunnable> {

        override fun onError() { }
        override fun onRun(operation: MPExecutionManager.ISafeOperation, runnable: MPDatabaseRunnable) {
            val db = database
            if (!isClosing && db != null && db.isOpen) {
                runnable.accountID = activeAccountID
                runnable.database = db
                runnable.run()
                if (runnable.error != null) {
                    runnable.onError(runnable.error)
                } else {
                    runnable.completed()
                }
                // Sync items are written whether or not the runnable failed.
                syncItemWriter.write(runnable.syncItems, runnable.database)
                if (runnable.nextRunnable != null) {
                    (runnable.nextRunnable as MPRunnableOperation).`object` = runnable.`object`
                    // The chained runnable is queued behind current work with notify=false; the
                    // cast throws if it is not an MPRunnableOperation.
                    execute(runnable.nextRunnable as MPDatabaseRunnable, false)
                }
                if (runnable.event != null && runnable.shouldNotify()) {
                    operation.broadcastEvent(runnable.event)
                }
                if (runnable.result != null) {
                    // A background result runs directly on the database thread before this
                    // processor returns; otherwise it is posted to the main looper.
                    if (runnable.result!!.isRunInBackground) {
                        runnable.result!!.run()
                    } else {
                        executeOnMainLoop(runnable.result!!)
                    }
                }
            } else {
                // On a refused run the result and event are skipped.
                runnable.error = IllegalStateException("Database is closing or closed")
                runnable.onError(runnable.error)
                return
            }
        }
    }

    private val databaseOperationSafeSync: MPOperationProcessor<MPDatabaseRunnable> = object : MPOperationProcessor<MPDatabaseRunnable> {

        override fun onError() { }
        override fun onRun(operation: MPExecutionManager.ISafeOperation, runnable: MPDatabaseRunnable) {
            val db = database
            if (!isClosing && db != null && db.isOpen) {
                runnable.accountID = activeAccountID
                runnable.database = db
                runnable.run()
                if (runnable.error != null) {
                    runnable.onError(runnable.error)
                } else {
                    runnable.completed()
                }
                syncItemWriter.write(runnable.syncItems, db)
                if (runnable.result != null) {
                    executeOnMainLoop(runnable.result!!)
                }
                // Here the result is posted before the event is broadcast, the reverse of
                // databaseOperation.
                if (runnable.event != null && runnable.shouldNotify()) {
                    operation.broadcastEvent(runnable.event)
                }
            } else {
                runnable.error = IllegalStateException("Database is closing or closed")
                runnable.onError(runnable.error)
                return
            }
        }
    }

    /**
     * All runnables share one transaction, and when the database is null nothing runs and no
     * runnable gets a callback.
     */
    private val databaseOperationGroup: MPOperationProcessor<RunnableGroup> = object : MPOperationProcessor<RunnableGroup> {
        override fun onError() { }
        override fun onRun(operation: MPExecutionManager.ISafeOperation, runnableGroup: RunnableGroup) {
            val db = database
            var event: MPDataManagerEvent? = null
            if (db != null) {
                try {
                    db.beginTransaction()
                    for (runnable in runnableGroup.list) {
                        runnable.accountID = activeAccountID
                        runnable.database = database
                        runnable.run()
                        if (runnable.error != null) {
                            runnable.onError(runnable.error)
                            // Returning inside try ends the transaction without marking it
                            // successful, so writes of earlier runnables and their sync items roll
                            // back and no event is broadcast.
                            return
                        }
                        runnable.completed()
                        syncItemWriter.write(runnable.syncItems, db)
                        // Overwritten each pass, so only the last runnable's event counts, e.g.
                        // three runnables with the last event null broadcast nothing.
                        event = runnable.event
                    }
                    // Reached only when every runnable in the list succeeded.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                if (event != null && runnableGroup.notify) {
                    operation.broadcastEvent(event)
                }
            }
        }
    }

    private fun log(msg: String) {
        logger.d("DatabaseExecutor", msg)
    }
}
