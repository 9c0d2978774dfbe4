/*
 * Contract for triggering a sync, checking availability, toggling sync and grouping operations.
 */
package sync.logic

interface ISyncInteractor {
	fun syncOnce()
	fun canSync(): Boolean
	fun beginSyncOperationsGroup(): Boolean
	fun endSyncOperationsGroup()
	fun setSyncEnabled(isEnabled: Boolean)
}
