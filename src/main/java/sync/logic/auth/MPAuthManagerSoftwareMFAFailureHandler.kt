package sync.logic.auth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting coroutine; calling it twice on one continuation throws.
 */
class MPAuthManagerSoftwareMFAFailureHandler(
    private val continuation: CancellableContinuation<Result<String>>,
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // The failure is delivered as the resumed value, not thrown into the coroutine.
        continuation.resume(Result.failure(exception))
    }
}
