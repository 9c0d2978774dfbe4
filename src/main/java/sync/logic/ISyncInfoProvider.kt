/*
 * Publishes the sync-enabled state as a flow and a value, plus an isSyncNow flow.
 */
package sync.logic

import kotlinx.coroutines.flow.StateFlow

interface ISyncInfoProvider {
	val isSyncEnabledFlow: StateFlow<Boolean>
	val isSyncEnabled: Boolean
	val isSyncNowFlow: StateFlow<Boolean>
}
