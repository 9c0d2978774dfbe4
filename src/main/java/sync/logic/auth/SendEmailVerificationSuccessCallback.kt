/*
 * When a verification code is delivered, queues the manager's resend-timer start on the main
 * thread and resumes the suspended request with a VerificationInfo.
 */
package sync.logic.auth

import android.os.Handler
import android.os.Looper

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SendEmailVerificationSuccessCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.VerificationInfo>>,
    private val manager: MPAuthManager
): (String, String) -> Unit {
    override fun invoke(destination: String, deliveryMedium: String) {
        // The timer start is only queued here, so it may run after the coroutine below has
        // resumed.
        val handler = Handler(Looper.getMainLooper())
        val runnable = SendEmailCodeSuccessTimerRunnable(manager)
        handler.post(runnable)

        // Argument order matters: the first string becomes codeDestination and the second becomes
        // deliveryMedium.
        continuation.resume(Result.success(
            MPAuthManager.VerificationInfo(
                codeDestination = destination,
                deliveryMedium = deliveryMedium
            )
        ))
    }
}
