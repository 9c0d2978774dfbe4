/*
 * Declares one method for pushing an MPEventBus.Event to an implementation.
 */
package com.jaltenia.moneyproandroid.logic.events

interface IEventEmitter {
    fun pushEvent(event: MPEventBus.Event)
}
