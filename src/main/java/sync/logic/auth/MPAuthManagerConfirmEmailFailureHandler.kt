/*
 * Resumes a suspended confirm-email call with a failed Result holding the exception, so the caller
 * receives failure as a value.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MPAuthManagerConfirmEmailFailureHandler(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : (Exception) -> Unit {
    override operator fun invoke(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
