/*
 * Reports the new MFA enabled flag together with the non-null error to the handler's
 * onChangedState in one call.
 */
package sync.logic.auth

internal fun doMFAStateChanged(mfaProcessHandler: MPSyncAuthManager.MfaProcessHandler,
                      enabled: Boolean,
                      error: MPAuthError){
    mfaProcessHandler.onChangedState(enabled, error)
}
