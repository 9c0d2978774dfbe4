/*
 * Registry contract through which listeners start and stop receiving change notifications.
 */
package com.jaltenia.moneyproandroid.datamanager.n

interface IMPChangesManager {
    fun register(listener: IMPChangesListener)
    fun unregister(listener: IMPChangesListener)
}
