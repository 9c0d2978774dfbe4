/*
 * Exposes sync manager events as a SharedFlow that many collectors can subscribe to.
 */
package sync.logic

import kotlinx.coroutines.flow.SharedFlow

interface ISyncEventsProvider {
	val eventsFlow: SharedFlow<MPSyncManagerKt.Event>
}
