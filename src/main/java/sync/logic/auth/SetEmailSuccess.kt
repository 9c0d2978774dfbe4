/*
 * Passes a finished email update's VerificationAction unchanged to the action handler's onSuccess.
 */
package sync.logic.auth

internal class SetEmailSuccess(
    private val actionProcessHandler: MPSyncAuthManager.ActionProcessHandler,
    private val action: MPSyncAuthManager.VerificationAction
) {

    fun invoke() {
        actionProcessHandler.onSuccess(action)
    }
}
