/*
 * Forwards an email-code confirmation failure unchanged to the handler's onError callback.
 */
package sync.logic.auth

internal fun confirmEmailWithCodeError(actionProcessHandler: MPSyncAuthManager.ActionProcessHandler,
                              error: MPAuthError){
    actionProcessHandler.onError(error)
}
