/*
 * Models a category record as a mutable MPGuideObject. Its stored fields live in one immutable
 * CategoryEntity, and every setter swaps in a modified copy of it. Database writes, JSON export
 * and the copy methods all read from that entity. Reads from a Cursor or from JSON rebuild the
 * entity in one step, and the overridden key, name and image setters keep the base fields and the
 * entity in step. Instances come from the nested Factory, which supplies the logger and
 * budget-info factory that every constructor needs. The subcategory list, budget sums and cached
 * budget infos stay in memory only, and none of the copy methods carries them over.
 */
package com.jaltenia.moneyproandroid.domain.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import androidx.annotation.StringRes

import com.jaltenia.moneyproandroid.data.entity.CategoryEntity
import com.jaltenia.moneyproandroid.data.mappers.toCategoryEntity
import com.jaltenia.moneyproandroid.data.mappers.toContentValues
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

import javax.inject.Inject

import kotlinx.serialization.json.Json

import org.json.JSONException
import org.json.JSONObject

class MPCategory : MPGuideObject {

    companion object {
        /**
         * Values stored in entity.flowType. defaultImageName and isIncome only react to IN and
         * OUT, so BOTH or any other value falls through to null or false.
         */
        const val FLOW_TYPE_BOTH: Int = 0
        const val FLOW_TYPE_IN: Int = 1
        const val FLOW_TYPE_OUT: Int = 2
    }

    /**
     * Holds the stored fields and is replaced rather than mutated, so readers always see a whole
     * snapshot. The private setter still lets the nested Factory assign it.
     */
    var entity: CategoryEntity = CategoryEntity()
        private set

    /**
     * Filled only through addSubCategory. The subcategories getter returns a fresh copy, so
     * callers cannot change this list directly.
     */
    private val _subCategories = ArrayList<MPCategory>()
    private val factoryBudgetInfo: MPBudgetInfo.Factory

    var forUncategorized: Boolean = false

    /**
     * Inputs to currentBudgetProgressValue. They are exposed as plain Java fields and are not part
     * of the entity.
     */
    @JvmField
    var currentBudgetPlanSum: Double = 0.0
    @JvmField
    var currentBudgetFactSum: Double = 0.0

    /**
     * Each access builds a new list, so adding or removing subcategories while iterating an
     * earlier result does not disturb that iteration.
     */
    val subcategories: List<MPCategory>
        get() = _subCategories.toList()


    // MARK - Constructors
    override fun tableID(): String {
        return "category"
    }

    /**
     * Used by newObject, deepCopy and the Factory's keyless create. It copies whatever key the
     * base constructor assigned into the entity, so both start equal.
     */
    private constructor(logger: ILogger, factoryBudgetInfo: MPBudgetInfo.Factory) : super(logger) {
        entity = entity.copy(primaryKey = primaryKey)
        this.factoryBudgetInfo = factoryBudgetInfo
    }

    /**
     * The entity keeps CategoryEntity defaults except for the key.
     */
    constructor(primaryKey:String, logger: ILogger, factoryBudgetInfo: MPBudgetInfo.Factory) : super(primaryKey, logger) {
        entity = entity.copy(primaryKey = primaryKey)
        this.factoryBudgetInfo = factoryBudgetInfo
    }

    private constructor(
        primaryKey:String,
        name: String,
        imageName: String,
        flowType:Int,
        indexNumber: Int,
        parentPrimaryKey: String,
        currencyKey: String,
        logger: ILogger,
        factoryBudgetInfo: MPBudgetInfo.Factory
    ) : super(primaryKey, name, imageName, logger) {
        // Name and image go into both the base object and the entity. Description, hidden,
        // rollover, deleted and the default cash flow keep CategoryEntity defaults.
        entity = entity.copy(
            primaryKey = primaryKey,
            name = name,
            imageName = imageName,
            flowType = flowType,
            indexNumber = indexNumber,
            parentPrimaryKey = parentPrimaryKey,
            currencyKey = currencyKey
        )
        this.factoryBudgetInfo = factoryBudgetInfo
    }
    // MARK - Fields Datamanagement
    override fun getContentValues(): ContentValues {
        // Same mapping as writeFields. Both write only the entity's fields.
        return entity.toContentValues()
    }

