/*
 * Passes a failed email update to the non-null action handler's onError.
 */
package sync.logic.auth

internal class SetEmailError(
    private val actionProcessHandler: MPSyncAuthManager.ActionProcessHandler,
    private val error: MPAuthError
) {

    fun invoke() {
        actionProcessHandler.onError(error)
    }
}
