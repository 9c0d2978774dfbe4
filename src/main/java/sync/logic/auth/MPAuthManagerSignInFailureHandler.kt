/*
 * Resumes a suspended sign-in confirmation with a failed Result holding the exception, which the
 * waiting coroutine receives as a value.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MPAuthManagerSignInFailureHandler(
    private val continuation: CancellableContinuation<Result<MPAuthManager.ConfirmSignInResult>>,
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