    override fun setContentValues(cursor: Cursor, logger: ILogger) {
        // Base fields are read first, then the whole entity is rebuilt from the same row.
        super.setContentValues(cursor, logger)
        entity = cursor.toCategoryEntity()
    }

    override fun setPrimaryKey(primaryKey: String) {
        // These three overrides update the base field first and then the entity, so key, name and
        // image never differ between the two.
        super.setPrimaryKey(primaryKey)
        entity = entity.copy(primaryKey = primaryKey)
    }

    override fun setName(name: String) {
        super.setName(name)
        entity = entity.copy(name = name)
    }

    override fun setImageName(imageName: String) {
        super.setImageName(imageName)
        entity = entity.copy(imageName = imageName)
    }

    /**
     * The annotation names the allowed FLOW_TYPE values, but the setter stores any Int as given.
     */
    @MPCategoryFlowType
    var flowType: Int
        get() = entity.flowType
        set(value) {
            entity = entity.copy(flowType = value)
        }

    var indexNumber: Int
        get() = entity.indexNumber
        set(value) {
            entity = entity.copy(indexNumber = value)
        }

    var defaultCashFlowPrimaryKey: String
        get() = entity.defaultCashFlowPrimaryKey
        set(value) {
            entity = entity.copy(defaultCashFlowPrimaryKey = value)
        }

    var parentPrimaryKey: String
        get() = entity.parentPrimaryKey
        set(value) {
            entity = entity.copy(parentPrimaryKey = value)
        }

    var description: String
        get() = entity.description
        set(value) {
            entity = entity.copy(description = value)
        }

    var isHidden: Boolean
        get() = entity.isHidden
        set(value) {
            entity = entity.copy(isHidden = value)
        }

    var currencyKey: String
        get() = entity.currencyKey
        set(value) {
            entity = entity.copy(currencyKey = value)
        }

    var isDeleted: Boolean
        get() = entity.isDeleted
        set(value) {
            entity = entity.copy(isDeleted = value)
        }

    var isRollover: Boolean
        get() = entity.isRollover
        set(value) {
            entity = entity.copy(isRollover = value)
        }

    // MARK - Database
    override fun writeFields(): ContentValues {
        return entity.toContentValues()
    }

    override fun readFields(cursor: Cursor): Int {
        super.readFields(cursor)
        entity = cursor.toCategoryEntity()
        // Returns the row's column count whatever super.readFields returned.
        return cursor.columnCount
    }

    override fun newObject(): IMPObject {
        // Empty instance that shares this object's logger and budget-info factory.
        return MPCategory(logger, factoryBudgetInfo)
    }

    /**
     * Requires info to be a CategoryReplacementInfo, because the work goes to its interactor. A
     * null or any other subtype makes the cast throw.
     */
    @Throws(MPInternalException::class)
    override fun replace(
        context: MPSyncContext,
        userID: String,
        syncAction: Int,
        version: Int,
        info: IMPObject.ReplacementInfo?
    ) {
        (info as CategoryReplacementInfo).categoryInteractor.replace(this, context, userID, syncAction, version)
    }

    override fun factoryFetchWithDependencies(
        context: MPContext,
        primaryKey: String,
        info: IMPObject.DependenciesInfo?,
        logger: ILogger
    ): IMPObject? {
        // Null or any other DependenciesInfo subtype yields null without a fetch.
        val categoryInfo = if (info is CategoryDependenciesInfo) info else null
        return categoryInfo?.categoryInteractor?.fetchCategory(context.database, primaryKey)
    }

    // MARK - Work With Sub Categories
    fun clearSubcategories() {
        _subCategories.clear()
    }

    fun addSubCategory(category: MPCategory): Boolean {
        // Duplicates are accepted. ArrayList.add returns true every time.
        return _subCategories.add(category)
    }

    fun removeSubCategory(category: MPCategory): Boolean {
        // Removes the first element equal to category and returns false when there is none.
        return _subCategories.remove(category)
    }

