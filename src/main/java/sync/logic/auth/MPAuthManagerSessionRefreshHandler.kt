/*
 * Triggers a session refresh on the manager for every event received, whatever the event is.
 */
package sync.logic.auth

import com.jaltenia.moneyproandroid.logic.events.MPEventBus

class MPAuthManagerSessionRefreshHandler(
    private val manager: MPAuthManager,
) {
    operator fun invoke(event: MPEventBus.Event) {
        manager.tryToRefreshSession()
    }
}
