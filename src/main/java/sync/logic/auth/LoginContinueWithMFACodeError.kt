/*
 * Forwards a failure from continuing login with an MFA code to the handler's onError.
 */
package sync.logic.auth

internal fun loginContinueWithMFACodeError(authProcessHandler: MPSyncAuthManager.AuthProcessHandler,
                                  error: MPAuthError){
    authProcessHandler.onError(error)
}