    fun sortSubCategories(comparator: Comparator<MPCategory>) {
        // Sorts in place, so later reads of subcategories follow the new order.
        _subCategories.sortWith(comparator)
    }

    // MARK - High Level Data Maangement
    override fun withChangedPrimaryKey(newPK: String): MPObject {
        // Sets the entity's key to newPK whatever the base copy left there.
        val newCat = super.withChangedPrimaryKey(newPK) as MPCategory
        newCat.entity = newCat.entity.copy(primaryKey = newPK)
        return newCat
    }

    override fun <T : MPDatabaseObject> copy(newObjectForCopy: T): T {
        val newCat = newObjectForCopy as MPCategory
        // The key is assigned through the overridden setter, and then the whole entity is
        // replaced, leaving the target an exact duplicate of the stored fields.
        newCat.primaryKey = primaryKey()
        newCat.name = name
        newCat.imageName = imageName
        newCat.entity = entity.copy()
        return newObjectForCopy
    }

    override fun <T : MPDatabaseObject> fieldsCopy(newObjectForCopy: T): T {
        val newCat = newObjectForCopy as MPCategory
        newCat.name = name
        newCat.imageName = imageName
        // Keeps the target's own key. Only content fields are transferred, because the entity copy
        // takes newCat's key.
        newCat.entity = entity.copy(primaryKey = newCat.primaryKey)
        return newObjectForCopy
    }

    override fun <T : MPDatabaseObject> deepCopy(): T {
        // The fresh target shares the logger and budget-info factory, while subcategories and
        // budget state start empty.
        val newCat = this.copy<MPDatabaseObject>(newObjectForCopy = MPCategory(logger, factoryBudgetInfo))
        return newCat as T
    }

    override fun <T : MPObject> updateFromCopy(copy: T) {
        val newCat = copy as MPCategory
        // Reverse of copy: this object takes key, name, image and entity from the argument and
        // keeps its own subcategories and budget state.
        primaryKey = newCat.primaryKey()
        name = newCat.name
        imageName = newCat.imageName
        entity = newCat.entity.copy()
    }

    override fun saveToJson(context: MPContext): JSONObject {
        val json = super.saveToJson(context)
        try {
            // With encodeDefaults set, fields that still hold default values are written too. Each
            // encoded key is then put into the base JSON and replaces any base key with the same
            // name.
            val nativeJson = Json {
                encodeDefaults = true
            }
            val encodedEntity = nativeJson.encodeToString(CategoryEntity.serializer(), entity)
            val parsed = JSONObject(encodedEntity)
            for(key in parsed.keys()) {
                json.put(key, parsed[key])
            }
        } catch (e: Exception) {
            // On failure the base JSON is still returned, without the entity's keys.
            exception(e)
        }
        return json
    }

    @Throws(JSONException::class)
    override fun restoreFromJSON(json: JSONObject) {
        super.restoreFromJSON(json)
        try {
            // ignoreUnknownKeys lets the full object, including base-class keys, be decoded into
            // the entity. If decoding throws, the previous entity stays.
            val nativeJson = Json {
                ignoreUnknownKeys = true
            }
            entity = nativeJson.decodeFromString(CategoryEntity.serializer(), json.toString())
        } catch (e: Exception) {
            exception(e)
        }
    }

    override fun defaultImageName(): String? {
        // Only IN and OUT have a default image. Every other flow type returns null.
        return when (entity.flowType) {
            FLOW_TYPE_IN -> "482"
            FLOW_TYPE_OUT -> "455"
            else -> null
        }
    }

    val isIncome: Boolean
        get() = entity.flowType == FLOW_TYPE_IN

    fun markDeleted() {
        this.isDeleted = true
    }

    fun currentBudgetProgressValue(): Double {
        var value = 0.0

        // Ratio of fact to plan: fact 150 against plan 100 gives 1.5. With a plan of zero or less,
        // a positive fact returns 2.0 and anything else returns 0.0.
        if (this.currentBudgetPlanSum > 0) {
            value = this.currentBudgetFactSum / this.currentBudgetPlanSum
        } else if (this.currentBudgetFactSum > 0) {
            value = 2.0
        }
        return value
    }

