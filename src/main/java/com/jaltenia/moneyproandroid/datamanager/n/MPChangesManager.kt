/*
 * Fans change notifications out to registered listeners whose subscriptions intersect the change.
 * Listeners live in a uid-keyed map guarded by its own lock. The constructor wires the inputs:
 * data manager events from the observer connector, plus the account, balance and transaction
 * event-bus channels. Global refreshes travel as a null change. processChange picks the matching
 * listeners under the lock and calls them after releasing it.
 */
package com.jaltenia.moneyproandroid.datamanager.n

import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sync.logic.MPSyncManager

@MPLogIdentifier(LogIdentifier = "Changes")
@Singleton
class MPChangesManager @Inject constructor(
    logger: ILogger,
    connector: IMPObserverConnector,
    eventProvider: IEventProvider
) : MPManager<MPManager.DefaultEmptyEvents>(logger), IMPChangesManager {

    override fun getClassOfT(): Class<MPManager.DefaultEmptyEvents> =
        MPManager.DefaultEmptyEvents::class.java

    /**
     * Keyed by uid, so registering a second listener with the same uid replaces the first.
     */
    private val listeners: MutableMap<String, IMPChangesListener> = HashMap()

    override fun register(listener: IMPChangesListener) {
        synchronized(listeners) {
            log("Connecting " + listener.uid)
            listeners.put(listener.uid, listener)
        }
    }

    /**
     * Removal is by uid, so it drops whichever listener currently holds that uid; the logged count
     * is taken before removal.
     */
    override fun unregister(listener: IMPChangesListener) {
        synchronized(listeners) {
            log("Disconnecting ${listener.uid} / totalCount = ${listeners.size}")
            listeners.remove(listener.uid)
        }
    }

    private fun processEvent(event: MPDataManagerEvent) {
        // Global refresh events become a null change, which reaches every listener with at least
        // one subscription; other events are forwarded only when they are change-queue events
        // carrying an IMPChange.
        when (event.name) {
            "Global.Update", MPSyncManager.Events.AWSPullUpdate, MPSyncManager.Events.AWSUserUpdateEvent -> {
                processChange(null)
            }

            else -> {
                if (event.isEvent("ChangeQueue.Change")) {
                    val change = event.`object`
                    if (change is IMPChange) {
                        processChange(change)
                    } else {
                        log("Event type is CHANGE, but event.object instance has invalid type")
                    }
                }
            }
        }
    }

    init {
        // Arguments from this observer must be MPDataManagerEvent instances, or the cast throws.
        connector.addLogicObserver { _, arg ->
            processEvent(arg as MPDataManagerEvent)
        }

        // Each collector runs on the main dispatcher, so notifications from these channels reach
        // listeners on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel).collectLatest {
                if (it is MPAccountManager.Event.SetActiveEvent) {
                    processChange(null)
                }
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel).collectLatest {
                processChange(null)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel).collectLatest {
                processChange(null)
            }
        }
    }

    /**
     * A listener is added at most once, on its first subscribed filter that intersects the change;
     * a null or empty subscription list never matches.
     */
    internal fun processChange(change: IMPChange?) {
        val list: MutableList<IMPChangesListener> = ArrayList()

        synchronized(listeners) {
            for (impChangesListener in listeners.values) {
                for (impChange in impChangesListener.subscribed.orEmpty()) {
                    if (impChange.isIntersectingWith(change)) {
                        list.add(impChangesListener)
                        break
                    }
                }
            }
        }
        // A null change is global and is passed on as an empty MPChange
        val delivered = change ?: MPChange()
        // Callbacks run outside the lock, so a listener can register or unregister from inside
        // onChange without deadlocking or modifying the map during iteration.
        for (listener in list) {
            listener.onChange(delivered)
        }
    }

    private fun logChange(change: IMPChange, listener: IMPChangesListener) {
        val changeDescription = change.description()
        log("Change $changeDescription  transitioned to $listener")
    }
}
