package sync.logic.auth

import kotlinx.coroutines.CoroutineScope

/**
 * added for java interoperation so it can run the success callback
 */
internal class UpdateMFAJavaSuccess(private val onSuccess: () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the plain callback; the coroutine scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        onSuccess()
    }
}
