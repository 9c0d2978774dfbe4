package com.jaltenia.moneyproandroid.datamanager.logic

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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Serves class types to the app as a live list with deleted entries hidden, and keeps the full
 * unfiltered list in a cache for synchronous lookups. Writes change the database in the background
 * and then request a re-read.
 */
@Singleton
class MPClassTypeLogic @Inject constructor(
    logger: ILogger,
    databaseProvider: IDatabaseProvider,
    eventProvider: IEventProvider,
    private val executor: IExecutor,
    private val factoryClassType: MPClassType.Factory
) : MPBaseLogicT<MPClassType>(logger), IClassTypeProvider, IClassTypeInteractor {
    /**
     * SupervisorJob keeps the eagerly started state flow alive if a child coroutine in this scope
     * fails.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The one-slot buffer lets the non-suspending tryEmit from write callbacks succeed. If a
     * refresh is already pending, a further signal can be dropped, and the single queued re-read
     * still covers both writes.
     */
    private val manualTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Holds the last fetched list, including deleted rows, so synchronous lookups can work without
     * suspending. It stays null until the first fetch finishes.
     */
    private var all: List<MPClassType>? = null

    /**
     * Re-reads the table when a non-null database appears, when a write requests it, or when an
     * accounts event arrives. Subscribers see null until the first read completes.
     */
    override val classTypesFlow: StateFlow<List<MPClassType>?> = ReactiveFlowBuilder.build(
        "ClassTypes",
        listOf(databaseProvider.databaseFlow.filterNotNull(), manualTrigger),
        listOf(eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)),
    ) {
        fetchData()
    }.onEach { all = it }
        // Deleted class types are hidden from subscribers
        .map { classTypes -> classTypes?.filter { !it.isDeleted } }
        .flowOn(Dispatchers.IO)
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Suspends until the first load finishes, so callers never receive the initial null.
     */
    override suspend fun safeClassTypes(): List<MPClassType> = classTypesFlow.filterNotNull().first()

    /**
     * Searches the filtered list, so a deleted class type returns null here but can still be found
     * through getClassType.
     */
    override suspend fun safeFetchClassType(classTypeId: String): MPClassType? =
        safeClassTypes().find { it.primaryKey == classTypeId }

    override fun getClassType(classTypeId: String): MPClassType? = getObject(classTypeId)

    override fun getLogicType(): MPLogicType = MPLogicType.LogicClass

    override fun createObject(): MPClassType = factoryClassType.create()

    override fun getObjects(): List<MPClassType> = classTypes ?: emptyList()

    /**
     * Returns deleted entries too, and returns null before the first load because the cache is
     * still empty.
     */
    override fun getObject(key: String): MPClassType? =
        all?.firstOrNull { it.primaryKey == key }

    /**
     * The name is trimmed before commit, so "  Food " is stored as "Food". The completion callback
     * triggers a re-read so that both the flow and the cache include the new row.
     */
    override fun newObject(item: MPClassType) {
        super.newObject(item)
        var trimmed = item.name
        trimmed = trimmed.trim()
        item.setName(trimmed)
        executor.execute(item.commit(), result = object : MPRunnableBase() {
            override fun run() {
                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean = true //Execute in background
        })
    }

    override fun updateObject(item: MPClassType) {
        super.updateObject(item)
        var trimmed = item.name
        trimmed = trimmed.trim()
        item.setName(trimmed)
        executor.execute(item.update(), result = object : MPRunnableBase() {
            override fun run() {
                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean = true //Execute in background
        })
    }

    /**
     * Hiding the item depends on its isDeleted flag after the re-read, because the map above
     * filters flagged entries out of the flow.
     */
    override fun deleteObject(item: MPClassType) {
        super.deleteObject(item)
        executor.execute(item.delete(), result = object : MPRunnableBase() {
            override fun run() {
                manualTrigger.tryEmit(Unit)
            }

            override fun isRunInBackground(): Boolean = true //Execute in background
        })
    }

    /**
     * If the cache has not loaded or the id is unknown, only the base call runs and nothing is
     * deleted from the database.
     */
    override fun deleteObject(itemId: String) {
        super.deleteObject(itemId)
        val itemToDelete = getObject(itemId)
        if (itemToDelete != null) {
            deleteObject(itemToDelete)
        }
    }

    /**
     * The id match ignores case here, while getObject matches ids exactly, so the two can disagree
     * for ids that differ only in case.
     */
    override fun isObjectAvailable(itemId: String): Boolean {
        all?.forEach { item ->
            if (item.primaryKey.equals(itemId, true) && !item.isDeleted) {
                return true
            }
        }
        return false
    }

    /**
     * Names of deleted class types are included, lowercased with the device's default locale.
     */
    override fun getNamesForImport(): List<String> {
        return all?.map { item ->
            item.name.lowercase(Locale.getDefault())
        } ?: emptyList()
    }

    override fun delete(itemId: String) {
        deleteObject(itemId)
    }

    /**
     * The name is set untrimmed because newObject trims it before committing.
     */
    override fun create(itemName: String) {
        val classType = createObject()
        classType.setName(itemName)
        newObject(classType)
    }

    /**
     * Matches names ignoring case and includes deleted entries. A null name matches nothing.
     */
    fun getObjectByName(itemName: String?): MPClassType? {
        return all?.firstOrNull { it.name.equals(itemName, true) }
    }

    /**
     * Runs a query with no selection, ordering or grouping, so every row is read, including ones
     * flagged as deleted.
     */
    private suspend fun fetchData() = executor.withDatabaseReadOnly { database ->
        database.query(
            "classType",
            MPClassType.Entry.fields,
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            val all = mutableListOf<MPClassType>()
            while (cursor.moveToNext()) {
                // Each row gets a fresh instance from the factory, which then fills its own fields
                // from the cursor's current position.
                val classType = factoryClassType.create()
                classType.readFields(cursor)
                all.add(classType)
            }
            return@withDatabaseReadOnly all
        }
    }
}
