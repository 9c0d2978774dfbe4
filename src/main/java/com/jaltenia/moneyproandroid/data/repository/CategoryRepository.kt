/*
 * Keeps the category table's rows in a hot StateFlow and offers single-row reads and writes
 * against SQLite. The flow loads once when the singleton is created, then reloads whenever a sync
 * pull event, a non-null database instance, an active-account change or a local write arrives.
 * Because transformLatest cancels an unfinished reload when a newer trigger comes in, only the
 * latest trigger produces a list. Insert, update and delete run their SQL before emitting a
 * Refresh, so the reload sees the change, and the suspend overloads wrap them in
 * executor.withDatabase.
 */
package com.jaltenia.moneyproandroid.data.repository

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.data.entity.CategoryEntity
import com.jaltenia.moneyproandroid.data.mappers.toCategoryEntity
import com.jaltenia.moneyproandroid.data.mappers.toContentValues
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.io.use
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Repository for managing Category persistence.
 */
@Singleton
class CategoryRepository @Inject constructor(
    private val logger: ILogger,
    private val executor: IExecutor,
    private val databaseProvider: IDatabaseProvider,
    private val eventProvider: IEventProvider
) : BaseRepository<CategoryEntity>() {

    object Entry {
        const val TABLE_NAME = "category"
    }

    override val tableID: String = Entry.TABLE_NAME

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and nothing shown cancels
     * it, so the scope lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * With one buffer slot, tryEmit returns at once instead of suspending; a trigger that finds
     * the slot full is dropped, since one pending Refresh already reloads the whole table.
     */
    private val localChangeTrigger = MutableSharedFlow<Trigger>(extraBufferCapacity = 1)

    /**
     * Refresh reloads after a short delay; ResetAndRefresh first publishes null and then reloads
     * without delay.
     */
    private sealed class Trigger {
        object Refresh : Trigger() // Just reload data
        object ResetAndRefresh : Trigger() // Reset state to null before reloading
    }

    /**
     * Entity flow that encapsulates all complex trigger logic.
     */
    val entitiesFlow: StateFlow<List<CategoryEntity>?> = flow<List<CategoryEntity>?> {
        System.out.println("CategoriesRepDebug: Initial load started")
        emit(fetchData())
        System.out.println("CategoriesRepDebug: Initial load finished")

        // TRIGGER 1: Sync updates (Direct event from sync)
        // We use filterIsInstance to get the event type, then map it to a refresh trigger
        val syncFlow = eventProvider.subscribe(MPEventBus.Channel.SyncChannel)
            .filterIsInstance<MPSyncHelperBase.Event.PullEvent>()
            .map { Trigger.Refresh }

        // TRIGGER 2: Database instance changes
        val dbFlow = databaseProvider.databaseFlow
            .filterNotNull()
            .map { Trigger.Refresh }

        // TRIGGER 3: Account changes
        val accountFlow = eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
            .filterIsInstance<MPAccountManager.Event.SetActiveEvent>()
            .map { Trigger.ResetAndRefresh }

        // MERGE all triggers and TRANSFORM them into data emissions
        emitAll(
            merge(syncFlow, accountFlow, dbFlow, localChangeTrigger)
                .transformLatest { trigger ->
                    // If it's an account change, we want to show "Loading" (null) immediately
                    if (trigger is Trigger.ResetAndRefresh) {
                        // Emitting null makes collectors see a loading state for the new account;
                        // distinctUntilChanged lets it through because the previous value was a
                        // list.
                        emit(null)
                    }
                    // The delay groups bursts: an insert at 0 ms and an update at 50 ms cancel the
                    // first block during its delay, so only one fetch runs, at about 250 ms.
                    if (trigger is Trigger.Refresh) {
                        delay(200.milliseconds)
                    }

                    // Fetch fresh data
                    val items = fetchData()
                    // A list equal to the current one, compared with equals, is dropped downstream
                    // by distinctUntilChanged, so collectors are not woken for a reload that
                    // changed nothing.
                    emit(items)
                }
        )
    }
        .distinctUntilChanged()
        .onEach { items -> log("CategoriesRepDebug: Data actually changed! New size: ${items?.size}") }
        .flowOn(Dispatchers.IO)
        .stateIn(scope, SharingStarted.Eagerly, null) // Eagerly to be hot from the start

    /**
     * Fetches all categories ordered by index and name.
     */
    private suspend fun fetchData(): List<CategoryEntity> {
        // Passing null columns selects every column; rows are ordered by indexNumber, and rows
        // with the same indexNumber by name.
        return executor.withDatabase { db ->
            buildList {
                db.query(
                    tableID,
                    null,
                    null, null, null, null, "`indexNumber`, `name` ASC"
                ).use { c ->
                    while (c.moveToNext()) {
                        add(c.toCategoryEntity())
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's database handle, so it can be used inside an open transaction; it
     * returns the first matching row or null when none matches.
     */
    fun get(db: SQLiteDatabase, primaryKey: String): CategoryEntity? {
        return db.rawQuery(
            "SELECT * FROM $tableID WHERE primaryKey = ?",
            arrayOf(primaryKey)
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.toCategoryEntity() else null
        }
    }

    fun insert(db: SQLiteDatabase, entity: CategoryEntity) {
        log("DB_Insert[$tableID] ${entity.primaryKey}")
        val values = entity.toContentValues()
        // The Refresh trigger is emitted whatever db.insert returns.
        db.insert(tableID, null, values)
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    fun update(db: SQLiteDatabase, entity: CategoryEntity) {
        log("DB_Update[$tableID] ${entity.primaryKey}")
        val values = entity.toContentValues()
        // Matches on primaryKey, so an entity with no stored row updates zero rows and still
        // triggers a reload.
        db.update(tableID, values, "primaryKey = ?", arrayOf(entity.primaryKey))
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    fun delete(db: SQLiteDatabase, entity: CategoryEntity) {
        log("DB_Delete[$tableID] ${entity.primaryKey}")
        db.delete(tableID, "primaryKey = ?", arrayOf(entity.primaryKey))
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    /**
     * The suspend overloads obtain a database from the executor and delegate to the overloads
     * above, so those overloads' logging and refresh behavior applies to them too.
     */
    suspend fun get(primaryKey: String): CategoryEntity? {
        return executor.withDatabase { db -> get(db, primaryKey) }
    }

    suspend fun insert(entity: CategoryEntity) {
        executor.withDatabase { db -> insert(db, entity) }
    }

    suspend fun update(entity: CategoryEntity) {
        executor.withDatabase { db -> update(db, entity) }
    }

    suspend fun delete(entity: CategoryEntity) {
        executor.withDatabase { db -> delete(db, entity) }
    }

    /**
     * Performs the same row update as update, but without logging and without a Refresh trigger,
     * so entitiesFlow does not reload because of this call.
     */
    fun updateInDatabase(entity: CategoryEntity, db: SQLiteDatabase) {
        val values = entity.toContentValues()
        db.update(tableID, values, "primaryKey = ?", arrayOf(entity.primaryKey))
    }

    /**
     * Every message is tagged with the value of tag().
     */
    private fun log(msg: String) {
        logger.d(tag(), msg)
    }
}