    fun hasRollover(): Boolean {
        // Checks this category and its direct children only. Deeper descendants are not examined.
        val hasRollover = isRollover
        return if (!hasRollover && subcategories.isNotEmpty()) {
            subcategories.stream().anyMatch { subCat: MPCategory -> subCat.isRollover }
        } else {
            hasRollover
        }
    }

    private val budgetInfoArray = ArrayList<MPBudgetInfo>()

    /**
     * Memoised per date range. A cached info matches when the begin times are equal and the end
     * times are equal or either end is null. For example, a request for start S with no end reuses
     * an info cached for S with any end.
     */
    fun budgetInfoFrom(startDate: Date, endDate: Date?): MPBudgetInfo {
        var info = this.budgetInfoArray.find { budgetInfo ->
            budgetInfo.beginDate.time == startDate.time && (budgetInfo.endDate == null || endDate == null || budgetInfo.endDate.time == endDate.time)
        }
        if (info == null) {
            // On a miss, each direct subcategory's info for the same range is attached as a sub
            // item, which recurses down the tree. The new info is cached, so repeat calls return
            // the same instance.
            info = factoryBudgetInfo.create(this)
            info.beginDate = startDate
            info.endDate = endDate
            val subInfos = subcategories.map { category ->
                category.budgetInfoFrom(startDate, endDate)
            }
            info.subItems.addAll(subInfos)
            this.budgetInfoArray.add(info)
        }
        return info
    }

    /**
     * Supplies the interactor that replace hands its work to.
     */
    class CategoryReplacementInfo(val categoryInteractor: CategoryInteractor) : IMPObject.ReplacementInfo()

    /**
     * Supplies the interactor that factoryFetchWithDependencies uses to load the category.
     */
    class CategoryDependenciesInfo(val categoryInteractor: CategoryInteractor) : IMPObject.DependenciesInfo()

    /**
     * Posted on the categories channel. Delete carries only the id, while Create and Update carry
     * the whole object.
     */
    sealed class Event private constructor(): MPEventBus.Event(MPEventBus.Channel.CategoriesChannel) {

        data class Create(val category: MPCategory): Event()
        data class Delete(val categoryId: String): Event()
        data class Update(val category: MPCategory): Event()
    }

    /**
     * Injectable source of MPCategory instances. It gives each one the logger and budget-info
     * factory, and for resource-named categories it also resolves the name and the default
     * currency.
     */
    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger,
        private val defaultCurrencyProvider: IDefaultCurrencyProvider,
        private val factoryBudgetInfo: MPBudgetInfo.Factory
    ) {

        fun create(): MPCategory {
            return MPCategory(logger, factoryBudgetInfo)
        }

        fun create(primaryKey: String): MPCategory {
            return MPCategory(primaryKey, logger, factoryBudgetInfo)
        }

        fun create(entity: CategoryEntity): MPCategory {
            return create().apply {
                // The key, name and image setters also rewrite the entity, so the entity is
                // assigned last and ends equal to the argument.
                this.primaryKey = entity.primaryKey
                this.name = entity.name
                this.imageName = entity.imageName
                this.entity = entity
            }
        }

        fun create(
            primaryKey: String,
            @StringRes nameID: Int,
            imageName: String,
            @MPCategoryFlowType flowType: Int,
            indexNumber: Int,
            parentPrimaryKey: String
        ): MPCategory {
            // The name string is resolved from nameID and the currency is read from the provider
            // once, at creation time.
            return MPCategory(
                primaryKey,
                applicationContext.getString(nameID),
                imageName,
                flowType,
                indexNumber,
                parentPrimaryKey,
                defaultCurrencyProvider.getDefaultCurrencySymbol(),
                logger,
                factoryBudgetInfo
            )
        }
    }

    // Allowed values: FLOW_TYPE_BOTH, FLOW_TYPE_IN, FLOW_TYPE_OUT
    @Retention(AnnotationRetention.SOURCE)
    annotation class MPCategoryFlowType

}
