/*
 * Passes a failed sign-in's error to the auth handler's onError.
 */
package sync.logic.auth

internal class SignInError(
    private val authProcessHandler: MPSyncAuthManager.AuthProcessHandler,
    private val error: MPAuthError
) {

    fun invoke() {
        authProcessHandler.onError(error)
    }
}
