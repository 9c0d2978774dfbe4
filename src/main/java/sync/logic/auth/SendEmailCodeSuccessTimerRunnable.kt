/*
 * Runnable that starts the manager's code-resend timer after a successful code send.
 */
package sync.logic.auth

internal class SendEmailCodeSuccessTimerRunnable(
    private val manager: MPAuthManager
): Runnable {
    override fun run() {
        manager.startCodeResendTimer()
    }
}
