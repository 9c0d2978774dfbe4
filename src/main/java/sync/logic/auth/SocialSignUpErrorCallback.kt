/*
 * Resumes a suspended social sign-in with the exception as a failed Result, without the
 * classification or manager cleanup that the failure callback does.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SocialSignUpErrorCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.SocialSignInResult>>
): (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
