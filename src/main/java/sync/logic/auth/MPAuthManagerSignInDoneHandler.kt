/*
 * Completes a suspended sign-in confirmation with a Done result that wraps the user captured at
 * construction, handing that user to the caller.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import sync.logic.MPAWSUser

class MPAuthManagerSignInDoneHandler(
    private val continuation: CancellableContinuation<Result<MPAuthManager.ConfirmSignInResult>>,
    private val user: MPAWSUser
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(MPAuthManager.ConfirmSignInResult.Done(user)))
    }
}
