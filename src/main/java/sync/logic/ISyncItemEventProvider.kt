/*
 * Emits a Unit-only flow, so collectors learn only that an event happened.
 */
package sync.logic

import kotlinx.coroutines.flow.Flow

interface ISyncItemEventProvider {
	val eventFlow: Flow<Unit>
}
