/*
 * Accepts sync data either as a list of MPSyncItem or as a runnable's events.
 */
package sync.logic

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable

/**
 * Adder of sync items
 */
interface ISyncItemsAdder {
    fun addObject(syncItems: List<MPSyncItem>)
    fun addSyncEventsForRunnable(runnable: MPDatabaseRunnable)
}
