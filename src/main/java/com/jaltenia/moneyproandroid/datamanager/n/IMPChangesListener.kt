/*
 * Listener contract: a uid key, subscription filters, and a callback for matching changes.
 */
package com.jaltenia.moneyproandroid.datamanager.n

interface IMPChangesListener {
    fun onChange(change: IMPChange)
    val uid: String
    val subscribed: List<IMPChange>?
}
