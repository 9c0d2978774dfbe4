/*
 * Resumes the suspended password-change call with a successful Unit Result once the change is
 * reported done.
 */
package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MPAuthManagerPasswordChangedCallback(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(Unit))
    }
}
