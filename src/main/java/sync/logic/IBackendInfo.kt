/*
 * Exposes whether the backend API is deprecated, as a StateFlow with its current value.
 */
package sync.logic

import kotlinx.coroutines.flow.StateFlow

interface IBackendInfo {
	val isDeprecatedApi: Boolean
		get() = isDeprecatedApiFlow.value

	val isDeprecatedApiFlow: StateFlow<Boolean>
}
