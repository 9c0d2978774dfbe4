/*
 * Reacts to event-bus events by re-running the manager's initialize only when the connection is
 * restored and the sign-in state is false.
 */
package sync.logic.auth

import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.events.MPEventBus

class MPAuthManagerConnectionRestoredHandler(
    private val manager: MPAuthManager,
) {
    operator fun invoke(event: MPEventBus.Event) {
        if (event == NetworkManager.Event.ConnectionRestored) {
            if (manager.signedInFlow.value == false) manager.initialize()
        }
    }
}
