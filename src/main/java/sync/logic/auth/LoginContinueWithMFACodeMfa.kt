/*
 * Signals that an MFA step is required: builds a new AuthAction pairing the manager with this same
 * handler and passes it to onMFA.
 */
package sync.logic.auth

internal fun loginContinueWithMFACodeMfa(authProcessHandler: MPSyncAuthManager.AuthProcessHandler,
                                manager: MPSyncAuthManager){
    authProcessHandler.onMFA(
        MPSyncAuthManager.AuthAction(
            manager,
            authProcessHandler
        )
    )
}
