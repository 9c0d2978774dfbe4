/*
 * Resumes the suspended password-restore call with a successful Unit Result when the restore
 * callback fires.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MPAuthManagerPasswordRestoredCallback(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(Unit))
    }
}
