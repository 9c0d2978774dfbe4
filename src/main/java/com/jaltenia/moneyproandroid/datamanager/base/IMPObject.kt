/*
 * Contract for syncable model objects. They create fresh instances, apply a sync action at a
 * version, fetch by primary key with their dependencies, and round-trip through JSON. Each one
 * also reports its primary key, table and optional data file.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONException
import org.json.JSONObject
import sync.logic.MPSyncItem
import java.io.File

interface IMPObject {
    fun newObject(): IMPObject
    @Throws(MPInternalException::class)
    fun replace(context: MPSyncContext, userID: String, @MPSyncItem.MPSyncAction syncAction: Int, version: Int, info: ReplacementInfo? = null)
    fun factoryFetchWithDependencies(context: MPContext, primaryKey: String, info: DependenciesInfo?, logger: ILogger): IMPObject?
    fun hasUnresolvedDependencies(context: MPContext): List<String>?
    fun saveToJson(context: MPContext): JSONObject
    @Throws(JSONException::class)
    fun restoreFromJSON(json: JSONObject)
    /**
     * Open classes that callers can subclass to pass extra data to replace and
     * factoryFetchWithDependencies.
     */
    open class ReplacementInfo
    open class DependenciesInfo
    fun primaryKey(): String
    fun tableID(): String
    fun objectDataUID(): File?
}
