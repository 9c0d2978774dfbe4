/*
 * Reports password-change success through the handler's onSuccess, passing null as the result.
 */
package sync.logic.auth

internal fun changePasswordSuccess(actionProcessHandler: MPSyncAuthManager.ActionProcessHandler){
    actionProcessHandler.onSuccess(null)
}
