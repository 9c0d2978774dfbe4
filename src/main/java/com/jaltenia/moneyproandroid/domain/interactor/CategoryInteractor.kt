/*
 * Keeps the app's categories in one shared place and handles every write to them. Each list of
 * entities from the repository becomes a sorted tree of root categories, published as a StateFlow,
 * while the unfiltered list is cached in `all` for availability checks. Creates, updates and
 * deletes run on a background IO scope: they open the database through the executor, write through
 * the repository, record sync items and push category events. Incoming sync changes arrive through
 * replace, which writes to the given context's database and records no sync items. Lookups search
 * `categories` and each entry's direct subcategories.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.data.entity.CategoryEntity
import com.jaltenia.moneyproandroid.data.repository.CategoryRepository
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import sync.logic.ISyncItemsWriter
import sync.logic.MPSyncItem

/**
 * A singleton, so every caller shares one scope, one cached list and one categories flow.
 */
@Singleton
class CategoryInteractor @Inject constructor(
    logger: ILogger,
    planItemLogicFactory: MPPlanItemLogic.Factory,
    val repository: CategoryRepository,
    val syncItemWriter: ISyncItemsWriter,
    private val eventEmitter: IEventEmitter,
    private val executor: IExecutor,
    private val factoryCategory: MPCategory.Factory,
): MPBaseLogicT<MPCategory>(logger), ICategoriesProvider, Interactor<MPCategory> {

    /**
     * The plan-item logic receives this interactor; both delete paths use it to remove a
     * category's plan items.
     */
    val planItemLogic: MPPlanItemLogic = planItemLogicFactory.create(this)

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later background writes
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Written on the IO thread by configureCategories and read by isObjectAvailable from any
     * thread. It also holds deleted and import placeholder categories.
     */
    @Volatile private var all: List<MPCategory> = emptyList()

    /**
     * Eagerly starts collecting at construction, so the tree is rebuilt on every repository
     * emission even with no subscribers. The value is null until the first emission, and also when
     * the repository emits null.
     */
    override val categoriesFlow: StateFlow<List<MPCategory>?> = repository.entitiesFlow
        .map { list -> list?.let { configureCategories(it) } }
        .onEach { log("CategoriesInteractDebug: Data actually changed! New size: ${it?.size ?: "null"}") }
        .flowOn(Dispatchers.IO)
        .stateIn(scope, SharingStarted.Eagerly, null)

    override fun getLogicType(): MPLogicType = MPLogicType.LogicCategory

    /**
     * Besides building the tree, this updates `all` and may start background saves for orphaned
     * categories.
     */
    private fun configureCategories(entities: List<CategoryEntity>): List<MPCategory> {
        val domainObjects = entities.map(factoryCategory::create)
        all = domainObjects

        // Deleted categories and the import placeholder categories are not shown
        val filtered: List<MPCategory> = domainObjects
            .filter { 
                !it.isDeleted && 
                !it.primaryKey.equals(INCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW, ignoreCase = true) &&
                !it.primaryKey.equals(OUTCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW, ignoreCase = true)
            }
        // Children are attached again below, so any list the objects already hold is emptied
        // first.
        filtered.forEach { it.clearSubcategories() }

        // Only filtered categories can act as parents. If parent A is deleted, its child B finds
        // no parent, so B is promoted to a root and saved. With duplicate keys the map keeps the
        // last one.
        val catMap: MutableMap<String?, MPCategory> = filtered.associateBy { it.primaryKey }.toMutableMap()
        val rootList: MutableList<MPCategory> = mutableListOf()

        for (cat in filtered) {
            val parentKey: String = cat.parentPrimaryKey
            // An empty parent key marks a root category.
            if (parentKey.isEmpty()) {
                rootList.add(cat)
            } else {
                val parent = catMap[parentKey]
                if (parent != null) {
                    parent.addSubCategory(cat)
                } else {
                    // Orphaned subcategory: promote it to a root category and persist the change
                    log("No parent with key $parentKey for category=${cat.primaryKey}")
                    cat.parentPrimaryKey = ""
                    // updateObject launches its own write, which records an Edit sync item and
                    // pushes an Update event.
                    scope.launch { updateObject(cat) }
                    rootList.add(cat)
                }
            }
        }

        // Orders by indexNumber, then by name. For example (1, "Food"), (1, "Bills"), (0, "Rent")
        // sorts to Rent, Bills, Food. Subcategories of each root are sorted the same way.
        rootList.sortWith(categoryComparator)
        for (cat in rootList) {
            cat.sortSubCategories(categoryComparator)
        }
        return rootList
    }

    /**
     * Applies a change received through sync straight to the context's database. It writes no sync
     * item and pushes no event.
     */
    override fun replace(obj: MPCategory, context: MPSyncContext, userID: String, syncAction: Int, version: Int) {
        log("Replace[${obj.tableID()}] ObjectID=${obj.primaryKey()}, action=$syncAction")

        when (syncAction) {
            // A delete removes the category and its plan items. Any other action is treated as an
            // upsert.
            MPSyncItem.SyncActionDelete -> {
                val db = context.database
                repository.delete(db, obj.entity)
                planItemLogic.deleteAllPlanItemsForCategory(db, obj)
            }
            else -> {
                val db = context.database
                // The existence check makes an add or edit that arrives twice update the row
                // instead of inserting a second one.
                if (repository.exists(db, obj.primaryKey())) {
                    repository.update(db, obj.entity)
                } else {
                    repository.insert(db, obj.entity)
                }
            }
        }
    }

    /**
     * Returns before the write finishes. Callers that must wait for the write use
     * newObjectSuspend.
     */
    override fun newObject(obj: MPCategory) {
        super.newObject(obj)
        scope.launch {
            newObjectSuspend(obj)
        }
    }

    suspend fun newObjectSuspend(obj: MPCategory) {
        // NonCancellable ensures that, once started, the insert, its Add sync item and the Create
        // event all finish even if the caller is cancelled. The event is pushed only after the
        // database block returns.
        withContext(Dispatchers.IO + NonCancellable) {
            executor.withDatabase { db ->
                repository.insert(db, obj.entity)
                syncItemWriter.write(syncItem(obj.primaryKey(), MPSyncItem.SyncActionAdd), db)
            }
            eventEmitter.pushEvent(MPCategory.Event.Create(obj))
        }
    }

    override fun updateObject(obj: MPCategory) {
        super.updateObject(obj)
        scope.launch {
            updateObjectSuspend(obj)
        }
    }

    suspend fun updateObjectSuspend(obj: MPCategory) {
        withContext(Dispatchers.IO + NonCancellable) {
            executor.withDatabase { db ->
                repository.update(db, obj.entity)
                syncItemWriter.write(syncItem(obj.primaryKey(), MPSyncItem.SyncActionEdit), db)
            }
            eventEmitter.pushEvent(MPCategory.Event.Update(obj))
        }
    }

    /**
     * The sync items are built on the calling thread. The updates and sync items then commit in
     * one transaction, all or none. No event is pushed.
     */
    override fun updateObjects(objects: List<MPCategory>) {
        super.updateObjects(objects)
        val items = objects.map {
            syncItem(it.primaryKey(), MPSyncItem.SyncActionEdit)
        }
        scope.launch {
            executor.withDatabase { db ->
                db.beginTransaction()
                try {
                    objects.forEach { category ->
                        repository.update(db, category.entity)
                    }
                    syncItemWriter.write(items, db)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }
    }

    /**
     * The single-argument delete always records sync items.
     */
    override fun deleteObject(obj: MPCategory) {
        super.deleteObject(obj)
        deleteObject(obj,true)
    }

    /**
     * Uses the same single transaction as updateObjects but writes no sync items and pushes no
     * events.
     */
    fun updateObjectsWithoutNotification(objects: List<MPCategory>) {
        super.updateObjects(objects)
        scope.launch {
            executor.withDatabase { db ->
                db.beginTransaction()
                try {
                    for (category in objects) {
                        repository.update(db, category.entity)
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }
    }

    /**
     * Flattens roots and their direct subcategories and keeps only available ones. It returns
     * false if none remain. Otherwise every one must be in categoryIds. With A, A1 and B
     * available, [A, A1] gives false and [A, A1, B, X] gives true, since extra ids are ignored.
     */
    fun isAllCategoriesSelected(flowType: Int, categoryIds: List<String>): Boolean {
        // FLOW_TYPE_OUT selects outcome categories. Any other value selects income.
        val categories = if (flowType == MPCategory.FLOW_TYPE_OUT) {
            outcome
        } else {
            income
        }
        val flat = mutableListOf<MPCategory>()
        categories.forEach { category ->
            flat.add(category)
            category.subcategories.forEach { subCategory ->
                flat.add(subCategory)
            }
        }

        val notDeleted = flat.filter { isObjectAvailable(it.primaryKey) }
        if (notDeleted.isEmpty()) return false
        val keySet = categoryIds.toSet()
        return notDeleted.all { it.primaryKey in keySet }
    }

    /**
     * The table id comes from the repository, so every sync item names the category table.
     */
    private fun syncItem(objectId: String, action: Int): MPSyncItem {
        return MPSyncItem(objectId, repository.tableID, action, logger)
    }

    /**
     * Detaches the category from its parent in memory at once; the database work runs later in the
     * background. When notify is false, no sync items are written, but the Delete event is still
     * pushed once the transaction ends.
     */
    fun deleteObject(obj: MPCategory, notify: Boolean) {
        if (obj.parentPrimaryKey.isNotEmpty()) {
            val parent = getObject(obj.parentPrimaryKey)
            parent?.removeSubCategory(obj)
        }
        // Copies the direct subcategories, plus the category itself, before launching.
        val toDelete: MutableList<MPCategory> = ArrayList(obj.subcategories).apply { add(obj) }
        scope.launch {
            val syncItems = ArrayList<MPSyncItem>()
            executor.withDatabase { db ->
                db.beginTransaction()
                try {
                    planItemLogic.deleteAllPlanItemsForCategory(db, obj)
                    obj.subcategories.forEach { planItemLogic.deleteAllPlanItemsForCategory(db, it) }
                    // Categories still referenced by transactions are only marked as deleted
                    for (category in toDelete) {
                        val catID = category.primaryKey!!
                        // A category that transactions still use is only marked deleted and saved,
                        // with an Edit sync item. An unused one is removed, with a Delete sync
                        // item. All of this commits in one transaction.
                        if (checkForUseInTransactions(db, catID)) {
                            category.markDeleted()
                            repository.update(db, category.entity)
                            if (notify) syncItems.add(syncItem(catID, MPSyncItem.SyncActionEdit))
                        } else {
                            repository.delete(db, category.entity)
                            if (notify) syncItems.add(syncItem(catID, MPSyncItem.SyncActionDelete))
                        }
                    }
                    if (notify && syncItems.isNotEmpty()) syncItemWriter.write(syncItems, db)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            // Only the parent's key is sent, even when subcategories were removed with it.
            eventEmitter.pushEvent(MPCategory.Event.Delete(obj.primaryKey))
        }
    }

    override fun fetchCategory(categoryId: String): MPCategory? = getObject(categoryId)

    /**
     * Suspends until the flow has produced its first non-null tree.
     */
    override suspend fun safeCategories(): List<MPCategory> = categoriesFlow.filterNotNull().first()

    /**
     * Searches the flow's tree, not `categories`, after waiting for the first load.
     */
    override suspend fun safeFetchCategory(categoryId: String): MPCategory? {
        return safeCategories().asSequence()
            .flatMap { root -> sequenceOf(root) + root.subcategories.asSequence() }
            .firstOrNull { it.primaryKey == categoryId }
    }

    override fun createObject(): MPCategory = factoryCategory.create()

    override fun getObjects(): List<MPCategory> {
        return categories.toList()
    }

    /**
     * Checks the unfiltered cache, so it returns false before the first load and after cleanData.
     */
    override fun isObjectAvailable(primaryKey: String): Boolean {
        return all.isNotEmpty() && all.any { it.primaryKey == primaryKey && !it.isDeleted }
    }

    override fun getObject(primaryKey: String): MPCategory? {
        return categories.asSequence()
            .flatMap { root -> sequenceOf(root) + root.subcategories.asSequence() }
            .firstOrNull { it.primaryKey == primaryKey }
    }

    /**
     * Only the cache is cleared; categoriesFlow keeps its last value.
     */
    override fun cleanData() {
        super.cleanData()
        all = emptyList()
    }

    /**
     * Reads directly from the given database, bypassing the tree, so deleted rows can be returned.
     */
    fun fetchCategory(db: SQLiteDatabase, primaryKey: String): MPCategory? {
        val entity = repository.get(db, primaryKey)
        return entity?.let(factoryCategory::create)
    }

    /**
     * Creates a category with a blank key and the given flow type, without writing it.
     */
    fun emptyCategory(flowType: Int): MPCategory = factoryCategory.create().apply {
        primaryKey = ""
        this.flowType = flowType
    }

    fun updateInDatabase(db: SQLiteDatabase, category: MPCategory) {
        repository.updateInDatabase(category.entity, db)
    }

    /**
     * Names of roots and their direct subcategories, lowercased with the default locale.
     * Duplicates are kept.
     */
    override fun getNamesForImport(): List<String> {
        return categories.asSequence()
            .flatMap { root -> sequenceOf(root) + root.subcategories.asSequence() }
            .map { it.name.lowercase(Locale.getDefault()) }
            .toList()
    }

    /**
     * The flow type is checked on roots before flattening, so subcategories are matched under
     * their root's flow type. The first case-insensitive name match wins.
     */
    fun getObjectByName(name: String, flowType: Int): MPCategory? {
        return categories.asSequence()
            .filter { it.flowType == flowType }
            .flatMap { root -> sequenceOf(root) + root.subcategories.asSequence() }
            .firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    private fun checkForUseInTransactions(db: SQLiteDatabase, categoryID: String): Boolean {
        // A split row counts only if its parent transaction row still exists. LIMIT 1 caps the row
        // count at 0 or 1.
        val sql = "SELECT * FROM splitTransaction WHERE splitTransaction.categoryPrimaryKey = ? AND EXISTS(SELECT transactions.primaryKey FROM transactions WHERE transactions.primaryKey = splitTransaction.transactionsPrimaryKey) LIMIT 1"
        val cursor = db.rawQuery(sql, arrayOf(categoryID))
        val count = cursor.count
        cursor.close()
        return count > 0
    }

    companion object {
        private const val INCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW = "IIA0E5DC-2BED-11DE-A1C2-7DA455D89593"
        private const val OUTCOME_IMPORT_CATEGORY_PRIMARY_KEY_NEW = "IEA0E5DC-2BED-11DE-A1C2-7DA455D89593"
        private val categoryComparator: Comparator<MPCategory> = compareBy<MPCategory> { it.indexNumber }
            .thenBy { it.name }
    }
}
