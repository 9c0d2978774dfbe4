package sync.logic.db

import kotlinx.coroutines.flow.SharedFlow

/**
 * Provides update events for the shared profiles
 */
interface IProfilesUpdateProvider {
    /**
     * Subscribe to be informed when shared profiles update event occurred
     */
    val sharedProfilesFlow: SharedFlow<Unit>
}
