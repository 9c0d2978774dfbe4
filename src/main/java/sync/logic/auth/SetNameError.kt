/*
 * Passes a failed name update to the non-null action handler's onError.
 */
package sync.logic.auth

internal class SetNameError(
    private val actionProcessHandler: MPSyncAuthManager.ActionProcessHandler,
    private val error: MPAuthError
) {

    fun invoke() {
        actionProcessHandler.onError(error)
    }
}
