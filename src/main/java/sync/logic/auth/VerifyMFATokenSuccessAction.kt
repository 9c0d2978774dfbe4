/*
 * Resumes the suspended coroutine with a successful Unit Result when token verification completes.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VerifyMFATokenSuccessAction(private val continuation: CancellableContinuation<Result<Unit>>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(Unit))
    }
}
