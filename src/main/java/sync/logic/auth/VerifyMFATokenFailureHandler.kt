/*
 * Passes a token-verification error to the suspended coroutine as a failed Result instead of
 * throwing it.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VerifyMFATokenFailureHandler(private val continuation: CancellableContinuation<Result<Unit>>) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        continuation.resume(Result.failure(it))
    }
}
