/*
 * Sets out the contract that MPSyncHelper fills in: four ways to queue a sync action on a database
 * runnable, with or without an event, plus one direct write to a SQLiteDatabase. It also holds the
 * string names used for sync-related notifications in Events, and a sealed Event hierarchy posted
 * on the sync channel of MPEventBus. Events uses JvmField vars, so Java callers read them as plain
 * static fields, and any caller can reassign them.
 */
package com.jaltenia.moneyproandroid.datamanager.sync

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.logic.events.MPEventBus

import sync.logic.MPSyncItem

abstract class MPSyncHelperBase {

    abstract fun commitSyncAction(
        owner: MPDatabaseRunnable,
        mpObject: IMPObject,
        @MPSyncItem.MPSyncAction action: Int
    )

    abstract fun commitSyncAction(
        owner: MPDatabaseRunnable,
        mpObject: IMPObject,
        @MPSyncItem.MPSyncAction action: Int,
        event: MPDataManagerEvent
    )

    abstract fun commitSyncAction(
        owner: MPDatabaseRunnable,
        primaryKey: String,
        tableId: String,
        @MPSyncItem.MPSyncAction action: Int
    )

    abstract fun commitSyncAction(
        owner: MPDatabaseRunnable,
        primaryKey: String,
        tableId: String,
        @MPSyncItem.MPSyncAction action: Int,
        event: MPDataManagerEvent
    )

    /**
     * Unlike the other methods, this takes no owner and no event; the caller supplies the open
     * database.
     */
    abstract fun commitOrUpdateSyncAction(objectId: String, tableId: String, @MPSyncItem.MPSyncAction action: Int, db: SQLiteDatabase)

    /**
     * The names here are plain strings, so listeners must match the exact text.
     */
    object Events {
        @JvmField var AWSUserUpdateEvent = "AWSUserUpdateEvent"

        @JvmField var AWSUserSignOutEvent = "AWSUserSignOutEvent"
        @JvmField var AWSUserInternalsSyncedEvent = "AWSUserInternalsSyncedEvent"

        @JvmField var AWSProfileRestore = "AWSProfileRestore"
        @JvmField var AWSProfileDelete = "AWSProfileDelete"
        @JvmField var AWSPullUpdate = "AWSPullUpdate"
        @JvmField var AWSSignInLimitDevicesPerUser = "AWSSignInLimitDevicesPerUser"
        @JvmField var AWSReauth = "AWSReauth"
        @JvmField var AWSDevicesUpdated = "AWSDevicesUpdated"
        @JvmField var AWSDSRCopy = "AWSDSRCopy"

        @JvmField var BackupRestore = "BackupRestore"
        @JvmField var AWSUserProcessed = "AWSUserProcessed"
    }

    /**
     * Sealed, so a when over Event can be exhaustive; every subtype is delivered on SyncChannel.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.SyncChannel) {
        /**
         * A data object has no fields, so every PullEvent compares equal and prints as its name.
         */
        data object PullEvent : Event()
    }
}
