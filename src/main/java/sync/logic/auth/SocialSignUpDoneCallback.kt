/*
 * Resumes a suspended social sign-in with a successful Done result; unlike the plain sign-in Done,
 * it carries no user.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SocialSignUpDoneCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.SocialSignInResult>>
): () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(MPAuthManager.SocialSignInResult.Done))
    }
}
