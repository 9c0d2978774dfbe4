/*
 * Registers and removes java.util.Observer instances. MPDataManager's disconnect removes an
 * observer from both the logic list and the main-thread list.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import java.util.Observer

interface IMPObserverConnector {
    fun addLogicObserver(observer: Observer)
    fun connect(event: MPDataManagerEvent?, observer: Observer, register: Boolean)
    fun disconnect(observer: Observer)
}
