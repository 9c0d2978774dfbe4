/*
 * Routes app events to listeners by channel. pushEvent starts a coroutine on the main dispatcher
 * that first emits the event into one shared flow, which subscribe(channel) filters per channel.
 * It then calls each callback registered for that channel through the callback-style subscribe.
 * Callbacks are kept in a map keyed by channel, and only that launched coroutine invokes them.
 */
package com.jaltenia.moneyproandroid.logic.events

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Singleton
class MPEventBus @Inject constructor(
    private val logger: ILogger
) : IEventProvider, IEventProviderJava, IEventEmitter {

    sealed class Channel {
        data object NetworkChannel : Channel()
        data object PlatformSupportChannel : Channel()
        data object SyncChannel : Channel()
        data object CredentialsChannel : Channel()
        data object ThemeChannel : Channel()
        data object AWSUserChannel : Channel()
        data object BackupChannel : Channel()
        data object PurchasesChannel : Channel()
        data object AccountsEventChannel : Channel()
        data object AccountSettingsChannel : Channel()
        data object CategoriesChannel : Channel()
        data object TransactionsChannel : Channel()
        data object BalancesEventChannel : Channel()
        data object CurrencyChannel : Channel()
        data object CurrencyRatesChannel : Channel()
        data object PlanItemsChannel : Channel()
        data object GoalsEventChannel : Channel()
        data object DevicesEventChannel : Channel()
        data object OnlineBankingConnectionsChannel: Channel()
        data object OnlineBankingRefreshChannel : Channel()
        data object WebhookChannel : Channel()
        data object WidgetChannel : Channel()
    }

    // Scope for event bus
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Built with no replay or buffer: emit suspends until every current collector has taken the
     * event, and an event pushed while nobody collects is dropped.
     */
    private var eventSharedFlow = MutableSharedFlow<Event>()
    private var javaListeners = HashMap<Channel, ArrayList<(Event) -> Unit>>()

    override fun subscribe(channel: Channel): Flow<Event> {
        return eventSharedFlow.filter { event -> event.channel == channel }
    }

    override fun pushEvent(event: Event) {
        logger.d("MPEventBus", "channel=${event.channel::class.simpleName}, event=${event::class.simpleName}")
        scope.launch {
            eventSharedFlow.emit(event)

            // Callbacks run only after emit returns, so after all flow collectors received the
            // event; a channel with no registered callbacks is skipped.
            javaListeners[event.channel]?.forEach { it.invoke(event) }
        }
    }

    override fun subscribe(channel: Channel, callback: (Event) -> Unit) {
        // getOrPut creates the list on a channel's first subscription; adding the same callback
        // twice stores it twice, so it is invoked twice.
        val listeners = javaListeners.getOrPut(channel) { ArrayList() }
        listeners.add(callback)
    }

    /**
     * Removes one registration of a callback added by subscribe.
     */
    override fun unsubscribe(channel: Channel, callback: (Event) -> Unit) {
        javaListeners[channel]?.remove(callback)
    }

    /**
     * The channel carried here is what both delivery paths compare to choose recipients.
     */
    abstract class Event(val channel: Channel)
}
