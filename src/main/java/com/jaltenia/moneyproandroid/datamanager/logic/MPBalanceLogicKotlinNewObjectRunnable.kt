/*
 * Writes a batch of balance index numbers to the database in one transaction and records a sync
 * edit for each changed balance. run casts the inherited object to a map from primary key to index
 * number. If any update or sync commit throws, endTransaction runs without
 * setTransactionSuccessful and the whole batch is rolled back.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import sync.logic.MPSyncItem

internal class MPBalanceLogicKotlinNewObjectRunnable(
    map: HashMap<String, Int>,
    private val balanceLogic: MPBalanceLogicKotlin,
): MPDatabaseRunnable(map) {

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val map: HashMap<String, Int> = `object` as HashMap<String, Int>
        // Inside with(database) and its lambdas, this means the database, so the runnable is
        // captured here for commitSyncAction.
        val runnable = this
        with(database) {
            beginTransaction()
            try {
                map.forEach { entry ->
                    val (primaryKey, indexNumber) = entry
                    // For the entry ("abc", 3), this binds "3" to indexNumber and "abc" to
                    // primaryKey.
                    execSQL(
                        "UPDATE balance SET indexNumber = ? WHERE primaryKey = ?",
                        arrayOf(
                            indexNumber.toString(),
                            primaryKey,
                        )
                    )
                }
                map.keys.forEach {
                    balanceLogic.syncHelper.commitSyncAction(
                        runnable,
                        it,
                        "balance",
                        MPSyncItem.SyncActionEdit
                    )
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }
}
