/*
 * For each event-bus event it receives, asks the manager to try refreshing its session; the
 * event's contents do not affect the call.
 */
package sync.logic.auth

import com.jaltenia.moneyproandroid.logic.events.MPEventBus

internal fun onEventTryToRefreshSession(
    manager: MPSyncAuthManager,
    event: MPEventBus.Event,
){
    manager.tryToRefreshSession()
}
