/*
 * Declares the backend manager hooks for client access, the authorization check, state refresh and
 * request dispatch.
 */
package sync.logic

import com.jaltenia.moneyproandroid.datamanager.sync.MobileHubClient

import sync.logic.requests.MPCloudRequest

interface IMPBackendManagerInternals {
    fun updateState()
    fun unauthorizedClient(): MobileHubClient
    fun authClient(): MobileHubClient?
    fun isAuthorized(): Boolean
    /**
     * Both arguments are nullable, and a failed call surfaces as MPCloudInvokeException.
     */
    @Throws(MPCloudInvokeException::class)
    fun request(apiClient: MobileHubClient?, request: MPCloudRequest?)
}
