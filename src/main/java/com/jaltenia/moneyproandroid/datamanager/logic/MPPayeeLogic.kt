/*
 * Keeps an in-memory list of payees in step with the `payee` table and offers it both as a flow
 * and through lookup and write methods. A reactive flow re-reads every row, sorted by name, when
 * the database flow emits a non-null value or when manualTrigger fires. It also passes the
 * accounts event channel to the builder as a reset source. Each fetched list is cached in `all`
 * for synchronous lookups. Writes trim the name, run the payee's own runnable on the executor and
 * then fire manualTrigger, so the cache and payeesFlow catch up only after the write finishes.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableBase
import com.jaltenia.moneyproandroid.datamanager.utils.ReactiveFlowBuilder
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@Singleton
class MPPayeeLogic @Inject constructor(
    logger: ILogger,
    eventProvider: IEventProvider,
    private val databaseProvider: IDatabaseProvider,
    private val executor: IExecutor,
    private val factoryPayee: MPPayee.Factory
) : MPBaseLogicT<MPPayee>(logger), IPayeeProvider, IPayeeInteractor {

    /**
     * Holds the last full fetch, deleted rows included. It stays null until the first fetch, so
     * lookups before then give null, false or an empty list.
     */
    private var all: List<MPPayee>? = null

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The single buffer slot lets tryEmit succeed from the non-suspending result callbacks. A
     * signal that finds the slot full is not queued, which loses nothing because one refetch reads
     * the whole table.
     */
    private val manualTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val flow: Flow<List<MPPayee>?> =
        ReactiveFlowBuilder.build(
            flowName = "Payees",
            refreshFlows = listOf(databaseProvider.databaseFlow.filterNotNull(), manualTrigger),
            resetFlows = listOf(eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)),
            fetchData = { fetchData() }
        ).onEach { all = it }

    /**
     * Deleted payees are dropped here but kept in `all`. Eagerly starts collecting at
     * construction, so the first fetch runs even with no subscriber; the value is null until then.
     */
    override val payeesFlow: StateFlow<List<MPPayee>?> = flow
        .map { list -> list?.filter { !it.isDeleted } }
        .flowOn(Dispatchers.IO)
        .stateIn(scope, SharingStarted.Eagerly, null)

    override fun getLogicType(): MPLogicType = MPLogicType.LogicPayee

    override suspend fun safePayees(): List<MPPayee> {
        // Suspends until the first non-null list arrives, so callers never see the initial null.
        return payeesFlow.filterNotNull().first()
    }

    override suspend fun safeFetchPayee(payeeId: String): MPPayee? {
        val payees = safePayees()
        // Matches keys ignoring case, so "ABC" finds "abc". It only searches non-deleted payees,
        // unlike getPayee, which searches `all`.
        return payees.firstOrNull { it.primaryKey.equals(payeeId, ignoreCase = true) }
    }

    override fun getPayee(payeeId: String): MPPayee? {
        return getObject(payeeId)
    }

    override fun getPayees(): List<MPPayee>? {
        // Picks the IPayeeProvider default implementation explicitly rather than another inherited
        // one.
        return super<IPayeeProvider>.getPayees()
    }

    /*
     * Database object operations
     */

    override fun createObject(): MPPayee {
        return factoryPayee.create()
    }

    override fun getObjects(): List<MPPayee> {
        return getPayees() ?: emptyList()
    }

    override fun getObject(key: String): MPPayee? {
        return all?.firstOrNull { it.primaryKey.equals(key, ignoreCase = true) }
    }

    override fun newObject(item: MPPayee) {
        super.newObject(item)

        // Trimming before the commit stores "  Shop " as "Shop", so name lookups and import checks
        // compare clean names.
        item.name = item.name.trim()
        val runnable = item.commit()
        // The result callback fires only after the commit runnable, so the refetch sees the new
        // row.
        executor.execute(runnable, result = object : MPRunnableBase() {
            override fun run() {
                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean {
                return true
            }
        })
    }

    override fun updateObject(item: MPPayee) {
        super.updateObject(item)

        item.name = item.name.trim()
        val runnable = item.update()
        executor.execute(runnable, result = object : MPRunnableBase() {
            override fun run() {
                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean {
                return true
            }
        })
    }

    override fun deleteObject(item: MPPayee) {
        super.deleteObject(item)

        // No trim is done here, since the row is only being removed.
        val runnable = item.delete()
        executor.execute(runnable, result = object : MPRunnableBase() {
            override fun run() {
                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean {
                return true
            }
        })
    }

    override fun deleteObject(itemId: String) {
        super.deleteObject(itemId)

        // Resolves the id through the cache. If the cache is not loaded yet or the id is unknown,
        // nothing is deleted.
        val obj = getObject(itemId)
        obj?.run {
            deleteObject(this)
        }
    }

    override fun isObjectAvailable(itemId: String): Boolean {
        // Unlike getObject, a deleted row counts as not available.
        return all?.any { it.primaryKey.equals(itemId, ignoreCase = true) && !it.isDeleted } ?: false
    }

    override fun getNamesForImport(): List<String> =
        all?.map { it.name.lowercase(Locale.getDefault()) } ?: emptyList()

    override fun delete(itemId: String) {
        deleteObject(itemId)
    }

    override fun create(itemName: String) {
        val newObject = createObject()
        newObject.name = itemName
        // Goes through newObject, so the name is trimmed and a refetch follows.
        newObject(newObject)
    }

    fun getObjectByName(name: String?): MPPayee? {
        // A null name equals no stored name, so it finds nothing.
        return all?.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    suspend fun searchPayee(searchText: String, useStartsWith: Boolean): MPPayee? {
        // Runs the query on the executor's read-only database.
        return executor.withDatabaseReadOnly { db -> searchPayee(searchText, useStartsWith, db) }
    }

    fun searchPayee(
        searchText: String,
        useStartsWith: Boolean,
        db: SQLiteDatabase? = databaseProvider.database
    ): MPPayee? {
        // With useStartsWith, "Ca" becomes "Ca%", a prefix match. Without it, LIKE has no wildcard
        // and matches the whole name. The empty check runs on the built pattern, so it only stops
        // an empty search without useStartsWith.
        val text = if (useStartsWith) "$searchText%" else searchText
        if (TextUtils.isEmpty(text)) return null

        val query = "SELECT * FROM `payee` WHERE `name` LIKE ? ORDER BY `name`"
        db?.let {
            // Returns only the first row in name order. searchText is a bound argument, so any %
            // or _ inside it still acts as a LIKE wildcard.
            return db.rawQuery(query, arrayOf(text)).use { cursor ->
                if (cursor.moveToFirst()) {
                    factoryPayee.create().apply { readFields(cursor) }
                } else null
            }
        }
        // Reached only when no database is available.
        return null
    }

    /*
     * Private
     */

    private suspend fun fetchData(): List<MPPayee> {
        // Reads every row, deleted ones too. The sequence is seeded with the cursor only if
        // moveToFirst succeeds, so an empty table yields an empty list. Each row is copied into a
        // new payee before `use` closes the cursor.
        return executor.withDatabaseReadOnly { db ->
            db.query(
                "payee",
                MPPayee.Entry.fields,
                null,
                null,
                null,
                null,
                "name ASC"
            ).use { cursor ->
                generateSequence(if (cursor.moveToFirst()) cursor else null) { c ->
                    if (c.moveToNext()) c else null
                }.map { c ->
                    factoryPayee.create().apply { readFields(c) }
                }.toList()
            }
        }
    }
}
