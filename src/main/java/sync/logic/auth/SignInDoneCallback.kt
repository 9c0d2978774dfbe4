/*
 * Resumes a suspended sign-in with a successful Done result that carries the user supplied at
 * construction, since the callback itself takes no arguments.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import sync.logic.MPAWSUser

internal class SignInDoneCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.SignInResult>>,
    private val user: MPAWSUser
): () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(MPAuthManager.SignInResult.Done(user)))
    }
}
