/*
 * Hands the error to the action's forgotPasswordHandler; when that handler is null, nothing
 * happens.
 */
package sync.logic.auth

internal fun confirmChangePasswordError(action: MPSyncAuthManager.ForgotPasswordAction,
                                   error: MPAuthError){
    action.forgotPasswordHandler
        ?.onError(error)
}
