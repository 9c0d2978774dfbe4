/*
 * Persists a category's fields to the "category" table and to JSON, and records the table writes
 * as sync actions. commit and update return MPDatabaseRunnable objects whose run() does the write
 * later on the runnable's database. commitDirectly writes at once through a runnable that is
 * already running, and updateInDatabase writes to a given SQLiteDatabase. commit, commitDirectly
 * and update pass the category to syncHelper with an add or edit action and an
 * MPCategory.Events.Update event. saveToJson and restoreFromJSON mirror each other, storing the
 * three booleans as 1 or 0.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPField
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import org.json.JSONException
import org.json.JSONObject
import sync.logic.MPSyncItem

open class MPCategoryDatabaseLayer : MPGuideObject {

    /**
     * Events on the categories channel: Create and Update carry the whole category, while Delete
     * carries only its primary key.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.CategoriesChannel) {
        data class Create(val category: MPCategory) : Event()

        data class Update(val category: MPCategory) : Event()

        data class Delete(val categoryId: String) : Event()
    }

    @MPField
    @MPCategory.MPCategoryFlowType
    var flowType: Int = 0

    @MPField
    var indexNumber: Int = 0

    @MPField
    var defaultCashFlowPrimaryKey = ""

    @MPField
    var parentPrimaryKey = ""

    @MPField
    var description = ""

    /**
     * Stored under "hidden" rather than the property name, which is the same key that saveToJson
     * and restoreFromJSON use.
     */
    @MPField(name = "hidden")
    var isHidden = false

    @MPField
    var currencyKey = ""

    @MPField
    var isDeleted = false

    @MPField
    var rollover = false

    constructor(logger: ILogger) : super(logger)

    constructor(
        primaryKey: String,
        logger: ILogger
    ) : super(primaryKey, logger)

    constructor(
        primaryKey: String,
        name: String,
        imageName: String,
        logger: ILogger
    ) : super(primaryKey, name, imageName, logger)

    constructor(
        primaryKey: String,
        name: String,
        imageName: String,
        flowType: Int,
        indexNumber: Int,
        parentPrimaryKey: String,
        currencyKey: String,
        logger: ILogger
    ) : super(primaryKey, name, imageName, logger) {
        this.flowType = flowType
        this.indexNumber = indexNumber
        this.parentPrimaryKey = parentPrimaryKey
        this.currencyKey = currencyKey
        // A category built through this constructor always starts out not deleted.
        this.isDeleted = false
    }

    override fun tableID(): String {
        return "category"
    }

    /**
     * Adds the category fields on top of the base JSON. If a put throws, the exception is reported
     * and the partly filled object is still returned.
     */
    override fun saveToJson(context: MPContext): JSONObject {
        val json = super.saveToJson(context)
        try {
            json.put("flowType", flowType)
            json.put("indexNumber", indexNumber)
            json.put("defaultCashFlowPrimaryKey", defaultCashFlowPrimaryKey)
            json.put("parentPrimaryKey", parentPrimaryKey)
            json.put("description", description)
            // Booleans are written as numbers: isHidden true gives "hidden": 1, which
            // restoreFromJSON reads back as 1 > 0, so true.
            json.put("hidden", if (isHidden) 1 else 0)
            json.put("currencyKey", currencyKey)
            json.put("isDeleted", if (isDeleted) 1 else 0)
            json.put("rollover", if (rollover) 1 else 0)
            return json
        } catch (e: JSONException) {
            exception(e)
            return json
        }
    }

    @Throws(JSONException::class)
    override fun restoreFromJSON(json: JSONObject) {
        super.restoreFromJSON(json)

        // getInt throws JSONException when flowType, indexNumber, hidden, isDeleted or rollover is
        // absent, whereas the string fields fall back to an empty string.
        flowType = json.getInt("flowType")
        indexNumber = json.getInt("indexNumber")
        defaultCashFlowPrimaryKey = json.optString("defaultCashFlowPrimaryKey", "")
        parentPrimaryKey = json.optString("parentPrimaryKey", "")
        description = json.optString("description", "")
        // Any positive number counts as true, so 2 restores as hidden, while 0 or a negative value
        // restores as visible.
        isHidden = json.getInt("hidden") > 0
        currencyKey = json.optString("currencyKey", "")
        isDeleted = json.getInt("isDeleted") > 0
        rollover = json.getInt("rollover") > 0
    }

    /**
     * Returns null for any flowType other than 1 or 2, including the default 0.
     */
    public override fun defaultImageName(): String? {
        // 1 is income, 2 is expense
        return when (flowType) {
            1 -> {
                "482"
            }
            2 -> {
                "455"
            }
            else -> {
                null
            }
        }
    }

    fun isIncome(): Boolean = flowType == 1

    fun commit(): MPDatabaseRunnable {
        log("commit $primaryKey")
        // Read before the runnable is built; run() inserts this value rather than reading
        // contentValues again.
        val values = contentValues
        return object : MPDatabaseRunnable() {
            override fun run() {
                // database belongs to the runnable, because inside the object expression this
                // refers to the MPDatabaseRunnable.
                database.insert("category", null, values)
                // owner is the runnable itself, while mpObject uses the labelled this to reach the
                // category.
                syncHelper.commitSyncAction(
                    owner = this,
                    mpObject = this@MPCategoryDatabaseLayer,
                    action = MPSyncItem.SyncActionAdd,
                    event = MPDataManagerEvent(MPCategory.Events.Update)
                )
            }
        }
    }

    /**
     * Does the same insert and sync recording as commit, but immediately, on the database of a
     * runnable the caller is already running.
     */
    fun commitDirectly(owner: MPDatabaseRunnable) {
        log("commitDirectly $primaryKey")
        val values = contentValues
        val id = owner.database.insert("category", null, values)

        syncHelper.commitSyncAction(
            owner = owner,
            mpObject = this@MPCategoryDatabaseLayer,
            action = MPSyncItem.SyncActionAdd,
            event = MPDataManagerEvent(MPCategory.Events.Update)
        )
        // id is the new row id, or -1 if SQLiteDatabase.insert failed.
        log("Inserted $id")
    }

    /**
     * Rewrites the row matching primaryKey in the given database without calling syncHelper, so no
     * sync action or event is recorded.
     */
    fun updateInDatabase(db: SQLiteDatabase) {
        val values = contentValues
        db.update("category", values, "primaryKey = ?", arrayOf(primaryKey))
    }

    fun update(): MPDatabaseRunnable {
        log("update $primaryKey")
        val values = contentValues
        return object : MPDatabaseRunnable() {

            override fun run() {
                // count is the number of rows whose primaryKey matched; 0 means no category row
                // had this key.
                val count = database.update(
                    "category", values, "primaryKey = ?", arrayOf(primaryKey)
                )

                // Records an edit action, where commit and commitDirectly record an add action.
                syncHelper.commitSyncAction(
                    owner = this,
                    mpObject = this@MPCategoryDatabaseLayer,
                    action = MPSyncItem.SyncActionEdit,
                    event = MPDataManagerEvent(MPCategory.Events.Update)
                )
                log("Updated $count")
            }
        }
    }
}
