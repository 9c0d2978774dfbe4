/*
 * Resumes a suspended restore-password code request with a successful Result holding the
 * destination string the code was sent to.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SendRestorePasswordCodeSuccessCallback(
    private val continuation: CancellableContinuation<Result<String>>,
): (String) -> Unit {
    override fun invoke(codeDestination: String) {
        continuation.resume(
            Result.success(
                codeDestination
            )
        )
    }
}
