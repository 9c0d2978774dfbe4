/*
 * Reports a sent verification code by wrapping destination and delivery medium into a
 * VerificationAction for the handler's onSuccess.
 */
package sync.logic.auth

internal class SendVerificationCodeToEmailSuccess(
    private val actionProcessHandler: MPSyncAuthManager.ActionProcessHandler?,
    private val destination: String,
    private val deliveryMedium: String
) {

    fun invoke() {
        // When the handler is null, no action is built and nothing is reported.
        actionProcessHandler?.onSuccess(
            MPSyncAuthManager.VerificationAction(
                destination,
                deliveryMedium
            )
        )
    }
}
