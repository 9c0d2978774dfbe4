/*
 * Forwards a failed email verification-code send to the handler's onError, doing nothing when the
 * handler is null.
 */
package sync.logic.auth

internal class SendVerificationCodeToEmailError(
    private val actionProcessHandler: MPSyncAuthManager.ActionProcessHandler?,
    private val error: MPAuthError
) {

    fun invoke() {
        actionProcessHandler?.onError(error)
    }
}
