/*
 * Passes the MFA action unchanged to the handler's onConnect callback.
 */
package sync.logic.auth

internal fun doMFAConnect(mfaProcessHandler: MPSyncAuthManager.MfaProcessHandler,
                 mfaAction: MPSyncAuthManager.MfaAction){
    mfaProcessHandler.onConnect(mfaAction)
}
