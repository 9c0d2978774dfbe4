/*
 * Declares subscription to an MPEventBus.Channel, which returns that channel's events as a Flow.
 */
package com.jaltenia.moneyproandroid.logic.events

import kotlinx.coroutines.flow.Flow

interface IEventProvider {
    fun subscribe(channel: MPEventBus.Channel) : Flow<MPEventBus.Event>
}
