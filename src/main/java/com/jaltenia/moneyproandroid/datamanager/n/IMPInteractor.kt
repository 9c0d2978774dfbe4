/*
 * Declares a paired connect and disconnect lifecycle for an implementing component.
 */
package com.jaltenia.moneyproandroid.datamanager.n

interface IMPInteractor {
    fun connect()
    fun disconnect()

}
