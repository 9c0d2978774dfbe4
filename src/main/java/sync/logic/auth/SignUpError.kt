/*
 * Passes a failed sign-up's error to the auth handler's onError.
 */
package sync.logic.auth

internal class SignUpError(
    private val authProcessHandler: MPSyncAuthManager.AuthProcessHandler,
    private val error: MPAuthError
) {

    fun invoke() {
        authProcessHandler.onError(error)
    }
}
