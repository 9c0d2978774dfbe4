/*
 * Runnable that starts the manager's code-resend timer after a failed code send.
 */
package sync.logic.auth

internal class SendEmailCodeFailureTimerRunnable(
    private val manager: MPAuthManager
): Runnable {
    override fun run() {
        manager.startCodeResendTimer()
    }
}
