/*
 * Exposes the sync state, the latest update time (null when there is none) and per-profile states,
 * each as a StateFlow; state and profile info also have snapshot accessors.
 */
package sync.logic

import java.util.Date
import kotlinx.coroutines.flow.StateFlow

interface ISyncStateProvider {
	val stateFlow: StateFlow<MPSyncStateManager.SyncState>
	val state: MPSyncStateManager.SyncState

	val latestUpdateFlow: StateFlow<Date?>

	val profilesInfoFlow: StateFlow<Map<MPSyncStateManager.Profile, MPSyncStateManager.ProfileState>>
	val profilesInfo: Map<MPSyncStateManager.Profile, MPSyncStateManager.ProfileState>
}
