/*
 * Extends MPContext so that each time the base context runs an MPDatabaseRunnable, the sync items
 * collected on that runnable are then passed to an ISyncItemsWriter. The three constructors differ
 * only in which base constructor they call, and each stores the same writer.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.database.sqlite.SQLiteDatabase

import sync.logic.ISyncItemsWriter

class MPSyncContext : MPContext {
    private val itemsAdder: ISyncItemsWriter

    constructor(itemsAdder: ISyncItemsWriter, database: SQLiteDatabase) : super(database) {
        this.itemsAdder = itemsAdder
    }

    constructor(
        itemsAdder: ISyncItemsWriter,
        database: SQLiteDatabase,
        executor: IExecutor
    ) : super(database, executor) {
        this.itemsAdder = itemsAdder
    }

    constructor(
        itemsAdder: ISyncItemsWriter,
        database: SQLiteDatabase,
        executor: IExecutor,
        createSyncActions: Boolean
    ) : super(database, executor, createSyncActions) {
        this.itemsAdder = itemsAdder
    }

    override fun run(runnable: MPDatabaseRunnable) {
        // The write happens only after the base run returns, and it uses the runnable's own
        // database, not the one given to the constructor.
        super.run(runnable)
        val items = runnable.syncItems
        val db = runnable.database
        itemsAdder.write(items, db)
    }

    override fun run(runnable: MPDatabaseRunnable, notify: Boolean) {
        super.run(runnable, notify)
        val items = runnable.syncItems
        val db = runnable.database
        itemsAdder.write(items, db)
    }
}
