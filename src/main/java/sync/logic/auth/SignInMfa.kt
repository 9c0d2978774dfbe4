/*
 * Signals that sign-in needs a second factor by handing onMFA an AuthAction built from the manager
 * and this same handler.
 */
package sync.logic.auth

internal class SignInMfa(
    private val authProcessHandler: MPSyncAuthManager.AuthProcessHandler,
    private val manager: MPSyncAuthManager
) {

    fun invoke() {
        authProcessHandler.onMFA(
            MPSyncAuthManager.AuthAction(
                manager,
                authProcessHandler
            )
        )
    }
}
