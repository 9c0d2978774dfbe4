/*
 * Turns a social sign-in failure into a result for the suspended caller, then has the manager run
 * its failed-auth handling.
 */
package sync.logic.auth

import com.amplifyframework.auth.cognito.exceptions.service.UserCancelledException

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SocialSignUpFailureCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.SocialSignInResult>>,
    private val manager: MPAuthManager
): (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // Two known cases become successful outcomes: an already-used email gives EmailAlreadyUsed
        // with that email and provider, and a user cancel gives UserCancelledSigIn; any other
        // exception stays a failure.
        val result: Result<MPAuthManager.SocialSignInResult> = when (exception) {
            is AmplifyAuthHelper.EmailAlreadyUsedException -> {
                Result.success(
                    MPAuthManager.SocialSignInResult.EmailAlreadyUsed(
                        email = exception.email,
                        provider = exception.providerName
                    )
                )
            }
            is UserCancelledException -> {
                Result.success(
                    MPAuthManager.SocialSignInResult.UserCancelledSigIn
                )
            }
            else -> {
                Result.failure(exception)
            }
        }
        continuation.resume(result)
        // Runs after the resume on every branch, including the successful outcomes, so failed-auth
        // handling happens each time this callback fires.
        manager.doFailedAuth()
    }
}
