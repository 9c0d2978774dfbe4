/*
 * Resumes a suspended sign-in with the exception as a failed Result, so sign-in errors reach the
 * caller as values, not throws.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SignInErrorCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.SignInResult>>
): (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
