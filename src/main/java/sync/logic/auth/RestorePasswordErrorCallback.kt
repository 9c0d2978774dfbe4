/*
 * Hands a restore-password error to the suspended caller as a failed Result instead of throwing
 * it.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class RestorePasswordErrorCallback(
    private val continuation: CancellableContinuation<Result<Unit>>
): (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
