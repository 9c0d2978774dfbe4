/*
 * Resumes a suspended restore-password code request with the exception as a failed Result, so the
 * caller checks a value rather than catching.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SendRestorePasswordCodeErrorCallback(
    private val continuation: CancellableContinuation<Result<String>>,
): (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        continuation.resume(
            Result.failure(exception)
        )
    }
}
