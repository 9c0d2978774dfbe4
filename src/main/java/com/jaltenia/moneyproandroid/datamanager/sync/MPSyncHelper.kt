/*
 * Builds MPSyncItem records for changed rows and queues them on the MPDatabaseRunnable that owns
 * the current write, or writes them straight to a given SQLiteDatabase. The four commitSyncAction
 * overloads differ only in whether the item comes from an IMPObject or from a primary key and
 * table id, and whether an event is attached. Each of them goes through the private commit, which
 * logs, sets sourceID for two image tables and then passes the item to the owner.
 * commitOrUpdateSyncAction skips the owner and commit entirely.
 */
package com.jaltenia.moneyproandroid.datamanager.sync

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject
import javax.inject.Singleton

import sync.logic.MPSyncItem

@Singleton
class MPSyncHelper @Inject constructor(private val logger: ILogger) : MPSyncHelperBase() {

    override fun commitSyncAction(
        owner: MPDatabaseRunnable,
        mpObject: IMPObject,
        @MPSyncItem.MPSyncAction action: Int
    ) {
        // Passing null leaves whatever event the owner already holds unchanged.
        commit(owner, MPSyncItem(mpObject, action, logger), null)
    }

    override fun commitSyncAction(
        owner: MPDatabaseRunnable,
        mpObject: IMPObject,
        @MPSyncItem.MPSyncAction action: Int,
        event: MPDataManagerEvent
    ) {
        commit(owner, MPSyncItem(mpObject, action, logger), event)
    }

    override fun commitSyncAction(
        owner: MPDatabaseRunnable,
        primaryKey: String,
        tableId: String,
        @MPSyncItem.MPSyncAction action: Int
    ) {
        // Built from the raw key and table id, for rows that have no IMPObject at hand.
        commit(owner, MPSyncItem(primaryKey, tableId, action, logger), null)
    }

    override fun commitSyncAction(
        owner: MPDatabaseRunnable,
        primaryKey: String,
        tableId: String,
        @MPSyncItem.MPSyncAction action: Int,
        event: MPDataManagerEvent
    )
    {
        commit(owner, MPSyncItem(primaryKey, tableId, action, logger), event)
    }

    override fun commitOrUpdateSyncAction(
        objectId: String,
        tableId: String,
        @MPSyncItem.MPSyncAction action: Int,
        db: SQLiteDatabase,
    ) {
        // Acts on the supplied database at once, so there is no logging, no owner event and no
        // sourceID rule here.
        MPSyncItem(objectId, tableId, action, logger).updateOrCommit(db)
    }

    private fun commit(owner: MPDatabaseRunnable, syncItem: MPSyncItem, event: MPDataManagerEvent?) {
        logger.d(tag(this), "commitSyncAction ${syncItem.action} for ${syncItem.itemId}/${syncItem.tableName} with event ${event?.name}")

        // Rows of the custom guide images table and of the image attachment table both get
        // sourceID "APP"; every other table keeps the sourceID that MPSyncItem gave it.
        if (syncItem.tableName == "custom_guide_images") {
            syncItem.sourceID = "APP"
        }

        if (syncItem.tableName == MPImageAttachment.Entry.TABLE_NAME) {
            syncItem.sourceID = "APP"
        }

        // A non-null event overwrites the owner's event, so when several commits carry events on
        // one owner, the last one wins.
        event?.let { owner.event = it }
        owner.addSyncActionForObject(syncItem)
    }
}
