/*
 * Base class that connects a subclass to database change notifications. connect() creates one
 * internal listener (only on the first call), runs onWillConnect on the caller's thread, then on
 * the executor registers the listener with changesManager and hands the database to onConnect.
 * Each change is then forwarded to onChange together with dataManager.database. disconnect() runs
 * onWillDisconnect and unregisters the same listener, so it must come after connect() or the
 * non-null assertion throws.
 */
package com.jaltenia.moneyproandroid.datamanager.n

import android.database.sqlite.SQLiteDatabase
import androidx.annotation.CallSuper
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import java.lang.ref.WeakReference
import java.util.UUID

abstract class MPInteractor(
    private val executor: IExecutor,
    private val changesManager: MPChangesManager,
    protected val dataManager: MPDataManager
) : IMPInteractor {

    private var interactor: InternalInteractor? = null

    fun execute(operation: MPDatabaseRunnable) {
        executor.execute(operation)
    }

    fun executeOnUI(r: Runnable) {
        executor.executeOnMainLoop(r)
    }

    @CallSuper
    override fun connect() {
        // The listener is kept across reconnects, so its uid stays the same and onSubscribe is
        // asked only once per instance.
        if (interactor == null) interactor = InternalInteractor(this)
        onWillConnect()

        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                // Registering on the executor keeps it in order with other queued database work,
                // just before onConnect runs.
                changesManager.register(interactor!!)
                onConnect(database)
            }
        })
    }

    @CallSuper
    override fun disconnect() {
        onWillDisconnect()

        changesManager.unregister(interactor!!)
    }

    abstract fun onChange(database: SQLiteDatabase, change: IMPChange)

    abstract fun onConnect(database: SQLiteDatabase)

    abstract fun onSubscribe(): List<IMPChange>?

    abstract fun onWillConnect()

    abstract fun onWillDisconnect()

    private class InternalInteractor(interactor: MPInteractor) : IMPChangesListener {

        // The changes manager holds the listener, and a weak reference lets this interactor still
        // be collected; onChange then returns without doing anything.
        private val weakInteractor: WeakReference<MPInteractor> = WeakReference(interactor)
        override val uid = UUID.randomUUID().toString()
        // Evaluated once, when the listener is built inside the first connect().
        override val subscribed: List<IMPChange>? = interactor.onSubscribe()

        override fun onChange(change: IMPChange) {
            val interactor = weakInteractor.get() ?: return
            val database = interactor.dataManager.database!!
            interactor.onChange(database, change)
        }

    }
}
