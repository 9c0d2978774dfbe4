/*
 * Resumes the suspended coroutine with the callback's exception wrapped as a failed Result, rather
 * than throwing it.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UpdateMFAFailureHandler(private val continuation: CancellableContinuation<Result<Unit>>) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        continuation.resume(Result.failure(it))
    }
}
