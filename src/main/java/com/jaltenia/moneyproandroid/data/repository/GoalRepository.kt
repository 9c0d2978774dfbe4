/*
 * Keeps goals in a SQLite table, with two link tables that tie each goal to balance keys and
 * category keys, and publishes the whole goal list as a StateFlow. The list reloads when the
 * active account changes, a sync pull arrives, the database flow emits a non-null value, or a
 * local write sends a signal. Methods that take an SQLiteDatabase work on the caller's handle, and
 * the suspend overloads run them through executor.withDatabase. Most writes push a Refresh into
 * localChangeTrigger, which entitiesFlow merges with the outside sources; updateInDatabase and
 * deleteGoalRelations write without sending that signal.
 */
package com.jaltenia.moneyproandroid.data.repository

import com.jaltenia.moneyproandroid.data.entity.GoalEntity
import com.jaltenia.moneyproandroid.data.mappers.toContentValues
import com.jaltenia.moneyproandroid.data.mappers.toGoalEntity
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import android.database.sqlite.SQLiteDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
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

@Singleton
class GoalRepository @Inject constructor(
    private val logger: ILogger,
    private val executor: IExecutor,
    private val databaseProvider: IDatabaseProvider,
    private val eventProvider: IEventProvider
) : BaseRepository<GoalEntity>() {

    override val tableID: String
        get() = Entry.TABLE_NAME

    /**
     * SupervisorJob keeps a failing child from cancelling the scope, and the Eagerly-started
     * entitiesFlow collection runs here from construction on.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Sets how a reload behaves: Refresh waits out a short debounce, while ResetAndRefresh first
     * publishes null and then reloads at once.
     */
    private sealed class Trigger {
        object Refresh : Trigger() // "Just update the list"
        object ResetAndRefresh : Trigger() // "Clear UI (show null), then update"
    }

    /**
     * With one spare buffer slot, tryEmit can succeed from non-suspending write methods. If a
     * signal is still pending, tryEmit returns false and the new one is dropped, which loses
     * nothing because any Refresh reloads the whole table.
     */
    private val localChangeTrigger = MutableSharedFlow<Trigger>(extraBufferCapacity = 1)

    /**
     * Holds null until the first fetch finishes and again during an account switch, so collectors
     * must treat null as "loading" rather than "no goals".
     */
    val entitiesFlow: StateFlow<List<GoalEntity>?> = flow {
        emit(fetchData())

        // An account switch maps to ResetAndRefresh so the previous account's goals are cleared
        // instead of staying visible during the reload.
        val accountTrigger = eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
            .filterIsInstance<MPAccountManager.Event.SetActiveEvent>()
            .map { Trigger.ResetAndRefresh }

        val syncTrigger = eventProvider.subscribe(MPEventBus.Channel.SyncChannel)
            .filterIsInstance<MPSyncHelperBase.Event.PullEvent>()

        val dbTrigger = databaseProvider.databaseFlow
            .filterNotNull()

        // The emitted values are thrown away; only the fact that something happened matters, so
        // every source becomes Refresh.
        val allTriggers = merge(syncTrigger, dbTrigger, localChangeTrigger)
            .map { Trigger.Refresh }

        val finalFlow = merge(accountTrigger, allTriggers)

        // transformLatest cancels the running block when a newer trigger arrives. For example, if
        // three inserts land 50 ms apart, each one cancels the previous 200 ms delay, so a single
        // fetch runs 200 ms after the last insert. A ResetAndRefresh arriving mid-delay cancels
        // the wait and reloads at once.
        emitAll(finalFlow.transformLatest { trigger ->
            when (trigger) {
                is Trigger.ResetAndRefresh -> {
                    emit(null)
                }
                is Trigger.Refresh -> {
                    delay(200.milliseconds)
                }
            }
            // This runs in both branches; after a reset, null is followed by the fresh list.
            emit(fetchData())
        })
    }
    .onEach { list -> println("GoalRepDebug: Data actually changed! New size: ${list?.size}") }
    .flowOn(Dispatchers.Default)
    .stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = null)

    /**
     * Reads every row with no filter or ORDER BY, so the list order is whatever SQLite returns.
     */
    private suspend fun fetchData(): List<GoalEntity> {
        return executor.withDatabase { db ->
            db.query(tableID, null, null, null, null, null, null).use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        add(cursor.toGoalEntity())
                    }
                }
            }
        }
    }

    /**
     * Returns the first match, or null when no row has that primaryKey. The early return inside
     * use still closes the cursor.
     */
    fun get(db: SQLiteDatabase, primaryKey: String): GoalEntity? {
        db.rawQuery("SELECT * FROM $tableID WHERE primaryKey = ?", arrayOf(primaryKey)).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.toGoalEntity()
            }
        }
        return null
    }

    /**
     * The Refresh is sent right after the call, whatever db.insert returned; if the caller holds
     * an open transaction, the debounced reload may read before it commits.
     */
    fun insert(db: SQLiteDatabase, entity: GoalEntity) {
        log("DB_Insert[$tableID] ${entity.primaryKey}")
        val values = entity.toContentValues()
        db.insert(tableID, null, values)
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    fun update(db: SQLiteDatabase, entity: GoalEntity) {
        log("DB_Update[$tableID] ${entity.primaryKey}")
        val values = entity.toContentValues()
        db.update(tableID, values, "primaryKey = ?", arrayOf(entity.primaryKey))
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    fun delete(db: SQLiteDatabase, entity: GoalEntity) {
        log("DB_Delete[$tableID] ${entity.primaryKey}")
        db.delete(tableID, "primaryKey = ?", arrayOf(entity.primaryKey))
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    /**
     * These suspend versions borrow a database handle from the executor and delegate to the
     * handle-taking methods above, so logging and the refresh signal happen exactly once.
     */
    suspend fun get(primaryKey: String): GoalEntity? =
        executor.withDatabase { db -> get(db, primaryKey) }

    suspend fun insert(entity: GoalEntity) {
        executor.withDatabase { db -> insert(db, entity) }
    }

    suspend fun update(entity: GoalEntity) {
        executor.withDatabase { db -> update(db, entity) }
    }

    suspend fun delete(entity: GoalEntity) {
        executor.withDatabase { db -> delete(db, entity) }
    }

    // MARK: - Specific Methods for Goal Management

    /**
     * Update goal entity in database.
     */
    fun updateInDatabase(entity: GoalEntity, db: SQLiteDatabase) {
        // Writes the same row as update(db, entity) but skips the log and the refresh signal, so
        // entitiesFlow only learns of this change through another trigger.
        val values = entity.toContentValues()
        db.update(tableID, values, "primaryKey = ?", arrayOf(entity.primaryKey))
    }

    /**
     * Get total goals count.
     */
    fun getTotalGoalsCount(db: SQLiteDatabase): Int {
        // Returns 0 if the cursor has no row.
        db.rawQuery("SELECT COUNT(*) FROM $tableID", null).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getInt(0)
            }
        }
        return 0
    }

    /**
     * Get incomplete goals count.
     */
    fun getIncompleteGoalsCount(db: SQLiteDatabase): Int {
        // Counts rows whose isCompleted column is stored as 0.
        db.rawQuery("SELECT COUNT(*) FROM $tableID WHERE isCompleted = 0", null).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getInt(0)
            }
        }
        return 0
    }

    /**
     * Get balances associated with a goal.
     */
    fun getGoalBalanceKeys(db: SQLiteDatabase, goalPrimaryKey: String): List<String> {
        // Reads the link table for one goal. The result is empty, not null, when the goal has no
        // links.
        val tableBalances = Entry.TABLE_BALANCES
        val columnPrimaryKey = "goalPrimaryKey"
        val columnBalancePrimaryKey = "balancePrimaryKey"

        val balanceKeys = mutableListOf<String>()
        db.rawQuery(
            "SELECT $columnBalancePrimaryKey FROM $tableBalances WHERE $columnPrimaryKey = ?",
            arrayOf(goalPrimaryKey)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                balanceKeys.add(cursor.getString(cursor.getColumnIndexOrThrow(columnBalancePrimaryKey)))
            }
        }
        return balanceKeys
    }

    /**
     * Get categories associated with a goal.
     */
    fun getGoalCategoryKeys(db: SQLiteDatabase, goalPrimaryKey: String): List<String> {
        val tableCategories = Entry.TABLE_CATEGORIES
        val columnPrimaryKey = "goalPrimaryKey"
        val columnCategoryPrimaryKey = "categoryPrimaryKey"

        val categoryKeys = mutableListOf<String>()
        db.rawQuery(
            "SELECT $columnCategoryPrimaryKey FROM $tableCategories WHERE $columnPrimaryKey = ?",
            arrayOf(goalPrimaryKey)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                categoryKeys.add(cursor.getString(cursor.getColumnIndexOrThrow(columnCategoryPrimaryKey)))
            }
        }
        return categoryKeys
    }

    /**
     * Update goal balances associations.
     */
    fun updateGoalBalances(db: SQLiteDatabase, goalPrimaryKey: String, balanceKeys: List<String>) {
        // Replaces rather than merges: all links for the goal are deleted, then one row is
        // inserted per key. An empty list leaves the goal with no balances, and a key listed twice
        // produces two inserts.
        val tableBalances = Entry.TABLE_BALANCES
        val columnPrimaryKey = "goalPrimaryKey"
        val columnBalancePrimaryKey = "balancePrimaryKey"

        // Delete existing balances
        db.delete(tableBalances, "$columnPrimaryKey = ?", arrayOf(goalPrimaryKey))

        // Insert new balances
        balanceKeys.forEach { balanceKey ->
            val values = android.content.ContentValues().apply {
                put(columnPrimaryKey, goalPrimaryKey)
                put(columnBalancePrimaryKey, balanceKey)
            }
            db.insert(tableBalances, null, values)
        }
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    /**
     * Update goal categories associations.
     */
    fun updateGoalCategories(db: SQLiteDatabase, goalPrimaryKey: String, categoryKeys: List<String>) {
        // Same replace pattern as updateGoalBalances, applied to the category link table.
        val tableCategories = Entry.TABLE_CATEGORIES
        val columnPrimaryKey = "goalPrimaryKey"
        val columnCategoryPrimaryKey = "categoryPrimaryKey"

        // Delete existing categories
        db.delete(tableCategories, "$columnPrimaryKey = ?", arrayOf(goalPrimaryKey))

        // Insert new categories
        categoryKeys.forEach { categoryKey ->
            val values = android.content.ContentValues().apply {
                put(columnPrimaryKey, goalPrimaryKey)
                put(columnCategoryPrimaryKey, categoryKey)
            }
            db.insert(tableCategories, null, values)
        }
        localChangeTrigger.tryEmit(Trigger.Refresh)
    }

    /**
     * Delete goal relations when deleting a goal.
     */
    fun deleteGoalRelations(db: SQLiteDatabase, goalPrimaryKey: String) {
        // Clears both link tables for the goal but leaves the goal row in place and sends no
        // refresh signal.
        db.delete(Entry.TABLE_BALANCES, "goalPrimaryKey = ?", arrayOf(goalPrimaryKey))
        db.delete(Entry.TABLE_CATEGORIES, "goalPrimaryKey = ?", arrayOf(goalPrimaryKey))
    }

    private fun log(msg: String) { logger.d(tag(), msg) }

    /**
     * Table names shared by the queries above; tableID resolves to TABLE_NAME.
     */
    object Entry {
        const val TABLE_NAME = "goal"
        const val TABLE_BALANCES = "goal_balance"
        const val TABLE_CATEGORIES = "goal_category"
    }
}
