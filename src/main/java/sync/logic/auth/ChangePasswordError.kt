/*
 * Forwards a password-change failure unchanged to the handler's onError callback.
 */
package sync.logic.auth

internal fun changePasswordError(actionProcessHandler: MPSyncAuthManager.ActionProcessHandler,
                                 error: MPAuthError){
    actionProcessHandler.onError(error)
}
