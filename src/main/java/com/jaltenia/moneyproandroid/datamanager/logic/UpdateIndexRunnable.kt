/*
 * Writes a map of balance primary keys to new index numbers in one database transaction, then
 * records an edit sync action for each key through the balance logic's sync helper. The
 * transaction is marked successful only after both loops finish.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import sync.logic.MPSyncItem

import java.util.HashMap

// Writes new balance ordering indexes and records a sync update for each changed balance.
class UpdateIndexRunnable : MPDatabaseRunnable {
    private val balanceLogic: MPBalanceLogicKotlin

    constructor(
        changes: HashMap<String?, Int?>?,
        balanceLogic: MPBalanceLogicKotlin
    ) : super(changes) {
        this.balanceLogic = balanceLogic
    }

    override fun run() {
        val changes = this.`object` as HashMap<String, Int>
        this.database.beginTransaction()
        try {
            var entry: MutableMap.MutableEntry<String, Int>
            val iterator: MutableIterator<*> = changes.entries.iterator()
            while (iterator.hasNext()) {
                entry = iterator.next() as MutableMap.MutableEntry<String, Int>
                // Both values are bound as strings, so an entry with key k and index 3 sets
                // indexNumber to '3' on the row whose primaryKey is k.
                this.database.execSQL(
                    "UPDATE balance SET indexNumber = ? WHERE primaryKey = ?",
                    arrayOf(
                        entry.value.toString() as String,
                        entry.key as String,
                    )
                )
            }
            val keyIterator: Iterator<*> = changes.keys.iterator()
            while (keyIterator.hasNext()) {
                val primaryKey = keyIterator.next() as String
                this.balanceLogic.syncHelper.commitSyncAction(this, primaryKey, "balance", MPSyncItem.SyncActionEdit)
            }
            this.database.setTransactionSuccessful()
        } finally {
            // Runs even if an update or sync call throws, and in that case all index changes are
            // rolled back.
            this.database.endTransaction()
        }
    }
}
