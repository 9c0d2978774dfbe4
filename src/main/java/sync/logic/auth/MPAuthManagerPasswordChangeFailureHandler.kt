/*
 * Resumes a suspended password-change call with a failed Result carrying the exception instead of
 * throwing it into the coroutine.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MPAuthManagerPasswordChangeFailureHandler(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : (Exception) -> Unit {
    override operator fun invoke(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
