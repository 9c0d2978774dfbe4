/*
 * Reports email-code confirmation success through the handler's onSuccess, passing null as the
 * result.
 */
package sync.logic.auth

internal fun confirmEmailWithCodeSuccess(actionProcessHandler: MPSyncAuthManager.ActionProcessHandler){
    actionProcessHandler.onSuccess(null)
}
