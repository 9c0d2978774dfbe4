/*
 * Minimal data-manager contract: look up the current account and deliver events, either broadcast
 * or to one observer.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import com.jaltenia.moneyproandroid.datamanager.MPAccount
import java.util.Observer

interface IMPDataManager {
    fun getCurrentAccount(): MPAccount
    fun event(event: MPDataManagerEvent)
    /**
     * In MPDataManager, a null observer makes raise broadcast to all observers, as event does.
     */
    fun raise(event: MPDataManagerEvent, observer: Observer?)
}
