/*
 * Fails a suspended email-verification request with the given exception, after first queueing the
 * manager's resend-timer start on the main thread.
 */
package sync.logic.auth

import android.os.Handler
import android.os.Looper

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SendEmailVerificationErrorCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.VerificationInfo>>,
    private val manager: MPAuthManager
): (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        // Posting to the main looper runs the timer start on the main thread, whichever thread
        // delivers this error.
        val handler = Handler(Looper.getMainLooper())
        val runnable = SendEmailCodeFailureTimerRunnable(manager)
        handler.post(runnable)

        continuation.resume(Result.failure(exception))
    }
}
