/*
 * Resumes a suspended sign-up wait with null; this callback never supplies an exception to the
 * waiting caller.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SignUpExceptionCallback(
    private val continuation: CancellableContinuation<Exception?>
): () -> Unit {
    override fun invoke() {
        continuation.resume(null)
    }
}
