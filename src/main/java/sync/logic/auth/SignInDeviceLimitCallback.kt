/*
 * Resumes a suspended sign-in with a successful DeviceLimit result, so hitting the device limit
 * arrives as an outcome rather than an error.
 */
package sync.logic.auth

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class SignInDeviceLimitCallback(
    private val continuation: CancellableContinuation<Result<MPAuthManager.SignInResult>>
): () -> Unit {
    override fun invoke() {
        continuation.resume(Result.success(MPAuthManager.SignInResult.DeviceLimit))
    }
}
