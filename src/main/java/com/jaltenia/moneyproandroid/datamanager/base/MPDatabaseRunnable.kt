/*
 * Extends the base runnable with a list of sync items gathered during run, which the executor's
 * processors write afterwards, plus chainable setters for notify, result and waitNext.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import sync.logic.MPSyncItem

abstract class MPDatabaseRunnable : MPDatabaseRunnableBase {
    val syncItems: List<MPSyncItem>
        get() = _syncEvents

    private val _syncEvents = ArrayList<MPSyncItem>()

    constructor()
    constructor(obj: Any?) : super(obj)
    constructor(needExecuteSubCallsSerial: Boolean?) : super(needExecuteSubCallsSerial)

    fun addSyncActionForObject(syncItem: MPSyncItem) {

        // Items added while needSync is false are dropped.
        if (needSync) {
            _syncEvents.add(syncItem)
        }
    }

    open fun setNotify(value: Boolean): MPDatabaseRunnable {
        this.notify = value
        return this
    }


    open fun setResult(result: MPRunnableBase?): MPDatabaseRunnable {
        this.result = result
        return this
    }

    open fun waitOnNext(): MPDatabaseRunnable {
        this.waitNext = true
        return this
    }
}
