/*
 * A callback-based form of channel subscription, with a matching unsubscribe that takes a channel
 * and a callback.
 */
package com.jaltenia.moneyproandroid.logic.events

@Deprecated(message = "Only for Java Support")
interface IEventProviderJava {
    fun subscribe(channel: MPEventBus.Channel, callback: (MPEventBus.Event) -> Unit)
    fun unsubscribe(channel: MPEventBus.Channel, callback: (MPEventBus.Event) -> Unit)
}
