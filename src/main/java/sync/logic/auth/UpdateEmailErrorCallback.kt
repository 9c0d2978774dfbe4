/*
 * Resumes a suspended email update with the exception as a failed Result instead of throwing it
 * into the coroutine.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class UpdateEmailErrorCallback(
    private val continuation: CancellableContinuation<Result<Unit>>
): (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
