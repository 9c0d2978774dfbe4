/*
 * Contract for sending cloud requests, authenticated by default, and for refreshing authorization
 * state.
 */
package sync.logic

import kotlin.Result
import sync.logic.requests.MPCloudRequest

interface IBackendManager {
	val isAuthorized: Boolean

	suspend fun request(request: MPCloudRequest, withAuth: Boolean = true): Result<MPBackendManager.CloudResponse>

	fun updateState()
}
